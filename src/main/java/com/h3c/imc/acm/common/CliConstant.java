/*
 * Holds the fixed values used to build and send command-line deployment requests to devices. It
 * also maps each deployment action name to the service name that handles it. CliFactory copies
 * these values into every request and action it builds, so changing one here changes all outgoing
 * messages.
 */
package com.h3c.imc.acm.common;

import com.h3c.imc.asn1msg.imccmdline.AsnExecMode;

import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * cli下发常量类
 */
public class CliConstant
{

    /**
     * 平台进程标识
     */
    public static final char PROCESS_ID_PLAT = 0x01;

    /**
     * 配置管理结点ID
     */
    public static final char ICC_CFG_DM_ID = 0x0A;

    /**
     * 命令行管理平台进程标识
     */
    public static final char PROCESS_ID_CMDLINE = 41;

    /**
     * 消息超时时间
     */
    public static final int CONFIG_ATTR_DEFAULT_TIMEOUT = 350;

    /**
     * 会话ID为-1
     */
    public static final BigInteger CONFIG_ATTR_SESSION_ID = new BigInteger("-1");

    /**
     * 服务器配置参数
     */
    public static final String CONFIG_ATTR_PORTALSERVER_PREFIX = "server";

    /**
     * 组件ID
     */
    public static final BigInteger COMPONENT_ID = new BigInteger("10");

    /**
     * 执行模式
     */
    public static final AsnExecMode ASNEXECMODE = new AsnExecMode(1);

    /**
     * 命令执行标识
     */
    public static final BigInteger STOP_EXEC_FLAG = new BigInteger("1");

    /**
     * 组件名称
     */
    public static final byte[] COMPONENT_NAME = "ACM".getBytes();

    /**
     * 动作对应的下发服务名
     */
    public static final Map<String, byte[]> DEPLOY_SERVICE_NAME_MAP = new LinkedHashMap<String, byte[]>();

    /**
     * Copied into iTransProtocol of every component action built by CliFactory.
     */
    public static final BigInteger TRANS_PROTOCOL = new BigInteger("0");

    /**
     * Set as iTimeOut on each action. It is separate from CONFIG_ATTR_DEFAULT_TIMEOUT, which
     * CliFactory passes to sendSyncMsg.
     */
    public static final BigInteger REQUEST_TIME_OUT = new BigInteger("300");

    /**
     * 成功代码
     */
    public static final int SUCCEED_CODE = 82501;

    /**
     * 下发执行超时代码
     */
    public static final int DEPLOY_EXEC_TIMEOUT_CODE = 82511;

    public static final String LOGIN_ERROR_PRIEX = "^|^";

    /**
     * 未知异常信息的报文前缀
     */
    public static final String UNKNOW_ERROR_PRIEX = "unknow error.";

    /**
     * aaa服务配置常量
     */
    public static final String ACTICON_AAA = "aaa";

    /**
     * 端口启用动作名
     */
    public static final String ACTION_PORT = "port_enable";

    /**
     * 获取本机配置参数名字-密钥
     */
    public static final String ACTION_GET_CURRENT_CONFIG = "get_curr_config";

    /**
     * 命令行参数名字-密钥
     */
    public static final String ACTION_CLI = "cli";

    /**
     * 获取端口配置参数名字-密钥
     */
    public static final String ACTION_GET_PORTS_CONFIG = "get_port_config";

    /**
     * 获取门户配置参数名字-密钥
     */
    public static final String ACTION_GET_PORTAL_CONFIG = "get_portal_config";

    /**
     * 获取门户免认证规则的参数名字-密钥
     */
    public static final String ACTION_GET_PORTAL_FREERULE = "get_portal_freerule";

    /**
     * portal参数名字-密钥
     */
    public static final String ACTION_PORTAL = "portal";

    /**
     * Runs once at class load, before any lookup by CliFactory, and LinkedHashMap keeps this
     * insertion order. The byte values come from the platform default charset.
     */
    static
    {
        DEPLOY_SERVICE_NAME_MAP.put(ACTICON_AAA, "DeployAAA".getBytes());
        DEPLOY_SERVICE_NAME_MAP.put(ACTION_PORT, "DeployPort".getBytes());
        // Two actions share DeployCmd and two share DeployPortal, so the service name alone does
        // not identify the action; the action name is sent separately.
        DEPLOY_SERVICE_NAME_MAP.put(ACTION_GET_CURRENT_CONFIG,
                "DeployCmd".getBytes());
        DEPLOY_SERVICE_NAME_MAP.put(ACTION_CLI, "DeployCmd".getBytes());
        DEPLOY_SERVICE_NAME_MAP.put(ACTION_GET_PORTS_CONFIG,
                "DeployPortSync".getBytes());
        DEPLOY_SERVICE_NAME_MAP.put(ACTION_GET_PORTAL_CONFIG,
                "DeployPortal".getBytes());
        DEPLOY_SERVICE_NAME_MAP.put(ACTION_PORTAL, "DeployPortal".getBytes());
    }
}
