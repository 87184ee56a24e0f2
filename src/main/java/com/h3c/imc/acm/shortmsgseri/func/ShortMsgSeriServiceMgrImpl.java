/*
 * Registers a serial number with the SMS client library and keeps the registration record in the
 * database through ShortMsgSeriServiceDao. Saving first deletes every stored record, so after
 * addShortMsgSeriService the store holds only the newest registration. Lookups pass straight to
 * the DAO.
 */
package com.h3c.imc.acm.shortmsgseri.func;

import cn.emay.sdk.client.api.Client.Client;

import com.h3c.imc.acm.entity.ShortMsgSeriService;
import com.h3c.imc.acm.note.func.NoteMgrImpl;
import com.h3c.imc.acm.shortmsgseri.dao.ShortMsgSeriServiceDao;

import java.rmi.RemoteException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 去短信版软件序列号接口实现类
 */
public class ShortMsgSeriServiceMgrImpl implements ShortMsgSeriServiceMgr {
    private ShortMsgSeriServiceDao shortMsgSeriServiceDao;
    
    /**
     * Returned when the remote call throws. Being below zero, it reads as failure under the
     * interface's rule that a negative result means failure.
     */
    public static final int REG_FAIL = -99;
    
    private static Log log = LogFactory.getLog(NoteMgrImpl.class);
    
    
    public int registerShortMsgSeriService(String key, String serialNumber) {
        // A new client is built for each registration from the key and serial number, and the
        // serial number is passed again to registEx.
        Client client = new Client(key, serialNumber);
        int reg_result = REG_FAIL;
        try {
             reg_result = client.registEx(serialNumber);
        } catch (RemoteException e) {
            log.error("register softwareSerialNo remote Exception", e);
        }
        return reg_result;
    }
    public void addShortMsgSeriService(ShortMsgSeriService shortMsgSeriService) {
        
        //保存前删除库里面已有数据
        this.deleteShortMsgSeriService();
        // Runs after the delete above, so the new record is the only one this manager leaves in
        // the store.
        shortMsgSeriServiceDao.addShortMsgSeriService(shortMsgSeriService);
    }

    public ShortMsgSeriService queryShortMsgSeriServiceDtl(String serialNo) {
        return shortMsgSeriServiceDao.queryShortMsgSeriServiceDtl(serialNo);
    }

    public void deleteShortMsgSeriService() {
        // Loads every record and deletes them one at a time through the DAO. An empty table makes
        // this do nothing.
        List<ShortMsgSeriService> lstregs = shortMsgSeriServiceDao.queryShortMsgSeriService();
        for(ShortMsgSeriService regs : lstregs) {
            shortMsgSeriServiceDao.deleteShortMsgSeriService(regs);
        }
    }

    public ShortMsgSeriServiceDao getShortMsgSeriServiceDao() {
        return shortMsgSeriServiceDao;
    }

    public void setShortMsgSeriServiceDao(ShortMsgSeriServiceDao shortMsgSeriServiceDao) {
        this.shortMsgSeriServiceDao = shortMsgSeriServiceDao;
    }
}
