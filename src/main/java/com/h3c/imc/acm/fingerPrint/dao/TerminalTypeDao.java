package com.h3c.imc.acm.fingerPrint.dao;

import com.h3c.imc.acm.entity.TerminalType;
import com.h3c.imc.acm.entity.TerminalTypeQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 终端类型Dao接口
 * 
 */
public interface TerminalTypeDao {
    /**
     * 插入新的终端类型
     * 
     * @param terminalType
     */
    void insert(TerminalType terminalType);

    /**
     * 删除终端类型
     * 
     * @param terminalType
     */
    void delete(TerminalType terminalType);

    /**
     * 更新终端类型
     * 
     * @param terminalType
     */
    void update(TerminalType terminalType);

    /**
     * 读取所有的终端类型
     * 
     * @return
     */
    List<TerminalType> readAll(Boolean orderedByName);

    /**
     * 根据ID获取指定终端类型对象
     * 
     * @param id
     * @return
     */
    TerminalType readById(Long id);

    /**
     * @param entityClass
     * @param paramName
     * @param paramValue
     * @return boolean
     */
    boolean isExists(Class<?> entityClass,
            String paramName, Object paramValue);

    /**
     * 根据指定条件获取终端类型对象集合
     * 
     * @param terminalTypeQC
     * @param pageCondition
     * @return
     */
    ListResult<TerminalType> readList(TerminalTypeQueryCondition terminalTypeQC,
            PageCondition pageCondition);

    /**
     * 根据终端类型名称判断终端类型是否存在
     * 
     * @param name
     * @return 是否存在
     */
    Boolean readByName(String name);

    /**
     * 根据ID获取终端类型名称
     * 
     * @param id
     * @return
     */
    String readNameById(Long id);
    
    /**
     * 根据对象名获取对象
     * 
     * @param name
     * @return
     */
    TerminalType readObjByName(final String name);
    
    /**
     * 根据父节点名获取其子节点列表
     * 
     * @param parentName
     * @return
     */
    List<TerminalType> readChildrenByParentName(String parentName);

    /**
     * 读取所有的终端类型,按照指定条件进行排序
     * @param sortColumn
     * @param sortWay
     * @return
     */
    List<TerminalType> readAllSortByColumn(String sortColumn, String sortWay);
    
    /**
     * 根据名称模糊地查询终端类型
     * 
     * @param name
     * @return List[TerminalType]
     */
    List<TerminalType> queryTypeByName(String name);
    
    /**
     * 返回所有节点中，各结点下面结点数，map key为结点名，value结点下级数
     * @return HashMap
     */
    Map<String, Long> countNumOfChildNodes();
    
    /**
     * 根据名称模糊地查询终端类型，包括子类型名称匹配的父类型
     * 
     * @param name
     * @return List[TerminalType]
     */
    List<TerminalType> queryTypeByConditionName(String name);

    /**
     * 返回各结点的下级结点数，每行为[结点名, 下级数]，可按名称过滤
     * @return List
     */
    List countNumOfChildNodesList(String name);

    /**
     * 根据名称集合获取终端类型列表，集合为空时返回null
     * @return List
     */
    List<TerminalType> readListByName(Set<String> names);
}
