/*
 * Static lookups into three resource bundles of this class: LocalStrings for free keys,
 * res_error_code for error and performance error messages, and res_command_code for operation
 * descriptions, each keyed by a prefix plus the number.
 */
package com.h3c.imc.cams;

import com.h3c.imc.common.StringManager;

public class ResStringTool {
	private static StringManager localStrings = StringManager
			.getManager(ResStringTool.class, "LocalStrings");

    private static StringManager errorCodeStrings = StringManager
			.getManager(ResStringTool.class, "res_error_code");
	
	private static StringManager commandCodeStrings = StringManager
			.getManager(ResStringTool.class, "res_command_code");
    
    /**
     * The key is "commandCode." plus the code, so 5 becomes "commandCode.5".
     */
    public static String getOperDesc(int commandCode) {
		return commandCodeStrings.getString("commandCode." + commandCode);
	}
	
	public static String getOperDesc(int commandCode, Object... args) {
		return commandCodeStrings.getString("commandCode." + commandCode, args);
	}
    
	public static String getErrorMsg(int errorCode) {
		return errorCodeStrings.getString("errorCode." + errorCode);
	}

	/**
	 * Uses the same bundle as getErrorMsg but under the "perf.errorCode." prefix, so the same
	 * number can map to a separate message.
	 */
	public static String getPerfErrorMsg(int errorCode) {
		return errorCodeStrings.getString("perf.errorCode." + errorCode);
	}
	
	public static String getErrorMsg(int errorCode, Object... args) {
		return errorCodeStrings.getString("errorCode." + errorCode, args);
	}
    
	public static String getResString(String key) {
		return localStrings.getString(key);
	}

	public static String getResString(String key, Object... args) {
		return localStrings.getString(key, args);
	}
}
