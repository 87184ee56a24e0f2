package com.h3c.imc.acm.top.func;

import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.res.entity.Device;
import com.h3c.imc.res.entity.GroupInfo;
import com.h3c.imc.res.entity.Symbol;
import com.h3c.imc.res.entity.SymbolInfo;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In AcmTopoViewMgrImpl, accessibleDevGroups works this way. A null map means full access and no
 * device filter. An empty map means no accessible devices, so the result is an empty list and no
 * query is run. calcViewState returns the largest run status among the root's device descendants,
 * or -1 when there are none.
 */
public interface AcmTopoViewMgr {
    /*
     * 定制视图
     */
    public static final int ACM_VIEW_TYPE = 102;

    /**
     * 添加定制视图
     * 
     * @param viewInfo 视图信息
     * @return 视图id
     */
    BigInteger addCustomView(GroupInfo viewInfo);

    /**
     * 删除定制视图
     * 
     * @param viewInfo 视图信息
     */
    void deleteCustomView(GroupInfo viewInfo);

    /**
     * 修改定制视图
     * 
     * @param viewInfo 视图信息
     */
    void modifyCustomView(GroupInfo viewInfo);

    /**
     * 查询所有视图
     * 
     * @param level 查询的层级
     * @param condition 分页条件
     * @return 查询到的视图和子网列表
     */
    List<Symbol> queryAllCustomView(Integer level, PageCondition condition);

    /**
     * 分页查询视图
     * 
     * @param queryInfo 查询条件
     */
    public ListResult<Symbol> queryCustomView(QueryInfo queryInfo);

    /**
     * 给视图添加设备
     * 
     * @param groupId 视图id
     * @param symbolInfo 设备信息
     */
    void addDeviceToCustomView(BigInteger groupId, SymbolInfo symbolInfo);

    /**
     * 计算视图状态
     * 
     * @param rootInfo 根节点结点信息
     * @param infos 全部结点信息
     * @return 视图状态，没有设备时为-1
     */
    int calcViewState(SymbolInfo rootInfo, List<SymbolInfo> infos);

    /**
     * 判断视图名称是否存在
     * 
     * @param groupInfo 视图信息
     * @param isAdded true:添加操作，flase:修改操作
     * @return true:存在，flase:不存在
     */
    boolean isNameExists(GroupInfo groupInfo, boolean isAdded);

    /**
     * 判断视图是否存在
     * 
     * @param id 视图id
     * @return true:存在，flase:不存在
     */
    boolean isExists(BigInteger id);

    /**
     * 查询所有符号
     * 
     * @param parentId 父id
     * @param accessibleDevGroups 有权限的设备列表
     * @return 所有符号列表
     */
    List<SymbolInfo> queryAllSymbolInfo(BigInteger parentId,
            Map<Integer, Set<Number>> accessibleDevGroups);

    /**
     * 查询所有子符号
     * 
     * @param parentId 父节点id
     * @return 所有子符号
     */
    List<SymbolInfo> queryAllSubSymbolInfo(BigInteger parentId);

    /**
     * 根据id查询符号
     * 
     * @param id 符号id
     * @return 符号信息
     */
    Symbol queryById(BigInteger id);

    /**
     * 查询所有设备id
     * 
     * @param parentId 父节点id
     * @param accessibleDevGroups 有权限的设备列表
     * @return 全部设备id
     */
    List<BigInteger> queryDeviceIdList(BigInteger parentId,
            Map<Integer, Set<Number>> accessibleDevGroups);

    /**
     * 查询有权限的设备
     * 
     * @param accessibleDevGroups 有权限的设备列表
     * @param runStatuses 设备状态
     * @return 全部设备列表
     */
    List<Device> queryAccessDeviceList(Map<Integer, Set<Number>> accessibleDevGroups,
            List<String> runStatuses);

}
