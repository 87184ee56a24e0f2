/*
 * Passes each user-gateway call through to UserGatewayDao. For add, modify and delete, it then
 * writes a SUCCESS entry through OperationLogMgr whose text carries the entry's IP and MAC
 * address. Because the log call comes after the DAO call, a DAO exception means no log entry is
 * written. Both collaborators are set through setters before use.
 */
package com.h3c.imc.acm.arp.func;

import com.h3c.imc.acm.arp.dao.UserGatewayDao;
import com.h3c.imc.acm.entity.UserGateway;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.List;

public class UserGatewayMgrImpl implements UserGatewayMgr {
    private UserGatewayDao userGatewayDao;

    private static StringManager messages = StringManager.getManager("com.h3c.imc.acm");

    private OperationLogMgr optLog;

    @Override
    public List<UserGateway> getAllArpList() {
        return userGatewayDao.readAll();
    }

    @Override
    public List<UserGateway> queryUserGatewayByAccessDevId(Long deviceId) {
        return userGatewayDao.queryUserGatewayByDevId(deviceId);
    }

    @Override
    public void addUserGateway(UserGateway userGateway, String userId, String ipAddress) {
        // The third argument to insertLog is the same constant that ApGroupMgrImpl passes.
        userGatewayDao.insert(userGateway);
        // The parameter named ipAddress goes into the second insertLog slot, the slot where
        // ApGroupMgrImpl passes the user name.
        optLog.insertLog(userId, ipAddress, 43, OperationLogMgr.OperationResult.SUCCESS,
                messages.getString("accessDevice.item.arp.add", new Object[] {
                        userGateway.getStrIpAddress(), userGateway.getMacAddress() }), null);
    }

    @Override
    public UserGateway queryUserGatewayById(Long id) {
        return userGatewayDao.queryUserGatewayById(id);
    }

    @Override
    public void modifyUserGateway(UserGateway userGateway, String userId, String ipAddress) {
        // The DAO merges the object, so a detached instance from queryUserGatewayById can be
        // passed back here after editing.
        userGatewayDao.modifyUserGateway(userGateway);
        optLog.insertLog(userId, ipAddress, 43, OperationLogMgr.OperationResult.SUCCESS,
                messages.getString("accessDevice.item.arp.modify4", new Object[] {
                        userGateway.getStrIpAddress(), userGateway.getMacAddress() }), null);
    }

    @Override
    public void deleteUserGateway(UserGateway userGateway, String userId, String ipAddress) {
        // The log text is built from the object passed in, after the delete has already run.
        userGatewayDao.deleteUserGateway(userGateway);
        optLog.insertLog(userId, ipAddress, 43, OperationLogMgr.OperationResult.SUCCESS,
                messages.getString("accessDevice.item.arp.delete1", new Object[] {
                        userGateway.getStrIpAddress(), userGateway.getMacAddress() }), null);
    }

    public UserGatewayDao getUserGatewayDao() {
        return userGatewayDao;
    }

    public void setUserGatewayDao(UserGatewayDao userGatewayDao) {
        this.userGatewayDao = userGatewayDao;
    }

    public OperationLogMgr getOptLog() {
        return optLog;
    }

    public void setOptLog(OperationLogMgr optLog) {
        this.optLog = optLog;
    }

}
