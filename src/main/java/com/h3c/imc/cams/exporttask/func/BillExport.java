/*
 * Exports user bills page by page. getData asks the camsUserBillMgr bean for up to 50,000 bills
 * created between the task's last export time and getQueryEndTime(), starting at getDataIndex.
 * Each bill's cells are read by reflection and formatted per column: money amounts are scaled by
 * the system currency settings, dates and times are formatted, and type, status and usage units
 * become localized text. Currency settings are read once in the constructor and shared by
 * getColumnValue and getColumnName, so the money headers show the same unit the values are scaled
 * in.
 */
package com.h3c.imc.cams.exporttask.func;

import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.cams.bill.func.UserBillMgrImpl;
import com.h3c.imc.cams.entity.BillQueryCondition;
import com.h3c.imc.cams.sysinfo.func.CurrencyInfo;
import com.h3c.imc.cams.sysinfo.func.SysParaMngMgr;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BillExport extends ExportFactory
{
    private static StringManager camsStringManager = StringManager.getManager("com.h3c.imc.cams");
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private CurrencyInfo currencyInfo;

    public BillExport(){
        // Sets the page size used by getData: each query fetches at most this many bills, starting
        // at getDataIndex.
        getDataCount = 50000;
        // The currency conversion factor, decimal count and display unit come from the
        // camsSysParaMngMgr bean at construction and are not reread afterwards.
        currencyInfo = ((SysParaMngMgr) ServerContext.getRootAppContext().
                getBean("camsSysParaMngMgr")).queryCurrencyInfo();
    }
    
    public String getFileName()
    {
        if(null == exportTask || null == exportTask.getFileNamePre()) 
        {
            return "bill"+getFileNameBack("TXT");
        }
        return exportTask.getFileNamePre() + getFileNameBack(exportTask.getExportType());
    }

    public String getFilePath()
    {
        // Output goes to the temporary path, while getTaskFilePath names a bill file under the
        // CAMS export area.
        return TEMPORARY_PATH;
    }
    
    @Override
    protected String getTaskFilePath()
    {
        return EXPORT_TASK_PATH_CAMS + DOWNLOAD_EXPORT_BILL_FILE_PATH;
    }
    
    public List<String> getFieldName()
    {
        List<String> userFields = new ArrayList<String>();
        userFields.add("userName");
        userFields.add("fullName");
        userFields.add("serviceTemplateName");
        userFields.add("startTime");
        userFields.add("endTime");
        userFields.add("fixedAmount");
        
        userFields.add("usedAmount");
        userFields.add("cashUsed");
        userFields.add("bonusCash");
        userFields.add("bonusCashUsed");
        
        userFields.add("billCreateTime");
        userFields.add("billTime");
        userFields.add("billType");
        userFields.add("billStatus");
       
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
            if(field == null)
            {
                return getExtendValue(obj, fieldName);
            } else
            {
                field.setAccessible(true);
                Object value = field.get(obj);
                if(value == null){
                    if(StringUtils.equals("fixedAmount", fieldName) ||
                            StringUtils.equals("cashUsed", fieldName) ||
                            StringUtils.equals("bonusCash", fieldName) ||
                            StringUtils.equals("bonusCashUsed", fieldName)){
                        //zero amount padded to the configured number of decimals
                        String zero = "0.0000000000";
                        // A null money field is shown as zero with the configured decimals. The
                        // count is decimals+2 to cover the leading "0.", so 2 decimals give
                        // "0.00", while 0 decimals give a count of 1 and just "0".
                        int count = currencyInfo.getDecimals() == 0 ? 1 : currencyInfo.getDecimals()+2;
                        return zero.substring(0, count);
                    }
                    
                    // Any other null field becomes an empty cell.
                    return "";
                }
                
                if(StringUtils.equals("serviceTemplateName", fieldName)){
                    String name = value.toString();
                    // A template name containing "#delete" gets a localized suffix appended. Other
                    // names pass through the checks below and are returned unchanged.
                    if(name != null && name.indexOf("#delete") >= 0){
                        return name + camsStringManager.getString("bill.colContent.logout");
                    }
                }

                if(StringUtils.equals("startTime", fieldName) ||
                        StringUtils.equals("endTime", fieldName)){
                    // Start and end times show only the date, yyyy-MM-dd.
                    return dateFormat.format(value);
                }
                
                if(StringUtils.equals("usedAmount", fieldName)){
                    // The unit label is looked up by the bill's usageUnit value, so usage 30 with
                    // unit u becomes "30" followed by the text for key
                    // bill.colContent.usedAmount_u.
                    Object uUnit = getValue(obj, "usageUnit");
                    value = value.toString() + 
                            camsStringManager.getString("bill.colContent.usedAmount_" + uUnit.toString());
                    return value;
                }
                
                if(StringUtils.equals("fixedAmount", fieldName) ||
                        StringUtils.equals("cashUsed", fieldName) ||
                        StringUtils.equals("bonusCash", fieldName) ||
                        StringUtils.equals("bonusCashUsed", fieldName)){
                    BigDecimal amount = new BigDecimal(value.toString());
                    // Stored amounts are divided by the currency conversion factor and rounded
                    // half-up to the configured decimals; for example, 12345 with conversion 100
                    // and 2 decimals gives "123.45".
                    amount = amount.divide(new BigDecimal(String.valueOf(currencyInfo.getConversion())),
                            currencyInfo.getDecimals(), BigDecimal.ROUND_HALF_UP);
                    return amount.toString();
                }
                
                if(StringUtils.equals("billCreateTime", fieldName) ||
                        StringUtils.equals("billTime", fieldName)){
                    return dateTimeFormat.format(value);
                }
                
                if(StringUtils.equals("billType", fieldName)){
                    // billType and billStatus values pick localized text by key suffix; for
                    // example, billType 1 reads bill.colContent.billType_1.
                    return camsStringManager.getString("bill.colContent.billType_" + value.toString());
                }
                
                if(StringUtils.equals("billStatus", fieldName)){
                    return camsStringManager.getString("bill.colContent.billStatus_" + value.toString());
                }
                
                return value;
            }
        }
        catch(Exception e){
            // Any failure, such as a null usageUnit or a bad amount string, is logged with the
            // field name and leaves an empty cell.
            log.error("DetailExport: getColumnValue(), fieldName:" + fieldName, e);
            return "";
        }
    }

    protected Object getColumnName(String fieldName)
    {
        if(StringUtils.equals("fixedAmount", fieldName) ||
                StringUtils.equals("cashUsed", fieldName) ||
                StringUtils.equals("bonusCash", fieldName) ||
                StringUtils.equals("bonusCashUsed", fieldName)){
            // Money headers carry the currency display unit inside localized parentheses, after
            // the column's own label.
            return camsStringManager.getString("bill.colName." + fieldName) + 
                    camsStringManager.getString("bill.colContent.parenthesis.left") + 
                    currencyInfo.getDisUnit() + 
                    camsStringManager.getString("bill.colContent.parenthesis.right");
        }
        
        if(StringUtils.equals("serviceTemplateName", fieldName)) return camsStringManager.getString("bill.colName.serviceName");
            
        // Every column other than the money ones and serviceTemplateName uses bill.colName.
        // followed by its field name.
        return camsStringManager.getString("bill.colName." + fieldName);
    }

    protected Object getExtendValue(Object obj, String fieldName)
    {
        return "";
    }

    public List getData()
    {
        List data = new ArrayList();
        if(exportTask == null) return data;
        
        BillQueryCondition queryCond = new BillQueryCondition();
        // Bill type, user-group extension and the service start and end times are left unset. The
        // filters supplied are bill status, pay type and the creation-time window.
        queryCond.setBillType(null);
        queryCond.setUserGroupIdExtend(null);
        
        queryCond.setBillStatus(exportTask.getBillStatus());
        queryCond.setPayType(exportTask.getPayType());
        queryCond.setBillCreateStartTime(exportTask.getLastExportTime());
        queryCond.setBillCreateEndTime(getQueryEndTime().getTime());
        
        queryCond.setStartTime(null);
        queryCond.setEndTime(null);

        PageCondition pageCond = new PageCondition();
        pageCond.setCount(getDataCount);
        pageCond.setStartIndex(getDataIndex);
        pageCond.setSortField(null);
        
        UserBillMgrImpl userBillMgr = (UserBillMgrImpl) ServerContext.getRootAppContext()
                .getBean("camsUserBillMgr");
        ListResult result = userBillMgr.queryBillList(queryCond, pageCond, false);
        data = result.getData();
        
        return data;
    }
}
