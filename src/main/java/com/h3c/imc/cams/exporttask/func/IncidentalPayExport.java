/*
 * Exports incidental payment records for a task as an ExportFactory subclass. It supplies the
 * column list, header names, file name and paths, and it fetches records page by page through
 * IncidentalTypeMgr. getData builds the query from the task's filters and last export time.
 * getColumnValue turns raw field values into display text, using currency settings read once in
 * the constructor.
 */
package com.h3c.imc.cams.exporttask.func;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.cams.entity.IncidentalType;
import com.h3c.imc.cams.incidental.func.IncidentalTypeMgr;
import com.h3c.imc.cams.sysinfo.func.CurrencyInfo;
import com.h3c.imc.cams.sysinfo.func.SysParaMngMgr;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.StringManager;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class IncidentalPayExport extends ExportFactory{

	private static StringManager camsStringManager = StringManager.getManager("com.h3c.imc.cams");

	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private CurrencyInfo currencyInfo;

	/**
	 * Looks up beans in the root application context, so it can only be built once that context
	 * exists; getDataCount becomes the page size passed as maxItems.
	 */
	public IncidentalPayExport() {
		getDataCount = 50000;
		SysParaMngMgr mgr = (SysParaMngMgr) ServerContext.getRootAppContext().getBean("camsSysParaMngMgr");
		currencyInfo = mgr.queryCurrencyInfo();
	}

	@Override
	protected Object getColumnValue(Object dataInfo, String fieldName) {
		Class clazz = dataInfo.getClass();
		// Only fields declared on the record's own class are searched; any other name goes to
		// getExtendValue, which returns an empty string.
		Field[] fields = clazz.getDeclaredFields();
		Field field = null;
		for (Field f : fields) {
			if (StringUtils.equals(f.getName(), fieldName)) {
				field = f;
				break;
			}
		}
		try {
			if (field == null) {
				return getExtendValue(dataInfo, fieldName);
			}
			field.setAccessible(true);
			Object valueObject = field.get(dataInfo);
			if (valueObject == null) {
				if (StringUtils.equals("payAmount", fieldName)) {
					// A missing amount prints as zero with the currency's decimals: 2 decimals
					// gives "0.00", and 0 decimals gives "0".
					return "0.0000000000".substring(0, currencyInfo
							.getDecimals() == 0 ? 1 : 2 + currencyInfo
							.getDecimals());
				}
				return "";
			}
			BigDecimal transBigDecimal = new BigDecimal(String.valueOf(currencyInfo.getConversion()));
			if (StringUtils.equals("payAmount", fieldName)) {
				// Stored amounts are divided by the conversion factor and rounded half up, so
				// 12345 with conversion 100 and 2 decimals gives "123.45".
				return new BigDecimal(valueObject.toString()).divide(
						transBigDecimal, currencyInfo.getDecimals(),
						BigDecimal.ROUND_HALF_UP).toString();
			} else if (StringUtils.equals("paymentDate", fieldName)) {
				return dateFormat.format(valueObject);
			} else if (StringUtils.equals("operatorIp", fieldName)) {
				long longValue = Long.valueOf(valueObject.toString())
						.longValue();
				String ipName = FuncUtil.convertLongValueToStringIP(longValue);
				if (ipName == null) {
					ipName = "";
				}
				return ipName;
			} else if (StringUtils.equals("paymentMode", fieldName)) {
				Long longValue = new Long(valueObject.toString());
				// The type list is reloaded for every cell, and an id with no matching type
				// returns null.
				Map<Long, String> modeAndName = new HashMap();
				// 付费类型
				IncidentalTypeMgr incid = (IncidentalTypeMgr) ServerContext
						.getRootAppContext().getBean("camsIncidentalTypeMgr");
				List<IncidentalType> incList = incid.queryAll();
				for(IncidentalType type:incList){
					modeAndName.put(type.getId(), type.getTypeName());
				}
				return modeAndName.get(longValue);
				
			} else if (StringUtils.equals("paymentType", fieldName)) {
				Integer payType = new Integer(valueObject.toString());
				String payTypeStr = "";
				// Codes 1, 7 and 0 map to message keys; any other code exports as an empty string.
				if (Integer.valueOf(1).equals(payType)) {
					payTypeStr = camsStringManager
							.getString("paymentRecord.payModeList.cash");
				} else if (Integer.valueOf(7).equals(payType)) {
					payTypeStr = camsStringManager
							.getString("paymentRecord.payModeList.bankCard");
				} else if (Integer.valueOf(0).equals(payType)) {
					payTypeStr = camsStringManager
							.getString("paymentRecord.payModeList.openAccount");
				}
				return payTypeStr;
			} else {
				return valueObject;
			}
		} catch (Exception e) {
			log.error("IncidentalPaymentExport: getColumnValue(), fieldName:"
					+ fieldName, e);
		}
		return "";
	}

	@Override
	protected Object getExtendValue(Object model, String fieldName) {
		return "";
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List getData() {
		List taskList = new ArrayList();
		if (this.exportTask == null) {
			return taskList;
		}
		Map conds = new HashMap();
		// A nonzero ifCanceledService selects status -1, and otherwise status 2 is used; the
		// operator filter is added only when it is not blank.
		if (null != this.exportTask.getIfCanceledService() && 0 != this.exportTask.getIfCanceledService()) {
			conds.put("status", -1);
		} else {
			conds.put("status", 2);
		}
		conds.put("paymentMode", exportTask.getPaymentMode());
		if (StringUtils.isNotBlank(exportTask.getOperator())) {
			conds.put("operatorName", exportTask.getOperator());
		}
		// The window starts at the task's last export time, which startExport moves forward
		// between runs, and ends at getQueryEndTime.
		conds.put("paymentStartDate", exportTask.getLastExportTime());
		conds.put("paymentEndDate", getQueryEndTime().getTime());
		conds.put("sortableColumn", "paymentDate");
		conds.put("maxItems", getDataCount);
		// Rows sorted by paymentDate are fetched in pages of getDataCount, starting at
		// getDataIndex.
		conds.put("startRowIndex", getDataIndex);
		IncidentalTypeMgr incidMgr = (IncidentalTypeMgr) ServerContext
				.getRootAppContext().getBean("camsIncidentalTypeMgr");
		ListResult payList = incidMgr.queryIncidentalPaymentList(conds);
		List data = payList.getData();
		return data;
	}

	@Override
	protected String getTaskFilePath() {
		return EXPORT_TASK_PATH_CAMS + DOWNLOAD_EXPORT_PAY_FILE_PATH;
	}

	@Override
	public List<String> getFieldName() {
		List<String> list = new ArrayList<String>();
		list.add("flowId");
		list.add("userName");
		list.add("fullName");
		list.add("payAmount");
		list.add("paymentDate");
		list.add("paymentMode");
		list.add("paymentType");
		list.add("operatorName");
		list.add("operatorIp");
		list.add("description");
		return list;
	}

	@Override
	public String getFilePath() {
		return TEMPORARY_PATH;
	}

	
	@Override
	public String getFileName() {
		StringBuffer sb = new StringBuffer();
		// Without a task or a prefix, the name starts with "incidentalPay" and uses the TXT
		// suffix; otherwise the task's prefix and export type are used.
		if (exportTask == null || null == exportTask.getFileNamePre()) {
			return sb.append("incidentalPay").append(getFileNameBack("TXT")).toString();
		} else {
			return sb.append(exportTask.getFileNamePre()).append(getFileNameBack(exportTask.getExportType())).toString();
		}
	}

	@Override
	protected Object getColumnName(String fieldName) {
		if (StringUtils.equals("payAmount", fieldName)) {
			// The amount header has the currency display unit filled into its message.
			return camsStringManager.getString("incidentalPayment.colName."+ fieldName, new Object[]{currencyInfo.getDisUnit()});
		}
		return camsStringManager.getString("incidentalPayment.colName." + fieldName);
	}

}
