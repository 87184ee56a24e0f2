/*
 * Supplies the component-management view with the UAM component's name, operation-log module,
 * expiry date and three HTML fragments for maximum count, used count and expiry. Licence data is
 * queried from the LicenseAccess singleton on every call, the used count comes from the
 * acmLicenceMgr bean in the root application context, and the online guest count comes from
 * LdapMinJob. Each fragment is a one-column table whose first row describes UAM. A second row for
 * the guest licence is added only on non-OEM builds, and only when a guest licence exists or a
 * trial licence with an expiry date stands in for it. Each of the three flag methods returns true
 * next to its matching description method.
 */
package com.h3c.imc.acm.licence.func;

import com.h3c.imc.acm.job.LdapMinJob;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ComponentRegisterExtInfoBase;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.license.control.LicenseAccess;
import com.h3c.imc.license.control.LicenseInfo;

import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** 
 * 针对UAM提供组件管理的组件授权信息
 */

public class UamComponentRegisterInfo extends ComponentRegisterExtInfoBase{
    /**
     * Also the id used to look up the UAM expiry date and maximum count.
     */
    public static final String COMPONENT_UAM = "iMC-UAM";
    /**
     * Id of the separate guest licence whose presence adds the second row to each fragment.
     */
    public static final String COMPONENT_GUEST = "iMC-UAM-GUEST";
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
    //初始的guest授权数（50）
    public static final int INIT_GUEST_LICENSE_NUM = 50;

    @Override
    public String getComponentId() {
        return COMPONENT_UAM;
    }

    @Override
    public String getComponentName() {
        return stringManager.getString("uam.comp" ) ;/*用户管理*/

    }
    
    @Override
    public Map<Integer, String> getOperLogModule() {
        // A new map is built on every call, so a caller that changes it does not affect later
        // calls.
        Map<Integer,String> module = new LinkedHashMap<Integer, String>();
        // 43为UAM的操作日志模块类型
        module.put(43, stringManager.getString("uam.comp" ));        
        return module;
    }
    @Override
    public String getLicenseDescription(Integer userCount) {
        return stringManager.getString("uam.comp.user.number.management",new Object[]{userCount});/*"用户管理"*/
    }

    @Override
    public Date getExpireDate(){
        // Returns null both when no UAM licence is found and when that licence has no expiry date;
        // the description methods treat null as never expiring.
        LicenseAccess licenseAccess = LicenseAccess.getLicenseAccess();
        LicenseInfo licenseInfo = licenseAccess.queryLicenseInfoByCompontId(COMPONENT_UAM);
        if(licenseInfo !=null){
            return licenseInfo.getExpireDate();
        }else{
            return null;
        }
    }
    
    @Override
    public boolean getDefinedMaxCountFlag(){
        return true;
    }
    
    @Override
    public String getDefinedMaxCountDesc(){
        LicenseAccess licenseAccess = LicenseAccess.getLicenseAccess();
        LicenseInfo licenseInfo = licenseAccess.queryLicenseInfoByCompontId(COMPONENT_UAM);
        // Stays 0 when no UAM licence is found, so the first row then shows a count of 0.
        int maxCount = 0;
        if (licenseInfo != null) {
            maxCount = licenseInfo.getMaxCount();
        }
        String usermanagement = stringManager.getString("uam.comp.user.number.management",new Object[]{maxCount});
        StringBuilder sbmaxCountDesc = new StringBuilder();  
        // Opens the table and writes the UAM row; every branch below only appends rows, and the
        // closing tags are always added at the end.
        sbmaxCountDesc.append("<div><table width='100%' cellSpacing='0' cellPadding='0' border='0'>" + 
        		"<tr><td height='39' class='cmn_labelFont_plat'>" +usermanagement+ "</td></tr>");
        //获取Guest个数
        if (!CommonUtils.isOEMVersion()) {
            LicenseInfo guestLicenseInfo = licenseAccess.queryLicenseInfoByCompontId(COMPONENT_GUEST);
            if (guestLicenseInfo != null) {
                int guestNum = guestLicenseInfo.getMaxCount();
                String guestmanagement = stringManager.getString("uam.comp.guest.online.management",new Object[]{guestNum});
                sbmaxCountDesc.append("<tr><td height='2' class='separateline'></td></tr>" + 
                		"<tr><td height='39' class='cmn_labelFont_plat'>" +guestmanagement+ "</td></tr>");
            } else if (licenseAccess.isTrialLicense() && getExpireDate() != null) {//如果是试用授权，且有过期时间，显示50
                String guestmanagement = stringManager.getString("uam.comp.guest.online.management",new Object[]{INIT_GUEST_LICENSE_NUM});
                sbmaxCountDesc.append("<tr><td height='2' class='separateline'></td></tr>" + 
                		"<tr><td height='39' class='cmn_labelFont_plat'>" +guestmanagement+ "</td></tr>");
            }
        }
        sbmaxCountDesc.append("</table></div>");
        return sbmaxCountDesc.toString();
    }
    
    @Override
    public boolean getDefinedUsedCountFlag(){
        return true;
    }
    
    @Override
    public String getDefinedUsedCountDesc(){
        // The first row holds getEiaUsedCount() from the manager bean, which is looked up by name
        // on each call.
        LicenceMgr licenceMgr = (LicenceMgr) ServerContext.getRootAppContext().getBean("acmLicenceMgr");
        int usednum = licenceMgr.getEiaUsedCount();
        StringBuilder sbmaxCountDesc = new StringBuilder();
        sbmaxCountDesc.append("<div><table width='100%' cellSpacing='0' cellPadding='0' border='0'>" + 
        		"<tr><td height='39' class='cmn_labelFont_plat'>" +usednum+  "</td></tr>");
        if (!CommonUtils.isOEMVersion()) {           
            LicenseInfo licenseInfoEIA = LicenseAccess.getLicenseAccess().queryLicenseInfoByCompontId(
                "iMC-EIA");
            LicenseInfo licenseInfoUAM = LicenseAccess.getLicenseAccess().queryLicenseInfoByCompontId(
                "iMC-UAM");
            LicenseInfo licenseInfoTAM = LicenseAccess.getLicenseAccess().queryLicenseInfoByCompontId(
                "iMC-TAM");
            //EIA不存在，或EIA有过期时间且UAM或TAM没有过期时间，则显示guest已在线信息
            if (licenseInfoEIA == null
                || (licenseInfoEIA.getExpireDate() != null && licenseInfoUAM != null && licenseInfoUAM.getExpireDate() == null)  
                || (licenseInfoEIA.getExpireDate() != null && licenseInfoTAM != null && licenseInfoTAM.getExpireDate() == null)) {
                // The guest row shows only this number, with no label text.
                String guestOnlineString = String.valueOf(LdapMinJob.getOnlineGuestCount());
                LicenseInfo licenseInfo = LicenseAccess.getLicenseAccess().queryLicenseInfoByCompontId(COMPONENT_GUEST);
                //如果Guest license存在或者 当前License是试用版，且在有效期内，显示Guest
                if (licenseInfo != null|| (LicenseAccess.getLicenseAccess().isTrialLicense() && getExpireDate()!= null)) {
                    sbmaxCountDesc.append("<tr><td height='2' class='separateline'></td></tr>" + 
                    		"<tr><td height='39' class='cmn_labelFont_plat'>" + guestOnlineString +"</td></tr>");
                }
            }
        }
        sbmaxCountDesc.append("</table></div>");
        return sbmaxCountDesc.toString();
    }
    
    @Override
    public boolean getDefinedLicenseExpireDateFlag(){
        return true;
    }
    
    @Override
    public String getDefinedLicenseExpireDateDesc(){
        String returnString = null;
        if(getExpireDate() == null){
            returnString = stringManager.getString("uam.licenseinfo.noexpire");/*授权无期限*/
        }else{
            // DateFormat.getDateInstance() formats the date in the default locale's default date
            // style.
            returnString = DateFormat.getDateInstance().format(getExpireDate());/*授权到期*/
        }
        StringBuilder sbExpireDate = new StringBuilder();   
        sbExpireDate.append("<div><table width='100%' cellSpacing='0' cellPadding='0' border='0'>" + 
		"<tr><td height='39' class='cmn_labelFont_plat'>" + returnString + "</td></tr>");
        if (!CommonUtils.isOEMVersion()) {
            //获取Guest授权的过期时间
            LicenseAccess licenseAccess = LicenseAccess.getLicenseAccess();
            LicenseInfo licenseInfo = licenseAccess.queryLicenseInfoByCompontId(UamComponentRegisterInfo.COMPONENT_GUEST);
            // A guest licence takes precedence, and its own null expiry shows the no-expiry text
            // rather than falling back to the UAM date.
            if (licenseInfo != null) {
                Date guestexpireDate = licenseInfo.getExpireDate();
                String guestreturnString = null;
                if( guestexpireDate== null){
                    guestreturnString = stringManager.getString("uam.licenseinfo.noexpire");
                }else{
                    guestreturnString = DateFormat.getDateInstance().format(guestexpireDate);
                }
                sbExpireDate.append("<tr><td height='2' class='separateline'></td></tr>" + 
				"<tr><td height='39' class='cmn_labelFont_plat'>" + guestreturnString + "</td></tr>");
            } else if (licenseAccess.isTrialLicense() && getExpireDate() != null) {
                // 如果guest授权不存在，而当前是有过期时间的试用授权，显示试用截止日期
                String guestexpireDate = null;
                // The guest row repeats the trial's UAM expiry date, matching the 50-guest row
                // that getDefinedMaxCountDesc shows under the same condition.
                guestexpireDate = DateFormat.getDateInstance().format(getExpireDate());
                sbExpireDate.append("<tr><td height='2' class='separateline'></td></tr>" + 
				"<tr><td height='39' class='cmn_labelFont_plat'>" + guestexpireDate + "</td></tr>");
            }
        }
        sbExpireDate.append("</table></div>");
        return sbExpireDate.toString();
    }

}
