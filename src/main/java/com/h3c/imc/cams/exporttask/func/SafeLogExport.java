/*
 * Describes the columns of a security log export: nine fixed field names, labels read from
 * safe.log.export keys, and cells read straight from the record's declared fields by reflection.
 * It supplies no records itself, since getData returns null, and getExtendValue also returns null.
 * Without a task file name prefix, the file name uses the account prefix with the TXT ending.
 */
package com.h3c.imc.cams.exporttask.func;

import com.h3c.imc.common.StringManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SafeLogExport extends ExportFactory {
	private static StringManager acmStrings = StringManager.getManager("com.h3c.imc.acm");
	
	@Override
	protected Object getColumnName(String fieldName) {
		return acmStrings.getString("safe.log.export." + fieldName);
	}

	@Override
	protected Object getColumnValue(Object data, String fieldName) {
		
		Class<?> clazz = data.getClass();
		Field infoField = null;
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			if (StringUtils.equals(field.getName(), fieldName)) {
				infoField = field;
				break;
			}
		}
		// A name with no field declared on the record's own class gives an empty cell. A null
		// field value is returned as null, not as an empty string.
		if (infoField == null) {
			return "";
		}
		infoField.setAccessible(true);
		try {
			return infoField.get(data);
		} catch (IllegalArgumentException e) {
			// Reflection failures print a stack trace and fall through to an empty cell.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	@Override
	protected List getData() {
		return null;
	}
	
	@Override
	protected Object getExtendValue(Object data, String fieldName) {
		return null;
	}
	
	@Override
	public List<String> getFieldName() {
		List<String> list = new ArrayList<String>();
		list.add("evtId");
		list.add("logId");
		list.add("alarmType");
		list.add("userName");
		list.add("serviceName");
		list.add("occurTime");
		list.add("ipAddress");
		list.add("macAddress");
		list.add("detail");
		return list;
	}
	
	@Override
	public String getFileName() {
		if (exportTask != null && null != exportTask.getFileNamePre()) {
			return exportTask.getFileNamePre() + getFileNameBack(exportTask.getExportType());
		} else {
			return "account" + getFileNameBack("TXT");
		}
	}
	
	@Override
	public String getFilePath() {
		// Files go under the EAD path's safeLog folder, while getTaskFilePath uses the UAM account
		// download path.
		return EXPORT_TASK_PATH_EAD + "safeLog" + File.separator;
	}
	
	@Override
	protected String getTaskFilePath() {
		return EXPORT_TASK_PATH_UAM + DOWNLOAD_EXPORT_ACCOUNT_FILE_PATH;
	}
	
}
