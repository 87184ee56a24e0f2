package com.h3c.imc.acm.terminalGroup.dao;

import com.h3c.imc.acm.entity.AcmTerminalTypeGroup;
import com.h3c.imc.acm.entity.AcmTerminalTypeGroupQueryCondition;
import com.h3c.imc.acm.entity.AcmTerminalTypeGroupSub;
import com.h3c.imc.acm.entity.TerminalType;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;
import java.util.Map;

/***
 * ACS终端类型分组dao接口。
 * 
 */
public interface AcmTerminalTypeGroupDao
{
    /***
     * 插入一个实体对象。
     * 
     * @param entity
     *            实体。
     */
    void insert(AcmTerminalTypeGroup entity);

    /***
     * 删除一个实体对象。
     * 
     * @param entity
     *            实体。
     */
    void delete(AcmTerminalTypeGroup entity);

    /***
     * 更新实体对象。
     * 
     * @param entity
     *            实体。
     */
    void update(AcmTerminalTypeGroup entity);

    /***
     * 通过主键ID获取实体对象。
     * 
     * @param id
     *            主键值。
     * @return 实体对象。
     */
    AcmTerminalTypeGroup readById(Long id);

    /***
     * 判断是否存在实体对象。
     * 
     * @param entityClass
     *            实体类型。
     * @param columnName
     *            列名。
     * @param columnValue
     *            列值。
     * @return 存在。
     */
    boolean isExists(Class<?> entityClass, String columnName, Object columnValue);

    /***
     * 查询列表。
     * 
     * @param queryCondition
     *            查询条件。
     * @param pageCondition
     *            分页条件。
     * @param subServiceGroupIds
     *            下属的服务分组Ids。
     * @return 列表。
     */
    ListResult<AcmTerminalTypeGroup> readList(AcmTerminalTypeGroupQueryCondition queryCondition, PageCondition pageCondition,
                                              String subServiceGroupIds);

    /***
     * 通过服务分组ID获取下属的终端类型分组信息。
     * 
     * @param serviceGroupId
     *            服务分组ID。
     * @return 终端类型分组的Id和名称列表。
     */
    List<Object> readNameAndIdByServiceGrp(Long serviceGroupId);

    /***
     * 获取所有的终端类型列表。
     * 
     * @return 终端类型列表。
     */
    List<AcmTerminalTypeGroupSub> readAllTypeSubs();

    /***
     * 删除终端类型分组下属的所有的子项。
     * 
     * @param terminalTypeGroup
     *            终端类型分组对象。
     */
    void deleteSubsByTerminalTypeGrp(AcmTerminalTypeGroup terminalTypeGroup);

    /***
     * 根据名称，获取终端类型。
     * 
     * @param name
     *            终端类型名称。
     * @param id
     *            实体对象ID。
     * @return 实体或空。
     */
    AcmTerminalTypeGroup readByNameAndId(String name, Long id);

    /***
     * 判断是否存在终端类型分组。
     * 
     * @param terminalType
     *            终端类型。
     * @param terminalTypeGroup
     *            终端类型分组。
     * @return 存在。
     */
    boolean isExistsForTypeGroup(String terminalType, AcmTerminalTypeGroup terminalTypeGroup);

    /***
     * 查询所有的设备类型。
     * 
     * @return 设备类型列表。
     */
    List<String> queryAllTerminalType();

    /***
     * 判断是否为终端类型分组。
     * 
     * @param terminalType
     *            终端类型。
     * @param terminalTypeGroup
     *            终端类型分组。
     * @return 判断结果。
     */
    boolean isForTerminalTypeGroup(String terminalType, AcmTerminalTypeGroup terminalTypeGroup);
    
    /**
     * 判断某一个终端类型分组内的某一台终端是否是被其他的组所包含
     * @param terminalTyGroup
     *            AcmTerminalTypeGroup
     * @return Map<String,Boolean>
     */
    Map<String, Boolean> isUseForGroup(AcmTerminalTypeGroup terminalTyGroup);

    /**
     * <br>
     * [功能简述]根据终端类型子项查询对应的终端类型数据
     * <br>
     * [功能详细描述]<br>
     * <li>
     * 1、将查找到的一二类终端类型数据方到list里返回
     * @param tts List<AcmTerminalTypeGroupSub>
     * @return List<TerminalType>
     */
    List<TerminalType> queryTerminalType(List<AcmTerminalTypeGroupSub> tts);
    
    /**
     * 查询该终端类型分组名称是否存在其他分组中
     * 
     * @param ttgs AcmTerminalTypeGroupSub
     * @param name String
     * @return long 返回查询出来的数量
     */
    long numForTerminalTypeGroup(AcmTerminalTypeGroupSub ttgs, String name);
    
    /**
     * <br>
     * [功能简述]获取除去当前终端类型分组外的其他分组的父节点
     * <br>
     * [功能详细描述]<br>
     * <li>
     * 1、排除掉当前分组的子项，只检查其他分组的子项的父节点
     * 2、返回其他分组的子项的父节点
     * @param tt AcmTerminalTypeGroup
     * @return List<String>
     */
    List<String> queryOtherGroupParentNode(AcmTerminalTypeGroup tt);
}
