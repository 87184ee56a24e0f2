package com.h3c.imc.acm.ssid.func;

import com.h3c.imc.acm.entity.SsidGroup;
import com.h3c.imc.acm.entity.SsidGroupQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;
import java.util.Map;

/**
 * Business operations on SSID groups. Add, modify and delete write an operation log entry only
 * after the change succeeds. querySsidGroupMapByServGrpId treats null as the ungrouped service
 * group, while queryAllSsidGroupMap loads every group. querySsidGrpByServGrpId returns every group
 * on null; otherwise it returns only that service group's groups, without the ungrouped ones.
 */
public interface SsidGroupMgr {

    /**
     * 查找组
     * @param id
     *            Group的id
     * @return
     */
    SsidGroup querySsidGroupById(long id);

    /**
     * 服务组查询
     * @param serviceGroupId 服务组id
     * @return 返回Group组名的Map
     */
    Map<Long, String> querySsidGroupMapByServGrpId(Long serviceGroupId);

    /**
     * 查询所有组
     * @return 返回Group组名的Map
     */
    Map<Long, String> queryAllSsidGroupMap();

    /**
     * @param queryCondition SsidGroupQueryCondition 查询条件
     * @param pageCondition PageCondition 分页条件
     * @param keyword String 服务组id关键字
     * @return ListResult<SsidGroup> 查询结果
     */
    ListResult<SsidGroup> queryList(SsidGroupQueryCondition queryCondition,
                                    PageCondition pageCondition, String keyword);

    /**
     * 新增组
     * @param ssidGroup
     *            组对象
     * @param operName
     *         操作用户
     * @param optIP
     *        操作终端IP地址
     */
    void addSsidGroup(SsidGroup ssidGroup, String operName, String optIP);

    /**
     * 修改组
     * @param ssidGroup
     *            组对象
     * @param operName
     *            操作用户
     * @param optIP
     *            操作终端IP地址
     */
    void modifySsidGroup(SsidGroup ssidGroup, String operName, String optIP);

    /**
     * 删除组
     * @param id
     *            组ID
     * @param operName
     *            操作用户
     * @param optIP
     *            操作终端IP地址
     */
    void deleteSsidGroup(Long id, String operName, String optIP);

    /**
     * 判断字段是否存在
     * @param property
     *     属性
     * @param value
     *     属性值
     * @return boolean
     */
    boolean isExists(String property, Object value);
    
    /**
     * 判断ssid是否存在
     * @param ssid ssid
     * @return
     *    boolean
     */
    boolean isSsidExist(String ssid);
    
    /**
     * 根据服务组id获取全部或部分ssid组
     * @param serviceGroupId 服务组id
     * @return List<SsidGroup>
     */
    List<SsidGroup> querySsidGrpByServGrpId(Long serviceGroupId);
}
