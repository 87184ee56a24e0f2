/*
 * Stand-in for the host platform's callback interface of the components that keep their own data for users:
 * the platform's user services call each registered one (UserBaseMgr.registerExtendMgr) on changes of users and
 * of the additional user fields.
 */
package com.h3c.imc.usr.user.func;

import java.util.List;

import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.entity.UserAppendDefine;

/**
 * 用户扩展管理
 */
public interface UserMgr
{
    void initUser(User user);

    void addUser(User user, String operatorName, String operatorIp);

    void modifyUser(User user, String operatorName, String operatorIp);

    void cancelUser(User user, String operatorName, String operatorIp);

    void deleteUsers(List<User> users, String operatorName, String operatorIp);

    void modifyUserGroup(User user, String operatorName, String operatorIp);

    /**
     * @return the user with the component's information added, or null
     */
    User queryExtendInfo(User user);

    void refreshData(User user);

    void addUserAppendDefine(UserAppendDefine define);

    void modifyUserAppendDefine(UserAppendDefine define);

    void deleteUserAppendDefine(UserAppendDefine define);
}
