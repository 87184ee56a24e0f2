/*
 * Stand-in for the host platform's service of users' basic records (TBL_USER with TBL_USER_APPEND).
 */
package com.h3c.imc.usr.user.func;

import java.util.List;

import com.h3c.imc.usr.UserException;
import com.h3c.imc.usr.entity.User;

/**
 * 用户基本信息管理
 */
public interface UserBasicMgr
{
    /** Error code of adding a user whose name and certification another user already has. */
    int USER_NAME_AND_CERTIFICATION_EXIST = 50611;

    /**
     * Adds the user and its additional information (a new row, whatever id it carries); sets the user's id.
     *
     * @throws UserException USER_NAME_AND_CERTIFICATION_EXIST
     */
    void addBasicUser(User user) throws UserException;

    /**
     * Writes the user's record and its additional information.
     */
    void modifyBasicUser(User user);

    /**
     * Removes the user with its additional information.
     */
    void cancelBasicUser(User user);

    /**
     * @return the user with its group and additional information, or null
     */
    User queryBasicInfoById(Long id);

    /**
     * @return the users with this name and certification
     */
    List<User> queryBasicInfoByNameAndIdentity(String userName, String certification);

    /**
     * Moves the user to the group and tells the registered components (UserMgr.modifyUserGroup).
     */
    void transferUser(User user, Long userGroupId, String operatorName, String operatorIp);
}
