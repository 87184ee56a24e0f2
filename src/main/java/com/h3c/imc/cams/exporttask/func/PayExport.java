/*
 * Exports payment records. getData fetches one page of records paid between the task's last export
 * time and the query end time, and getFieldName sets sixteen columns. getColumnName builds labels
 * that carry the currency display unit, and getColumnValue formats each cell. Money fields are
 * divided by the currency conversion factor and rounded half up to the configured number of
 * decimals. The currency settings are read once in the constructor and kept for the life of the
 * instance. Several cells depend on the record's feeType, read through getValue.
 */
package com.h3c.imc.cams.exporttask.func;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.cams.paymentrecord.func.PaymentRecordMgr;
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

public class PayExport extends ExportFactory {
	private static StringManager camsStrings = StringManager.getManager("com.h3c.imc.cams");
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Conversion factor, decimal count and display unit used by every money cell and every money
	 * column label.
	 */
	private CurrencyInfo currencyInfo;

	public PayExport() {
		// Inherited page size: getData passes it as maxItems, so each query returns at most 50000
		// records.
		getDataCount = 50000;
		SysParaMngMgr sysParaMngMgr = (SysParaMngMgr) ServerContext.getRootAppContext().getBean(
				"camsSysParaMngMgr");
		currencyInfo = sysParaMngMgr.queryCurrencyInfo();
	}

	@Override
	protected Object getColumnValue(Object data, String fieldName) {
		// Only fields declared on the record's own class are found; a missing one goes to
		// getExtendValue and becomes an empty cell.
		Class clazz = data.getClass();
		Field infoField = null;
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			if (StringUtils.equals(field.getName(), fieldName)) {
				infoField = field;
				break;
			}
		}
		try {
			if (infoField == null) {
				return getExtendValue(data, fieldName);
			}
			infoField.setAccessible(true);
			Object value = null;
			value = infoField.get(data);
			// needTotalPay is computed from other fields even when its own value is null
			// So are lastBalance for fee type 0 and totalAmount for fee type 3
			if (value == null && !StringUtils.equals("needTotalPay", fieldName)
					&& !(StringUtils.equals("lastBalance", fieldName)
							&& Integer.valueOf(0).equals(getValue(data, "feeType")))
					&& !(StringUtils.equals("totalAmount", fieldName)
							&& Integer.valueOf(3).equals(getValue(data, "feeType")))) {
				// A missing payAmount is shown as zero padded to the currency's decimals. The
				// substring keeps one character for 0 decimals and decimals + 2 otherwise, e.g. 2
				// decimals gives 0.00. The padding string covers at most ten decimals.
				if (StringUtils.equals("payAmount", fieldName)) {
					return "0.0000000000".substring(0,
							(currencyInfo.getDecimals() == 0 ? 1 : currencyInfo.getDecimals() + 2));
				}
				return "";
			}
			// The factor goes through String.valueOf, so the BigDecimal is built from its decimal
			// text. Every money division below uses it with rounding mode 4, half up, e.g. 1005
			// over 1000 at 2 decimals gives 1.01; a factor of zero throws and the cell becomes
			// empty.
			String conversion = String.valueOf(currencyInfo.getConversion());// 配置值
			BigDecimal conversionBD = new BigDecimal(conversion);

			// Read once per cell because several branches below choose their result by fee type 0
			// or 3.
			Integer feeType = (Integer) getValue(data, "feeType");

			if (StringUtils.equals("feeType", fieldName)) { // 费用类型
				// Any type other than 2 or 3, including 0, is shown with the free label.
				Integer type = Integer.valueOf(value.toString());
				String type_str = "";
				if (type != null) {
					if (Integer.valueOf(2).equals(type)) { // 2
						return camsStrings.getString("paymentRecord.colName.prePay");
					} else if (Integer.valueOf(3).equals(type)) { // 3
						return camsStrings.getString("paymentRecord.colName.nextPay");
					} else {
						return type_str = camsStrings.getString("paymentRecord.colName.free");
					}
				}
				return type_str;
			} else if (StringUtils.equals("payAmount", fieldName)) {
				BigDecimal payAmount = new BigDecimal(value.toString());
				// e.g. 12345 with conversion 100 and 2 decimals gives 123.45.
				String rate = payAmount.divide(conversionBD, currencyInfo.getDecimals(), 4) + "";
				return rate;
			} else if (StringUtils.equals("totalAmount", fieldName)) {
				String rate = "0.0000000000".substring(0,
						(currencyInfo.getDecimals() == 0 ? 1 : currencyInfo.getDecimals() + 2));
				// For fee type 3 the shown total is the balance field, not totalAmount, which is
				// why the null gate lets a null totalAmount through for that type. A null balance
				// leaves the padded zero.
				if (Integer.valueOf(3).equals(feeType)) {// 3
					if (null != getValue(data, "balance")) {
						BigDecimal totalAmount = new BigDecimal(getValue(data, "balance").toString());
						rate = totalAmount.divide(conversionBD, currencyInfo.getDecimals(), 4) + "";
					}
				} else {
					if (value != null) {
						BigDecimal totalAmont = new BigDecimal(value.toString());
						rate = totalAmont.divide(conversionBD, currencyInfo.getDecimals(), 4) + "";
					}
				}
				return rate;
			} else if (StringUtils.equals("paymentDate", fieldName)) { // 缴费日期
				// value must be a Date or a Number for SimpleDateFormat; anything else throws, and
				// the catch logs it and returns an empty cell.
				return dateTimeFormat.format(value);// 目前是"yyyy-MM-dd HH:mm:ss"
			} else if (StringUtils.equals("operatorIp", fieldName)) {
				long tmpValue = Long.valueOf(value.toString());
				String ip = FuncUtil.convertLongValueToStringIP(tmpValue);
				// The address is stored as a number; a null conversion result becomes an empty
				// cell.
				return ip == null ? "" : ip;
			} else if (StringUtils.equals("paymentMode", fieldName)) { // 缴费类型
				Integer tmpValue = new Integer(value.toString());
				String mode = "";
				// Codes 0 to 9 each have a label; any other code gives an empty cell.
				if (Integer.valueOf(1).equals(tmpValue)) {
					mode = camsStrings.getString("paymentRecord.payModeList.cash"); // 现金
				} else if (Integer.valueOf(7).equals(tmpValue)) {
					mode = camsStrings.getString("paymentRecord.payModeList.bankCard");// 银行卡缴费
				} else if (Integer.valueOf(2).equals(tmpValue)) {
					mode = camsStrings.getString("paymentRecord.payModeList.chargeCard");// 充值卡缴费
				} else if (Integer.valueOf(0).equals(tmpValue)) {
					mode = camsStrings.getString("paymentRecord.payModeList.openAccount");// 开户时缴费
				} else if (Integer.valueOf(3).equals(tmpValue)) {
					mode = camsStrings.getString("paymentRecord.payModeList.self");// 自助服务
				} else if (Integer.valueOf(8).equals(tmpValue)) {
					mode = camsStrings.getString("paymentRecord.payModeList.refund");// 退款
				} else if (Integer.valueOf(4).equals(tmpValue)) {
					mode = camsStrings.getString("paymentRecord.payModeList.recedeCycle");// 退周期
				} else if (Integer.valueOf(5).equals(tmpValue)) {
					mode = camsStrings.getString("paymentRecord.payModeList.cancelAccount");// 销户缴费
				} else if (Integer.valueOf(6).equals(tmpValue)) {
					mode = camsStrings.getString("paymentRecord.payModeList.externalSystem");// 外部系统
				} else if (Integer.valueOf(9).equals(tmpValue)) {
					mode = camsStrings.getString("paymentRecord.payModeList.counteractPayment"); // 冲账缴费
				}
				return mode;
			} else if (StringUtils.equals("lastBalance", fieldName)) {// 上次余额
				// For fee type 0 the previous balance is derived rather than read. E.g.
				// totalAmount 5000 minus payAmount 2000, with conversion 100 at 2 decimals, gives
				// 30.00; a missing operand gives the padded zero.
				if (Integer.valueOf(0).equals(feeType)) {// 0
					Object totalAmount = getValue(data, "totalAmount");
					Object payAmount = getValue(data, "payAmount");
					if (totalAmount == null || payAmount == null) {
						String rate = "0.0000000000".substring(0,
								(currencyInfo.getDecimals() == 0 ? 1 : currencyInfo.getDecimals() + 2));
						return rate;
					} else {
						// 最后余额 = 总收费- 交易费
						BigDecimal totalAmountBD = new BigDecimal(totalAmount.toString());
						BigDecimal payAmountBD = new BigDecimal(payAmount.toString());
						return (totalAmountBD.subtract(payAmountBD)).divide(conversionBD, currencyInfo.getDecimals(),
								4).toString();
					}

				} else {
					if (value != null) {
						BigDecimal lastBalance = new BigDecimal(value.toString());
						String rate = lastBalance.divide(conversionBD, currencyInfo.getDecimals(), 4) + "";
						return rate;
					} else {
						return "0.0000000000".substring(0,
								(currencyInfo.getDecimals() == 0 ? 1 : currencyInfo.getDecimals() + 2));
					}

				}
			} else if (StringUtils.equals("changeIn", fieldName)) {
				// Balance changes are shown only for fee type 3; the null gate above ensures the
				// value is non-null here.
				if (Integer.valueOf(3).equals(feeType)) {
					BigDecimal lastBalance = new BigDecimal(value.toString());
					String rate = lastBalance.divide(conversionBD, currencyInfo.getDecimals(), 4) + "";
					return rate;
				} else {
					return "";
				}
			} else if (StringUtils.equals("changeOut", fieldName)) {
				if (Integer.valueOf(3).equals(feeType)) {
					BigDecimal lastBalance = new BigDecimal(value.toString());
					String rate = lastBalance.divide(conversionBD, currencyInfo.getDecimals(), 4) + "";
					return rate;
				} else {
					return "";
				}
			} else if (StringUtils.equals("needTotalPay", fieldName)) {
				// 总收费 = 交易费 + 改后余额 - 改前余额 - 余额 + 上次在线后余额
				if (Integer.valueOf(3).equals(feeType)) { // 3
					BigDecimal balanceBD = null;
					BigDecimal totalAmountBD = null;
					BigDecimal changeInBD = null;
					BigDecimal changeOutBD = null;
					BigDecimal lastBalanceBD = null;

					// payAmount is read into the variable named totalAmount. E.g. payAmount 1000,
					// changeOut 300, changeIn 200, balance 500 and lastBalance 400, with
					// conversion 100 at 2 decimals, gives 10.00.
					Object totalAmount = getValue(data, "payAmount");
					Object changeIn = getValue(data, "changeIn");
					Object changeOut = getValue(data, "changeOut");
					Object balance = getValue(data, "balance");
					Object lastBalance = getValue(data, "lastBalance");

					if (totalAmount != null && changeIn != null && changeOut != null && balance != null
							&& lastBalance != null) {
						totalAmountBD = new BigDecimal(totalAmount.toString());

						changeInBD = new BigDecimal(changeIn.toString());
						changeOutBD = new BigDecimal(changeOut.toString());// 余额改后余额
						balanceBD = new BigDecimal(balance.toString());
						lastBalanceBD = new BigDecimal(lastBalance.toString());
					}

					BigDecimal result = totalAmountBD.add(changeOutBD).subtract(changeInBD).subtract(balanceBD)
							.add(lastBalanceBD);
					return result.divide(conversionBD, currencyInfo.getDecimals(), 4).toString();

				} else {
					// Other fee types leave this column empty.
					return "";
				}
			} else {
				// Remaining fields pass through unchanged; the null gate has already turned their
				// null values into empty cells.
				return value;
			}
		} catch (Exception e) {
			// Every failure is logged with the field name and the cell is left empty, so no
			// exception leaves this method.
			log.error("PayExport: getColumnValue(), fieldName:" + fieldName, e);
			return "";
		}
	}

	@Override
	public List getData() {
		List data = new ArrayList();
		if (exportTask == null) {
			return data;
		}
		Map queryConditionMap = new HashMap();

		// A non-zero ifCanceledService selects status -1; anything else, including null, selects
		// status 2.
		if (null != exportTask.getIfCanceledService() && 0 != exportTask.getIfCanceledService()) {
			queryConditionMap.put("status", -1);
		} else {
			queryConditionMap.put("status", 2);
		}

		// paymentMode is always put into the condition, even when null, while operatorName is
		// added only when non-blank.
		queryConditionMap.put("paymentMode", exportTask.getPaymentMode());
		if (StringUtils.isNotBlank(exportTask.getOperator())) {
			queryConditionMap.put("operatorName", exportTask.getOperator());
		}
		// 开始时间
		queryConditionMap.put("paymentStartDate", exportTask.getLastExportTime());
		// 结束时间
		queryConditionMap.put("paymentEndDate", getQueryEndTime().getTime());
		// The window runs from the task's last export time to getQueryEndTime, with rows sorted by
		// paymentDate. maxItems and startRowIndex come from the inherited page size and offset.
		queryConditionMap.put("sortableColumn", "paymentDate");
		queryConditionMap.put("maxItems", getDataCount);
		queryConditionMap.put("startRowIndex", getDataIndex);
		PaymentRecordMgr paymentRecordMgr = (PaymentRecordMgr) ServerContext.getRootAppContext().getBean(
				"camsPaymentRecordMgr");
		ListResult result = paymentRecordMgr.queryPaymentRecordList(queryConditionMap, false);
		data = result.getData();
		return data;
	}

	@Override
	protected Object getExtendValue(Object data, String fieldName) {
		return "";
	}

	@Override
	public List<String> getFieldName() {
		List<String> fieldNames = new ArrayList<String>();
		fieldNames.add("flowId");
		// 用户名
		fieldNames.add("userName");
		// 真实姓名
		fieldNames.add("fullName");
		// 费用类型
		fieldNames.add("feeType");
		// 上次余额
		fieldNames.add("lastBalance");
		// 交易费
		fieldNames.add("payAmount");
		// 总费用
		fieldNames.add("totalAmount");
		// 缴费日期
		fieldNames.add("paymentDate");
		// 缴费类型
		fieldNames.add("paymentMode");
		// 卡号
		fieldNames.add("cardId");
		// 操作人
		fieldNames.add("operatorName");
		// 操作源
		fieldNames.add("operatorIp");
		// 描述
		fieldNames.add("description");

		// These three come last, and their cells are filled only for fee type 3.
		fieldNames.add("changeIn");
		fieldNames.add("changeOut");
		fieldNames.add("needTotalPay");
		return fieldNames;
	}

	@Override
	public String getFileName() {
		// A task with a file name prefix uses it with the task's export type; otherwise the name
		// is pay with the TXT ending.
		if (exportTask != null && null != exportTask.getFileNamePre()) {
			return exportTask.getFileNamePre() + getFileNameBack(exportTask.getExportType());
		} else {
			return "pay" + getFileNameBack("TXT");
		}

	}

	@Override
	public String getFilePath() {
		// Returns the temporary path, while getTaskFilePath points into the CAMS export tree.
		return TEMPORARY_PATH;
	}

	@Override
	protected String getTaskFilePath() {
		return EXPORT_TASK_PATH_CAMS + DOWNLOAD_EXPORT_PAY_FILE_PATH;
	}

	@Override
	protected Object getColumnName(String fieldName) {
		// Money columns pass the currency display unit as the message argument; totalAmount uses
		// the separate afterRemailAndBalance key.
		if (StringUtils.equals("payAmount", fieldName) || StringUtils.equals("lastBalance", fieldName)
				|| StringUtils.equals("changeIn", fieldName) || StringUtils.equals("changeOut", fieldName)
				|| StringUtils.equals("needTotalPay", fieldName)) {
			return camsStrings.getString("paymentRecord.colName." + fieldName, new Object[] { currencyInfo.getDisUnit() });
		} else if (StringUtils.equals("totalAmount", fieldName)) {
			return camsStrings.getString("paymentRecord.colName.afterRemailAndBalance",
					new Object[] { currencyInfo.getDisUnit() });
		} else {
			return camsStrings.getString("paymentRecord.colName." + fieldName);
		}
	}

}
