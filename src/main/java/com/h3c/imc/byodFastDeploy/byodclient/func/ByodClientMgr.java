package com.h3c.imc.byodFastDeploy.byodclient.func;

import com.h3c.imc.byodFastDeploy.entity.ByodClient;
import com.h3c.imc.common.ListResult;

import java.util.List;
import java.util.Map;

/**
 * Service for BYOD client configs. Add, delete and modify also write an operation log. Queries
 * return either whole configs or configs with selected fields only.
 */
public interface ByodClientMgr {
    /**
     * 添加BYOD客户端配置记录
     *@param byodClient
     *@param optUserName
     *@param ipAddress
     */
    void addByodClient(ByodClient byodClient, String optUserName, String ipAddress);
    
    /**
     * 删除BYOD客户端配置记录
     *@param byodClient
     *@param optUserName
     *@param ipAddress
     */
    void deleteByodClient(ByodClient byodClient, String optUserName, String ipAddress);
    
    /**
     * 查询所有BYOD客户端配置记录
     *@param paramMap
     */
    ListResult<ByodClient> queryByCondition(Map<String, Object> paramMap);
    
    /**
     * 更新BYOD客户端配置记录
     *@param byodClient
     *@param optUserName
     *@param ipAddress
     */
    void modifyByodClient(ByodClient byodClient, String optUserName, String ipAddress);
    
    /**
     * 查询所有客户端类型
     */
    List<ByodClient> queryClientWithType();
    
    /**
     * 获取所有客户端配置记录
     */
    List<ByodClient> queryAllClient();
    
    /**
     * 根据ID查找客户端配置记录
     *@param id
     */
    ByodClient queryByodClientById(Long id);
}
