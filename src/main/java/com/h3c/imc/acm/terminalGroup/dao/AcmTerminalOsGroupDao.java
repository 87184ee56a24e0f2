package com.h3c.imc.acm.terminalGroup.dao;

import com.h3c.imc.acm.entity.AcmTerminalOsGroup;
import com.h3c.imc.acm.entity.AcmTerminalOsGroupQueryCondition;
import com.h3c.imc.acm.entity.AcmTerminalOsGroupSub;
import com.h3c.imc.acm.entity.TerminalOs;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;
import java.util.Map;

/**
 * 终端操作系统分组DAO
 * 
 */
public interface AcmTerminalOsGroupDao
{
    /**
     * 新建一个终端操作系统分组
     * 
     * @param acmTerminalOsGroup
     *            AcmTerminalOsGroup
     */
    void insert(AcmTerminalOsGroup acmTerminalOsGroup);

    /**
     * 删除终端操作系统分组
     * 
     * @param acmTerminalOsGroup
     *            AcmTerminalOsGroup
     */
    void delete(AcmTerminalOsGroup acmTerminalOsGroup);

    /**
     * 更新终端操作系统分组
     * 
     * @param acmTerminalOsGroup
     *            AcmTerminalOsGroup
     */
    void update(AcmTerminalOsGroup acmTerminalOsGroup);

    /**
     * 通过ID获取终端操作系统分组
     * 
     * @param acmTerminalOsId
     *            Long
     * @return AcmTerminalOsGroup
     */
    AcmTerminalOsGroup readById(Long acmTerminalOsId);

    /**
     * 判断个实体在指定的字段是否存在对应的值
     * 
     * @param clazz
     *            实体类中
     * @param fieldName
     *            作为判断依据的字段名
     * @param fieldValue
     *            值
     * @return true 存在相同的值， false 不存在
     */
    boolean isExists(Class<?> clazz, String fieldName, Object fieldValue);

    /**
     * 获取分组列表
     * 
     * @param acmTerminalOsGroupQueryCondition
     *            AcmTerminalOsGroupQueryCondition
     * @param pageCondition
     *            PageCondition
     * @param serviceGroupId
     *            String
     * @return ListResult<AcmTerminalOsGroup>
     */
    ListResult<AcmTerminalOsGroup> readList(  AcmTerminalOsGroupQueryCondition acmTerminalOsGroupQueryCondition
                                            , PageCondition pageCondition
                                            , String serviceGroupId);

    /**
     * 获取特定服务分组下的所有分组名字
     * 
     * @param serviceGroupId
     *            Long 服务分组ID
     * @return List<Object> 该服务分组下的分组
     */
    List<Object> readNameAndIdByServiceGrp(Long serviceGroupId);

    /**
     * 获取所有终端操作系统子项
     * 
     * @return List<AcmTerminalOsGroupSub>
     */
    List<AcmTerminalOsGroupSub> readAllOsSubs();

    /**
     * 通过操作系统分组删除子项
     * 
     * @param acmTerminalOsGroup
     *            AcmTerminalOsGroup
     */
    void deleteSubsByTerminalOsGrp(AcmTerminalOsGroup acmTerminalOsGroup);

    /**
     * 根据名称和ID查询，验证名称是否是唯一
     * 
     * @param name
     *            String 名称
     * @param id
     *            Long 实体ID
     * @return AcmTerminalOsGroup
     */
    AcmTerminalOsGroup readByNameAndId(String name, Long id);
    
    /**
     * 通过服务分组读取所有的终端操作系统分组
     * 
     * @param serviceGroupId
     *            Long 服务分组ID
     * @return List<AcmTerminalOsGroup>
     */
    List<AcmTerminalOsGroup> readTerminalOsGrpByServGrpId(Long serviceGroupId);

    /**
     * 判断新增或修改时的操作系统是否存在
     * 
     * @param os
     *            String
     * @param terminalOsGroup
     *            AcmTerminalOsGroup
     * @return boolean
     */
    boolean isExistsForOsGroup(String os, AcmTerminalOsGroup terminalOsGroup);

    /**
     * 从TBL_TERMINAL_OS_GROUP_SUB表中获取所有的os的名称
     * 
     * @return List<String>
     */
    List<String> queryAllTerminalOs();

    /**
     * 判断操作系统分组中某一项是否被使用过（其他分组中是否已经使用过该项）
     * 
     * @param os  操作系统（操作系统名称）
     * @param acmTerminalOsGroup
     *            AcmTerminalOsGroup
     * @return boolean
     */
    boolean isUseTerminalOsGroup(String os, AcmTerminalOsGroup acmTerminalOsGroup);

    /**
     * 判断某一个设备组内的某一台设备是否是被其他的组所包含
     * 
     * @param terminalOsGroup
     *            AcmTerminalOsGroup
     * @return Map<String,Boolean>
     */
    Map<String,Boolean> isUseForGroup(AcmTerminalOsGroup terminalOsGroup);

    /**
     * 根据操作系统子项查询对应的操作信息，返回ACSTerminalOs数据。
     * @param ofoss
     *            List<AcmTerminalOsGroupSub>
     * @return List<TerminalOs>
     */
    List<TerminalOs> queryTerminalOs(List<AcmTerminalOsGroupSub> ofoss);

    /**
     * 查询该终端操作系统分组名称是否存在其他分组中
     * @param ost
     *            AcmTerminalOsGroupSub
     * @param logfiles
     *            操作系统名称过滤条件
     * @return long
     */
    long numForTerminalOsGroup(AcmTerminalOsGroupSub ost, String logfiles);
    
    /**
     * 获取除去当前操作系统分组外的其他操作系统的父节点
     * @param oi AcmTerminalOsGroup
     * @return List<String>
     */
    List<String> queryOtherGroupParentNode(AcmTerminalOsGroup oi);
}
