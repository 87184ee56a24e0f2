package com.h3c.imc.acm.common;

import com.h3c.imc.common.QueryInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 通用数据访问接口：按主键、属性、HQL、SQL读写实体。
 */
public interface BaseDao
{
    /**
     * 新增实体
     * @param entity 实体
     */
    void insert(Object entity);

    /**
     * 修改实体
     * @param entity 实体
     */
    void update(Object entity);

    /**
     * 新增或修改实体
     * @param entity 实体
     */
    void insertOrUpdate(Object entity);

    /**
     * 删除实体
     * @param entity 实体
     */
    void delete(Object entity);

    /**
     * 按主键读取实体
     * @param clazz 实体类
     * @param id 主键
     * @return 实体，不存在时为null
     */
    <T> T readById(Class<T> clazz, Serializable id);

    /**
     * 读取某实体属性等于给定值的全部记录
     * @param clazz 实体类
     * @param fieldName 属性名（可带路径，如customSms.id）
     * @param value 属性值
     * @return 实体列表
     */
    <T> List<T> readByField(Class<T> clazz, String fieldName, Object value);

    /**
     * 读取某实体的全部记录，不排序
     * @param clazz 实体类
     * @return 实体列表
     */
    <T> List<T> readAll(Class<T> clazz);

    /**
     * 读取某实体的全部记录，按主键排序
     * @param clazz 实体类
     * @param ascend true为升序，false为降序
     * @return 实体列表
     */
    <T> List<T> readAll(Class<T> clazz, boolean ascend);

    /**
     * 读取某实体的全部记录，按给定属性排序
     * @param clazz 实体类
     * @param ascend true为升序，false为降序
     * @param orderField 排序属性
     * @return 实体列表
     */
    <T> List<T> readAll(Class<T> clazz, boolean ascend, String orderField);

    /**
     * 执行HQL查询
     * @param hql HQL语句
     * @return 结果列表
     */
    List readByHql(String hql);

    /**
     * 执行带位置参数（?）的HQL查询
     * @param hql HQL语句
     * @param params 参数，依次对应各个?
     * @return 结果列表
     */
    List readByHql(String hql, Object[] params);

    /**
     * 执行带位置参数（?）的SQL查询
     * @param sql SQL语句
     * @param params 参数，依次对应各个?
     * @return 结果列表，单列时每行为该列的值，多列时每行为Object[]
     */
    List readBySQL(String sql, Object[] params);

    /**
     * 统计HQL（from ...）所选记录数
     * @param hql 以from开头的HQL语句
     * @param params 参数，可为null
     * @return 记录数
     */
    long countByHql(String hql, Object[] params);

    /**
     * 执行HQL更新或删除
     * @param hql HQL语句
     * @return 影响的记录数
     */
    int executeHQL(String hql);

    /**
     * 执行带位置参数（?）的HQL更新或删除
     * @param hql HQL语句
     * @param params 参数
     * @return 影响的记录数
     */
    int executeHQL(String hql, Object[] params);

    /**
     * 执行SQL更新或删除
     * @param sql SQL语句
     * @return 影响的记录数
     */
    int executeSQL(String sql);

    /**
     * 判断某实体是否存在属性等于给定值的记录
     * @param clazz 实体类
     * @param fieldName 属性名
     * @param value 属性值
     * @return 存在时为true
     */
    boolean isExists(Class clazz, String fieldName, Object value);

    /**
     * 判断某实体是否存在各属性分别等于给定值的记录
     * @param clazz 实体类
     * @param fieldNames 属性名
     * @param values 属性值，与属性名一一对应
     * @return 存在时为true
     */
    boolean isExists(Class clazz, String[] fieldNames, Object[] values);

    /**
     * 按查询信息查询实体
     * @param queryInfo 查询信息
     * @return 结果列表
     */
    List queryByQueryInfo(QueryInfo queryInfo);
}
