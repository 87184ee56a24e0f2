/*
 * Wraps the user log DAO in a transactional service method. The DAO is injected through a setter
 * and performs the actual save.
 */
package com.h3c.imc.acm.userlog.func;

import com.h3c.imc.acm.entity.UamUserLog;
import com.h3c.imc.acm.userlog.dao.UamUserLogDao;

import org.springframework.transaction.annotation.Transactional;

public class UamUserLogMgrImpl implements UamUserLogMgr {
    private UamUserLogDao uamUserLogDao;

    /**
     * 保存用户日志
     */
    @Override
    @Transactional
    public void addUamUserLog(UamUserLog uamUserLog) {
        // The save runs within the transaction opened for this method.
        uamUserLogDao.insert(uamUserLog);
    }

    public UamUserLogDao getUamUserLogDao() {
        return uamUserLogDao;
    }

    public void setUamUserLogDao(UamUserLogDao uamUserLogDao) {
        this.uamUserLogDao = uamUserLogDao;
    }
}
