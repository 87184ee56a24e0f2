/*
 * Declares reading a SysLogJob by id and saving it.
 */
package com.h3c.imc.acm.authfail.dao;

import com.h3c.imc.acm.entity.SysLogJob;

public interface SysLogJobDao {
    public  SysLogJob readSysLogJob(Integer id);
    public void saveSysLogJob(SysLogJob job);
}
