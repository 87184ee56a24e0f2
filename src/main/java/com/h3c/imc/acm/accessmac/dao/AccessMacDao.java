package com.h3c.imc.acm.accessmac.dao;

import com.h3c.imc.acm.entity.AccessMac;
import com.h3c.imc.acm.entity.AccessMacCondition;
import com.h3c.imc.common.ListResult;

import java.util.List;

/**
 * <dl>
 * <dt>功能描述:接入MAC地址组相关操作接口</dt>
 * </dl>
 * 
 */
public interface AccessMacDao
{
    /**
     * 新增接入MAC地址组
     * 
     * @param accessMac
     *            接入MAC地址组配置
     */
    void insert(AccessMac accessMac);
    
    /**
     * 修改接入MAC地址组
     * 
     * @param accessMac
     *            接入MAC地址组配置
     */
    void update(AccessMac accessMac);
    
    /**
     * 删除接入MAC地址组
     * 
     * @param accessMac
     *            接入MAC地址组配置
     */
    void delete(AccessMac accessMac);
    
    /**
     * 读取所有MAC地址组配置
     * 
     * @return 接入MAC地址组配置列表
     */
    List<AccessMac> readAll();
    
    /**
     * 根据ID读取接入MAC地址组配置
     * 
     * @param id
     *            配置ID
     * @return 接入MAC地址组配置
     */
    AccessMac readById(Long id);
    
    /**
     * 按条件查询
     * 
     * @param cond
     *            查询条件
     * @return 接入MAC地址组配置列表
     */
    ListResult<AccessMac> readByCondition(AccessMacCondition cond);
    
    /**
     * 根据mac地址查询
     * 
     * @param macAddress
     *            mac地址
     * @return AccessMac
     */
    AccessMac readAccessMacByMac(String macAddress);
    
}
