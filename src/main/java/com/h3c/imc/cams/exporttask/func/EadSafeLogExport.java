/*
 * Exports rows of a given bean class, one column per field the class itself declares, in the order
 * reflection returns them. Headers come from the resource key safe.log.export.new.<field>, and
 * cell values are read straight from the fields by reflection. Files go to the safeLog folder
 * under the EAD export path.
 */
package com.h3c.imc.cams.exporttask.func;

import com.h3c.imc.common.StringManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class EadSafeLogExport  extends ExportFactory{
	private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
	private List<String> fieldNames = new ArrayList<String>();
	private Class beanClass ;
	public EadSafeLogExport(Class beanClass){
		// Only fields declared on the class itself become columns; inherited fields are left out.
		Field[] fields = beanClass.getDeclaredFields();
		for (Field f : fields) {
			fieldNames.add(f.getName());
		}
	}
	@SuppressWarnings("unchecked")	
	@Override
	protected Object getColumnName(String fieldName) {
		return stringManager.getString("safe.log.export.new."+fieldName);
	}
    @Override
	public List<String> getFieldName() {
		return fieldNames;
	}
	
	@Override
	protected Object getColumnValue(Object obj, String fieldName){
		
		Class<?> clazz = obj.getClass();
		Field inner = null;
		Field[] fields = clazz.getDeclaredFields();
		for (Field f : fields) {
			if (StringUtils.equals(f.getName(), fieldName)) {
				inner = f;
				break;
			}
		}
		// A field the row's class does not declare, or a read that fails, yields an empty cell.
		if(inner==null){
			return "";
		}
		inner.setAccessible(true);
		try {
			return inner.get(obj);
		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		} catch (IllegalAccessException e) {

			e.printStackTrace();
		}
		return "";
	}
	@Override
	protected String getTaskFilePath() {
		return EXPORT_TASK_PATH_UAM+DOWNLOAD_EXPORT_ACCOUNT_FILE_PATH;
	}
	
	@Override
	protected List getData() {
		return null;
	}
	@Override
	public String getFileName() {
		// Without a task or prefix the file is named with account and the TXT type.
		if(exportTask==null||null==exportTask.getFileNamePre() ){
			return "account" + getFileNameBack("TXT");
		}
		return exportTask.getFileNamePre() + getFileNameBack(exportTask.getExportType());
	}

	@Override
	protected Object getExtendValue(Object obj, String fieldName) {
		return null;
	}
	@Override
	public String getFilePath() {
		return EXPORT_TASK_PATH_EAD+"safeLog"+File.separator;
	}




}
