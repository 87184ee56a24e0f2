/*
 * Reports the used licence count for the UAM component id. If a SYS_EIA_NUMBER_ID record exists
 * the result is 0. Otherwise the count comes from LicenceMgrImpl.getUamLicenseNo(), unless that
 * returns -1, in which case the encrypted SYS_UAM_NUMBER_ID value is decrypted and parsed. A UAM
 * licence with a maximum count of 0 also forces 0 when a guest licence exists. The injected
 * SystemInfoDao must be set before getUsedCount runs.
 */
package com.h3c.imc.acm.licence.func;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.SystemInfo;
import com.h3c.imc.acm.sysinfo.dao.SystemInfoDao;
import com.h3c.imc.common.UsedLicenseCount;
import com.h3c.imc.license.control.LicenseAccess;
import com.h3c.imc.license.control.LicenseInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 统计已使用的UAM授权点数。
 */
public class UamLicenseCount implements UsedLicenseCount {

    private static Log log = LogFactory.getLog(UamLicenseCount.class);

    private SystemInfoDao infoDao;
    /**
     * @see com.h3c.imc.common.UsedLicenseCount#getComponentId()
     * @return String
     */
    public String getComponentId() {
        return "iMC-UAM";
    }

    /**
     * @see com.h3c.imc.common.UsedLicenseCount#getUsedCount()
     * @return int 返回LP激活的UAM授权数
     */
    public int getUsedCount() {
        int count = 0;
        LicenseAccess.getLicenseAccess();
        SystemInfo eia = infoDao.readById(SystemInfo.SYS_EIA_NUMBER_ID);
        // Only the existence of the EIA record matters; its value is not read, and returning here
        // skips the licence checks below.
        if (eia != null){
            return count;
        }else if (-1 != LicenceMgrImpl.getUamLicenseNo()) {
            count = LicenceMgrImpl.getUamLicenseNo();
        } else {
            // 从系统信息中获取最近一次保存的授权点值
            SystemInfo sysInfo = infoDao
                .readById(SystemInfo.SYS_UAM_NUMBER_ID);
            String decryptLicenseNo = sysInfo.getInfoValue();
            String realLicenseNo = FuncUtil
                .decryptData(decryptLicenseNo);
            // Integer.valueOf throws NumberFormatException when the decrypted text is not a
            // decimal integer.
            count = Integer.valueOf(realLicenseNo);
        }
        LicenseAccess licenseAccess = LicenseAccess.getLicenseAccess();
        LicenseInfo licenseInfo = licenseAccess
        .queryLicenseInfoByCompontId("iMC-UAM");
        // Example: a UAM licence with a maximum count of 0, plus any guest licence, turns a stored
        // count of 200 into 0. A maximum of 0 without a guest licence keeps 200, and so does a
        // missing UAM licence.
        if(licenseInfo!=null){
            int maxCount=licenseInfo.getMaxCount();
            if(maxCount==0){
                LicenseInfo guestLicenseInfo=licenseAccess.queryLicenseInfoByCompontId("iMC-UAM-GUEST");
                if(guestLicenseInfo!=null){
                    count=0;
                }
            }
        }
        return count;
    }

    public SystemInfoDao getInfoDao() {
        return infoDao;
    }

    public void setInfoDao(SystemInfoDao infoDao) {
        this.infoDao = infoDao;
    }

}
