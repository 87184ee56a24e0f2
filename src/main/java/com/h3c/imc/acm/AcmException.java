package com.h3c.imc.acm;

import com.h3c.imc.common.ex.ApplicationException;

/**
 * Error whose message can be given directly; when it is, getErrorMsg returns that text instead of
 * the one the superclass resolves from the error code.
 */
public class AcmException extends ApplicationException {
	private static final long serialVersionUID = -1958266413298714727L;
	private String errorMsg;

	public AcmException(int errorCode, String errorMsg, Throwable cause) {
		super(errorCode, errorMsg, cause);
		this.errorMsg = errorMsg;
	}

	/**
	 * constructor.
	 * 
	 * @param errorCode
	 *            error code
	 * @param errorMsg
	 *            error message
	 */
	public AcmException(int errorCode, String errorMsg) {
		super(errorCode, errorMsg);
		this.errorMsg = errorMsg;
	}

	/**
	 * constructor.
	 * 
	 * @param errorCode
	 *            error code
	 * @param cause
	 *            cause
	 */
	public AcmException(int errorCode, Throwable cause) {
		super(errorCode, cause);
		errorMsg = null;
	}

	/**
	 * constructor.
	 * 
	 * @param errorCode
	 *            error code
	 */
	public AcmException(int errorCode) {
		super(errorCode);
		errorMsg = null;
	}

	/**
	 * get error message.
	 */
	public String getErrorMsg() {
		// Only the code-only and code-with-cause constructors leave this null, so they fall back
		// to the superclass message.
		if (this.errorMsg != null) {
			return this.errorMsg;
		}

		return super.getErrorMsg();
	}
}
