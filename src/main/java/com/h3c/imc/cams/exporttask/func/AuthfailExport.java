/*
 * Exports authentication-failure records. getData asks the acmAuthFailMgr bean for records, and
 * getFieldName gives six fixed columns plus any extra ones the task lists. getColumnName and
 * getColumnValue then turn each column into a localized header and a display value. Error-code
 * messages and service-template names are loaded once into maps in the constructor and looked up
 * for each cell, so codes and IDs appear as readable text. Values are read by reflection from the
 * record's declared fields, with per-column formatting for codes, template IDs, IP addresses and
 * the occurrence time.
 */
package com.h3c.imc.cams.exporttask.func;

import com.h3c.imc.acm.authfail.func.AuthFailMgr;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AuthFail;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.StringManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class AuthfailExport extends ExportFactory
{
    private static StringManager acmStringManager = StringManager.getManager("com.h3c.imc.acm");
    /**
     * Maps error codes to messages for the errorCode column; the constructor replaces this initial
     * map with FuncUtil's map.
     */
    private Map<Long, String> errorCodeMsgs = new LinkedHashMap<Long, String>();
    /**
     * Maps service-template IDs to names for the servTempID column; it too is replaced at
     * construction by FuncUtil's query result.
     */
    private Map<Long, String> servTempNames = new LinkedHashMap<Long, String>();
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public AuthfailExport()
    {
        errorCodeMsgs = FuncUtil.getErrorCodeMsgMap();
        servTempNames = FuncUtil.queryAllAcmServTmpName();
    }

    public String getFileName()
    {
        // With no task, or a task without a prefix, the name falls back to "authfail" with the TXT
        // suffix.
        if(null == exportTask || null == exportTask.getFileNamePre()) return "authfail"
                + getFileNameBack("TXT");
        return exportTask.getFileNamePre() + getFileNameBack(exportTask.getExportType());
    }

    public String getFilePath()
    {
        return EXPORT_TASK_PATH_UAM;
    }

    @Override
    protected String getTaskFilePath()
    {
        return EXPORT_TASK_PATH_UAM + DOWNLOAD_EXPORT_AUTHFAIL_FILE_PATH;
    }

    public List<String> getFieldName()
    {
        List<String> userFields = new ArrayList<String>();
        userFields.add("userName");
        userFields.add("loginName");
        userFields.add("servTempID");
        userFields.add("errorCode");
        userFields.add("macAddress");
        userFields.add("occureTime");

        // Extra columns come from the task's specialOutput, a comma-separated list such as
        // "nasIP,vlan", and are appended in order after the six fixed ones. A blank value adds
        // nothing. Names are not trimmed, so "nasIP, vlan" adds " vlan", which matches no field
        // and gets the generic "other" header.
        if(exportTask != null)
        {
            String specialOutput = exportTask.getSpecialOutput();
            if(StringUtils.isNotBlank(specialOutput))
            {
                String[] values = specialOutput.split(",");
                for(String column : values)
                {
                    userFields.add(column);
                }
            }
        }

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
            // A column with no matching declared field is passed to getExtendValue, which returns
            // null here.
            if(field == null)
            {
                return getExtendValue(obj, fieldName);
            } else
            {
                field.setAccessible(true);
                Object value = field.get(obj);
                
                if(fieldName.equals("errorCode"))
                {
                    // errorCode becomes "E" + code + "::" + message; for example, code 5 with
                    // message m gives "E5::m". A code missing from the map gives "E5::null",
                    // because StringBuilder appends null as text.
                    Long key = Long.valueOf(value.toString());
                    String msg = errorCodeMsgs.get(key);
                    StringBuilder r = new StringBuilder("E");
                    r.append(key).append("::").append(msg);
                    
                    return r.toString();
                }
                
                if(fieldName.equalsIgnoreCase("servTempID"))
                {
                    // A null ID passes through as null, and an ID with no entry in the map also
                    // yields null.
                    if(value == null) return value;
                    Long key = Long.valueOf(value.toString());
                    String servTempName = servTempNames.get(key);
                    return servTempName;
                }
                
                if(fieldName.equalsIgnoreCase("nasIP"))
                {
                    // nasIP is taken from the entity's display getter rather than the raw field,
                    // which casts the row to AuthFail.
                    return ((AuthFail) obj).getNasIPDis();
                }
                
                if(fieldName.equalsIgnoreCase("natIP"))
                {
                    if(value == null) return value;
                    // natIP and framedIP hold numeric addresses: the value's string form is parsed
                    // as a Long and rendered by CommonUtils.convertLongToHostIp.
                    Long ip1  = Long.valueOf(value.toString());
                    if( ip1 != null){
                        return CommonUtils.convertLongToHostIp(ip1);
                      }
                    return null;
                }
                
                if(fieldName.equalsIgnoreCase("framedIP"))
                {
                    if(value == null) return value;
                    Long ip  = Long.valueOf(value.toString());
                    if( ip != null){
                        return CommonUtils.convertLongToHostIp(ip);
                      }
                    return null;
                }
                
                if(fieldName.equalsIgnoreCase("occureTime"))
                {
                    if(value == null) return null;
                    
                    // Occurrence times are rendered as yyyy-MM-dd HH:mm:ss.
                    return dateTimeFormat.format(value);
                }

                return value;
            }
        }
        catch(SecurityException e)
        {
            // A reflection failure gives an empty cell instead of stopping the export.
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

    public Object getColumnName(String fieldName)
    {
        // Headers are chosen by exact, case-sensitive name, unlike getColumnValue, which matches
        // servTempID, nasIP and the IP columns case-insensitively. Any name not listed here gets
        // the generic "other" label.
        if(StringUtils.equals("userName", fieldName))
        {
            return acmStringManager.getString("user.authfail.query.field.userName");
        } else if(StringUtils.equals("loginName", fieldName))
        {
            return acmStringManager.getString("user.authfail.query.field.longinName");
        } else if(StringUtils.equals("servTempID", fieldName))
        {
            return acmStringManager.getString("user.authfail.query.field.servTemplate");
        } else if(StringUtils.equals("errorCode", fieldName))
        {
            return acmStringManager.getString("user.authfail.detail.field.reason");
        } else if(StringUtils.equals("macAddress", fieldName))
        {
            return acmStringManager.getString("user.blackList.detail.field.loginMAC");
        } else if(StringUtils.equals("occureTime", fieldName))
        {
            return acmStringManager.getString("user.authfail.tableList.field.time");
        } else if(StringUtils.equals("nasIP", fieldName))
        {
            return acmStringManager.getString("user.authfail.detail.field.nasIP");
        } else if(StringUtils.equals("natIP", fieldName))
        {
            return acmStringManager.getString("detail.authfail.natIp");
        } else if(StringUtils.equals("framedIP", fieldName))
        {
            return acmStringManager.getString("user.authfail.query.field.loginIP");
        }else if(StringUtils.equals("framedIPv6", fieldName))
        {
            return acmStringManager.getString("user.query.ipv6");
        }else if(StringUtils.equals("nasPort", fieldName))
        {
            return acmStringManager.getString("user.query.nasPort");
        }else if(StringUtils.equals("deviceSn", fieldName))
        {
            return acmStringManager.getString("user.batch.export.deviceSn");
        }
        else if(StringUtils.equals("imsiCode", fieldName))
        {
            return acmStringManager.getString("user.query.imsi");
        } 
        else if(StringUtils.equals("vlan", fieldName))
        {
            return acmStringManager.getString("user.authfail.detail.field.vlan");
        } 
        else if(StringUtils.equals("vlan2", fieldName))
        {
            return acmStringManager.getString("online.query.vlanId2");
        } 
        else if(StringUtils.equals("computerName", fieldName))
        {
            return acmStringManager.getString("user.authfail.detail.field.computerName");
        } 
        else if(StringUtils.equals("wlanSsid", fieldName))
        {
            return acmStringManager.getString("user.authfail.detail.field.ssid");
        } 
        else if(StringUtils.equals("boundDomainName", fieldName))
        {
            return acmStringManager.getString("user.authfail.detail.field.boundDomainName");
        } 
        else if(StringUtils.equals("logonDomainName", fieldName))
        {
            return acmStringManager.getString("user.authfail.detail.field.logonDomainName");
        } 
        else
        {
            return acmStringManager.getString("online.maincolumn.other");
        }
    }

    protected Object getExtendValue(Object obj, String fieldName)
    {
        return null;
    }

    protected List getData()
    {
        List data = new ArrayList();
        // Without a task, an empty list is returned and the manager is not queried.
        if(exportTask == null) return data;
        // The manager bean is looked up from the root application context on every call.
        AuthFailMgr authFailMgr = (AuthFailMgr) ServerContext.getRootAppContext()
                .getBean("acmAuthFailMgr");
        // The query uses an empty condition map, start index 0 and Integer.MAX_VALUE as the count,
        // so no filter or page limit is applied from this side.
        ListResult result = authFailMgr.queryList(new HashMap<String, Object>(), 0, Integer.MAX_VALUE, "", false);
        
        data = result.getData();
        
        return data;
    }
}
