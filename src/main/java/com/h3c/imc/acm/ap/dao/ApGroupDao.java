package com.h3c.imc.acm.ap.dao;

import com.h3c.imc.acm.entity.ApGroup;
import com.h3c.imc.acm.entity.ApGroupQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

/**
 * AP组DAO
 * 
 */
public interface ApGroupDao {

    /**
     * @param apGoup ap组
     */
    public void insert(ApGroup apGoup);

    /**
     * 删除ap组
     * @param apGroup ap组
     */
    public void delete(ApGroup apGroup);

    /**
     * 按条件查询AP组，分页，排序
     * @param condition 查询条件
     * @param pageParam 分页排序条件
     * @param serviceGroupParam 业务组ID参数
     * @return 查询结果
     */
    public ListResult<ApGroup> readList(ApGroupQueryCondition condition, PageCondition pageParam,
            String serviceGroupParam);

    /**
     * 根据ap组名称和ID查询
     * @param name 名称
     * @param id ID
     * @return
     */
    public ApGroup readByNameAndId(String name, Long id);

    /**
     * 根据属性值判断实体实例是否存在
     * @param entityClass 实体类
     * @param property 属性名
     * @param value 属性值
     * @return 是/否
     */
    public boolean isExists(Class<?> entityClass, String property, Object value);

    /**
     * 通过ap组id获得实体
     * @param id
     * @return
     */
    public ApGroup readByGroupId(Long id);

    /**
     * 参数指定的ap组是否在用户认证接入模板中使用
     * @param groupId AP组ID
     * @return 是/否
     */
    public boolean isPortalLoginPageUsed(Long groupId);

    /**
     * 通过ApGroup删除AP
     * @param apGroup ApGroup对象
     */
    public void deleteApByApGroup(ApGroup apGroup);

    /**
     * 更新ApGroup
     * @param apGroup
     */
    public void update(ApGroup apGroup);

    /**
     * 根据业务组ID查询出Ap组ID和Name
     * @param serviceGroupId
     * @return
     */
    public List<Object[]> readNameAndIdByServiceGrp(Long serviceGroupId);

}
