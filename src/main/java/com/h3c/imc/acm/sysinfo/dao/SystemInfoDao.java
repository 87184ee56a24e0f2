package com.h3c.imc.acm.sysinfo.dao;

import com.h3c.imc.acm.entity.SystemInfo;

/**
 * DAO for SystemInfo rows keyed by a Long ID. One update overload writes a whole entity; the other
 * writes only the value column.
 */
public interface SystemInfoDao
{
	   /**
     * 通过ID 读取系统信息实体类
     * 
     * @param id Long
     * @return SystemInfo
     */
	SystemInfo readById(Long id);
	
	/**
     * 更新系统信息实体类
     * 
     * @param systemInfo SystemInfo
     */
    void update(SystemInfo systemInfo);
    
    /**
     * 更新信息值
     * 
     * @param infoId Long
     * @param infoValue String
     */
    void update(Long infoId, String infoValue);
    
    /**
     * 新增信息
     * 
     * @param systemInfo SystemInfo
     */
    void insert(SystemInfo systemInfo);
    
    /**
     * 删除信息
     * 
     * @param systemInfo SystemInfo
     */
    void delete(SystemInfo systemInfo);
}
