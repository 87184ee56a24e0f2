package com.h3c.imc.byodFastDeploy.byodclient.dao;

import com.h3c.imc.byodFastDeploy.entity.ByodClient;

import java.util.List;

/**
 * Data access for BYOD client configs. read and update take HQL with positional parameters. The
 * WithoutFile reads leave the binary file unloaded and return null when nothing matches.
 */
public interface ByodClientDao {
    
    /**
     * 保存or更新BYOD客户端配置记录
     *@param byodClient 
     */
    void saveOrUpdate(ByodClient byodClient);
    
    /**
     * 删除BYOD客户端配置记录
     *@param byodClient
     */
    void delete(ByodClient byodClient);
    
    /**
     * 查询客户端配置信息
     *@param hql
     *@param params
     */
    List<?> read(String hql, Object[] params);
    
    /**
     * 更新客户端配置信息
     *@param hql
     *@param params
     */
    int update(String hql, Object[] params);

    /**
     * 根据客户端配置的ID获取客户端配置（不包括二进制文件）
     *@param id
     */
    ByodClient readByIdWithoutFile(Long id);
    
    /**
     * 根据客户端配置文件名获取客户端配置（不包括二进制文件）
     *@param fileName
     */
    ByodClient readByFileNameWithoutFile(String fileName);
    
    /**
     * 查询所有客户端配置的ID和类型
     */
    List<ByodClient> readWithType();

    /**
     * 判断客户端配置是否存在
     *@param id
     */
    boolean isExistById(Long id);
    
}
