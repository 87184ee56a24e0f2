/*
 * Implements the client IP manager by checking each request against ClientDicDao, applying the
 * change, and then writing a success entry to the operation log. Add rejects an IP that is already
 * stored. Modify and delete reject an ID that is not found. Read methods and modifyByValidate pass
 * the call straight through to the DAO. Both collaborators are injected through setters and must
 * be set before any method is called.
 */
package com.h3c.imc.acm.anticrack.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.anticrack.dao.ClientDicDao;
import com.h3c.imc.acm.entity.ClientDicQueryCondition;
import com.h3c.imc.acm.entity.ClientDictionry;
import com.h3c.imc.acm.entity.ClientManageIP;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.List;

public class ClientDicMgrImpl implements ClientDicMgr {
    /**
     * Message bundle for the "com.h3c.imc.acm" package, shared by all instances, used for
     * exception texts and log texts.
     */
    private static StringManager messages = StringManager.getManager("com.h3c.imc.acm");
    /**
     * Set through setOptLog; it is null until then, so the add, modify and delete methods would
     * fail before logging.
     */
    private OperationLogMgr optLog;
    /**
     * Set through setClientDicDao; every method of this class goes through it.
     */
    private ClientDicDao clientDicDao;

    @Override
    public void addClientManageIP(ClientManageIP clientIP, String userName, String userIp) {
        // 检查IP是否存在
        ClientManageIP t = clientDicDao.queryClientManageIPByIP(clientIP.getClientIP());
        // An existing record with the same client IP stops the insert with code 60251, so no
        // duplicate row is written and no log entry is made.
        if (t != null) {
            throw new AcmException(60251, messages
                    .getString("clientDictionary.filename.duplicate"));
        }
        // The insert runs only after the duplicate check, and the log entry runs only if the
        // insert did not throw.
        clientDicDao.insert(clientIP);
        // Log type 43 and SUCCESS are recorded with the acting user's name and IP.
        this.optLog.insertLog(userName, userIp, 43,
                OperationLogMgr.OperationResult.SUCCESS, messages.getString("client.anticrack.add.success"), null);
    }

    @Override
    public void deleteClientManageIP(ClientManageIP clientIP, String userName, String userIp) {
        // 删除IP
        ClientManageIP tmpClientManageIP = clientDicDao.queryClientManageIPByID(clientIP.getId());
        // Looks the record up by ID; an unknown ID throws 60252 with the IP string in the message,
        // and nothing is deleted.
        if (tmpClientManageIP == null) {
            throw new AcmException(60252, messages.getString(
                    "clientDictionary.delete.not.exist", new Object[]{clientIP.getClientIPStr()}));
        }
        // Deletes the object the caller passed, not the one just loaded, so its ID must identify
        // the stored row.
        clientDicDao.delete(clientIP);
        this.optLog.insertLog(userName, userIp, 43,
                OperationLogMgr.OperationResult.SUCCESS,
                messages.getString("client.anticrack.delete.success", new Object[]{clientIP.getClientIPStr()}), null);
    }

    @Override
    public List<ClientDictionry> getAllClientDicList() {
        return clientDicDao.readAll();
    }

    @Override
    public void modifyClientManageIP(ClientManageIP clientIP, String userName, String userIp) {
        // 修改IP
        ClientManageIP tmpClientManageIP = clientDicDao.queryClientManageIPByID(clientIP.getId());
        // The same not-found check as delete, with the same code and message key.
        if (tmpClientManageIP == null) {
            throw new AcmException(60252, messages.getString(
                    "clientDictionary.delete.not.exist", new Object[]{clientIP.getClientIPStr()}));
        }
        clientDicDao.modify(clientIP);
        this.optLog.insertLog(userName, userIp, 43,
                OperationLogMgr.OperationResult.SUCCESS, messages.getString("client.anticrack.modify.success"), null);
    }

    @Override
    public void modifyByValidate(ClientManageIP clientIP) {
        // Writes with no existence check and no operation log, unlike modifyClientManageIP.
        clientDicDao.modify(clientIP);
    }

    @Override
    public ClientManageIP queryClientManageIPByID(Long id) {
        return clientDicDao.queryClientManageIPByID(id);
    }

    @Override
    public ListResult<ClientManageIP> queryByCondition(ClientDicQueryCondition condition) {
        return clientDicDao.readByCondition(condition);
    }

    /**
     * @return the optLog
     */
    public OperationLogMgr getOptLog() {
        return optLog;
    }

    /**
     * @param optLog the optLog to set
     */
    public void setOptLog(OperationLogMgr optLog) {
        this.optLog = optLog;
    }

    /**
     * @return the clientDicDao
     */
    public ClientDicDao getClientDicDao() {
        return clientDicDao;
    }

    /**
     * @param clientDicDao the clientDicDao to set
     */
    public void setClientDicDao(ClientDicDao clientDicDao) {
        this.clientDicDao = clientDicDao;
    }

}
