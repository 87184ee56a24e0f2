/*
 * Exception carrying an integer error code whose messages come from a string manager bound to this
 * class and the cmd_error_code resource, not the parent's default.
 */
package com.h3c.imc.acm;

import com.h3c.imc.common.StringManager;
import com.h3c.imc.common.ex.ApplicationException;

public class CmdCommException extends ApplicationException {

	private static final long serialVersionUID = -1958266413298714727L;

	public CmdCommException(int errorCode) {
		super(errorCode);
	}

	public CmdCommException(int errorCode, String errorMsg) {
		super(errorCode, errorMsg);
	}

	protected void initStringManager() {
		this.sm = StringManager.getManager(this.getClass(), "cmd_error_code");
	}

}
