/*
 * Provides a fallback export with no columns and no rows: getFieldName is empty and getData
 * returns null, while getColumnValue still offers a general reflective reader. The file name falls
 * back to "default" plus the TXT suffix. Header labels come from "colName." keys in the cams
 * bundle, and the task file goes to the temporary path.
 */
package com.h3c.imc.cams.exporttask.func;

import com.h3c.imc.common.StringManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DefaultExport extends ExportFactory
{
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static StringManager camsStringManager = StringManager.getManager("com.h3c.imc.cams");

    public String getFileName()
    {
        if(null == exportTask || null == exportTask.getFileNamePre()) return "default"
                + getFileNameBack("TXT");
        return exportTask.getFileNamePre() + getFileNameBack(exportTask.getExportType());
    }

    public String getFilePath()
    {
        return null;
    }

    protected String getTaskFilePath()
    {
        return TEMPORARY_PATH;
    }

    public List<String> getFieldName()
    {
        List<String> userFields = new ArrayList<String>();
        
        return userFields;
    }
    
    protected Object getColumnValue(Object obj, String fieldName)
    {
        Class cls = obj.getClass();
        Field field = null;

        for(Field field1 : cls.getDeclaredFields())
        {
            if(!StringUtils.equals(field1.getName(), fieldName)) continue;
            field = field1;
            break;
        }
        try
        {
            // A column with no matching declared field goes to getExtendValue, which returns an
            // empty string here.
            if(field == null)
            {
                return getExtendValue(obj, fieldName);
            } else
            {
                field.setAccessible(true);
                Object value = field.get(obj);
                // A null becomes an empty cell. Only values whose class is exactly java.util.Date
                // are formatted, so a Date subclass such as java.sql.Timestamp is returned as it
                // is.
                if(value == null) return "";
                if(value.getClass() == Date.class) return dateTimeFormat.format(value);

                return value;
            }
        }
        catch(SecurityException e)
        {
            // A reflection failure gives an empty cell.
            return "";
        }
        catch(IllegalArgumentException e)
        {
            return "";
        }
        catch(IllegalAccessException e)
        {
            return "";
        }
    }

    protected Object getColumnName(String fieldName)
    {
        return camsStringManager.getString("colName." + fieldName);
    }

    protected Object getExtendValue(Object obj, String fieldName)
    {
        return "";
    }

    public List<Object> getData()
    {
        if(exportTask == null)
        {
           return null;
        }
        return null;
    }
}
