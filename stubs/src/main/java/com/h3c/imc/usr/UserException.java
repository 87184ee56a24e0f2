/*
 * Stand-in for the host platform's exception of its user services: an error code, or a wrong item of one user.
 */
package com.h3c.imc.usr;

import com.h3c.imc.plat.PlatformException;

/**
 * 用户异常
 */
public class UserException extends PlatformException
{
    private static final long serialVersionUID = 3580390591616521591L;

    /** Error code of a wrong item of a user. */
    public static final int INVALID_ITEM = 50612;

    /**
     * @param errorCode the error's code
     */
    public UserException(int errorCode)
    {
        super(errorCode);
    }

    /**
     * A wrong item of one user.
     *
     * @param item     what the item is, e.g. "AppendInfo"
     * @param userName the user's name
     * @param value    the wrong value
     */
    public UserException(String item, String userName, String value)
    {
        super(INVALID_ITEM, item + " of user " + userName + " is invalid: " + value);
    }
}
