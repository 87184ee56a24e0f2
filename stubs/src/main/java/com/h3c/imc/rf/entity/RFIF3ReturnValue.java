/*
 * Stand-in for the host platform's answer of a component's query to the platform's event handling: a value or an
 * error text.
 */
package com.h3c.imc.rf.entity;

import java.io.Serializable;

/**
 * 查询返回值
 */
public class RFIF3ReturnValue implements Serializable
{
    private static final long serialVersionUID = 2116433389532457419L;

    private String returnValue;

    private String errorMsg;

    public void setReturnValue(String returnValue)
    {
        this.returnValue = returnValue;
    }

    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }

    /** @return the value found, read by the platform; null on an error */
    public String getReturnValue()
    {
        return returnValue;
    }

    /** @return the error text, read by the platform; null when a value was found */
    public String getErrorMsg()
    {
        return errorMsg;
    }
}
