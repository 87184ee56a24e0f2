package com.h3c.imc.acm.terminalGroup.func;

import com.h3c.imc.acm.entity.AcmTerminalOsGroup;
import com.h3c.imc.acm.entity.AcmTerminalOsGroupQueryCondition;
import com.h3c.imc.acm.entity.AcmTerminalOsGroupSub;
import com.h3c.imc.acm.entity.TerminalOs;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;
import java.util.Map;

/**
 * 操作系统分类
 */
public interface AcmTerminalOsGroupMgr {
    /**
     * 添加终端操作系统分组
     * 
     * @param group
     * @param userName
     * @param userIp
     */
    void addTerminalOsGroup(AcmTerminalOsGroup group, String userName, String userIp);
    
    /**
     * 修改操作系统分组
     * 
     * @param group
     * @param userName
     * @param userIp
     */
    void modifyTerminalOsGroup(AcmTerminalOsGroup group, String userName, String userIp);
    
    /**
     * 删除操作系统分组
     * 
     * @param group
     * @param userName
     * @param userIp
     */
    void deleteTerminalOsGroup(AcmTerminalOsGroup group, String userName, String userIp);
    
    /**
     * 根据ID查询操作系统分组
     * 
     * @param id ID
     * @return AcmTerminalOsGroup
     */
    AcmTerminalOsGroup queryAcmTerminalOsGrpById(Long id);
    
    /**
     * 根据查询条件进行模糊查询终端操作系统分组
     * 
     * @param queryCondition
     * @param pageCondition
     * @param serviceGroupName 服务所属群组名称
     * @return 结果列表
     */
    ListResult<AcmTerminalOsGroup> queryAcmTerminalOsGroupByCondition(AcmTerminalOsGroupQueryCondition queryCondition,
        PageCondition pageCondition, String serviceGroupName);
        
    /**
     * 查询所有的操作系统分组
     * 
     * @return map（key（Long Id）操作系统分组ID，value（String os）操作系统分组名称）
     */
    Map<Long, String> queryAllOsGrpMap();
    
    /**
     * 根据服务群组ID，查询操作系统分组ID,Name的Map对象
     * 
     * @param servGrpId 服务群组ID
     * @return Map<Long,String> map（key（Long Id）操作系统分组ID，value（String osGroup）操作系统分组名称）
     */
    Map<Long, String> queryTerminalOsGroupMapByServGrpId(Long servGrpId);
    
    /**
     * 新增或者修改操作系统分组时，查询此操作系统是否已属于某一分组
     * 
     * @param os 操作系统名
     * @return true，已属于分组；false，不属于任何分组
     */
    boolean isTerminalOsGroupSubExist(String os);
    
    /**
     * 查询所有OS从表信息
     * 
     * @return 所有OS从表信息
     */
    List<AcmTerminalOsGroupSub> queryAllOsSubs();
    
    /**
     * 查询该字段已存在
     * 
     * @param propertyName 属性名称
     * @param value 属性值
     * @return true，此属性值已存在；false，不存在
     */
    boolean isExists(String propertyName, Object value);
    
    /**
     * 根据服务分组查询关联的os列表
     * 
     * @param servGrpId
     * @return List<AcmTerminalOsGroup> 操作系统分组列表
     */
    List<AcmTerminalOsGroup> queryTerminalOsGrpByServGrpId(Long servGrpId);
    
    /**
     * 终端操作系统组新增或者编辑时检查是否已存在
     * 
     * @param osName
     * @param group
     */
    boolean isExistsForOsGroup(String osName, AcmTerminalOsGroup group);
    
    /**
     * 查询所有终端操作系统
     * 
     * @return List<String> 所有终端操作系统
     */
    List<String> queryAllTerminalOs();
    
    /**
     * 检查操作系统是否已属于某一分组
     * 
     * @param os 操作系统
     * @param group 选择的操作系统分组
     * @return true，已存在，且不是当前选择的分组；false，不存在，或者已属于此分组
     */
    boolean isUseTerminalOsGroup(String os, AcmTerminalOsGroup group);
    
    /**
     * 返回分组的使用情况
     * 
     * @param group
     * @return Map<String, Boolean> key:parentNode value:表示改节点是否使用
     */
    Map<String, Boolean> isUseForGroup(AcmTerminalOsGroup group);
    
    /**
     * 根据终端操作系统从表列表，生成终端操作系统列表
     * 
     * @param subs
     * @return List<TerminalOs> 终端操作系统列表
     */
    List<TerminalOs> queryTerminalOs(List<AcmTerminalOsGroupSub> subs);
    
    /**
     * 计算终端操作系统从表分组关联的次数
     * 
     * @param sub 终端操作系统从表
     * @param osName
     * @return long 关联次数
     */
    long numForTerminalOsGroup(AcmTerminalOsGroupSub sub, String osName);
    
    /**
     * 查询开关的其他分组父节点
     * 
     * @param group
     * @return List<String> 父节点
     */
    List<String> queryOtherGroupParentNode(AcmTerminalOsGroup group);
}
