/*
 * Serves password policy reads and updates through an injected DAO, and logs each successful
 * update through an injected operation log manager. Both collaborators arrive through setters and
 * must be set before either method runs.
 */
package com.h3c.imc.acm.passwordpolicy.func;

import com.h3c.imc.acm.entity.PasswordPolicy;
import com.h3c.imc.acm.passwordpolicy.dao.PasswordPolicyDao;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import org.springframework.transaction.annotation.Transactional;

public class PasswordPolicyMgrImpl implements PasswordPolicyMgr
{

    private PasswordPolicyDao passwordPolicyDao;

    private OperationLogMgr operationLogMgr;

    @Override
    public PasswordPolicy queryById(Long id)
    {
        PasswordPolicy passwordPolicy = passwordPolicyDao.readById(id);
        return passwordPolicy;
    }

    /**
     * The DAO update and the log insert share one Spring transaction, so a runtime exception from
     * the log insert also rolls back the policy change.
     */
    @Override
    @Transactional
    public void update(PasswordPolicy passwordPolicy, String userName, String loginIp)
    {

        passwordPolicyDao.update(passwordPolicy);
        operationLogMgr.insertLog(userName, loginIp, 43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager
                        .getString("acmSystemConfig.passwordPolicy.log.modify"), null);

    }

    public void setPasswordPolicyDao(PasswordPolicyDao passwordPolicyDao)
    {
        this.passwordPolicyDao = passwordPolicyDao;
    }

    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

    public void setOperationLogMgr(OperationLogMgr operationLogMgr)
    {
        this.operationLogMgr = operationLogMgr;
    }

}
