package com.h3c.imc.acm.accessipgroup.dao;

import com.h3c.imc.acm.common.BaseDao;
import com.h3c.imc.acm.entity.AccessIpGroup;
import com.h3c.imc.acm.entity.AccessIpGroupQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

/**
 * ip组数据接口
 * 
 */
public interface AccessIpGroupDao extends BaseDao {

    /**
     * 插入一条数据
     * 
     * @param obj :ip组数据
     */
    public void insert(AccessIpGroup obj);

    /**
     * 删除一条数据
     * 
     * @param obj:ip组数据
     */
    public void delete(AccessIpGroup obj);

    /**
     * 更新一条数据
     * 
     * @param obj :ip组数据
     */
    public void update(AccessIpGroup obj);

    /**
     * 返回所有的ip组数据
     * 
     * @return ip组数据列表
     */
    public List<AccessIpGroup> readAll();

    /**
     * 根据id获取ip组数据
     * 
     * @param id 要查询的id
     * @return: ip组数据
     */
    public AccessIpGroup readByIpGroupId(Long id);

    /**
     * 根据ip组名称获取ip组数据
     * 
     * @param name: 要查询的名称
     * @return: ip组数据
     */
    public AccessIpGroup readByIpGroupName(String name);

    /**
     * 按条件分页查询ip组数据
     * 
     * @param condition
     *            查询条件
     * @param condition2
     *            判断查询开始结束位置以及排序字段
     * @param serviceGroupValue
     *            带域查询字符串表达式
     * @return 查询结果
     */
    public ListResult readList(AccessIpGroupQueryCondition condition, PageCondition condition2, String serviceGroupValue);

    /**
     * 返回ip组是否有被服务模板使用
     * 
     * @param ipGroupId ip组id
     * @return ip组是否使用
     */
    public boolean isUsedByServiceTemplate(Long ipGroupId);
}
