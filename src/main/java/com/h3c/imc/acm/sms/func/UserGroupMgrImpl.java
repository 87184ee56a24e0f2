/*
 * Hooks into the platform user group manager as a callback, so that deleting a user group also
 * deletes every custom SMS link to that group. The add, modify and extended-info callbacks do
 * nothing.
 */
package com.h3c.imc.acm.sms.func;

import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;
import com.h3c.imc.plat.usergroup.func.UserGroupMgr;

/**
 * 用户组操作的回调，删除用户组时同步删除自定义短信与该用户组的关联
 * 
 */
public class UserGroupMgrImpl implements UserGroupMgr {

    private UserGroupBaseMgr userGroupBaseMgr;

    private CustomSmsMgr customSmsMgr;

    public static final int ADD_MODE = 1; // 添加用户组

    public static final int MODIFY_MODE = 2;// 修改用户组

    public static final int QUERY_MODE = 3;// 查询用户组

    @Override
    public void initExtendInfo(UserGroup userGroup, int mode) {

    }

    /**
     * 
     * 新增用户组时的回调，此处无需处理
     * 
     * @param userGroup
     * @param readViewValue
     * @param publishValue
     */
    @Override
    public void addUserGroup(UserGroup userGroup, String readViewValue, String publishValue) {

    }

    /**
     * 
     * 修改用户组时的回调，此处无需处理
     * 
     * @param userGroup
     * @param readViewValue
     * @param publishValue
     */
    @Override
    public void modifyUserGroup(UserGroup userGroup, String readViewValue, String publishValue) {

    }

    /**
     * 删除用户组时的回调，根据UserGroup的ID删除自定义短信与该用户组的关联
     * 
     * @param userGroup
     * @param readViewValue
     * @param publishValue
     */
    @Override
    public void deleteUserGroup(UserGroup userGroup, String readViewValue, String publishValue) {
        // Removes the group's link rows through a bulk delete, leaving the messages themselves in
        // place.
        customSmsMgr.deleteSubByGroupId(userGroup.getId());
    }

    public void setUserGroupBaseMgr(UserGroupBaseMgr userGroupBaseMgr) {
        this.userGroupBaseMgr = userGroupBaseMgr;
        // Injecting the base manager also registers this object with it, which is how the delete
        // callback gets wired in; customSmsMgr must be set before any group is deleted.
        userGroupBaseMgr.registeGroupUserGroupMgr(this);
    }

    public UserGroupBaseMgr getUserGroupBaseMgr() {
        return userGroupBaseMgr;
    }

    public CustomSmsMgr getCustomSmsMgr() {
        return customSmsMgr;
    }

    public void setCustomSmsMgr(CustomSmsMgr customSmsMgr) {
        this.customSmsMgr = customSmsMgr;
    }
}
