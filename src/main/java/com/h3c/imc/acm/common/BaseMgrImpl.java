/*
 * Builds self-service access URLs and creates credentials for automatically created guest
 * accounts. The URL methods take the host from FuncUtil.retrieveSelfserviceIPValue and the port
 * from the PUB_SELFSERVICE_PORT row read through baseDao. The guest methods read a naming rule and
 * password settings from parameterMgr. Both collaborators arrive through setters and must be set
 * before any method here is called, since each method uses them without a null check.
 */
package com.h3c.imc.acm.common;

import com.h3c.imc.acm.parameter.func.ParameterMgr;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BaseMgrImpl implements BaseMgr
{
    private BaseDao baseDao;

    private static Log log = LogFactory.getLog(BaseMgrImpl.class);

    private ParameterMgr parameterMgr;

    /**
     * 默认自助服务访问地址
     * @return 返回格式为http://ip[:port]/selfservice/
     */
    public String confirmSelfserviceIPv4HttpUrl()
    {
        String selfserviceIP = FuncUtil.retrieveSelfserviceIPValue();
        // A null host makes the whole URL null, and the port query is then never run.
        if (null == selfserviceIP)
        {
            return null;
        }
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("http://").append(selfserviceIP);
        List portList = baseDao.readByHql("select value from Parameter where parameterName=?", new String[]{"PUB_SELFSERVICE_PORT"});
        if (portList != null && portList.size() == 1
                && StringUtils.isNotBlank((String) portList.get(0)))
        {
            strBuilder.append(":").append((String) portList.get(0));
        }
        strBuilder.append("/selfservice/");
        return strBuilder.toString();
    }

    public BaseDao getBaseDao()
    {
        return baseDao;
    }

    public void setBaseDao(BaseDao baseDao)
    {
        this.baseDao = baseDao;
    }

    /**
     * 指移动自助服务地址
     * @return
     */
    public String confirmMIPv4HttpUrl()
    {
        // Uses the same host and port rules as confirmSelfserviceIPv4HttpUrl and differs only in
        // the mguest path suffix.
        if (null != FuncUtil.retrieveSelfserviceIPValue())
        {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append("http://").append(
                    FuncUtil.retrieveSelfserviceIPValue());
            List portList = baseDao.readByHql("select value from Parameter where parameterName=?", new String[]{"PUB_SELFSERVICE_PORT"});
            if (portList != null && portList.size() == 1
                    && StringUtils.isNotBlank((String) portList.get(0)))
            {
                strBuilder.append(":").append((String) portList.get(0));
            }
            strBuilder.append("/selfservice/mguest/");
            return strBuilder.toString();
        }
        else
        {
            return null;
        }
    }

    /**
     * 分配用户账号
     * @return
     */
    public String confirmGuestNameForAuto()
    {
        String strRule = parameterMgr.queryParameterValByName("AUTOCREATE_GUEST_NAME_RULE");
        // Rule 1 yields only the current epoch milliseconds, written as decimal digits.
        if ("1".equals(strRule))
        {// 自动生成纯数字
            StringBuilder sb = new StringBuilder();
            sb.append(System.currentTimeMillis());
            return sb.toString();
        }
        else if ("2".equals(strRule))
        {// 自动生成前缀加数字
            StringBuilder sb = new StringBuilder();
            String prefix = parameterMgr.queryParameterValByName("AUTOCREATE_GUEST_NAME_RULE_PRE");
            // If the prefix is null, StringBuilder appends it as the four letters null.
            sb.append(prefix).append(System.currentTimeMillis());
            return sb.toString();
        }
        else if ("3".equals(strRule))
        {// 自动生成时间戳+随机数
            StringBuilder sb = new StringBuilder();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyMMddHHmmss");
            Date date = new Date();
            // The name is twelve timestamp digits, then FuncUtil.getRandomString called with 1 and
            // 4, in the same (type, length) order the password method uses.
            sb.append(simpleDateFormat.format(date)).append(
                    FuncUtil.getRandomString(1, 4));
            return sb.toString();
        }
        else
        {
            // Any other rule value, null included, is logged and mapped to a null name.
            log.error("AUTOCREATE_GUEST_NAME_RULE invalid");
            return null;
        }
    }

    /**
     * 分配用户密码
     * @return
     */
    public String confirmGuestPwdForAuto()
    {
        // Both settings are parsed with Integer.valueOf. A missing or non-numeric value therefore
        // throws NumberFormatException out of this method and never reaches the blank check below.
        int guestPwdLength = Integer.valueOf(parameterMgr.queryParameterValByName("AUTOCREATE_GUEST_PWD_RULE_NUM")).intValue();
        int guestPwdType = Integer.valueOf(parameterMgr.queryParameterValByName("AUTOCREATE_GUEST_PWD_RULE_TYPE")).intValue();
        String guestPwd = FuncUtil.getRandomString(guestPwdType,
                guestPwdLength);
        // A blank generated string is the only failure signal taken from getRandomString; it is
        // logged and mapped to null.
        if (StringUtils.isBlank(guestPwd))
        {
            log.error("AUTOCREATE_GUEST_PWD_RULE_NUM || AUTOCREATE_GUEST_PWD_RULE_TYPE invalid");
            return null;
        }
        else
        {
            return guestPwd;
        }
    }

    public ParameterMgr getParameterMgr()
    {
        return parameterMgr;
    }

    public void setParameterMgr(ParameterMgr parameterMgr)
    {
        this.parameterMgr = parameterMgr;
    }
}
