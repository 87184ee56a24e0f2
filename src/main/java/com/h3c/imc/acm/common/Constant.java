/*
 * Shared constants for the module: negative list-item status markers, batch import modes, small
 * numbers, text limits, an account-name pattern with its matching prompt, and flags for key
 * display and send control.
 */
package com.h3c.imc.acm.common;

import com.h3c.imc.common.StringManager;

/**
 * 该类是个常量类，用于定义类或者字段的常见或者msgCode
 * <p>
 * 
 */
public class Constant
{
    public static final int LIST_ITEM_NOT_IMPORT = -1;
    public static final int LIST_ITEM_NOT_MODIFY = -2;
    public static final int LIST_ITEM_CLEAR_IPMAC = -3;
    public static final int LIST_ITEM_NUM_NOT = -4;
    public static final int LIST_ITEM_NUM_YES = -5;
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int TEN = 10;
    public static final String ENTER_STR = "\r\n"; 
    public static final int BATCH_USER_IMPORT_AND_MODIFY_INFO = 1;
    public static final int BATCH_USER_IMPORT_AND_DEL_ACCOUNT = 2;
    public static final int BATCH_USER_IMPORT_AND_APPLY_SERVICE = 3;
    public static final int BATCH_USER_IMPORT_AND_DEL_SERVICE = 4;
    public static final int NUM_512 = 512;
    /**
     * 509 plus the three characters of OMIT comes to 512.
     */
    public static final int NUM_509 = NUM_512 - 3;
    public static final String OMIT = "...";
    
    public static final String UAM_SQLSERVER_DBLINK_NAME = "uam2platdblink";
    
    /**
     * Matches a non-empty string containing none of the characters listed in
     * ACCOUNT_NAME_ERROR_PROMPT and no tab (\x09). An empty string fails because of the +.
     */
    public static final String ACCOUNT_NAME_PATTERN = "[^\\x23\\x2B\\x2F\\x3F\\x25\\x26\\x3D\\x2A\\x27\\x40\\x5C\\x22\\x5B\\x5D\\x28\\x29\\x3C\\x3E\\x60\\x09]+";
    
    public static final String ACCOUNT_NAME_ERROR_PROMPT = "#+/?%&=*'@\\\"[]()<>`";
    
    /**
     * Resolved once, when the class is initialized, not on each use.
     */
    public static final String PROMPT_SEND_ERROR_TITLE = StringManager.getManager("com.h3c.imc.acm")
            .getString("common.fail.prompt.title");
    
    public static final String COMMON_SPACE = " ";
	
    /** 公共设备密钥显示方式：密文 */
    public static final Integer PUB_DEVICE_KEY_SHOW_TYPE_CIPHER = 0;
    /** 公共设备密钥显示方式：明文 */
    public static final Integer PUB_DEVICE_KEY_SHOW_TYPE_PLAINTEXT = 1;
    
    /** 后端控制发送方式：由请求方发起 */
    public static final int SEND_CONTROL_BY_REQUESTER = 1;
    /** 后端控制发送方式：由服务器直接发送 */
    public static final int SEND_CONTROL_BY_SERVER = 2;
}
