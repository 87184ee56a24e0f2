package com.h3c.imc.acm.servicegroup.dao;

import com.h3c.imc.acm.entity.ServiceGroup;

import java.util.List;

/**
 * 服务组Dao接口，实现服务组的数据库操作
 */
public interface ServiceGroupDao {
    /**
     * 插入服务组
     * @param serviceGroup 服务组对象
     */
    public void insert(ServiceGroup serviceGroup);

    /**
     * 用户修改服务组，级联保存相关操作员
     * @param serviceGroup 服务组对象
     */
    public void update(ServiceGroup serviceGroup);

    /**
     * 删除服务组
     * @param serviceGroup 服务组对象
     */
    public void delete(ServiceGroup serviceGroup);

    /**
     * 查询所有的服务组列表
     * @return List 返回查询到的服务组列表
     */
    public List<ServiceGroup> readAll();

    /**
     * 查询所有的服务组列表，按服务组名称排序
     * @return List 返回查询到的服务组列表
     */
    public List<ServiceGroup> readAllSortByName();

    /**
     * 根据ID返回服务组对象
     * @param id 服务组编号
     * @return ServiceGroup 返回查询到的服务组对象
     */
    public ServiceGroup readById(Long id);

    /**
     * 根据名称返回服务组对象
     * @param name 服务组名称
     * @return ServiceGroup 返回查询到的服务组对象
     */
    public ServiceGroup readByName(String name);

    /**
     * 根据操作员ID返回关联的服务组对象
     * @param operatorId 操作员ID
     * @return ServiceGroup 操作员关联的服务组对象
     */
    public ServiceGroup readByOperatorId(Long operatorId);

    /**
     * 根据服务组ID返回关联的操作员ID列表
     * @param serviceGroupId 服务组ID
     * @return List<Long> 关联的操作员ID对象列表
     */
    public List<Long> readByServiceGroupId(Long serviceGroupId);

    /**
     * 查询所有已分组的操作员编号
     * @return List<Long> 所有已分组的操作员编号
     */
    public List<Long> readAllGroupedOperatorId();

    /**
     * 执行sql语句
     * @param sql sql语句
     * @param params 参数字符串
     */
    public void updateBySql(String sql, Object... params);

    /**
     * 根据sql语句查询结果
     * @param sql sql语句
     * @return 结果集列表
     */
    public List<Object[]> queryBySql(String sql);

    /**
     * 是否为Oracle库
     * @return true为Oracle库
     */
    public boolean isOracle();
}
