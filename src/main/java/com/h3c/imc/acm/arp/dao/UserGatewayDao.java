/*
 * Declares persistence for UserGateway records: read all, read by id or access device id, insert,
 * modify, delete one, and bulk delete by access device id.
 */
package com.h3c.imc.acm.arp.dao;

import com.h3c.imc.acm.entity.UserGateway;

import java.util.List;

public interface UserGatewayDao {
    public abstract List<UserGateway> readAll();
    public abstract void insert(UserGateway userGateway);
    public abstract UserGateway queryUserGatewayById(Long id);
    public abstract void modifyUserGateway(UserGateway userGateway);
    public abstract void deleteUserGateway(UserGateway userGateway);
    public abstract void deleteByDeviceId(Long deviceId);
	public abstract List<UserGateway> queryUserGatewayByDevId(Long deviceId);
}
