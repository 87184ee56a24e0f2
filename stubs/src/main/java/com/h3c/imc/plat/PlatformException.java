/*
 * Stand-in for the host platform's exception: an error code that the platform's services report.
 */
package com.h3c.imc.plat;

import com.h3c.imc.common.ex.ApplicationException;

/**
 * 平台异常
 */
public class PlatformException extends ApplicationException
{
    private static final long serialVersionUID = -2146238957425811313L;

    /**
     * @param errorCode the error's code
     */
    public PlatformException(int errorCode)
    {
        super(errorCode);
    }

    /**
     * @param errorCode the error's code
     * @param message   what went wrong
     */
    public PlatformException(int errorCode, String message)
    {
        super(errorCode, message);
    }

    /**
     * @param errorCode the error's code
     * @param message   what went wrong
     * @param cause     the failure that led to it
     */
    public PlatformException(int errorCode, String message, Throwable cause)
    {
        super(errorCode, message, cause);
    }
}
