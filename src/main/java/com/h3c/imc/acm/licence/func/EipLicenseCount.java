/*
 * Reports the used licence count for COMPONENT_BYOD. The count is 0 unless the licence service
 * returns info for that id or for the EIP component id; otherwise the encrypted SYS_EIP_NUMBER_ID
 * system-info record is read through the injected SystemInfoDao and decrypted. A missing record is
 * logged and yields 0, and getUsedCount needs setInfoDao to have been called first.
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
 * 统计已使用的EIP授权点数。
 */
public class EipLicenseCount implements UsedLicenseCount {
    private static Log log = LogFactory.getLog(EipLicenseCount.class);
    /**
     * Component id returned by getComponentId and also queried against the licence service in
     * getUsedCount.
     */
    public static final String COMPONENT_BYOD = "iMC-UAM-BYOD";
    private SystemInfoDao infoDao;

    /**
     * @see com.h3c.imc.common.UsedLicenseCount#getComponentId()
     * @return String
     */
    public String getComponentId() {
        return COMPONENT_BYOD;
    }

    /**
     * @see com.h3c.imc.common.UsedLicenseCount#getUsedCount()
     * @return int 返回LP激活的EIP授权数
     */
    public int getUsedCount() {
        int count = 0;
        LicenseAccess licenseAccess = LicenseAccess.getLicenseAccess();
        LicenseInfo licenseInfo = licenseAccess
            .queryLicenseInfoByCompontId(COMPONENT_BYOD);
        LicenseInfo eipLicenseInfo = licenseAccess
        .queryLicenseInfoByCompontId("iMC-EIP");
        // The method returns 0 early, without touching the DAO, only when both licences are
        // absent; either one alone is enough to read the stored count.
        if (licenseInfo == null && eipLicenseInfo == null) {
            return 0;
        }

        SystemInfo sysInfo = infoDao
            .readById(SystemInfo.SYS_EIP_NUMBER_ID);
        if (sysInfo == null) {
            log.info("SYS_EIP_NUMBER_ID record not found.");
        } else {

            String decryptLicenseNo = sysInfo.getInfoValue();
            String realLicenseNo = FuncUtil
                .decryptData(decryptLicenseNo);
            // The count stays 0 when the record is missing; a record whose decrypted value is not
            // a decimal integer makes Integer.valueOf throw NumberFormatException.
            count = Integer.valueOf(realLicenseNo);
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
