package com.h3c.imc.acm.common;

/**
 * 公共接口类，定义公共方法
 */
public interface BaseMgr
{

    /**
     * 默认自助服务访问地址
     * @return 返回格式为http://ip[:port]/selfservice/
     */
    public String confirmSelfserviceIPv4HttpUrl();
    /**
     * 指移动自助服务地址
     * @return
     */
    public String confirmMIPv4HttpUrl();
    /**
     * 分配用户账号
     * @return
     */
    public String confirmGuestNameForAuto();
    /**
     * 分配用户密码
     * @return
     */
    public String confirmGuestPwdForAuto();
}
