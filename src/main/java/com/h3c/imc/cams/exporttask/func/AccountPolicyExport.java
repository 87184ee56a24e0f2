/*
 * Builds the account-policy export from a fixed list of policy column names. Header labels come
 * from the acm string bundle, and cell values are copied straight from the row object's own fields
 * by reflection. The file name joins the task's prefix with getFileNameBack of its export type,
 * and falls back to "account" with the TXT suffix when there is no task or no prefix. Rows and
 * extension values come back as null here.
 */
package com.h3c.imc.cams.exporttask.func;

import com.h3c.imc.common.StringManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class AccountPolicyExport extends ExportFactory
{
    private static StringManager acmStringManager = StringManager.getManager("com.h3c.imc.acm");

    protected String getTaskFilePath()
    {
        // The task file sits under the UAM export area, while getFilePath points at an
        // accountPolicy folder under the EAD export area.
        return EXPORT_TASK_PATH_UAM + DOWNLOAD_EXPORT_ACCOUNT_FILE_PATH;
    }
    
    public String getFileName()
    {
        if(null == exportTask || null == exportTask.getFileNamePre()) 
        {
            return "account"+getFileNameBack("TXT");
        }
        return exportTask.getFileNamePre()+getFileNameBack(exportTask.getExportType());
    }
    
    public String getFilePath()
    {
        return EXPORT_TASK_PATH_EAD+"accountPolicy" + File.separator;
    }
    
    /**
     * The order of the additions is the column order. Each name must match a field declared on the
     * row object, or getColumnValue finds nothing for it.
     */
    public List<String> getFieldName()
    {
        List<String> userFields = new ArrayList<String>();
        
        userFields.add("userName");
        userFields.add("accountName");
        userFields.add("safeStrategyName");
        userFields.add("aclConfig");
        userFields.add("virusSoftWare");
        userFields.add("antispySoftWare");
        userFields.add("antifwSoftWare");
        userFields.add("antifishSoftWare");
        userFields.add("hdEncryptSoftWare");
        userFields.add("controlSoftWare");
        userFields.add("smControlSoftWare");
        userFields.add("patchManagerSoftWare");
        userFields.add("softWarePatch");
        userFields.add("registerItem");
        userFields.add("dirShare");       
        userFields.add("smTerm");
        userFields.add("damRegister");  
        userFields.add("checkOsPass");       
        userFields.add("flux");       

        return userFields;
    }
    
    protected Object getColumnValue(Object obj, String fieldName)
    {
        Class cls = obj.getClass();
        Field field = null;
        // Only fields declared on the row's own class are searched, so a field inherited from a
        // superclass is not found and yields "".
        for(Field field1 : cls.getDeclaredFields())
        {
            if(!StringUtils.equals(field1.getName(), fieldName)) continue;
            field = field1;
            break;
        }
        // A column with no matching field gives an empty cell, and a reflection failure is printed
        // and also gives "".
        if(field == null) return "";
        field.setAccessible(true);
        try
        {
            return field.get(obj);
        }catch(IllegalArgumentException e)
        {
            e.printStackTrace();
        }catch(IllegalAccessException e)
        {
            e.printStackTrace();
        }
        return "";
    }

    protected Object getColumnName(String fieldName)
    {
        // Header keys are built as user.policy.export. followed by the field name, so every entry
        // in getFieldName needs a matching bundle key.
        return acmStringManager.getString("user.policy.export." + fieldName);
    }

    protected Object getExtendValue(Object obj, String fieldName)
    {
        return null;
    }

    protected List getData()
    {
       return null;
    }
}
