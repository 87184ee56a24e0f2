package com.h3c.imc.acm.mac.func;

import com.h3c.imc.acm.entity.AccessMacGroupFileImportResult;
import com.h3c.imc.acm.entity.Mac;
import com.h3c.imc.acm.entity.MacGroup;
import com.h3c.imc.acm.entity.MacGroupQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MacGroupMgr {

    /**
     * add mac group
     * 
     * @param macGroup mac group
     * @param errorMacAddresses collects the mac addresses which could not be inserted
     */
    void addMacGroup(MacGroup macGroup, String operatorName, String operatorIp,
            List<String> errorMacAddresses);

    /**
     * 导入MAC文件信息
     * 
     * @param macGroup
     * @param operatorName
     * @param operatorIp
     * @param maxMacAddressCount
     * @return AccessMacGroupFileImportResult
     */
    AccessMacGroupFileImportResult fileImport(MacGroup macGroup, String operatorName,
            String operatorIp, int maxMacAddressCount);

    /**
     * delete mac group
     * 
     * @param macGroupId
     */
    void deleteMacGroup(Long macGroupId, String operatorName, String operatorIp);

    /**
     * modify macGroup
     * 
     * @param macGroup
     * @param oldAddressSet
     * @param errorMacAddresses
     */
    void modifyMacGroup(MacGroup macGroup, Set<Mac> oldAddressSet, String operatorName,
            String operatorIp, List<String> errorMacAddresses);

    /**
     * query mac group list
     * 
     * @param condition
     * @param pageCondition
     * @return
     */
    ListResult<MacGroup> queryList(MacGroupQueryCondition condition, PageCondition pageCondition);

    /**
     * query the macs of a mac group
     * 
     * @param groupId
     * @param startIndex
     * @param count
     * @return
     */
    ListResult<Mac> queryMacs(long groupId, int startIndex, int count);

    /**
     * query mac group by id
     * 
     * @param groupId
     * @return
     */
    MacGroup queryMacGroupById(long groupId);

    /**
     * query by id
     * 
     * @param groupId
     * @return
     */
    MacGroup queryByGroupIdWithoutMany(long groupId);

    /**
     * 根据字段值判断MAC组是否存在
     * 
     * @param fieldName
     * @param fieldValue
     * @return
     */
    boolean isExists(String fieldName, Object fieldValue);

    /**
     * 根据groupId和macAddress查询是否存在
     * 
     * @param macAddress
     * @param groupId
     * @return
     */
    boolean isMacExist(String macAddress, Long groupId);

    /**
     * 
     * <p/>
     * method info:根据服务组id查询MAC组列表
     * 
     * @param serviceGroupId
     * @return Map<MAC组id,MAC组名称>
     */
    Map<Long, String> queryMacGroupMapByServGrpId(Long serviceGroupId);

    /**
     * <p/>
     * method info:查询所有的MAC组列表
     * 
     * @return Map<Long,String>
     */
    Map<Long, String> queryAllMacGroupMap();

}
