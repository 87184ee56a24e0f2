package com.h3c.imc.acm.authfail.func;

import com.h3c.imc.acm.entity.SysLogJob;

/** 认证错误日志生成配置信息接口 */
public interface SysLogJobMgr {
    /**
     * 根据ID查询对应日志生成配置信息
     * 
     * @param id
     *            ID
     * @return {@link SysLogJob}
     */
    public SysLogJob querySysLogJob(Integer id);

    /**
     * 保存日志生成配置信息
     * 
     * @param sysLogJob
     *            日志生成配置信息
     */
    void saveSysLogJob(SysLogJob sysLogJob);

}
