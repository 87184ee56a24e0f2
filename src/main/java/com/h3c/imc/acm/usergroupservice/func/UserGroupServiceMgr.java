package com.h3c.imc.acm.usergroupservice.func;

import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.plat.entity.UserGroup;

import java.util.List;

public interface UserGroupServiceMgr {
    /**
     * 将某一用户组绑定至其他多个服务模板
     * @param userGroupID 用户组id
     * @param serviceTemplateIDs 服务模板id
     */
    void addUserGroupService(Long userGroupID, Long[] serviceTemplateIDs);

    /**
     * 将某一服务模板绑定至其他多个用户组
     * @param serviceTemplateID 服务模板id
     * @param userGroupIDs 用户组id
     */
    void addServiceUserGroup(Long serviceTemplateID, Long[] userGroupIDs);

    /**
     * 根据服务模板id删除与用户组的绑定
     * @param servTmpID 服务模板id
     */
    void deleteServiceUserGroup(Long servTmpID);

    /**
     * 修改用户组与多个服务模板的绑定
     * @param userGroupID 用户组id
     * @param serviceTemplateIDs 服务模板id
     */
    void modifyUserGroupService(Long userGroupID, Long[] serviceTemplateIDs);

    /**
     * 修改服务模板与多个用户组的绑定
     * @param servTmpID 服务模板id
     * @param userGroupIDs 用户组id
     */
    void modifyServiceUserGroup(Long servTmpID, Long[] userGroupIDs);

    /**
     * 根据服务模板id查询绑定的用户组
     * @param servTempID 服务模板id
     * @return 用户组List
     */
    List<UserGroup> queryUserGrpByServTmpId(Long servTempID);

    /**
     * 根据用户组id查询绑定的服务模板
     * @param userGrpID 用户组id
     * @return 服务模板List
     */
    List<AcmServiceTemplate> queryAcmServTmpByUserGrpId(Long userGrpID);
}
