/*
 * Stand-in for the host platform's service of the definitions of the additional user fields.
 */
package com.h3c.imc.usr.userappenddefine.func;

import java.util.List;

import com.h3c.imc.usr.UserException;
import com.h3c.imc.usr.entity.UserAppendDefine;

/**
 * 用户扩展信息定义管理
 */
public interface UserAppendDefineMgr
{
    /**
     * @return every definition, by column id
     */
    List<UserAppendDefine> queryAllUserAppends();

    /**
     * @return the definitions shown to pre-registered users, by column id
     */
    List<UserAppendDefine> queryAllUserAppendsForPreRegister();

    /**
     * Checks a value of the field against its definition: integers within min..max, decimals within min..max
     * with at most 5 decimals, letters, digits and -_.@ up to the length, text up to the length, or one of
     * the choices. An empty value passes unless the field is required.
     *
     * @throws UserException the value does not fit
     */
    void isValidAppendInfo(String value, UserAppendDefine define) throws UserException;
}
