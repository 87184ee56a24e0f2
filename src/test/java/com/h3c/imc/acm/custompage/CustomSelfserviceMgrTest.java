/*
 * Runs the custom page managers against the shipped data and the files under the IMC home folder.
 * The link test changes the guest pre-registration link and a custom link, and restores both in
 * finally; it checks that the guest link's visibility decides what PregisterUserMgr reports. Each
 * page test makes three pages of one kind: one from the second listed template, a copy of it, and
 * one from the "custom" template. The test checks the stored HTML and the files written under the
 * canvas folder, then lists and deletes all three pages. Two tests check that a page is refused
 * with 60502 when the template images cannot be read or the template id does not exist.
 */
package com.h3c.imc.acm.custompage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.custompage.func.CustomPageByodMgr;
import com.h3c.imc.acm.custompage.func.CustomPagePortalMgr;
import com.h3c.imc.acm.custompage.func.CustomPagePreregMgr;
import com.h3c.imc.acm.custompage.func.CustomSelfserviceMgr;
import com.h3c.imc.acm.custompage.func.CustomTemplateByodMgr;
import com.h3c.imc.acm.custompage.func.CustomTemplatePortalMgr;
import com.h3c.imc.acm.custompage.func.CustomTemplatePreregMgr;
import com.h3c.imc.acm.entity.CustomPageByod;
import com.h3c.imc.acm.entity.CustomPagePortal;
import com.h3c.imc.acm.entity.CustomPagePrereg;
import com.h3c.imc.acm.entity.CustomSelfserviceLink;
import com.h3c.imc.acm.entity.CustomTemplateByod;
import com.h3c.imc.acm.entity.CustomTemplatePortal;
import com.h3c.imc.acm.entity.CustomTemplatePrereg;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.preregister.func.PregisterUserMgr;
import com.h3c.imc.bootstrap.ServerStartup;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

/**
 * Self-service page: the links that the self-service login page shows, read and changed through
 * acmCustomSelfserviceMgr; the guest pre-registration link turns guest pre-registration on and off. Portal, BYOD and
 * pre-registration pages made from the shipped templates (and from the "custom" template), listed, copied and deleted.
 */
public class CustomSelfserviceMgrTest
{
    @Test
    public void showsAndHidesTheSelfServiceLinks()
    {
        CustomSelfserviceMgr mgr = TestContext.bean("acmCustomSelfserviceMgr");
        PregisterUserMgr prereg = TestContext.bean("acmPregisterUserMgr");
        // The shipped guest link has custom id -3.
        assertEquals(Long.valueOf(-3L), mgr.queryByLinkName("LINK_GUEST_PREREG").getCustomId());
        assertEquals("/mail/forgetPassword.jsf?init=true", mgr.queryByLinkName("LINK_FORGET_PASSWD").getLinkContent());
        // At least 8, so links added later do not break the count.
        assertTrue(mgr.queryAllLink().size() >= 8);
        // An unknown link name gives null, not an exception.
        assertNull(mgr.queryByLinkName("LINK_NONE"));

        CustomSelfserviceLink guest = mgr.queryByLinkName("LINK_GUEST_PREREG");
        CustomSelfserviceLink custom = mgr.queryByLinkName("LINK_CUSTOM1");
        try
        {
            // The guest link is hidden first and PregisterUserMgr is asked afterwards, so the
            // check shows the enabled flag follows the link's visibility.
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
            // Restores the shipped state (guest link visible, custom link empty and hidden) even
            // when an assertion above fails.
            guest.setIfVisible(true);
            mgr.update(guest);
            custom.setLinkContent("");
            custom.setIfVisible(false);
            mgr.update(custom);
        }
    }

    /** The page folder under the home folder's canvas, as the page managers make it. */
    private static File canvas(String pathName)
    {
        // Only the last segment after the separator is kept, so "templatePage" + separator + name
        // maps to canvas/name.
        return new File(ServerStartup.getImcHome(), "web/apps/imc/acm/custompage/canvas/"
                + pathName.substring(pathName.lastIndexOf(File.separator) + 1));
    }

    private static String pathName()
    {
        // The unique name keeps each page, and so each canvas folder, apart from other pages and
        // runs.
        return "templatePage" + File.separator + TestContext.unique("p");
    }

    private static CustomPagePortal portalPage(CustomTemplatePortal template)
    {
        // New portal pages are normal pages in the ungrouped service group, on the given template.
        CustomPagePortal page = new CustomPagePortal();
        page.setCustomName(TestContext.unique("portal"));
        page.setTemplateId(template.getId());
        page.setTemplateType(template.getTemplateType());
        page.setPathName(pathName());
        page.setPageType(CustomPagePortal.PAGE_TYPE_NORMAL);
        page.setServiceGroupId(ServiceGroup.INIT_UNGROUP_ID);
        return page;
    }

    private static boolean listed(List<?> pages, Long id)
    {
        for (Object page : pages)
        {
            // Each kind of page has its own getId, so the element's class picks the cast; anything
            // that is neither a portal nor a BYOD page is taken as a pre-registration page.
            Long pageId = page instanceof CustomPagePortal ? ((CustomPagePortal) page).getId()
                    : page instanceof CustomPageByod ? ((CustomPageByod) page).getId()
                    : ((CustomPagePrereg) page).getId();
            // Compared with equals, not ==, so Long ids above the small-value cache still match.
            if (id.equals(pageId))
            {
                return true;
            }
        }
        return false;
    }

    @Test
    public void makesPortalPagesFromTheTemplates()
    {
        CustomTemplatePortalMgr templates = TestContext.bean("acmCustomTemplatePortalMgr");
        CustomPagePortalMgr mgr = TestContext.bean("acmCustomPagePortalMgr");
        List<CustomTemplatePortal> pc = templates.queryPc();
        assertEquals(2, pc.size());
        assertEquals(2, templates.queryPhone().size());
        // The first PC template is the "custom" one; index 1 is a shipped template, whose pages
        // get images and login HTML below.
        assertEquals("custom", pc.get(0).getTemplateType());
        CustomPagePortal[] pages = new CustomPagePortal[3];
        for (int i = 0; i < 3; i++)
        {
            // 0 and 1: from the template (1 a copy of 0); 2: from the "custom" template
            CustomTemplatePortal template = pc.get(i < 2 ? 1 : 0);
            // Page 1 reads page 0 back by id for its image zip, so page 0 must be stored first and
            // the loop order matters.
            pages[i] = portalPage(template);
            pages[i].setLoginFileName("login.jsp");
            if (i == 1)
            {
                pages[1].setParentPathName(pages[0].getPathName());
                pages[1].setImageZip(mgr.queryById(pages[0].getId()).getImageZip());
                mgr.copyPagePortal(pages[1]);
            }
            else
            {
                mgr.addPagePortal(pages[i]);
            }
        }
        String login = mgr.queryById(pages[0].getId()).getSubByPageType("login").getPageHtml();
        // the login page keeps its lines, and of its sections the common ones and the one of the page's type
        assertTrue(login, login.contains("<!--normalContentBegin-->\n"));
        assertTrue(login, login.contains("<!--normalContentEnd=guestContentBegin-->\n</body></html>"));
        assertNotNull(mgr.queryById(pages[0].getId()).getSubByPageType("logoff").getPageHtml());
        // A page on the "custom" template has no login HTML.
        assertNull(mgr.queryById(pages[2].getId()).getSubByPageType("login").getPageHtml());
        for (int i = 0; i < 2; i++)
        {
            // Only the two pages from the shipped template are expected to have image and preview
            // files written.
            assertTrue(new File(canvas(pages[i].getPathName()), "images/logo.gif").isFile());
            assertTrue(new File(canvas(pages[i].getPathName()), "previewPhone.xhtml").isFile());
        }
        // A null argument lists all PC pages.
        List<CustomPagePortal> listed = mgr.queryAllPc(null);
        for (CustomPagePortal page : pages)
        {
            assertTrue(listed(listed, page.getId()));
            // delete takes the page as read back, not the object built in the test.
            mgr.delete(mgr.queryById(page.getId()));
            assertNull(mgr.queryById(page.getId()));
        }
    }

    @Test
    public void namesPortalPagesOfAGroupAndKeepsTheLogoffPageOfAnExportedOne()
    {
        CustomTemplatePortalMgr templates = TestContext.bean("acmCustomTemplatePortalMgr");
        CustomPagePortalMgr mgr = TestContext.bean("acmCustomPagePortalMgr");
        CustomTemplatePortal template = templates.queryPc().get(0);
        CustomPagePortal page = portalPage(template);
        page.setLoginFileName("login.jsp");
        mgr.addPagePortal(page);
        try
        {
            // The ungrouped service group maps each page id to its custom name.
            assertEquals(page.getCustomName(), mgr.queryAllOfCustomName(ServiceGroup.INIT_UNGROUP_ID, null)
                .get(page.getId()));

            CustomPagePortal exported = mgr.queryById(page.getId());
            // An exported page with a logoff file name keeps its logoff sub-page under that name.
            exported.setExport(true);
            exported.setLoginFileName("login.jsp");
            exported.setErrorFileName("error.jsp");
            exported.setLogoffFileName("logoff.jsp");
            mgr.updateCustomPage(exported);
            assertEquals("logoff.jsp", mgr.queryById(page.getId()).getSubByPageType("logoff").getFileName());
        }
        finally
        {
            mgr.delete(mgr.queryById(page.getId()));
        }
    }

    @Test
    public void refusesAPortalPageWhoseTemplateImagesCannotBeRead() throws Exception
    {
        CustomTemplatePortalMgr templates = TestContext.bean("acmCustomTemplatePortalMgr");
        CustomPagePortalMgr mgr = TestContext.bean("acmCustomPagePortalMgr");
        CustomTemplatePortal template = templates.queryPc().get(1);
        // an image of the template that cannot be read: a link to a missing file
        Path image = Paths.get(ServerStartup.getImcHome(), "web/apps/imc/acm/custompage", template.getImageUrl(),
            TestContext.unique("gone") + ".gif");
        // The link points at a relative path that does not exist, so the image is in the folder
        // but cannot be read.
        Files.createSymbolicLink(image, Paths.get("missing.gif"));
        CustomPagePortal page = portalPage(template);
        try
        {
            mgr.addPagePortal(page);
            fail("expected 60502");
        }
        catch (AcmException e)
        {
            assertEquals(60502, e.getErrorCode());
        }
        finally
        {
            // Files.delete removes the link itself, whether or not the add threw.
            Files.delete(image);
        }
    }

    @Test
    public void makesByodPagesFromTheTemplates()
    {
        CustomTemplateByodMgr templates = TestContext.bean("acmCustomTemplateByodMgr");
        CustomPageByodMgr mgr = TestContext.bean("acmCustomPageByodMgr");
        List<CustomTemplateByod> phone = templates.queryPhone();
        assertEquals(2, phone.size());
        assertEquals(2, templates.queryPc().size());
        assertEquals("custom", phone.get(0).getTemplateType());
        CustomPageByod[] pages = new CustomPageByod[3];
        for (int i = 0; i < 3; i++)
        {
            // Index 1 is a shipped phone template and index 0 the "custom" one, as in the portal
            // test.
            CustomTemplateByod template = phone.get(i < 2 ? 1 : 0);
            pages[i] = new CustomPageByod();
            pages[i].setCustomName(TestContext.unique("byod"));
            pages[i].setTemplateId(template.getId());
            pages[i].setTemplateType(template.getTemplateType());
            pages[i].setPathName(pathName());
            pages[i].setServiceGroupId(ServiceGroup.INIT_UNGROUP_ID);
            pages[i].setLoginFileName("guestRegister.jsp");
            pages[i].setResultFileName("show_result.jsp");
            if (i == 1)
            {
                pages[1].setParentPathName(pages[0].getPathName());
                // The copy reuses page 0's stored image zip and names page 0's folder as its
                // parent.
                pages[1].setImageZip(mgr.queryById(pages[0].getId()).getImageZip());
                mgr.copyPageByod(pages[1]);
            }
            else
            {
                mgr.addPageByod(pages[i]);
            }
        }
        String result = mgr.queryById(pages[0].getId()).getSubByPageType("result").getPageHtml();
        // The result HTML refers to the image copied into the page folder.
        assertTrue(result, result.contains("images/logo.gif"));
        assertNull(mgr.queryById(pages[2].getId()).getSubByPageType("login").getPageHtml());
        for (int i = 0; i < 2; i++)
        {
            assertTrue(new File(canvas(pages[i].getPathName()), "images/logo.gif").isFile());
            assertTrue(new File(canvas(pages[i].getPathName()), "popByodPhone.xhtml").isFile());
        }
        List<CustomPageByod> listed = mgr.queryAllPhone(null);
        for (CustomPageByod page : pages)
        {
            assertTrue(listed(listed, page.getId()));
            mgr.delete(mgr.queryById(page.getId()));
            assertNull(mgr.queryById(page.getId()));
        }
    }

    @Test
    public void makesPreregistrationPagesFromTheTemplates()
    {
        CustomTemplatePreregMgr templates = TestContext.bean("acmCustomTemplatePreregMgr");
        CustomPagePreregMgr mgr = TestContext.bean("acmCustomPagePreregMgr");
        List<CustomTemplatePrereg> pc = templates.queryPc();
        assertEquals(2, pc.size());
        assertEquals(2, templates.queryPhone().size());
        assertEquals("custom", pc.get(0).getTemplateType());
        CustomPagePrereg[] pages = new CustomPagePrereg[3];
        for (int i = 0; i < 3; i++)
        {
            CustomTemplatePrereg template = pc.get(i < 2 ? 1 : 0);
            pages[i] = new CustomPagePrereg();
            pages[i].setCustomName(TestContext.unique("prereg"));
            pages[i].setTemplateId(template.getId());
            pages[i].setTemplateType(template.getTemplateType());
            pages[i].setPathName(pathName());
            // Pages 0 and 1 are guest pages and page 2 a user page.
            pages[i].setPageType(i < 2 ? "guest" : "user");
            pages[i].setRegisterFileName("register.xhtml");
            pages[i].setResultFileName("result.xhtml");
            if (i == 1)
            {
                // A copy here takes page 0's stored page image instead of a parent path and image
                // zip.
                pages[1].setPageImg(mgr.queryById(pages[0].getId()).getPageImg());
                mgr.copyPagePrereg(pages[1]);
            }
            else
            {
                mgr.addPagePrereg(pages[i]);
            }
        }
        CustomPagePrereg made = mgr.queryById(pages[0].getId());
        // For a guest page from the shipped template the stored register file is
        // guestPreregister.xhtml, not the register.xhtml set on it; the user page on the "custom"
        // template keeps register.xhtml.
        assertEquals("guestPreregister.xhtml", made.getSubByPageType("register").getFileName());
        assertNotNull(made.getSubByPageType("result").getPageHtml());
        assertEquals("register.xhtml", mgr.queryById(pages[2].getId()).getSubByPageType("register").getFileName());
        // A page made from the shipped template also gets properties stored.
        assertFalse(mgr.queryAllProperty(pages[0]).isEmpty());
        for (int i = 0; i < 2; i++)
        {
            assertTrue(new File(canvas(pages[i].getPathName()), "images/logo.gif").isFile());
            assertTrue(new File(canvas(pages[i].getPathName()), "popPcPrereg.xhtml").isFile());
        }
        // a page on a template that is not there is refused, and nothing is stored
        CustomPagePrereg wrong = new CustomPagePrereg();
        wrong.setCustomName(TestContext.unique("prereg"));
        // No template has id -99, so the add fails before anything is stored.
        wrong.setTemplateId(-99L);
        wrong.setTemplateType("template");
        wrong.setPathName(pathName());
        wrong.setPageType("guest");
        try
        {
            mgr.addPagePrereg(wrong);
            fail("expected 60502");
        }
        catch (AcmException e)
        {
            assertEquals(60502, e.getErrorCode());
        }
        // Nothing was stored, as the lookup by the page's unique custom name shows.
        assertNull(mgr.queryByCustomName(wrong.getCustomName()));
        List<CustomPagePrereg> listed = mgr.queryAllPc(null);
        for (CustomPagePrereg page : pages)
        {
            assertTrue(listed(listed, page.getId()));
            mgr.delete(mgr.queryById(page.getId()));
            assertNull(mgr.queryById(page.getId()));
        }
    }
}
