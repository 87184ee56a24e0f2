package com.h3c.imc.acm.licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.SystemInfo;
import com.h3c.imc.acm.licence.func.LicenceMgr;
import com.h3c.imc.acm.sysinfo.dao.SystemInfoDao;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.bootstrap.ServerStartup;
import com.h3c.imc.common.UsedLicenseCount;

import org.junit.Test;

/**
 * Licence counting behind the licence server, which knows no licence: the start records the (empty) quotas, the
 * counters are kept and reported, and every request for more licences is refused.
 */
public class LicenceMgrTest
{
    private static void refused(int code, Runnable call)
    {
        try
        {
            call.run();
            fail("expected AcmException " + code);
        }
        catch (AcmException e)
        {
            assertEquals(code, e.getErrorCode());
        }
    }

    private static int stored(SystemInfoDao dao, Long id)
    {
        return Integer.parseInt(FuncUtil.decryptData(dao.readById(id).getInfoValue()));
    }

    @Test
    public void countsReportsAndRefusesLicences()
    {
        final LicenceMgr mgr = TestContext.bean("acmLicenceMgr");
        SystemInfoDao dao = TestContext.bean("acmSystemInfoDao");

        // the start: quotas of no licence, the EIP record made, no EIA record, the unset counters reset
        assertEquals("UAM=0,EAD=0,CAMS=0,EIA=0,EIP=0",
            FuncUtil.decryptData(dao.readById(SystemInfo.SYS_MAX_NUMBER_ID).getInfoValue()));
        assertNotNull(dao.readById(SystemInfo.SYS_EIP_NUMBER_ID));
        assertNull(dao.readById(SystemInfo.SYS_EIA_NUMBER_ID));
        stored(dao, SystemInfo.SYS_UNIT_NUMBER_ID);

        // counters synchronised to given numbers, stored and reported to the host; a negative one is ignored
        mgr.updateUamLicense(7);
        mgr.updateCamsLicense(3);
        mgr.updateUamLicense(-1);
        assertEquals(7, stored(dao, SystemInfo.SYS_UAM_NUMBER_ID));
        assertEquals(3, stored(dao, SystemInfo.SYS_CAMS_NUMBER_ID));
        // the counts as the host reaches them: registered at the start by their components' ids
        UsedLicenseCount counted = ServerStartup.getUsedLicenseCounts().get("iMC-UAM");
        UsedLicenseCount cams = ServerStartup.getUsedLicenseCounts().get("iMC-CAMS");
        UsedLicenseCount eip = ServerStartup.getUsedLicenseCounts().get("iMC-UAM-BYOD");
        assertEquals(7, counted.getUsedCount());
        assertEquals(3, cams.getUsedCount());
        assertEquals(0, eip.getUsedCount());
        assertEquals(7, mgr.getEiaUsedCount());

        // with no licence every request is refused, and a CAMS refusal brings the access users' counter back to the users' count
        refused(61543, () -> mgr.applyUamLicence(1));
        refused(61545, () -> mgr.applyCamsLicence(2));
        refused(61543, () -> mgr.validateUamLicence());
        refused(61545, () -> mgr.validateCamsLicence());
        mgr.applyUamLicence(0);
        mgr.dealCamsLicence(0);
        assertEquals(-1, mgr.applyTamLicence(1));
        AcmUserMgr users = TestContext.bean("acmUserMgr");
        assertEquals(users.countUamLicense(), counted.getUsedCount());
        assertEquals(users.countCamsLicense(), cams.getUsedCount());
    }
}
