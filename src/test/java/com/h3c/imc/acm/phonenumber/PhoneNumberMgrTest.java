/*
 * Adds two numeric prefixes derived from the clock, reads one and modifies it, and shows that a
 * prefix matching a stored user's cellphone cannot be deleted while the other one can. code()
 * performs either an add or a delete, chosen by its flag, and returns the AcmException error code,
 * failing if the call succeeds.
 */
package com.h3c.imc.acm.phonenumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.PhoneNumberPrefix;
import com.h3c.imc.acm.phonenumber.func.PhoneNumberMgr;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.user.func.UserBasicMgr;

import java.util.HashSet;

import org.junit.Test;

/**
 * Phone numbers: the mobile number prefixes that SMS accepts, added, modified and deleted through
 * acmPhoneNumberMgr; a prefix that a user's phone has stays.
 */
public class PhoneNumberMgrTest
{
    static int code(PhoneNumberMgr mgr, PhoneNumberPrefix p, boolean add)
    {
        try
        {
            if (add)
            {
                mgr.addPhoneNumber(p);
            }
            else
            {
                mgr.deletePhoneNumber(p);
            }
        }
        catch (AcmException e)
        {
            return e.getErrorCode();
        }
        fail("no AcmException");
        return 0;
    }

    static PhoneNumberPrefix prefix(String text)
    {
        PhoneNumberPrefix p = new PhoneNumberPrefix();
        p.setPhoneNumberPrefix(text);
        p.setDescription("mobile");
        return p;
    }

    @Test
    public void addsModifiesAndDeletesPrefixes()
    {
        PhoneNumberMgr mgr = TestContext.bean("acmPhoneNumberMgr");
        // "9" followed by nanoTime mod 10^8; b swaps the leading 9 for 8. For nanoTime
        // 12345678901234, a is "978901234" and b is "878901234".
        String a = "9" + (System.nanoTime() % 100000000L);
        String b = "8" + a.substring(1);
        // Added with surrounding spaces; finding it below under the bare value shows the stored
        // prefix is trimmed.
        mgr.addPhoneNumber(prefix(" " + a + " "));
        mgr.addPhoneNumber(prefix(b));
        PhoneNumberPrefix read = mgr.queryByPhoneNumberPrefix(a);
        assertEquals("mobile", read.getDescription());
        // Adding an existing prefix again is refused.
        assertEquals(67202, code(mgr, prefix(a), true));

        read.setDescription("changed");
        mgr.modifyPhoneNumber(read);
        assertEquals("changed", mgr.queryById(read.getId()).getDescription());

        // a user whose phone starts with the prefix keeps it from being deleted
        User plat = new User();
        plat.setUserName("Phone " + b);
        plat.setCertification("P" + b);
        TestContext.<UserBasicMgr>bean("platUserBaseMgr").addBasicUser(plat);
        AcmUser user = new AcmUser();
        user.setUserName(TestContext.unique("ph"));
        user.setUserPassword("Secret1");
        user.setPlatUserId(plat.getId());
        // Pre-created status, as for the guest manager elsewhere in these tests.
        user.setStatus(AcmUser.USER_STATUS_PRE_ADD);
        // The cellphone is b followed by "2345", so it starts with prefix b.
        user.setCellphone(b + "2345");
        TestContext.<AcmUserMgr>bean("acmUserMgr").addAcmUser(user, new HashSet<AcmServiceTemplate>(), "admin",
                "127.0.0.1");
        assertEquals(67204, code(mgr, mgr.queryByPhoneNumberPrefix(b), false));

        // Reads the prefix again so the delete gets the modified row.
        PhoneNumberPrefix gone = mgr.queryById(read.getId());
        mgr.deletePhoneNumber(gone);
        assertNull(mgr.queryByPhoneNumberPrefix(a));
        // Deleting a prefix that is already gone raises a code different from the duplicate add's.
        assertEquals(67201, code(mgr, gone, false));
    }
}
