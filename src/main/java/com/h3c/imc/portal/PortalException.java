/*
 * Portal-specific ApplicationException whose constructors all pass an error code, optionally with
 * a message and a cause, straight to the parent.
 */
package com.h3c.imc.portal;

import com.h3c.imc.common.ex.ApplicationException;

public class PortalException extends ApplicationException {

	private static final long	serialVersionUID	= 7526524659915202958L;

	public PortalException(int code, String msg, Throwable cause)
	{
		super(code, msg, cause);
	}

	public PortalException(int code, String msg)
	{
		super(code, msg);
	}

	public PortalException(int code, Throwable cause)
	{
		super(code, cause);
	}

	public PortalException(int code)
	{
		super(code);
	}
	

}
