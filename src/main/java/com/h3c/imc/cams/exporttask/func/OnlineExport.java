/*
 * Turns the current online sessions into export rows. getData pulls every session in one query,
 * and getFieldName fixes the column order. getColumnName maps each column to a localized label,
 * and getColumnValue reads each cell by reflection and turns coded numbers into display text.
 * Labels come from view definition 100 plus a fixed set of extra columns, and the label map is
 * rebuilt on every getColumnName call. Columns named in the task's special output follow the nine
 * fixed ones. With no export task, getData returns an empty list and getFileName falls back to the
 * online prefix.
 */
package com.h3c.imc.cams.exporttask.func;

import com.h3c.imc.acm.entity.AcmViewDefine;
import com.h3c.imc.acm.entity.ExportColumn;
import com.h3c.imc.acm.entity.OnLineQueryCondition;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.acm.viewdef.func.AcmViewDefineMgr;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class OnlineExport extends ExportFactory {

	/**
	 * Resource bundle shared by all instances; every column label and every coded-value text below
	 * is looked up here by key.
	 */
	private static StringManager acmStrings = StringManager.getManager("com.h3c.imc.acm");

	@Override
	protected Object getColumnValue(Object data, String fieldName) {
		// Only fields declared on the record's own class are searched, by exact name, so inherited
		// fields are not found. Such names go to getExtendValue, which here returns an empty
		// string.
		Class clazz = data.getClass();
		Field infoField = null;
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			if (StringUtils.equals(field.getName(), fieldName)) {
				infoField = field;
				break;
			}
		}
		// Any exception in the lookup or conversion, such as a non-numeric code or a record that
		// is not an Online, lands in the catches below and yields an empty cell.
		try {
			if (infoField == null) {
				return getExtendValue(data, fieldName);
			}
			infoField.setAccessible(true);
			Object value = null;
			value = infoField.get(data);
			// Each coded branch needs both a declared field of that name and a non-null value. The
			// code is appended to a bundle key, e.g. safeState 1 reads online.safeState.1.
			if (fieldName.equals("safeState") && value != null) {
				Integer tmpValue = null;
				tmpValue = Integer.valueOf(value.toString()).intValue();
				if (tmpValue == null) {
					return "";
				} else {
					return acmStrings.getString("online.safeState." + tmpValue.intValue());
				}

			} else if (fieldName.equals("fluxStatus") && value != null) {
				Integer tmpValue = null;
				tmpValue = Integer.valueOf(value.toString()).intValue();
				if (tmpValue == null) {
					return "";
				} else {
					return acmStrings.getString("online.flux.status." + tmpValue.intValue());
				}

			} else if (fieldName.equals("framedIp") && value != null) {
				Long tmpValue = null;
				tmpValue = Long.valueOf(value.toString()).longValue();
				// An address of 0 is shown as an empty cell rather than converted.
				if (tmpValue == null || tmpValue.longValue() == 0) {
					return "";
				} else {
					return IpMacUtils.convertLongToIpV4(tmpValue);
				}

			} else if (fieldName.equals("proxyIpSrc")) {
				// For this name and the other getter-backed names below, the raw field only has to
				// exist; the displayed text comes from the Online getter instead.
				return ((Online) data).getProxyIPv4v6Src();

			} else if (fieldName.equals("proxyIpDes")) {
				return ((Online) data).getProxyIPv4v6Des();

			} else if (fieldName.equals("proxyType") && value != null) {
				Integer tmpValue = null;
				tmpValue = Integer.valueOf(value.toString()).intValue();
				if (tmpValue == null) {
					return "";
				} else {
					// Only codes 1 to 4 have a label; any other code leaves this branch and is
					// returned below as the raw field value.
					if (tmpValue.intValue() > 0 && tmpValue.intValue() < 5) {
						return acmStrings.getString("acct.online.maincolumn.proxyType" + tmpValue);
					}
				}

			} else if (fieldName.equals("ifDeviceIndependent") && value != null) {
				int tmpValue = Integer.valueOf(value.toString()).intValue();
				return acmStrings.getString("online.deviceIndependent." + tmpValue);

			} else if (fieldName.equals("protocolType") && value != null) {
				Integer tmpValue = null;
				tmpValue = Integer.valueOf(value.toString()).intValue();
				if (tmpValue == null) {
					return "";
				} else {
					return acmStrings.getString("accessDevice.protocolType." + tmpValue.intValue());
				}

			} else if (fieldName.equals("nasIp")) {
				return ((Online) data).getNasIPv4v6();

			} else if (fieldName.equals("natIp") && value != null) {
				Long tmpValue = null;
				tmpValue = Long.valueOf(value.toString()).longValue();
				if (tmpValue == null || tmpValue.longValue() == 0) {
					return "";
				} else {
					return IpMacUtils.convertLongToIpV4(tmpValue);
				}

			} else if (fieldName.equals("beginTimeAsString")) {
				return ((Online) data).getBeginTimeAsString();

			} else if (fieldName.equals("nasStartTimeAsString")) {
				return ((Online) data).getNasStartTimeAsString();

			} else if (fieldName.equals("timestampAsString")) {
				return ((Online) data).getTimestampAsString();

			} else if (fieldName.equals("updateTimeAsString")) {
				return ((Online) data).getUpdateTimeAsString();

			} else if (fieldName.equals("inBlackList") && value != null) {
				// The value is cast to Boolean, so any other type ends in the catch and yields an
				// empty cell.
				if (((Boolean) value).booleanValue()) {
					return acmStrings.getString("online.yes");
				} else {
					return acmStrings.getString("online.no");
				}

			} else if (fieldName.equals("inOctetsTotal")) {
				return ((Online) data).getInOctetsTotal();

			} else if (fieldName.equals("outOctetsTotal")) {
				return ((Online) data).getOutOctetsTotal();
			}

			// Fields without a special case pass through unchanged, with null turned into an empty
			// cell.
			if (value == null) {
				return "";
			} else {
				return value;
			}

		} catch (SecurityException e) {
			return "";
		} catch (IllegalArgumentException e) {
			return "";
		} catch (IllegalAccessException e) {
			return "";
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public List getData() {
		List data = new ArrayList();
		// Without a task there is nothing to export, so the empty list is returned.
		if (exportTask == null) {
			return data;
		}
		OnlineMgr onlineMgr = (OnlineMgr) ServerContext.getRootAppContext().getBean("acmOnlineMgr");
		// An empty condition with start 0 and count Integer.MAX_VALUE asks for every online
		// session in a single page.
		OnLineQueryCondition condition = new OnLineQueryCondition();
		PageCondition pageCondition = new PageCondition();
		pageCondition.setCount(Integer.MAX_VALUE);
		pageCondition.setStartIndex(0);

		ListResult result = onlineMgr.queryList(condition, pageCondition);
		data = result.getData();

		return data;
	}

	/**
	 * Fallback for names with no declared field; returning an empty string leaves such columns
	 * blank.
	 */
	@Override
	protected Object getExtendValue(Object data, String fieldName) {
		return "";
	}

	@Override
	public List<String> getFieldName() {
		List<String> fieldNames = new ArrayList<String>();
		// userName: 用户名
		fieldNames.add("userName");
		// fullName: 真实姓名
		fieldNames.add("fullName");
		// serviceName: 服务名
		fieldNames.add("serviceName");
		// serviceTemplateName:套餐名
		fieldNames.add("serviceTemplateName");
		// loginTime: 登录时间
		fieldNames.add("beginTimeAsString");
		// onLineTime: 在线时间
		fieldNames.add("sessionTime");
		// nasIp: 设备地址
		fieldNames.add("nasIp");
		// loginIp: 登录地址
		fieldNames.add("framedIp");
		// safeStatus: 安全状态
		fieldNames.add("safeState");
		// Names from the task's comma-separated special output are appended as given, without
		// trimming or removing duplicates. So " b" in "a, b" keeps its space and matches no field.
		if (exportTask != null) {
			String specialOutput = exportTask.getSpecialOutput();
			if (StringUtils.isNotBlank(specialOutput)) {
				String[] fields = specialOutput.split(",");
				for (String tmpField : fields) {
					fieldNames.add(tmpField);
				}
			}
		}
		return fieldNames;
	}

	@Override
	public String getFileName() {
		// A task with a file name prefix uses it with the task's export type; otherwise the name
		// is online with the TXT ending.
		if (exportTask != null && null != exportTask.getFileNamePre()) {
			return exportTask.getFileNamePre() + getFileNameBack(exportTask.getExportType());
		} else {
			return "online" + getFileNameBack("TXT");
		}

	}

	@Override
	public String getFilePath() {
		return EXPORT_TASK_PATH_UAM;
	}

	@Override
	protected String getTaskFilePath() {
		return EXPORT_TASK_PATH_UAM + DOWNLOAD_EXPORT_ONLINE_FILE_PATH;
	}

	@Override
	public Object getColumnName(String fieldName) {
		// The map is rebuilt on each call, so every column label costs a view-definition query;
		// names not in it get the generic other label.
		ExportColumn col = getColumnMap().get(fieldName);
		if (col != null) {
			return col.getLabel();
		}
		return acmStrings.getString("online.maincolumn.other");
	}

	public Map<String, ExportColumn> getColumnMap() {
		Map<String, ExportColumn> basicCols = new HashMap<String, ExportColumn>();
		AcmViewDefineMgr acmViewDefMgr = (AcmViewDefineMgr) ServerContext.getRootAppContext().getBean(
				"acmViewDefMgr");
		// View id 100 supplies attribute name and resource key pairs, and each key is resolved to
		// a label through the bundle.
		List<AcmViewDefine> fieldCols = acmViewDefMgr.queryAllByViewId(100);
		for (AcmViewDefine view : fieldCols) {
			String field = view.getAttributeName();
			String resName = view.getResourceName();
			String label = acmStrings.getString(resName);
			basicCols.put(field, new ExportColumn(label, field));
		}
		// These entries are put after the view rows, so they replace any view entry with the same
		// attribute name.
		basicCols.put("beginTimeAsString", new ExportColumn(acmStrings
				.getString("online.maincolumn.beginTime"), "beginTimeAsString"));
		basicCols.put("nasStartTimeAsString", new ExportColumn(acmStrings
				.getString("online.maincolumn.nas.start.time"), "nasStartTimeAsString"));
		basicCols.put("timestampAsString", new ExportColumn(acmStrings
				.getString("online.maincolumn.login.time"), "timestampAsString"));
		basicCols.put("updateTimeAsString", new ExportColumn(acmStrings
				.getString("online.maincolumn.updateTime"), "updateTimeAsString"));
		basicCols.put("inBlackList", new ExportColumn(acmStrings
				.getString("online.maincolumn.is.in.blacklist"), "inBlackList"));
		basicCols.put("sessionTime", new ExportColumn(acmStrings
				.getString("online.maincolumn.sessionTime"), "sessionTime"));
		basicCols.put("clientAclName", new ExportColumn(acmStrings
				.getString("online.client.acl.label"), "clientAclName"));
		basicCols.put("osType", new ExportColumn(acmStrings
				.getString("online.maincolumn.os.type"), "osType"));
		basicCols.put("backupNasIp", new ExportColumn(acmStrings
				.getString("online.maincolumn.backupNasIp"), "backupNasIp"));
		
		return basicCols;
	}

}
