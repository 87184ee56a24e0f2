/*
 * Stand-in for the host platform's user service that the components register with.
 */
package com.h3c.imc.usr.user.func;

import java.util.List;

import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.usr.entity.User;

/**
 * 用户管理
 */
public interface UserBaseMgr
{
    /**
     * Registers a component's callbacks under its name; a later one of the same name replaces it.
     */
    void registerExtendMgr(String name, UserMgr userMgr);

    /**
     * @return the user with its group and additional information, or null
     */
    User queryBasicInfoById(Long id);

    /**
     * @return the user as queryBasicInfoById, or null
     */
    User queryUserInfoById(Long id);

    /**
     * @param queryInfo a query of User
     * @return the users found, each with its additional fields copied to appendInfoColumn1..20
     */
    ListResult<User> queryUsersByCondition(QueryInfo queryInfo);

    /**
     * Tells the registered components (UserMgr.deleteUsers), then removes the users with their additional
     * information.
     */
    void deleteUsersForUAM(List<User> users, String operatorName, String operatorIp);
}
