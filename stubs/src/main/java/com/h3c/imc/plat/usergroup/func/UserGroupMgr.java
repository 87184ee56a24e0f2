/*
 * Stand-in for the host platform's callback interface of the components that keep their own data for user
 * groups: the platform's group service calls each registered one (UserGroupBaseMgr.registeGroupUserGroupMgr).
 */
package com.h3c.imc.plat.usergroup.func;

import com.h3c.imc.plat.entity.UserGroup;

/**
 * 用户组扩展管理
 */
public interface UserGroupMgr
{
    /**
     * Fills the group's extendInfo for a page: mode 1 adding, 2 modifying, 3 viewing.
     */
    void initExtendInfo(UserGroup userGroup, int mode);

    void addUserGroup(UserGroup userGroup, String operatorName, String operatorIp);

    void modifyUserGroup(UserGroup userGroup, String operatorName, String operatorIp);

    void deleteUserGroup(UserGroup userGroup, String operatorName, String operatorIp);
}
