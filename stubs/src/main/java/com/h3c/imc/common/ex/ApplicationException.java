/*
 * Stand-in for the host platform's base application exception: an unchecked exception that carries an int error
 * code, optional message arguments, and resolves its text from the message bundle under "errorCode." + code.
 */
package com.h3c.imc.common.ex;

import com.h3c.imc.common.StringManager;

/**
 * 带错误码的应用异常
 */
public class ApplicationException extends RuntimeException
{
    private static final long serialVersionUID = 3761826482377491283L;

    /** The error code. */
    private final int errorCode;

    /** Arguments for the message of the code, or null. */
    private final Object[] args;

    /** The bundle that the message of the code is read from; set by initStringManager. */
    protected transient StringManager sm;

    public ApplicationException(int errorCode)
    {
        this(errorCode, null, null, null);
    }

    public ApplicationException(int errorCode, String message)
    {
        this(errorCode, message, null, null);
    }

    public ApplicationException(int errorCode, Throwable cause)
    {
        this(errorCode, null, cause, null);
    }

    public ApplicationException(int errorCode, String message, Throwable cause)
    {
        this(errorCode, message, cause, null);
    }

    public ApplicationException(int errorCode, Object[] args)
    {
        this(errorCode, null, null, args);
    }

    private ApplicationException(int errorCode, String message, Throwable cause, Object[] args)
    {
        super(message, cause);
        this.errorCode = errorCode;
        this.args = args;
    }

    /**
     * Sets the bundle that error codes are resolved against: by default the message bundle of the package of the
     * component's own exception (the class below ApplicationException that this one descends from, e.g.
     * AcmException for its subclasses too). A subclass overrides this to read another bundle.
     */
    protected void initStringManager()
    {
        Class<?> base = getClass();
        while (base.getSuperclass() != ApplicationException.class && base != ApplicationException.class)
        {
            base = base.getSuperclass();
        }
        this.sm = StringManager.getManager(base.getPackage().getName());
    }

    /**
     * @return the error code
     */
    public int getErrorCode()
    {
        return errorCode;
    }

    /**
     * @return the message of the error code ("errorCode." + code in the bundle), formatted with the arguments;
     *         the key itself when the bundle has no such entry
     */
    public String getErrorMsg()
    {
        return getErrorMsg(args);
    }

    /**
     * @param messageArgs arguments placed in the message of the error code, or null for none
     * @return the message of the error code formatted with these arguments; the key itself when the bundle has
     *         no such entry
     */
    public String getErrorMsg(Object[] messageArgs)
    {
        if (sm == null)
        {
            initStringManager();
        }
        String key = "errorCode." + errorCode;
        return messageArgs == null ? sm.getString(key) : sm.getString(key, messageArgs);
    }

    /**
     * @return the message given at construction, or else the message of the error code
     */
    @Override
    public String getMessage()
    {
        String message = super.getMessage();
        return message != null ? message : getErrorMsg();
    }
}
