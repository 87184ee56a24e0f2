/*
 * Stand-in for the host platform's service of pre-registered users (TBL_PRE_USER with TBL_PRE_USER_APPEND).
 */
package com.h3c.imc.usr.preuser.func;

import java.util.List;

import com.h3c.imc.usr.entity.PreUser;

/**
 * 预开户用户管理
 */
public interface PreUserMgr
{
    /**
     * @return every pre-user with its additional information
     */
    List<PreUser> queryAllPreUsers();

    /**
     * @return the pre-user, or null
     */
    PreUser queryPreUserInfoById(Long id);

    /**
     * Writes the pre-user's record and its additional information.
     */
    void modifyPreUser(PreUser preUser);

    /**
     * Removes the pre-user with its additional information.
     */
    void deletePreUser(PreUser preUser);
}
