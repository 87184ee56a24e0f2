/*
 * Static helpers shared by the CAMS pages. They cover fee formatting by the configured currency,
 * reading and writing JSF input components by id, converting IPv4 addresses between dotted text
 * and numbers, expanding wildcard addresses into ranges, streaming a file as a download and
 * formatting dates. Component install checks are computed once and then cached in static fields.
 */
package com.h3c.imc.cams.common;

import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.cams.sysinfo.func.CurrencyInfo;
import com.h3c.imc.cams.sysinfo.func.SysParaMngMgr;
import com.h3c.imc.common.ComponentsInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public class CamsUtils {
    
    public static final String COMPONENT_CAMS = "iMC-CAMS";
    
    /**
     * null means not checked yet. After the first call it holds the cached result for the life of
     * the class.
     */
    private static Boolean camsInstalledFlag = null;
    
    private static Boolean eadInstalledFlag = null;
    
    public static boolean camsInstalled() {
        if (camsInstalledFlag == null) {
            ComponentsInfo ci = ComponentsInfo.getInstance();
            ComponentsInfo.Component c = ci.getComponent(COMPONENT_CAMS);
            // A component that is not registered counts as not installed.
            camsInstalledFlag = (c == null) ? false : c.isDeployed();
        }
        return camsInstalledFlag;
    } 
    
    public static boolean eadInstalled() {
        if (eadInstalledFlag == null) {
            ComponentsInfo ci = ComponentsInfo.getInstance();
            ComponentsInfo.Component c = ci.getComponent("iMC-EAD");
            // The same lazy check as camsInstalled, applied to the "iMC-EAD" component.
            eadInstalledFlag = (c == null) ? false : c.isDeployed();
        }
        return eadInstalledFlag;
    }
    
    /**
     * A null fee is treated as zero, so the result is always a formatted number.
     */
    public static String convertBigDecimalFeeToString(BigDecimal fee, boolean hasDisUnit) {
        if (fee == null ) {
            fee = BigDecimal.ZERO;
        }
        
        // The currency settings are fetched from the root Spring context on every call.
        SysParaMngMgr sysParaMngMgr = (SysParaMngMgr) ServerContext.getRootAppContext().getBean("camsSysParaMngMgr");
        CurrencyInfo currencyInfo = sysParaMngMgr.queryCurrencyInfo();
        
        BigDecimal dividend = new BigDecimal(String.valueOf(currencyInfo.getConversion())); //换算标准
        int decimals = currencyInfo.getDecimals();
        String disUnit = currencyInfo.getDisUnit();
        
        // The stored fee is divided by the conversion value and rounded half-up to the configured
        // decimals. For example, 1234 with conversion 100 and 2 decimals gives "12.34".
        BigDecimal tempFee = fee.divide(dividend, decimals, BigDecimal.ROUND_HALF_UP);
        String outputStr = tempFee.toString();
        if (hasDisUnit) {
            // The unit is appended with no space, unlike
            // convertBigDecimalFeeToStringByCurrencyInfo.
            return outputStr + disUnit;
        } else {
            return outputStr;
        }
    }
    
    public static CurrencyInfo getCurrencyInfoInstance() {
        SysParaMngMgr sysParaMngMgr = (SysParaMngMgr) ServerContext.getRootAppContext().getBean("camsSysParaMngMgr");
        return sysParaMngMgr.queryCurrencyInfo();
    }

    @SuppressWarnings("unchecked")
	public static <T> T getComponentValue(FacesContext fc, String componentId, Class cls) {
        if (fc == null || StringUtils.isBlank(componentId))
            return null;
        UIViewRoot root = fc.getViewRoot();
        UIComponent component = root.findComponent(componentId);
        
        if (component == null)
            return null;
        
        if (Integer.class.equals(cls)) {
            String intValue = null;
            if (((UIInput)component).getSubmittedValue() != null)
                intValue= ((UIInput)component).getSubmittedValue().toString();
            else if(((UIInput)component).getValue()!=null)
                intValue =((UIInput)component).getValue().toString();
            
            Integer integer = null;
            
            try {
                // A missing value passes null to Integer.valueOf, which raises
                // NumberFormatException, so both a missing value and a non-numeric value give
                // null.
                integer = Integer.valueOf(intValue);
            }catch (NumberFormatException e) {
                integer = null;
            }
            
            return (T) integer;
        } else if (String.class.equals(cls)) {
            String strValue = null;
            if (((UIInput)component).getSubmittedValue() != null)
                strValue= ((UIInput)component).getSubmittedValue().toString();
            else if(((UIInput)component).getValue()!=null)
                strValue =((UIInput)component).getValue().toString();
            return (T) strValue;
        } else if (Boolean.class.equals(cls)) {
            Boolean boolValue = null;
            // Boolean values are cast rather than parsed, so the component must hold a Boolean.
            if (((UIInput)component).getSubmittedValue() != null)
                boolValue= ((Boolean)((UIInput)component).getSubmittedValue());
            else if(((UIInput)component).getValue()!=null)
                boolValue =((Boolean)((UIInput)component).getValue());
            return (T) boolValue;
        }
        return null;
    }
    
    /**
     * The value is read as a Date when it already is one. Otherwise its text is parsed with the
     * given format. Blank text gives null, and unparseable text prints a stack trace and gives
     * null.
     */
    public static Date getComponentValue(FacesContext fc, String componentId,
            DateFormat sdf) {
        if (fc == null || StringUtils.isBlank(componentId) || sdf == null)
            return null;
        UIViewRoot root = fc.getViewRoot();
        UIComponent component = root.findComponent(componentId);
        
        if (component == null)
            return null;
        
        Date date = null;
        
        if (((UIInput)component).getSubmittedValue() != null) {
            try {
                date = (Date)((UIInput)component).getSubmittedValue();
            }catch (ClassCastException e) {
                String strValue = ((UIInput)component).getSubmittedValue().toString();
                if (!StringUtils.isBlank(strValue)) {
                    try {
                        date= sdf.parse(strValue);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    date = null;
                }
            }
        }
        else if(((UIInput)component).getValue()!=null) {
            try {
                date = (Date)((UIInput)component).getValue();
            }catch (ClassCastException e) {
                String strValue = ((UIInput)component).getValue().toString();
                if (!StringUtils.isBlank(strValue)) {
                    try {
                        date= sdf.parse(strValue);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    date = null;
                }
            }
        }
        
        return date;
    }
    
    public static void setComponentValue(FacesContext fc, String componentId, Object value) {
        if (fc == null || StringUtils.isBlank(componentId))
            return;
        UIViewRoot root = fc.getViewRoot();
        // Unlike the getters, the id is prefixed with "mainForm:", so callers pass the bare field
        // id.
        UIComponent component = root.findComponent("mainForm:" + componentId);
        
        if (component == null)
            return;
       ((UIInput)component).setValue(value);
       // The submitted value is set as well as the value, so the page renders the new value
       // instead of earlier user input. Non-Boolean values are submitted as their string form.
       if (value == null) {
           ((UIInput)component).setSubmittedValue(null);
       } else {
           if (value instanceof Boolean) {
               ((UIInput)component).setSubmittedValue(value);
           } else {
               ((UIInput)component).setSubmittedValue(value.toString());
           }
       }
    }
    

    public static void setComponentValue(FacesContext fc, String componentId, Date date,
            DateFormat sdf) {
        if (fc == null || StringUtils.isBlank(componentId) || sdf == null)
            return;
        UIViewRoot root = fc.getViewRoot();
        // Same "mainForm:" prefix as the other setter. The submitted value is the date formatted
        // with the given format, so it round-trips through getComponentValue with the same format.
        UIComponent component = root.findComponent("mainForm:" + componentId);
        
        if (component == null)
            return;
       ((UIInput)component).setValue(date);
 
       if (date == null) {
           ((UIInput)component).setSubmittedValue(null);
       } else {
           ((UIInput)component).setSubmittedValue(sdf.format(date));
       }
    }
    
    public static long convertStringToIP(String ipstr) {
        long ip = 0L;
        if (ipstr == null) {
            return ip;
        }
        StringTokenizer tokenizer = new StringTokenizer(ipstr, ".");
        if (tokenizer.countTokens() != 4) {
            return 0;
        }
        int i = 0;
        try {
            while (tokenizer.hasMoreTokens()) {
                long octet = Integer.parseInt(tokenizer.nextToken());
                if (octet >= 0 && octet <= 255) {
                    ip += octet;
                    if (i < 3) {
                        ip <<= 8;
                    }
                    i++;
                } else {
                    return 0;
                }
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return ip;
    }

    public static String convertIPToString(long ip) {
        // Goes through the hex text, so a negative value, whose hex has 16 digits, yields "".
        return convertIPToString(Long.toHexString(ip));
    }
    
    public static String convertIPToString(String ip) {
        if (ip.length() > 8) {
            return "";
        }

        // 左侧补零至8位十六进制
        for (; 8 > ip.length(); ip = "0" + ip) {
        }
        String firstHex = "0x" + ip.substring(0, 2);
        String secondHex = "0x" + ip.substring(2, 4);
        String thirdHex = "0x" + ip.substring(4, 6);
        String fourthHex = "0x" + ip.substring(6, 8);
        String firstOctet = Integer.decode(firstHex).toString();
        String secondOctet = Integer.decode(secondHex).toString();
        String thirdOctet = Integer.decode(thirdHex).toString();
        String fourthOctet = Integer.decode(fourthHex).toString();

        return firstOctet + "." + secondOctet + "." + thirdOctet + "." + fourthOctet;
    }
    
    public static String[] parseIPString(String ipStr) {
        if (ipStr == null) {
            return null;
        }

        String ipValue = ipStr.trim();

        if ("".equals(ipValue)) {
            return null;
        }

        String[] ips = new String[2];

        String[] octetStr = ipValue.split("\\x2E");
        if (octetStr.length < 4) {
            return null;
        }
        String startIP = null;
        String endIP = null;
        for (int i = 0; i < 4; i++) {
            if (octetStr[i].equals("*")) {
                startIP = ((startIP == null) ? "" : startIP) + ((i == 0) ? ".1" : ".0");
                endIP = ((endIP == null) ? "" : endIP) + ".255";
            }else {
                if (octetStr[i].length() == 0 || !StringUtils.isNumeric(octetStr[i])) {
                    return null;
                }
                startIP = ((startIP == null) ? "" : startIP) + "." + octetStr[i];
                endIP = ((endIP == null) ? "" : endIP) + "." + octetStr[i];
            }
        }

        // Each part was added with a leading dot, so the first character is dropped.
        startIP = startIP.substring(1, startIP.length());
        endIP = endIP.substring(1, endIP.length());

        ips[0] = startIP;
        ips[1] = endIP;

        return ips;
    }
    
    /**
     * Builds a range condition such as "col>=start AND col<=end" from the expanded addresses. An
     * unparseable pattern gives an empty string.
     */
    public static String parseIPString(String ipStr,
            String columnname) {
        String partlyIPSql = "";

        String[] ips = parseIPString(ipStr);
        if (ips != null) {
            partlyIPSql = columnname + ">=" + ips[0] + " AND " + columnname
                    + "<=" + ips[1];
        }

        return partlyIPSql;
    }
    
    public static String saveFile(File file) {
        FacesContext context = FacesContext.getCurrentInstance(); // 这个是JSF的上下文
        HttpServletResponse response = (HttpServletResponse) context
                .getExternalContext().getResponse();

        // Reset clears any buffered output and headers before the attachment headers are set, so
        // only the file bytes are sent.
        response.reset();
        response.setContentType("application/doc");
        response.setHeader("Content-Disposition", "attachment; filename=\""
                + file.getName() + "\"");

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(
                    new FileInputStream(file));
            bos = new BufferedOutputStream(response
                    .getOutputStream());

            int bytesRead = 0;
            byte[] buffer = new byte[1024];

            while ((bytesRead = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally whether or not the copy failed; an IOException is
            // only printed.
            IOUtils.closeQuietly(bis);
            IOUtils.closeQuietly(bos);
        }

        // Marking the response complete stops JSF from rendering a page over the file. The null
        // return keeps the current view as the navigation outcome.
        FacesContext.getCurrentInstance().responseComplete();
        return null;
    }
    
    public static String formatDateShort(Date date) {
		// A new formatter is made on each call, so these date helpers share no formatter state.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = sdf.format(date);
		return dateStr;
	}
    
    /**
     * 时间格式化，精确到分钟
     * @param date
     * @return
     */
    public static String formatDateMid(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dateStr = sdf.format(date);
		return dateStr;
	}
    
    /**
     * 时间格式化，精确到秒
     * @param date
     * @return
     */
    public static String formatDateLong(Date date) {
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = sdf.format(date);
		return dateStr;
	}
    
    public static Date formatStringToDate(String dateStr) {
    	if (dateStr == null || dateStr.equals("")) {
    		return null;
    	} else {
    		// If parsing fails, the stack trace is printed and the date returned is the current
    		// time from this initial value. Empty or null text returns null instead.
    		Date date = new Date();
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    		try {
				date = sdf.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
    		return date;
    	}
    	
    }
    
    /**
     * This takes the currency settings as an argument instead of loading them. It returns the raw
     * fee text when the settings or their conversion are missing, and puts a space before the
     * unit.
     */
    public static String convertBigDecimalFeeToStringByCurrencyInfo(BigDecimal fee, boolean hasDisUnit,CurrencyInfo currencyInfo) {
        if (fee == null ) {
            fee = BigDecimal.ZERO;
        }
        
        if (currencyInfo == null || currencyInfo.getConversion() == null) {
            return fee.toString();
        }
        
        BigDecimal dividend = new BigDecimal(String.valueOf(currencyInfo.getConversion()));//换算标准
        int decimals = currencyInfo.getDecimals();
        String disUnit = currencyInfo.getDisUnit();
        BigDecimal tempFee = fee.divide(dividend, decimals, BigDecimal.ROUND_HALF_UP);
        String outputStr = tempFee.toString();
        if (hasDisUnit) {
            return outputStr + " " + disUnit;
        } else {
            return outputStr;
        }
    }

}
