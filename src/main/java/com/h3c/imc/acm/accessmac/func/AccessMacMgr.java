package com.h3c.imc.acm.accessmac.func;

import com.h3c.imc.acm.entity.AccessMac;
import com.h3c.imc.acm.entity.AccessMacCondition;
import com.h3c.imc.common.ListResult;

import java.util.List;

/**
 * <dl>
 * <dt>功能描述:MAC操作相关了接口</dt>
 * </dl>
 * 
 */
public interface AccessMacMgr
{
    /**
     * 添加MAC地址组，并记录操作日志
     * 
     * @param accessMac
     *            接入Mac地址组
     * @param userName
     *            用户名
     * @param ip
     *            IP地址
     */
    void addAccessMac(AccessMac accessMac, String userName, String ip);
    
    /**
     * 修改MAC地址组，并记录操作日志
     * 
     * @param accessMac
     *            接入Mac地址组
     * @param userName
     *            用户名
     * @param ip
     *            IP地址
     */
    void modifyAccessMac(AccessMac accessMac, String userName, String ip);
    
    /**
     * 删除MAC地址组，并记录操作日志
     * 
     * @param accessMac
     *            接入Mac地址组
     * @param userName
     *            用户名
     * @param ip
     *            IP地址
     */
    void deleteAccessMac(AccessMac accessMac, String userName, String ip);
    
    /**
     * 按条件查询
     * 
     * @param cond
     *            查询条件
     * @return 接入MAC地址组配置列表
     */
    ListResult<AccessMac> queryByCondition(AccessMacCondition cond);
    
    /**
     * 根据ID读取接入MAC地址组配置
     * 
     * @param id
     *            配置ID
     * @return 接入MAC地址组配置
     */
    AccessMac queryAccessMacById(long id);
    
    /**
     * 得到所有接入MAC地址组配置
     * 
     * @return 接入MAC地址组配置集合
     */
    List<AccessMac> queryAll();
}
