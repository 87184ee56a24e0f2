package com.h3c.imc.acm.terminalGroup.func;

import com.h3c.imc.acm.entity.AcmTerminalTypeGroup;
import com.h3c.imc.acm.entity.AcmTerminalTypeGroupQueryCondition;
import com.h3c.imc.acm.entity.AcmTerminalTypeGroupSub;
import com.h3c.imc.acm.entity.TerminalType;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;
import java.util.Map;

/**
 * 终端类型分组接口定义
 */
public interface AcmTerminalTypeGroupMgr {
    /**
     * 终端类型分类，增加
     * 
     * @param group
     * @param userName
     * @param userIp
     */
    void addTerminalTypeGroup(AcmTerminalTypeGroup group, String userName, String userIp);

    /**
     * 终端类型分类，修改
     * 
     * @param group
     * @param userName
     * @param userIp
     */
    void modifyTerminalTypeGroup(AcmTerminalTypeGroup group, String userName, String userIp);

    /**
     * 终端类型分类，删除
     * 
     * @param group
     * @param userName
     * @param userIp
     */
    void deleteTerminalTypeGroup(AcmTerminalTypeGroup group, String userName, String userIp);

    /**
     * 终端类型分类，根据ID查询
     * 
     * @param id ID
     * @return AcmTerminalTypeGroup
     */
    AcmTerminalTypeGroup queryAcmTerminalTypeGrpById(Long id);

    /**
     * 根据查询条件进行模糊查询终端类型分组
     * 
     * @param queryCondition
     * @param pageCondition
     * @param serviceGroupName 服务所属群组名称
     * @return 结果列表
     */
    ListResult<AcmTerminalTypeGroup> queryAcmTerminalTypeGroupByCondition(
            AcmTerminalTypeGroupQueryCondition queryCondition, PageCondition pageCondition, String serviceGroupName);

    /**
     * 查询所有的终端类型分组
     * 
     * @return map（key（Long Id）终端类型分组ID，value（String typeGroup）终端类型分组名称）
     */
    Map<Long, String> queryAllTypeGrpMap();

    /**
     * 根据服务群组ID，查询终端类型分组ID,Name的Map对象
     * 
     * @param servGrpId 服务群组ID
     * @return Map<Long,String> map（key（Long Id）终端类型分组ID，value（String typeGroup）终端类型分组名称）
     */
    Map<Long, String> queryTerminalTypeGroupMapByServGrpId(Long servGrpId);

    /**
     * 新增或者修改终端类型分组时，查询是否有对应的终端类型
     * 
     * @param terminalType 终端类型
     * @return true，有此终端类型；false，无此终端类型
     */
    boolean isTerminalTypeGroupSubExist(String terminalType);

    /**
     * 查询所有终端类型从表信息
     * 
     * @return 所有终端类型从表信息
     */
    List<AcmTerminalTypeGroupSub> queryAllTypeSubs();

    /**
     * 查询该字段已存在
     * 
     * @param propertyName 属性名称
     * @param value 属性值
     * @return true，此属性值已存在；false，不存在
     */
    boolean isExists(String propertyName, Object value);

    /**
     * 终端类型分组新增或者编辑时检查是否已存在
     * 
     * @param terminalType 终端类型
     * @param group 终端类型分组
     * @return 是否已存在
     */
    boolean isExistsForTypeGroup(String terminalType, AcmTerminalTypeGroup group);

    /**
     * 查询所有终端类型
     * 
     * @return 所有终端类型
     */
    List<String> queryAllTerminalType();

    /**
     * 检查终端类型是否适用此终端类型分组
     * 
     * @param terminalType 终端类型
     * @param group 选择的终端类型分组
     */
    boolean isForTerminalTypeGroup(String terminalType, AcmTerminalTypeGroup group);
   
    /**
     * 返回分组的使用情况
     * 
     * @param group
     * @return Map<String, Boolean> key:parentNode <br/>
     *         value:表示改节点是否使用
     */
    Map<String, Boolean> isUseForGroup(AcmTerminalTypeGroup group);
    
    /**
     * 根据终端类型从表列表，生成终端类型列表
     * 
     * @param subs
     * @return List<TerminalType> 终端类型列表
     */
    List<TerminalType> queryTerminalType(List<AcmTerminalTypeGroupSub> subs);
    
    /**
     * 计算终端类型从表分组关联的次数
     * 
     * @param sub 终端类型从表
     * @param typeGroup 终端类型分组名称
     * @return long 关联次数
     */
    long numForTerminalTypeGroup(AcmTerminalTypeGroupSub sub, String typeGroup);
    
    /**
     * 查询开关的其他分组父节点
     * 
     * @param group
     * @return List<String> 父节点
     */
    List<String> queryOtherGroupParentNode(AcmTerminalTypeGroup group);
}
