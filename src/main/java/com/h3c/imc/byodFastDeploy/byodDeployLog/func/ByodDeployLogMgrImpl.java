/*
 * Serves deploy-history reads by passing them to an injected ByodDeployLogDao. The list query
 * passes through unchanged, while the single-record lookup turns a missing record into an
 * AcmException.
 */
package com.h3c.imc.byodFastDeploy.byodDeployLog.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.byodFastDeploy.byodDeployLog.dao.ByodDeployLogDao;
import com.h3c.imc.byodFastDeploy.entity.ByodDeployHistory;
import com.h3c.imc.byodFastDeploy.entity.ByodDeployHistoryQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;

public class ByodDeployLogMgrImpl implements ByodDeployLogMgr {

    /**
     * Set through setDeployLogDao; it must be injected before any query is made.
     */
    private ByodDeployLogDao byodDeployLogDao;

    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");

    /**
     * {@inheritDoc}
     */
    @Override
    public ListResult<ByodDeployHistory> queryByCondition(ByodDeployHistoryQueryCondition queryCondition,
        PageCondition pageCondition)
    {
        return byodDeployLogDao.readByCondition(queryCondition, pageCondition);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ByodDeployHistory queryById(Long id)
    {
        ByodDeployHistory deployHistory = byodDeployLogDao.readById(id);
        // A null from the DAO means no record has that ID. It becomes error code 67525, with its
        // message taken from the com.h3c.imc.acm bundle.
        if (deployHistory == null){
            throw new AcmException(67525, 
                sm.getString("errorCode.67525"));
        }
        return deployHistory;
    }

    public void setDeployLogDao(ByodDeployLogDao deployLogDao)
    {
        this.byodDeployLogDao = deployLogDao;
    }

    public ByodDeployLogDao getDeployLogDao()
    {
        return byodDeployLogDao;
    }
    
}
