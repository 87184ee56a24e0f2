/*
 * Holds the numeric error codes of the CAMS module and turns a code into its message text by
 * looking up the key "errorCode." plus the code in this class's string resources. The codes come
 * in blocks by area: 61000 to 61001 and 62752 to 62762 for users, 62650 to 62659 for accounting
 * strategies, 62698 to 62699 for the framework, 62700 to 62701 for special services, 62720 to
 * 62722 for cards and 62800 to 62808 for user export.
 */
package com.h3c.imc.cams;

import com.h3c.imc.common.StringManager;

public class CamsErrorCodes {
	/**
	 * Private so the class is used only through its constants and static methods.
	 */
	private CamsErrorCodes() {
	}

	/**
	 * Zero means no error; each error code below is a distinct non-zero value.
	 */
	public static final int CAMS_SUCCESS = 0;
	
	//在产品端确认生成的错误码ID
	public static final int CAMS_LOG_ID = 82;
	
	//==============================IMC系统错误码定义=====================

    //==============================IMC框架层错误码定义=====================   
	
	public static final int IERR_MSG_UNKNOWN_ERROR  =  62699	;  //系统错误，未知错误

	public static final int IERR_MSG_DATABASE_ERROR  =  62698	;  //数据库操作错误
    

    
    
    //==============================用户相关错误码定义=====================   
    
	public static final int IERR_MSG_USER_NOT_EXIST_ERROR  =  61000	;  //用户不存在

	public static final int IERR_MSG_USER_CANCEL_ERROR     =  61001	;  //用户注销失败
		
	public static final int IERR_MSG_ONLINE_USER_PAY_ERROR =  62752	;  //在线用户付费错误
	
	public static final int IERR_MSG_USER_BILL_INFO_ERROR  =  62753	;  //用户账单信息错误
	
	public static final int IERR_MSG_PAYMENT_NOT_ENOUGH_ERROR  =  62754;  //付费不足错误

	public static final int IERR_MSG_USER_BEYOND_LIMIT  =  62755	;  //用户已经达到使用限额
	
	public static final int IERR_MSG_PARAMETER_NOT_EXIST_ERROR  =  62756	;  //参数不存在错误
	
	public static final int IERR_MSG_SERVICE_NOT_EXIST_ERROR    =  62757	;  //服务不存在
	
    public static final int IERR_MSG_PAYTYPE_NOCHANGE_ERROR     =  62758	;  //付费方式相同错误
    
    public static final int IERR_MSG_ONLINE_USER_CHANGE_PAYTYPE_ERROR  =  62759	;  //在线用户转变付费类型错误
     
    public static final int IERR_MSG_USER_BALANCE_NOT_ENOUGH_ERROR  =  62760;  //用户余额不足错误

    public static final int IERR_MSG_USER_PAY_AMOUNT_ERROR  =  62761;  //用户付费金额错误
    
    public static final int IERR_MSG_USER_RETURN_FEE_BY_BALANCE_ERROR  =  62762;  //用户按余额付费退款错误
    
	
    //==============================计费策略相关错误码定义=====================   
   
	public static final int IERR_MSG_STRATEGY_NOT_EXIST_ERROR  =  62650	;  //计费策略不存在
	
	public static final int IERR_MSG_STRATEGY_USED_ERROR  =  62651	;  //计费策略正在被使用
	
    public static final int IERR_MSG_STRATEGY_NAME_EXIST_ERROR  =  62652	;  //计费策略已经存在
    
    public static final int IERR_MSG_STRATEGY_NAMED_UNCHARGE_ERROR  =  62653	;  //计费策略的名字为“不收费”
     
    public static final int IERR_MSG_NO_SVCGRP_PRIVILEGE_ERROR  =  62654	;  //没有操作服务组的权限

    public static final int IERR_MSG_NOT_MANAGED_SERVICE_GROUP_ERROR  =  62655	;  //计费策略关联的业务参数中包含非本次操作设备管理的业务组
	
	public static final int IERR_MSG_STRATEGY_VALIDATE_ERROR  =  62656	;  //计费策略验证错误
	
    public static final int IERR_MSG_UNCHARGE_STRATEGY_OPER_ERROR  =  62657	;  //不收费策略操作错误
    
    public static final int IERR_MSG_NO_STRATEGY_PRIVILEGE_ERROR  =  62658	;  //没有操作计费策略的权限   
    
    /**
     * Named without the IERR_MSG_ prefix, but it belongs to the strategy block and follows
     * directly after 62658.
     */
    public static final int NO_PRIVILEGE_ACCOUNTING_POLICY = 62659;//当前默认服务没有权限
    //==============================特色服务错误码定义=====================   
    
    public static final int MSG_SPECIALOUTPUT_EMPTY_ERROR = 62700; //特色服务输出为空
    
	public static final int MSG_FTPSERVER_CONNECT_ERROR = 62701; //FTP服务器测试错误
	//==============================卡管理错误码定义=====================   
	public static final int MSG_CREATECARD_NOTEXIST_ERROR = 62720; //管理的卡不存在,创建卡失败
    
	public static final int MSG_RECYCLECARD_NOTEXIST_ERROR = 62721; //管理的卡不存在,回收卡失败
	
    public static final int MSG_CARDPREFIX_HASEXIST_ERROR  =  62722; //卡号前缀已存在
    
    //==============================导出用户信息错误码定义=====================    
    
    public static final int EXPORT_UNKNOWN_ERROR = 62800; //未知错误
    public static final int EXPORT_PARAMETER_ERROR = 62801; //参数错误
    public static final int EXPORT_FTP_URL_ERROR = 62802; //URL错误
    public static final int EXPORT_IO_ERROR = 62803; //IO错误
    public static final int EXPORT_SYS_CONFIGURE_ERROR = 62804; //系统配置错误
    public static final int EXPORT_XML_TRANSFORM_ERROR = 62805; //XML转换错误
    public static final int EXPORT_CREATE_FOLDER_ERROR = 62806; //目标文件夹创建失败
    public static final int EXPORT_SLEEP_ERROR = 62807; //线程休眠时间错误
    /**
     * Unlike its neighbours, this marks the normal end of an export rather than a failure, yet it
     * sits in the export block, so its message comes from the same lookup.
     */
    public static final int EXPORT_END = 62808; //导出结束
	/**
	 * Resource lookup keyed on this class and shared by both getErrorMsg overloads.
	 */
	private static StringManager errorStringManager = StringManager
			.getManager(CamsErrorCodes.class);

	/**
	 * Builds the key from the code, so 62698 is looked up as "errorCode.62698"; for a code with no
	 * such entry, the result is whatever the string manager returns for a missing key.
	 */
	public static String getErrorMsg(int errorCode) {
		return errorStringManager.getString("errorCode." + errorCode);
	}

	/**
	 * Uses the same key as the single-argument form, with args handed to the string manager
	 * alongside it for the message text.
	 */
	public static String getErrorMsg(int errorCode, Object... args) {
		return errorStringManager.getString("errorCode." + errorCode, args);
	}
	
}
