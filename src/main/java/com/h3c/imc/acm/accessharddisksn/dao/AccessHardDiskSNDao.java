package com.h3c.imc.acm.accessharddisksn.dao;

import com.h3c.imc.acm.entity.AccessHDSN;
import com.h3c.imc.common.ListResult;

import java.util.List;
import java.util.Map;

/**
 * 内网硬盘序列号数据库操作接口
 * 
 */
public interface AccessHardDiskSNDao {

    /**
     * 插入内网硬盘序列号数据
     * 
     * @param accessHDSN:内网硬盘序列号数据
     */
    public void insert(AccessHDSN accessHDSN);

    /**
     * 更新内网硬盘序列号数据
     * 
     * @param accessHDSN:内网硬盘序列号数据
     */
    public void update(AccessHDSN accessHDSN);

    /**
     * 删除内网硬盘序列号数据
     * 
     * @param accessHDSN:内网硬盘序列号数据
     */
    public void delete(AccessHDSN accessHDSN);

    /**
     * 获取所有内网硬盘序列号数据
     * 
     * @return 内网硬盘序列号数据list
     */
    public List<AccessHDSN> readAll();

    /**
     * 按ID获取内网硬盘序列号数据
     * 
     * @param id 内网硬盘序列号数据ID
     * @return 内网硬盘序列号数据
     */
    public AccessHDSN readById(Long id);

    /**
     * 按条件查询内网硬盘序列号数据 <br>
     * 
     * @param params: 查询条件, 键为hardDiskSN、sortableColumn、ascending、maxItems、startRowIndex
     * @return 查询结果
     */
    public ListResult<AccessHDSN> readByCondition(Map<String, Object> params);
    
    /**
     * 按内网硬盘序列号查询数据
     * 
     * @param hardDiskSN: 硬盘序列号
     * @return 查询结果
     */
    public AccessHDSN readAccessHDSNByhardDiskSN(String hardDiskSN);
}
