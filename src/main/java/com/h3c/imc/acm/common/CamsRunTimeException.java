/*
 * Checked exception (it extends Exception) that can carry an integer error code alongside the
 * message and cause.
 */
package com.h3c.imc.acm.common;

public class CamsRunTimeException extends Exception
{
	public CamsRunTimeException()
	{
		super();
	}
	
	public CamsRunTimeException(String sMsg)
	{
		super(sMsg);
	}
	
	public CamsRunTimeException(String sMsg, Throwable cause)
	{
		super(sMsg, cause);
	}
	
	public CamsRunTimeException(Throwable cause)
	{
		super(cause);
	}
	
	public CamsRunTimeException(String sMsg, int errorCode)
	{
		super(sMsg);
		this.errorCode = errorCode;
	}

	/**
	 * The field is set to 0 before any constructor body runs, so the assignment in the (String,
	 * int) constructor stands. The other constructors leave it at 0.
	 */
	private int errorCode = 0;

	public int getErrorCode()
	{
		return errorCode;
	}

	public void setErrorCode(int errorCode)
	{
		this.errorCode = errorCode;
	}	
}
