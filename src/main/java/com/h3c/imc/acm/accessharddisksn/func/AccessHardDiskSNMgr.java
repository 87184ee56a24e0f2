package com.h3c.imc.acm.accessharddisksn.func;

import com.h3c.imc.acm.entity.AccessHDSN;
import com.h3c.imc.common.ListResult;

import java.util.List;
import java.util.Map;

/**
 * 内网硬盘序列号管理接口
 * 
 */
public interface AccessHardDiskSNMgr {
    /**
     * 新增内网硬盘序列号数据
     * 
     * @param accessHDSN: 新增内网硬盘序列号
     */
    public void addAccessHardDiskSN(AccessHDSN accessHDSN, String userName,
            String ipAddress);

    /**
     * 更新内网硬盘序列号数据
     * 
     * @param accessHDSN: 更新内网硬盘序列号
     */
    public void modifyAccessHardDiskSN(AccessHDSN accessHDSN, String userName,
            String ipAddress);

    /**
     * 删除内网硬盘序列号数据
     * 
     * @param accessHDSN: 删除内网硬盘序列号
     */
    public void deleteAccessHardDiskSN(AccessHDSN accessHDSN, String userName,
            String ipAddress);
    

    /**
     * 通知策略服务器更新策略
     * 
     */
    public boolean sendUpdateMessageToStrategy();

    /**
     * 条件查询内网硬盘序列号
     * 
     * @param params: 查询条件, 键为hardDiskSN、sortableColumn、ascending、maxItems、startRowIndex
     * @return 查询结果
     */
    public ListResult<AccessHDSN> queryByCondition(Map<String, Object> params);

    /**
     * 通过硬盘序列号Id获取硬盘序列号
     * 
     * @param id 内网硬盘序列号ID
     * @return 硬盘序列号
     */
    public AccessHDSN queryAccessHardDiskSNById(long id);

    /**
     * 获取所有硬盘序列号
     * 
     * @return 内网硬盘序列号List
     */
    public List<AccessHDSN> queryAll();
    
    /**
     * 获取窄化后的内网硬盘序列号
     * 
     * @param name 内网硬盘序列号
     * @return 内网硬盘序列号
     */
    public String getShortHDSN(String name);
}
