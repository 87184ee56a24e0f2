package com.h3c.imc.acm.commoninterface;

/**
 * 根据srcIp、srcMac，查询在线用户信息 UamOnlineQueryMgr
 */
public interface UamOnlineQueryMgr {

    /**
     * 根据用户IP、MAC，查询用户信息
     * 
     * @param userIp
     * @param userMac
     * @return Object 返回给调用者的类型是 RFIF3ReturnValue
     */
    public Object queryUserId(String userIp, String userMac);

    /**
     * 根据用户IP、MAC，查询在线用户ID
     * 
     * @param userIp
     * @param userMac
     * @return Object 返回给调用者的类型是 RFIF3ReturnValue
     */
    public Object queryOnlineId(String userIp, String userMac);
}
