package com.h3c.imc.acm.authfail.func;

import com.h3c.imc.acm.authfail.dao.SysLogJobDao;
import com.h3c.imc.acm.entity.SysLogJob;

/** 认证错误日志生成配置信息接口实现类 */
public class SysLogJobMgrImpl implements SysLogJobMgr {

    /**
     * Set through setSysLogJobDao and needed by both methods. No checks are added here, so null
     * ids and null jobs reach the DAO as given.
     */
    private SysLogJobDao sysLogJobDao;

    /**
     * Get {@link #sysLogJobDao}
     * 
     * @return the sysLogJobDao {@link #sysLogJobDao}
     */
    public SysLogJobDao getSysLogJobDao() {
        return sysLogJobDao;
    }

    /**
     * Set {@link #sysLogJobDao}
     * 
     * @param sysLogJobDao
     *            the sysLogJobDao to set {@link #sysLogJobDao}
     */
    public void setSysLogJobDao(SysLogJobDao sysLogJobDao) {
        this.sysLogJobDao = sysLogJobDao;
    }

    @Override
    public SysLogJob querySysLogJob(Integer id) {
        return sysLogJobDao.readSysLogJob(id);
    }

    @Override
    public void saveSysLogJob(SysLogJob sysLogJob) {
        sysLogJobDao.saveSysLogJob(sysLogJob);
    }

}
