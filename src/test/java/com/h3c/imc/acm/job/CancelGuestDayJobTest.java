/*
 * Creates four pre-added users with past expiry dates, sets the reserve time to 3 days and runs
 * the cancel job once. Guests that expired 5 and 30 days ago are past the reserve and get
 * cancelled, while the guest that expired 1 day ago and the non-guest user keep their status.
 */
package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.bootstrap.ServerStartup;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * The daily cancelling of guests whose accounts expired more than PUB_EXPIRY_GUEST_RESERVE_TIME days ago, with
 * the list of them exported to a file.
 */
public class CancelGuestDayJobTest
{
    @Test
    public void cancelsGuestsExpiredBeyondTheReserveTime() throws Exception
    {
        AcmUser old1 = Jobs.user("cg", AcmUser.USER_STATUS_PRE_ADD, Jobs.daysAgo(5), AcmUser.USERTYPE_GUEST);
        AcmUser old2 = Jobs.user("cg", AcmUser.USER_STATUS_PRE_ADD, Jobs.daysAgo(30), AcmUser.USERTYPE_GUEST);
        AcmUser recent = Jobs.user("cg", AcmUser.USER_STATUS_PRE_ADD, Jobs.daysAgo(1), AcmUser.USERTYPE_GUEST);
        // an expired account that is no guest is not this job's
        AcmUser user = Jobs.user("cg", AcmUser.USER_STATUS_PRE_ADD, Jobs.daysAgo(30), null);
        File dir = new File(ServerStartup.getImcHome(), "export/uam/autoCancelUser");
        // The listing taken before the run lets Jobs.newFiles pick out the one export this run
        // writes, which must name both cancelled guests and not the recent one.
        File[] before = dir.listFiles();
        Jobs.parameter("PUB_EXPIRY_GUEST_RESERVE_TIME", "3");

        Jobs.<CancelGuestDayJob>job("acmCancelGuestDayJob").execute();

        assertEquals(AcmUser.USER_STATUS_CANCEL, Jobs.status(old1));
        assertEquals(AcmUser.USER_STATUS_CANCEL, Jobs.status(old2));
        assertEquals(AcmUser.USER_STATUS_PRE_ADD, Jobs.status(recent));
        assertEquals(AcmUser.USER_STATUS_PRE_ADD, Jobs.status(user));
        List<File> exported = Jobs.newFiles(dir, before);
        assertEquals(1, exported.size());
        String text = FileUtils.readFileToString(exported.get(0));
        assertTrue(text.contains(old1.getUserName()));
        assertTrue(text.contains(old2.getUserName()));
        assertFalse(text.contains(recent.getUserName()));
    }
}
