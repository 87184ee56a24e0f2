/*
 * Describes a scheduled export job stored in TBL_EXPORT_BILL: the kind of data it exports (bills,
 * session details, accounts, payment records or USB logs), the file format and separator, filters
 * such as bill status, pay type and balance range, and optional FTP upload settings. Most
 * accessors move values straight to and from the fields, while the Date fields are copied on the
 * way in and on the way out. The display helpers for task name, status icon, configure link and
 * output folder build their result on each call, from exportDateType or allowExport or from fixed
 * values, and look up labels in the two StringManager bundles. The service template list is kept
 * compressed and Base64 encoded in its field, and its getter turns it back into plain text.
 */
package com.h3c.imc.cams.entity;

import com.h3c.imc.acm.common.Base64;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

@Entity
@org.hibernate.annotations.Entity(mutable = true)
@AccessType("field")
@Table(name = "TBL_EXPORT_BILL")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_EXPORT_BILL")
@SuppressWarnings("unused")

public class ExportTask implements Serializable{

	private static final long serialVersionUID = -8530020298259281909L;

	/* 账单结算导出 */
	public static final int TYPE_USERBILL = 1;
	/** 在线导出:会话明细 */
	public static final int TYPE_ONLINEDETAIL = 2;
	/** 部分账户导出:结算账户 */
	public static final int TYPE_PARTACCOUNT = 3;
	/** 全部账户导出:结算账户 */
	public static final int TYPE_ALLACCOUNT = 4;
	/** 付费记录导出: */
	public static final int TYPE_PAYRECORDINFO = 5;
	/* USB日志导出 */
	public static final int TYPE_USBLOG = 100;

	/* 可导出 */
	public static final int ALLOW_EXPORT = 1;
	/* 不可导出 */
	public static final int UNALLOW_EXPORT = 0;

	/* 账单结算 导出文件路径 */
	public static final String PATH_USERBILL = "export/cams/bill";
	/** 在线导出:会话明细 导出文件路径 */
	public static final String PATH_ONLINEDETAIL = "export/uam/detail";
	/** 部分账户导出:结算账户 导出文件路径 */
	public static final String PATH_PARTACCOUNT = "export/uam/account";
	/** 全部账户导出:结算账户 导出文件路径 */
	public static final String PATH_ALLACCOUNT = "export/uam/account";
	/** 付费记录导出: 导出文件路径 */
	public static final String PATH_BILLINFO = "export/cams/pay";
	/* USB日志 导出文件路径 */
	private static final String PATH_USBLOG = "export/dam/usblog";

	/** 账单状态:全部** */
	public static final int BILLSTATUS_ALL = -1;
	/** 账单状态:已出账** */
	public static final int BILLSTATUS_BILLED = 2;
	/** 账单状态:等待付款** */
	public static final int BILLSTATUS_WAITTINGPAY = 3;
	/** 账单状态:已付款** */
	public static final int BILLSTATUS_PAYED = 4;
	/** 出账周期:按日 */
	public static final int CYCLE_DAY = 2;
	/** 出账周期:按月 */
	public static final int CYCLE_MONTH = 4;
	/** 出账周期:按小时 */
	public static final int CYCLE_HOUR = 5;
	/** 付款类型:全部 **/
	public static final int PAYTYPE_ALL = -1;
	/** 付款类型:预付 **/
	public static final int PAYTYPE_PREPAY = 2;
	/** 付款类型:后付 **/
	public static final int PAYTYPE_NEXTPAY = 3;
	/** 付款方式:全部** */
	public static final int PAYMODE_ALL = -1;
	/** 付款方式:使用账户** */
	public static final int PAYMODE_USEACCCOUNT = 0;
	/** 付款方式:使用现金** */
	public static final int PAYMODE_USECASH = 1;
	/** 付款方式:使用充值卡** */
	public static final int PAYMODE_USECARD = 2;
	/** 付款方式:使用按条件自动扣费** */
	public static final int PAYMODE_USEAUTO = 3;
	/** 付款方式:使用停止计费扣费** */
	public static final int PAYMODE_USEEXIT = 4;
	/** 付款方式:外部计费**/
	public static final int PAYMENT_MODE_EXTERNAL_CHARGE=6;
	/* 数据分隔符 */
	/** 数据分隔符-空格 */
	public static final String SEPARATOR_SPACE = "1";
	/** 数据分隔符-TAB */
	public static final String SEPARATOR_TAB = "2";
	/** 数据分隔符-逗号 */
	public static final String SEPARATOR_COMMA = "3";
	/** 数据分隔符-分号 */
	public static final String SEPARATOR_SEMICOLON = "4";
	/** 数据分隔符-# */
	public static final String SEPARATOR_SHARP = "5";
	/** 数据分隔符-$ */
	public static final String SEPARATOR_DOLLAR = "6";

	/** 导出文件格式 **/
	public static final String EXPORTTYPE_TEXT = "TXT";
	/**
	 * exportType is a plain String field, so a value other than TXT or CSV passes through its
	 * setter unchanged.
	 */
	public static final String EXPORTTYPE_CSV = "CSV";

	/**
	 * Labels for this class's own keys, such as allow, notAllow and the task names, are looked up
	 * in the com.h3c.imc.cams resource set.
	 */
	protected final static StringManager sm = StringManager
			.getManager("com.h3c.imc.cams");
	/**
	 * In this class it is read only by getImageAndLink, for the configure label in the
	 * com.h3c.imc.acm resource set.
	 */
	protected final static StringManager smOfACM = StringManager
			.getManager("com.h3c.imc.acm");

	/** 最小IP地址 **/
	public static final String MIN_IPADDRESS = "0.0.0.0";
	/** 最大IP地址 **/
	public static final String MAX_IPADDRESS = "255.255.255.255";

	/*
	 * 该 导出实体 的唯一标识
	 */
	@Column(name = "EXPORT_ID")
	@Id
	private Long exportId;

	/* 是否允许导出 */
	@Column(name = "ENABLE_EXPORT_TASK")
	private Integer allowExport;

	/* 导出名称，即导出任务名称 */
	@Column(name = "EXPORT_NAME")
	private String exportName;

	/* 信息导出类型 */
	@Column(name = "EXPORT_DATA_TYPE")
	private Integer exportDateType;

	/* 文件类型 */
	@Column(name = "EXPORT_TYPE")
	private String exportType;

	/* 导出周期 */
	@Column(name = "EXPORT_CYCLE")
	private Integer exportCycle;

	/* 上一次导出时间 */
	@Column(name = "LAST_EXPORT_TIME")
	private Date lastExportTime;

	/* 收费方式 */
	@Column(name = "CHARGE_TYPE")
	private Integer chargeType;

	/* 付款类型(-1:全部 2:预付 3:后付) */
	@Column(name = "PAY_TYPE")
	private Integer payType;

	/* 账户类型 */
	@Column(name = "ACCT_TYPE")
	private Integer acctType;

	/* 描述 */
	@Column(name = "DESCRIPT")
	private String descript;

	/* 数据分隔符 */
	@Column(name = "`SEPARATOR`")
	private String separator;

	/* 文件名前缀 */
	@Column(name = "FILE_NAME_PRE")
	private String fileNamePre;

	/* 所选账号 */
	@Column(name = "SPECIAL_OUTPUT")
	private String specialOutput;

	/* 账单状态（-1:全部 2:已出账 3:等待付款 4:已付款） */
	@Column(name = "BILL_STATUS")
	private Integer billStatus;

	/* 服务类型 */
	@Column(name = "SERVICE_TYPE")
	private Integer serviceType;

	/* 是否包含已经取消了的服务 */
	@Column(name = "IF_CANCELED_SERVICE")
	private Integer ifCanceledService;

	/* 是否上传FTP */
	@Column(name = "IF_FTPCONFIGUE")
	private Integer ifFtpConfigue;

	/* FTP服务器用户名 */
	@Column(name = "FTP_USER_NAME")
	private String ftpUserName;

	/* FTP服务器密码 */
	@Column(name = "FTP_USER_PASSWORD")
	private String ftpUserPassword;

	/* FTP服务器IP */
	@Column(name = "FTP_SERVER_IP")
	private Long ftpServerIp;

	/***************** 账号导出 ***************************/
	/* 操作员 */
	@Column(name = "OPERATOR")
	private String operator;

	/* 付款方式 */
	@Column(name = "PAYMENT_MODE")
	private Integer paymentMode;

	/* CURRENT_BAL_MIN */
	@Column(name = "CURRENT_BAL_MIN")
	private Long currentBalMin;

	/* CURRENT_BAL_MAX */
	@Column(name = "CURRENT_BAL_MAX")
	private Long currentBalMax;

	/* CUR_CYCLE_START_T */
	@Column(name = "CUR_CYCLE_START_T")
	private Date curCycleStart;

	/* CUR_CYCLE_END_T */
	@Column(name = "CUR_CYCLE_END_T")
	private Date curCycleEnd;

	/***************** END 账号导出 ***************************/

	/*************** 非持久化字段 *************************/
	@Transient
	private String filePath;

	/**
	 * This field is not mapped to a column. getParseExportTaskName computes the name from
	 * exportDateType instead of returning this field.
	 */
	@Transient
	private String parseExportTaskName;

	/**
	 * This field is not mapped to a column. getImageAndResult builds the icon and label from
	 * allowExport instead of returning this field.
	 */
	@Transient
	private Object imageAndResult;

	@Transient
	private Object imageAndLink;

	/**
	 * Returns a new two-element array holding the icon path first and the localized label second.
	 * It depends on no field, so every call gives the same content.
	 */
	public Object getImageAndLink() {
		return new Object[] { "common/icon_configure_16x16.png",
				smOfACM.getString("acm.configitem.config")};
	}

	public void setImageAndLink(Object imageAndLink) {
		this.imageAndLink = imageAndLink;
	}

	/**
	 * Compares against the int constant, which forces allowExport to unbox, so a null allowExport
	 * throws NullPointerException. Any value other than 1, such as 0, selects the disabled icon
	 * and the notAllow label.
	 */
	public Object getImageAndResult() {
		if (ExportTask.ALLOW_EXPORT == allowExport) {
			return new Object[] { "common/icon_enable_16x16.png",
					sm.getString("exportTask.allow") };
		} else {
			return new Object[] { "common/icon_disable_16x16.png",
					sm.getString("exportTask.notAllow") };
		}
	}

	public void setImageAndResult(Object imageAndResult) {
		this.imageAndResult = imageAndResult;
	}

	/**
	 * Maps the numeric exportDateType to a localized task name. A type outside the cases, for
	 * example 6, keeps the default "--". Switching on the Integer unboxes it, so a null
	 * exportDateType throws NullPointerException.
	 */
	public String getParseExportTaskName() {
		String parseExportTaskName = "--";
		// 显示导出任务名称
		switch (exportDateType) {
		// 1：账单结算导出
		case ExportTask.TYPE_USERBILL:
			parseExportTaskName = sm.getString("exportTask.taskName.userBill");
			break;
		// 2：在线导出:会话明细
		case ExportTask.TYPE_ONLINEDETAIL:
			parseExportTaskName = sm
					.getString("exportTask.taskName.onLineDetail");
			break;
		// 3：部分账户导出:结算账户
		case ExportTask.TYPE_PARTACCOUNT:
			// 4：全部账户导出:结算账户
		case ExportTask.TYPE_ALLACCOUNT:
			// Reached for both partial (3) and full (4) account exports, because case 3 has no
			// break and falls through.
			parseExportTaskName = sm
					.getString("exportTask.taskName.accountInfo");
			break;
		// 5：付费记录导出:
		case ExportTask.TYPE_PAYRECORDINFO:
			parseExportTaskName = sm
					.getString("exportTask.taskName.payRecord");
			break;
		// USB日志导出
		case ExportTask.TYPE_USBLOG:
			parseExportTaskName = sm
					.getString("dam.export.usblog.name");
			break;
		}
		return parseExportTaskName;
	}

	public void setParseExportTaskName(String parseExportTaskName) {
		this.parseExportTaskName = parseExportTaskName;
	}

	/*** 存储 field 的方法 ****/

	public Integer getAllowExport() {
		return allowExport;
	}

	public void setAllowExport(Integer allowExport) {
		this.allowExport = allowExport;
	}

	public String getExportName() {
		return exportName;
	}

	public void setExportName(String exportName) {
		this.exportName = exportName;
	}

	public Integer getExportDateType() {
		return exportDateType;
	}

	public void setExportDateType(Integer exportDateType) {
		this.exportDateType = exportDateType;
	}

	public String getExportType() {
		return exportType;
	}

	public void setExportType(String exportType) {
		this.exportType = exportType;
	}

	public Integer getExportCycle() {
		return exportCycle;
	}

	public void setExportCycle(Integer exportCycle) {
		this.exportCycle = exportCycle;
	}

	/**
	 * Returns a copy, so a caller that changes the returned Date cannot alter the stored time. A
	 * null field gives null.
	 */
	public Date getLastExportTime() {
		if (this.lastExportTime != null)
			return (Date) this.lastExportTime.clone();
		else
			return null;
	}

	/**
	 * Stores a copy of the argument, so later changes to the caller's Date do not reach this
	 * entity. null clears the field.
	 */
	public void setLastExportTime(Date lastExportTime) {
		if (lastExportTime != null) {
			this.lastExportTime = (Date) lastExportTime.clone();
		} else {
			this.lastExportTime = null;
		}
	}

	public Integer getChargeType() {
		return chargeType;
	}

	public void setChargeType(Integer chargeType) {
		this.chargeType = chargeType;
	}

	public Integer getPayType() {
		return payType;
	}

	public void setPayType(Integer payType) {
		this.payType = payType;
	}

	public Integer getAcctType() {
		return acctType;
	}

	public void setAcctType(Integer acctType) {
		this.acctType = acctType;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public String getFileNamePre() {
		return fileNamePre;
	}

	public void setFileNamePre(String fileNamePre) {
		this.fileNamePre = fileNamePre;
	}

	public String getSpecialOutput() {
		return specialOutput;
	}

	public void setSpecialOutput(String specialOutput) {
		this.specialOutput = specialOutput;
	}

	public Integer getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(Integer billStatus) {
		this.billStatus = billStatus;
	}

	public Integer getServiceType() {
		return serviceType;
	}

	public void setServiceType(Integer serviceType) {
		this.serviceType = serviceType;
	}

	public Integer getIfCanceledService() {
		return ifCanceledService;
	}

	public void setIfCanceledService(Integer ifCanceledService) {
		this.ifCanceledService = ifCanceledService;
	}

	public Integer getIfFtpConfigue() {
		return ifFtpConfigue;
	}

	public void setIfFtpConfigue(Integer ifFtpConfigue) {
		this.ifFtpConfigue = ifFtpConfigue;
	}

	public String getFtpUserName() {
		return ftpUserName;
	}

	public void setFtpUserName(String ftpUserName) {
		this.ftpUserName = ftpUserName;
	}

	public String getFtpUserPassword() {
		return ftpUserPassword;
	}

	public void setFtpUserPassword(String ftpUserPassword) {
		this.ftpUserPassword = ftpUserPassword;
	}

	public Long getExportId() {
		return exportId;
	}

	public void setExportId(Long exportId) {
		this.exportId = exportId;
	}

	/**
	 * The FTP server address is held as a number, not as dotted text. This class does no
	 * conversion between the two, while MIN_IPADDRESS and MAX_IPADDRESS are written in dotted
	 * form.
	 */
	public Long getFtpServerIp() {
		return ftpServerIp;
	}

	public void setFtpServerIp(Long ftpServerIp) {
		this.ftpServerIp = ftpServerIp;
	}

	public Long getCurrentBalMax() {
		return currentBalMax;
	}

	public void setCurrentBalMax(Long currentBalMax) {
		this.currentBalMax = currentBalMax;
	}

	/**
	 * currentBalMin and currentBalMax are stored as given. Nothing here checks that the minimum
	 * stays at or below the maximum.
	 */
	public Long getCurrentBalMin() {
		return currentBalMin;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public Integer getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(Integer paymentMode) {
		this.paymentMode = paymentMode;
	}

	/**
	 * Uses the same copy-on-read and copy-on-write handling as lastExportTime, so the cycle start
	 * and end Dates are never shared with callers.
	 */
	public Date getCurCycleStart() {
		if (this.curCycleStart != null)
			return (Date) this.curCycleStart.clone();
		else
			return null;
	}

	public void setCurCycleStart(Date curCycleStart) {
		if (curCycleStart != null) {
			this.curCycleStart = (Date) curCycleStart.clone();
		} else {
			this.curCycleStart = null;
		}
	}

	public Date getCurCycleEnd() {
		if (this.curCycleEnd != null)
			return (Date) this.curCycleEnd.clone();
		else
			return null;
	}

	public void setCurCycleEnd(Date curCycleEnd) {
		if (curCycleEnd != null) {
			this.curCycleEnd = (Date) curCycleEnd.clone();
		} else {
			this.curCycleEnd = null;
		}
	}

	/**
	 * Derives the export folder from exportDateType, using the same cases as
	 * getParseExportTaskName. Types 3 and 4 both give "export/uam/account", 100 gives
	 * "export/dam/usblog", and any other type gives "--". A null exportDateType throws
	 * NullPointerException on unboxing.
	 */
	public String getFilePath() {
		String filePathStr = "--";
		switch (exportDateType) {
		case ExportTask.TYPE_USERBILL:
			filePathStr = ExportTask.PATH_USERBILL;
			break;
		case ExportTask.TYPE_ONLINEDETAIL:
			filePathStr = ExportTask.PATH_ONLINEDETAIL;
			break;
		case ExportTask.TYPE_PARTACCOUNT:
			// 4：全部账户导出:结算账户
		case ExportTask.TYPE_ALLACCOUNT:
			filePathStr = ExportTask.PATH_PARTACCOUNT;
			break;
		// 5：付费记录导出:
		case ExportTask.TYPE_PAYRECORDINFO:
			filePathStr = ExportTask.PATH_BILLINFO;
			break;
		// USB日志导出
		case ExportTask.TYPE_USBLOG:
			// This is the only place the private PATH_USBLOG constant is read, so callers can
			// reach the USB log folder only through this getter.
			filePathStr = ExportTask.PATH_USBLOG;
			break;
		}
		return filePathStr;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setCurrentBalMin(Long currentBalMin) {
		this.currentBalMin = currentBalMin;
	}

	public Integer getIfEnableServConditon() {
		return ifEnableServConditon;
	}

	public void setIfEnableServConditon(Integer ifEnableServConditon) {
		this.ifEnableServConditon = ifEnableServConditon;
	}

	// 存储值为压缩后再Base64编码的内容
	public String getServiceTemplateIdList() {
		// Reverses the setter: decodes the stored Base64 text, unzips the bytes and builds a
		// String with the platform default charset. If the field is null, getBytes throws
		// NullPointerException, so a value must have been set or loaded first.
		return new String(
				FuncUtil.zipDecompress(Base64.decode(serviceTemplateIdList.getBytes())));
	}

	/**
	 * Compresses the given text and Base64-encodes the result before storing it. Because access is
	 * by field, Hibernate writes this encoded form to SERVICE_TEMPLATE_ID_LIST and loads it back
	 * unchanged, so callers see plain text only through this setter and its getter.
	 */
	public void setServiceTemplateIdList(String serviceTemplateIdList) {
		this.serviceTemplateIdList = new String(
				Base64.encode(FuncUtil.zipCompress(serviceTemplateIdList)));
	}

	/* IF_ENABLE_SERVICE_CONDITION */
	@Column(name = "IF_ENABLE_SERVICE_CONDITION")
	private Integer ifEnableServConditon;

	/* SERVICE_TEMPLATE_ID_LIST */
	@Column(name = "SERVICE_TEMPLATE_ID_LIST")
	private String serviceTemplateIdList;

}
