/*
 * Declares the service-level operations on user gateway (ARP) entries: list all, list by access
 * device, read by id, and add, modify or delete with operation logging by the given user.
 */
package com.h3c.imc.acm.arp.func;

import com.h3c.imc.acm.entity.UserGateway;

import java.util.List;

public interface UserGatewayMgr {
   	public abstract List<UserGateway> getAllArpList();
   
    public abstract List<UserGateway> queryUserGatewayByAccessDevId(Long deviceId);

    public abstract void addUserGateway(UserGateway userGateway, String userId, String ipAddress);
   
    public abstract UserGateway queryUserGatewayById(Long id);
   
    public abstract void modifyUserGateway(UserGateway userGateway, String userId, String ipAddress);
   
    public abstract void deleteUserGateway(UserGateway userGateway, String userId, String ipAddress);
}
