package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.user.func.AcmUserMgr;

import org.junit.Test;

/**
 * The daily recount of the licences in use, kept (encrypted) in the system information rows SYS_UAM_NUMBER_ID (1) and 3
 * (CAMS).
 */
public class UamLicenseDayJobTest
{
    static long stored(long infoId)
    {
        return Long.parseLong(FuncUtil.decryptData(Jobs.jdbc().queryForObject(
                "SELECT INFO_VALUE FROM TBL_SYSTEM_INFO WHERE INFO_ID = ?", String.class, infoId)));
    }

    static void store(long infoId, long value)
    {
        Jobs.jdbc().update("UPDATE TBL_SYSTEM_INFO SET INFO_VALUE = ? WHERE INFO_ID = ?",
                FuncUtil.encryptData(String.valueOf(value)), infoId);
    }

    @Test
    public void correctsTheStoredCountsToTheUsersCounted()
    {
        AcmUserMgr userMgr = TestContext.bean("acmUserMgr");
        // counts that drifted from the users
        store(1, 12345);
        store(3, 678);
        int starts = Jobs.logged("com.h3c.imc.acm", "uamLicense.timer.start");
        // other jobs may add users meanwhile (the mute terminals' pre-created users count)
        long before = userMgr.countUamLicense();

        Jobs.<UamLicenseDayJob>job("acmUamLicenseDayJob").execute();

        assertTrue(stored(1) >= before && stored(1) <= userMgr.countUamLicense());
        assertEquals(userMgr.countCamsLicense(), stored(3));
        assertEquals(starts + 1, Jobs.logged("com.h3c.imc.acm", "uamLicense.timer.start"));
    }
}
