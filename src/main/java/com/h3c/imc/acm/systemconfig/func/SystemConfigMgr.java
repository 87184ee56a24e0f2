package com.h3c.imc.acm.systemconfig.func;

import java.util.Map;

/**
 * 系统配置管理接口
 * 
 */
public interface SystemConfigMgr
{
    /** 接入健康检查日志级别修改的使用端口 */
    static final int EAD_LOGLEVEL_LISTEN_PORT = 8026;

    /** 数据审计日志级别修改的使用端口 */
    static final int DAM_LOGLEVEL_LISTEN_PORT = 8027;
    
    /**
     * 验证系统配置数据是否合理
     * @return verify pass or error.
     */
    boolean validateSystemConfig();
    
    /**
     * 通知80002更新临时用户信息
     */
    void sendUpdateLdapTmpUserPkt();
    
    /**
     * 通知80000更新密码策略数据
     * @return
     */
    boolean sendUpdateMessageToStrategy();
    
    /**
     * 通知80000更新密码策略数据
     * @param accType 临时帐号或认证服务器或全部
     * @return
     */
	boolean sendUpdateMessageToStrategy(int accType); 
    
    /***
     * 通知80003,更新内网密码策略。
     * @return
     */
    boolean sendUpdateMessageToDAMStrategy();
    
    /***
     * 刷新portal服务的界面或者语言KEY。
     * @return
     */
    Map<Boolean, String> portalRefreshSystem();
    
    /***
     * 刷新portal服务的用户存储类型。
     * @return
     */
    Map<Boolean, String> portalRefreshUserInfo();

    /***
     * 发送用户名密码校验消息，用于在portal安装時用户输入用户名密码后校验用户名密码。
     * @param account 服务器登入用户名
     * @param password 服务器登入密码
     * @param ipAddr 服务器地址
     * @return Map
     */
    Map<Integer, String> onPortalServerValidate(String account,
            String password, String ipAddr);
    
    /***
     * 通知portal服务完成Portal认证服务器的上传工作。
     * @param authType
     * @return
     */
    Map<Integer, String> portalRefreshCustomPage(String authType);
    
    /***
     * 通知82000（客户化页面服务）或82001（LDAP服务）更新页面生成策略信息。
     * @param serviceType 服务类型；82000（客户化页面服务）或82001（LDAP服务）
     * @param manageMode 管理页面模式
     * @return 处理结果
     */
    Map<Integer, String> portalRefreshCustomPage(short serviceType, String manageMode);

    /***
     * 通知portal服务（IMC Portal）完成智能终端白名单刷新。
     * @return
     */
    Map<Boolean, String> portalRefreshSmartTerminal();

    /***
     * 通知指定服务刷新portal系统配置。
     * @param serviceType 服务类型
     * @param param 参数
     * @return 处理结果
     */
    Map<Boolean, String> portalRefreshSystem(short serviceType, String param);
    
    /**
     * 通知PEAP-80010,更新密码策略。
     * @return
     */
    boolean sendUpdateMessageToPeapAuthServer();
    
    /**
     * 发送MSAGENT的状态安全服务升级通知消息<br>
     * 通知ad agent从远程服务更新
     * @return 发送成功返回true，失败返回false
     * */
    boolean sendUpdateMessageToSSv();
    /**
     * The boolean result carries no reason, so the caller gets no failure detail when it returns
     * false.
     */
    boolean sendUpdateMessageToMSSv();
    
    
    /**
     * 校验 IMC状态安全客户化方案接口
     * @param ip 服务地址
     * @param account 账号
     * @param password 密码
     * @return 服务器返回结果
     */
    Map<Boolean, String> onSSVCustomValidate(String ip, String account, String password);
    
    /**
     * A Boolean-keyed map holds at most two entries, true and false, so the result carries at most
     * one message for each outcome.
     */
    Map<Boolean, String> sendBYODMessage(String mac, String ipAddr, String type);
    
    /**
     * 调用UAM任务的消息通知接口
     * @param taskType 客户化任务号
     * @param taskParam 任务参数
     * @return 任务通知消息是否已经成功发出
     */
    boolean sendMessageToUamjob(short taskType, String taskParam);
    
    // 端口防护更新策略
    boolean sendUpdateAntiProxyMessage();
    
    /**
     * 通知80000,客户化方案报表使用的MSSv，在支持/不支持Syslog间转换
     * @return 是否发送成功
     */
    boolean sendUpdateWSMMessage();
    
    /**
     * 通知80000,CAMS客户化，不刷新策略
     * @param noRefreshPolicy 是否CAMS不刷新策略
     * @return 是否发送成功
     */
    boolean sendUpdateWSMMessage(boolean noRefreshPolicy);
    
    /**
     * 通知CAMS服务器属性发生变化的消息
     * @return
     */
    boolean sendAttrChangedNotifyMessageToCamsServer();
    
    /**
     * 向UAM发送证书变更报文
     * @return
     */
    boolean sendCertChangedMsgToUam(String certType);

    /***
     * 刷新JServer HTTP端口配置
     */
    void updateJServerHttpPort();

	
}
