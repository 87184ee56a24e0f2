package com.h3c.imc.acm.custompage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.custompage.func.CustomSelfserviceMgr;
import com.h3c.imc.acm.entity.CustomSelfserviceLink;
import com.h3c.imc.acm.preregister.func.PregisterUserMgr;

import org.junit.Test;

/**
 * Self-service page (J13): the links that the self-service login page shows, read and changed through
 * acmCustomSelfserviceMgr; the guest pre-registration link turns guest pre-registration on and off.
 */
public class CustomSelfserviceMgrTest
{
    @Test
    public void showsAndHidesTheSelfServiceLinks()
    {
        CustomSelfserviceMgr mgr = TestContext.bean("acmCustomSelfserviceMgr");
        PregisterUserMgr prereg = TestContext.bean("acmPregisterUserMgr");
        assertEquals(Long.valueOf(-3L), mgr.queryByLinkName("LINK_GUEST_PREREG").getCustomId());
        assertEquals("/mail/forgetPassword.jsf?init=true", mgr.queryByLinkName("LINK_FORGET_PASSWD").getLinkContent());
        assertTrue(mgr.queryAllLink().size() >= 8);
        assertNull(mgr.queryByLinkName("LINK_NONE"));

        CustomSelfserviceLink guest = mgr.queryByLinkName("LINK_GUEST_PREREG");
        CustomSelfserviceLink custom = mgr.queryByLinkName("LINK_CUSTOM1");
        try
        {
            guest.setIfVisible(false);
            mgr.update(guest);
            custom.setLinkContent("http://127.0.0.1/help");
            custom.setIfVisible(true);
            mgr.update(custom);
            assertFalse(prereg.ifPreGuestEnabled());
            assertEquals("http://127.0.0.1/help", mgr.queryByLinkId(custom.getId()).getLinkContent());
            guest.setIfVisible(true);
            mgr.update(guest);
            assertTrue(prereg.ifPreGuestEnabled());
        }
        finally
        {
            guest.setIfVisible(true);
            mgr.update(guest);
            custom.setLinkContent("");
            custom.setIfVisible(false);
            mgr.update(custom);
        }
    }
}
