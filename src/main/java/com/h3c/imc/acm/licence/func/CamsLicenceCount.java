/*
 * Reports the used licence count for the CAMS component id through the UsedLicenseCount contract.
 * It uses the number from LicenceMgrImpl when one is held there, and otherwise decrypts a count
 * stored in the system-info table through the injected SystemInfoDao, so setInfoDao must be called
 * before getUsedCount reaches that fallback.
 */
package com.h3c.imc.acm.licence.func;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.SystemInfo;
import com.h3c.imc.acm.sysinfo.dao.SystemInfoDao;
import com.h3c.imc.common.UsedLicenseCount;

/**
 * 统计已使用的CAMS授权点数。
 */
public class CamsLicenceCount implements UsedLicenseCount {

    private SystemInfoDao infoDao;
    /**
     * @see com.h3c.imc.common.UsedLicenseCount#getComponentId()
     * @return String
     */
    public String getComponentId() {
        return "iMC-CAMS";
    }

    /**
     * @see com.h3c.imc.common.UsedLicenseCount#getUsedCount()
     * @return int 返回LP激活的cams授权数
     */
    public int getUsedCount() {
        int count = 0;
        // A value of -1 from getCamsLicenseNo() means no number is held there, so the stored
        // SYS_CAMS_NUMBER_ID record is read instead.
        if (-1 != LicenceMgrImpl.getCamsLicenseNo()) {
            count = LicenceMgrImpl.getCamsLicenseNo();
        } else {
            SystemInfo sysInfo = infoDao
                .readById(SystemInfo.SYS_CAMS_NUMBER_ID);
            String decryptLicenseNo = sysInfo.getInfoValue();
            String realLicenseNo = FuncUtil
                .decryptData(decryptLicenseNo);
            // Integer.valueOf throws NumberFormatException when the decrypted text is not a
            // decimal integer.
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
