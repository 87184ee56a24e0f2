/*
 * Stand-in for the host platform's data access of users' records.
 */
package com.h3c.imc.usr.user.dao;

import com.h3c.imc.usr.entity.User;

/**
 * 用户数据访问
 */
public interface UserDao
{
    /**
     * @param user      the user whose name is looked for
     * @param exceptSelf true to leave the user's own record (by id) out
     * @return whether a user has the user's name
     */
    boolean isNameExists(User user, boolean exceptSelf);

    /**
     * Writes the user's record and its additional information, inserting the latter when it has no id yet.
     */
    void update(User user);
}
