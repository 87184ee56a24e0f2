package com.h3c.imc.acm.faq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.AcmFaq;
import com.h3c.imc.acm.entity.AcmFaqAttach;
import com.h3c.imc.acm.faq.func.AcmFaqMgr;
import com.h3c.imc.bootstrap.ServerStartup;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * FAQ: FAQs added with attachments, searched, moved, modified and deleted through acmFaqMgr.
 */
public class AcmFaqMgrTest
{
    static AcmFaq faq(String summary, String file, byte[] content)
    {
        AcmFaq f = new AcmFaq();
        f.setSummary(summary);
        f.setQuestion("question " + summary);
        f.setAnswer("answer " + summary);
        if (file != null)
        {
            AcmFaqAttach a = new AcmFaqAttach();
            a.setFilePath(file);
            a.setContent(content);
            f.getAttachSet().add(a);
        }
        return f;
    }

    static long indexOf(AcmFaqMgr mgr, AcmFaq f)
    {
        return mgr.queryAcmFaqById(f.getId()).getIndex();
    }

    @Test
    public void addsSearchesMovesModifiesAndDeletesFaqs() throws Exception
    {
        final AcmFaqMgr mgr = TestContext.bean("acmFaqMgr");
        String key = TestContext.unique("faq");
        byte[] big = new byte[2500];
        for (int i = 0; i < big.length; i++)
        {
            big[i] = (byte) i;
        }
        AcmFaq a = faq(key + "a", "a.bin", big);
        AcmFaq b = faq(key + "b", "b.txt", "hello".getBytes("UTF-8"));
        AcmFaq c = faq(key + "c", null, null);
        mgr.addAcmFaq(a, "admin", "127.0.0.1");
        mgr.addAcmFaq(b, "admin", "127.0.0.1");
        mgr.addAcmFaq(c, "admin", "127.0.0.1");

        // the attachments are written under the home folder, in blocks for the large one
        File dir = new File(ServerStartup.getImcHome() + File.separator + "webapps" + File.separator + "faq");
        assertArrayEquals(big, Files.readAllBytes(new File(dir, a.getId() + File.separator + "a.bin").toPath()));
        assertEquals("hello", new String(Files.readAllBytes(new File(dir, b.getId() + "/b.txt").toPath()), "UTF-8"));

        assertEquals(3, mgr.queryAllByKeyword(key, 0, 10).getRowCount());
        assertEquals(1, mgr.queryAllByKeyword("answer " + key + "b", 0, 10).getRowCount());
        long ia = indexOf(mgr, a);
        assertEquals(ia + 1, indexOf(mgr, b));
        assertEquals(ia + 2, indexOf(mgr, c));

        // a summary in use is found, but not the FAQ's own
        assertTrue(mgr.isSummaryExist(faq(key + "b", null, null)));
        assertFalse(mgr.isSummaryExist(mgr.queryAcmFaqById(b.getId())));

        // moving c to a's place shifts a and b down
        AcmFaq moved = faq(key + "c2", null, null);
        moved.setId(c.getId());
        moved.setIndex(ia);
        mgr.modifyAcmFaq(moved, "admin", "127.0.0.1");
        assertEquals(ia, indexOf(mgr, c));
        assertEquals(key + "c2", mgr.queryAcmFaqById(c.getId()).getSummary());
        assertEquals(ia + 1, indexOf(mgr, a));
        assertEquals(ia + 2, indexOf(mgr, b));

        // deleting c moves the rest up and hides it from the search
        mgr.deleteAcmFaqById(c.getId());
        assertEquals(ia, indexOf(mgr, a));
        assertEquals(ia + 1, indexOf(mgr, b));
        assertEquals(2, mgr.queryAllByKeyword(key, 0, 10).getRowCount());

        // deleting c a second time leaves the others where they are
        mgr.deleteAcmFaqById(c.getId());
        assertEquals(ia, indexOf(mgr, a));
        assertEquals(ia + 1, indexOf(mgr, b));

        // a deleted FAQ cannot be modified
        final AcmFaq gone = faq(key + "x", null, null);
        gone.setId(c.getId());
        gone.setIndex(1L);
        try
        {
            mgr.modifyAcmFaq(gone, "admin", "127.0.0.1");
            fail("modified a deleted FAQ");
        }
        catch (AcmException e)
        {
            assertEquals(60242, e.getErrorCode());
        }
    }
}
