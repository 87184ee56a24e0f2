/*
 * Application exception carrying a CAMS error code, whose message is either the caller's own text
 * or the one the parent class derives from the code.
 */
package com.h3c.imc.cams;

import com.h3c.imc.common.ex.ApplicationException;

/**
 * CAMS相关的异常
 */
public class CamsException extends ApplicationException {
	
	private static final long serialVersionUID = -6997115524981441009L;
	/**
	 * Set only by the constructors that take msg; left null otherwise.
	 */
	private String customErrorMsg = null;

	public CamsException(int errorCode) {
		super (errorCode);
	}
	
	public CamsException(int errorCode, Throwable cause) {
		super(errorCode,cause);
	}
	
	public CamsException(int errorCode, String msg){
		super (errorCode,msg);
		this.customErrorMsg=msg;
	}
	
	public CamsException(int errorCode, String msg, Throwable cause) {
		super(errorCode,msg,cause);
		this.customErrorMsg=msg;
	}
	
	public CamsException(int errorCode, Object[] args) {
        super(errorCode, args);
    }
	
	@Override
	public String getErrorMsg() {
		// A null msg passed to a constructor also falls back to the parent's message.
		if(customErrorMsg==null){
			return super.getErrorMsg();
		}
		return this.customErrorMsg;
	}
}
