/*
 * Stand-in for the host platform's service of user groups (TBL_USER_GROUP).
 */
package com.h3c.imc.plat.usergroup.func;

import java.util.List;

import com.h3c.imc.plat.PlatformException;
import com.h3c.imc.plat.entity.UserGroup;

/**
 * 用户组管理
 */
public interface UserGroupBaseMgr
{
    /** Error code of adding a group whose name its parent already has among its children. */
    int USER_GROUP_NAME_EXIST = 50601;

    /** Error code of deleting a group that still has users or child groups, or that does not exist. */
    int USER_GROUP_IN_USE = 50602;

    /**
     * Registers a component's callbacks; registering the same one again changes nothing.
     */
    void registeGroupUserGroupMgr(UserGroupMgr userGroupMgr);

    /**
     * Adds the group under its parent (path: the parent's path, as the caller sets it, or ":" for a top group,
     * followed by the new id and ":"), then tells the registered components.
     *
     * @throws PlatformException USER_GROUP_NAME_EXIST
     */
    void addUserGroup(UserGroup userGroup, String operatorName, String operatorIp) throws PlatformException;

    /**
     * Tells the registered components, then removes the group.
     *
     * @throws PlatformException USER_GROUP_IN_USE
     */
    void deleteUserGroup(UserGroup userGroup, String operatorName, String operatorIp) throws PlatformException;

    boolean isExists(Long id);

    /**
     * @return the group, or null
     */
    UserGroup queryById(Long id);

    /**
     * @return the group, or null
     */
    UserGroup queryBasicInfoById(Long id);

    /**
     * @return every group
     */
    List<UserGroup> queryAll();

    /**
     * @return every group
     */
    List<UserGroup> queryAllUserGroupsBasicInfo();

    /**
     * @param parentId the parent's id, null for a top group
     * @return the child group of that name, or null
     */
    UserGroup queryUserGroupByNameAndParentId(String name, Long parentId);
}
