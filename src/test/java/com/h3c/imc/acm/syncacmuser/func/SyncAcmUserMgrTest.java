/*
 * Inserts three rows into TBL_ACM_USER_TEMP by JDBC, runs addAcmUsers and checks which platform
 * users it made, then changes one row and runs updateUsers. The finally block deletes the three
 * rows whether or not an assertion fails, so no rows are left behind.
 */
package com.h3c.imc.acm.syncacmuser.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.h3c.imc.TestContext;
import com.h3c.imc.usr.user.func.UserBasicMgr;

import java.io.StringWriter;
import java.util.Arrays;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Accounts synced from the third-party source's table (TBL_ACM_USER_TEMP, which that source fills) through the
 * acmSyncAcmUserMgr bean: platform users are made, and the access accounts stop at the licence server, which
 * always refuses.
 */
public class SyncAcmUserMgrTest
{
    @Test
    public void addAcmUsersMakesPlatformUsersAndStopsAtLicence()
    {
        JdbcTemplate jdbc = new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
        String a = TestContext.unique("sya");
        String b = TestContext.unique("syb");
        // This third name carries a '#'; the assertions below expect no platform user to be made
        // for it.
        String bad = TestContext.unique("sy#");
        try
        {
            for (String name : new String[] { a, b, bad })
            {
                jdbc.update("INSERT INTO TBL_ACM_USER_TEMP (USER_NAME, FULL_NAME, CERTIFICATION, EMAIL, PHONE, STATUS,"
                    + " USER_TYPE, AMOUNT) VALUES (?, ?, ?, ?, ?, 1, 'student', 3)", name, "Full " + name,
                    "id-" + name, name + "@example.com", "123");
            }
            SyncAcmUserMgr mgr = TestContext.bean("acmSyncAcmUserMgr");
            StringWriter out = new StringWriter();
            // For the three rows inserted above, the returned list must be exactly [3, 0]. The
            // writer collects the report text, and splitting that text on CRLF must give two
            // pieces.
            assertEquals(Arrays.asList(3, 0), mgr.addAcmUsers(out));
            assertEquals(2, out.toString().split("\r\n").length);

            UserBasicMgr users = TestContext.bean("platUserBaseMgr");
            assertEquals(1, users.queryBasicInfoByNameAndIdentity("Full " + a, "id-" + a).size());
            assertEquals(1, users.queryBasicInfoByNameAndIdentity("Full " + b, "id-" + b).size());
            assertEquals(0, users.queryBasicInfoByNameAndIdentity("Full " + bad, "id-" + bad).size());
            // isExcute must read false once addAcmUsers has returned.
            assertFalse(mgr.isExcute());

            // The source changes a phone number: the update carries it to the platform user.
            jdbc.update("UPDATE TBL_ACM_USER_TEMP SET PHONE = '456', EMAIL = ? WHERE USER_NAME = ?", "new@example.com", a);
            // Only row a was changed, so a's phone becomes "456" while b keeps "123".
            mgr.updateUsers();
            assertEquals("456", users.queryBasicInfoByNameAndIdentity("Full " + a, "id-" + a).get(0).getPhone());
            assertEquals("123", users.queryBasicInfoByNameAndIdentity("Full " + b, "id-" + b).get(0).getPhone());
        }
        finally
        {
            jdbc.update("DELETE FROM TBL_ACM_USER_TEMP WHERE USER_NAME IN (?, ?, ?)", a, b, bad);
        }
    }
}
