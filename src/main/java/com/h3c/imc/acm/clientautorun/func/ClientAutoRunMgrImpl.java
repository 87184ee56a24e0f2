/*
 * Service layer over ClientAutoRunDao. It saves edited PopUp records and writes one operation-log
 * entry per save, and it reads a record by id. Both collaborators arrive through setters and must
 * be injected before the methods are called.
 */
package com.h3c.imc.acm.clientautorun.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.clientautorun.dao.ClientAutoRunDao;
import com.h3c.imc.acm.entity.PopUp;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class ClientAutoRunMgrImpl implements ClientAutoRunMgr {
    
    private ClientAutoRunDao clientAutoRunDao;
    private OperationLogMgr operationLogMgr;
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
    
    @Transactional
    @Override
    public void modifyClientAutoRun(PopUp popUp, String userName, String ip) {
        // A null entity is ignored silently: nothing is saved and no log entry is written.
        if(popUp == null){
            return;
        }
        clientAutoRunDao.update(popUp);
        // The log entry is written only after the update has returned without throwing.
        operationLogMgr.insertLog(userName, ip, 43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager
                        .getString("acmSystemConfig.clientAutoRun.log.modify"), null);        
    }

    /**
     * Joins a surrounding transaction if one exists, otherwise runs without one, and is marked
     * read-only.
     */
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    @Override
    public PopUp queryClientAutoRunById(Long id) {
        // A null id is rejected with an AcmException before the DAO is reached.
        if(id == null){
            throw new AcmException(60201);
        }
        PopUp popUp = clientAutoRunDao.readById(id);
        return popUp;
    }

    public ClientAutoRunDao getClientAutoRunDao() {
        return clientAutoRunDao;
    }

    public void setClientAutoRunDao(ClientAutoRunDao clientAutoRunDao) {
        this.clientAutoRunDao = clientAutoRunDao;
    }

    public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
        this.operationLogMgr = operationLogMgr;
    }

}
