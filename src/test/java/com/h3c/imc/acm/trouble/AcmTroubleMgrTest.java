/*
 * Drives the trouble manager and the custom-field manager against the database. Trouble rows are
 * inserted by JDBC, as the self-service pages would write them, then searched, dealt with, sent
 * and deleted. Dealing writes each attachment under the trouble's id folder below web/apps/trouble
 * in the IMC home. code returns the AcmException code of a block. selfService opens a one-shot
 * HTTP listener whose body decides whether a send succeeds. reported inserts a trouble and returns
 * it, read back by id, with a result and one attachment ready for dealTrouble.
 */
package com.h3c.imc.acm.trouble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.AcmTrouble;
import com.h3c.imc.acm.entity.AcmTroubleAppendDefine;
import com.h3c.imc.acm.entity.AcmTroubleAppendOption;
import com.h3c.imc.acm.entity.AcmTroubleAttach;
import com.h3c.imc.acm.entity.AcmTroubleQueryCondition;
import com.h3c.imc.acm.trouble.func.AcmTroubleAppendDefineMgr;
import com.h3c.imc.acm.trouble.func.AcmTroubleMgr;
import com.h3c.imc.bootstrap.ServerStartup;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Troubles: troubles that users reported through the self-service pages, searched, dealt with (with
 * attachments) and deleted through acmTroubleMgr; their custom fields through acmTroubleAppendDefineMgr.
 */
public class AcmTroubleMgrTest
{
    /**
     * Returns the error code of the AcmException that the block throws; fail stops the test when
     * nothing is thrown, and the return 0 after it only meets Java's rule for a value.
     */
    static int code(Runnable r)
    {
        try
        {
            r.run();
        }
        catch (AcmException e)
        {
            return e.getErrorCode();
        }
        fail("no AcmException");
        return 0;
    }

    @Test
    public void searchesDealsWithAndDeletesTroubles() throws Exception
    {
        final AcmTroubleMgr mgr = TestContext.bean("acmTroubleMgr");
        final String account = TestContext.unique("tr");
        // the self-service pages write the reported troubles
        JdbcTemplate jdbc = new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
        // Both flow ids share one account, so a search by that account finds exactly these two
        // rows.
        for (String flow : new String[] {account + "1", account + "2"})
        {
            jdbc.update("insert into TBL_ACM_TROUBLE (FLOW_ID, ACCOUNT_NAME, ABSTRACT, STATE, TYPICAL, IS_DELETE,"
                    + " IS_SATISFACTION, IS_USED, COMMIT_TIME) values (?, ?, 'no link', 0, 0, 0, 0, 0, now())",
                    flow, account);
        }
        AcmTroubleQueryCondition query = new AcmTroubleQueryCondition();
        query.setAccountName(account);
        List<AcmTrouble> found = mgr.queryTroubleByCondition(query, null).getData();
        assertEquals(2, found.size());

        // Both rows were inserted with STATE 0, so the unsettled filter still finds two; once one
        // is dealt with, the same query finds one.
        query.setState(AcmTrouble.STATE_UNSETTLED);
        assertEquals(2, mgr.queryTroubleByCondition(query, null).getData().size());

        // dealing with the first saves its result and writes its attachment under the home folder
        final AcmTrouble first = mgr.queryTroubleById(found.get(0).getId());
        first.setResult("replaced the cable");
        first.setOperator("admin");
        AcmTroubleAttach attach = new AcmTroubleAttach();
        attach.setFilePath("log.txt");
        attach.setContent("trace".getBytes("UTF-8"));
        first.getAttachSet().add(attach);
        // Unlike the send test, this call passes 1 as the last argument and port 8080, and no
        // listener is set up here.
        mgr.dealTrouble(first, "admin", "127.0.0.1", "127.0.0.1", "8080", 1);
        // The saved path is the trouble id folder plus the attachment's filePath, here
        // ".../trouble/<id>/log.txt".
        File saved = new File(ServerStartup.getImcHome(), "web/apps/trouble/" + first.getId() + "/log.txt");
        assertEquals("trace", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        AcmTrouble dealt = mgr.queryTroubleById(first.getId());
        assertEquals(AcmTrouble.STATE_SETTLED, dealt.getState());
        assertEquals("replaced the cable", dealt.getResult());
        assertEquals(1, dealt.getAttachSet().size());
        // The settled trouble no longer matches the unsettled filter, leaving 1 of the 2.
        assertEquals(1, mgr.queryTroubleByCondition(query, null).getData().size());

        // a trouble dealt with already is refused
        assertEquals(60265, code(new Runnable()
        {
            public void run()
            {
                mgr.dealTrouble(first, "admin", "127.0.0.1", "127.0.0.1", "8080", 1);
            }
        }));

        // a deleted one is no longer found nor dealt with
        final AcmTrouble second = mgr.queryTroubleById(found.get(1).getId());
        mgr.deleteTrouble(second);
        // The deleted trouble is still unsettled but no longer matches the query, so the count
        // drops to 0.
        assertEquals(0, mgr.queryTroubleByCondition(query, null).getData().size());
        // Dealing with the deleted trouble is refused with 60262.
        assertEquals(60262, code(new Runnable()
        {
            public void run()
            {
                mgr.dealTrouble(second, "admin", "127.0.0.1", "127.0.0.1", "8080", 1);
            }
        }));
    }

    @Test
    public void ordersAndRemovesCustomFields()
    {
        final AcmTroubleAppendDefineMgr mgr = TestContext.bean("acmTroubleAppendDefineMgr");
        String name = TestContext.unique("Room");
        AcmTroubleAppendDefine a = new AcmTroubleAppendDefine();
        a.setFieldName(" " + name + "a ");
        mgr.add(a);
        AcmTroubleAppendDefine b = new AcmTroubleAppendDefine();
        b.setFieldName(name + "b");
        mgr.add(b);
        // Each new field takes the next index, so b gets ia + 1.
        int ia = a.getFieldIndex();
        assertEquals(ia + 1, b.getFieldIndex().intValue());
        // The stored name is trimmed and lowercased: " Room…a " becomes "room…a".
        assertEquals((name + "a").toLowerCase(), mgr.queryById(a.getId()).getFieldName());

        // the same name in other case is refused
        final AcmTroubleAppendDefine dup = new AcmTroubleAppendDefine();
        // This equals b's name once case is ignored, so the add is refused with 60255.
        dup.setFieldName(name.toUpperCase() + "B");
        assertEquals(60255, code(new Runnable()
        {
            public void run()
            {
                mgr.add(dup);
            }
        }));

        // Moving b up swaps it with a: b takes ia and a takes ia + 1.
        mgr.priorityUp(mgr.queryById(b.getId()));
        assertEquals(ia, mgr.queryFieldIndexById(b.getId()).intValue());
        assertEquals(ia + 1, mgr.queryFieldIndexById(a.getId()).intValue());
        // the bottom one moved down stays where it is
        mgr.priorityDown(mgr.queryById(a.getId()));
        // a is now at the bottom, so priorityDown leaves it at ia + 1.
        assertEquals(ia + 1, mgr.queryFieldIndexById(a.getId()).intValue());

        // an index read before the move is stale
        assertEquals(61405, code(new Runnable()
        {
            public void run()
            {
                AcmTroubleAppendDefine stale = mgr.queryById(a.getId());
                // The copy claims index ia while the store holds ia + 1; the mismatch makes
                // priorityDown throw 61405.
                stale.setFieldIndex(stale.getFieldIndex() - 1);
                mgr.priorityDown(stale);
            }
        }));

        mgr.remove(mgr.queryById(b.getId()));
        // Removing b, which held ia, moves a down into ia.
        assertEquals(ia, mgr.queryFieldIndexById(a.getId()).intValue());
        assertEquals(false, mgr.isExist(b.getId()));
    }

    @Test
    public void removesAnOptionOfARenamedCustomField()
    {
        AcmTroubleAppendDefineMgr mgr = TestContext.bean("acmTroubleAppendDefineMgr");
        AcmTroubleAppendDefine define = new AcmTroubleAppendDefine();
        define.setFieldName(TestContext.unique("floor"));
        define.setFieldType(AcmTroubleAppendDefine.TYPE_SELECT);
        for (String value : new String[] {"one", "two"})
        {
            AcmTroubleAppendOption option = new AcmTroubleAppendOption();
            option.setOptionValue(value);
            // Each option points back at its field and sits in the field's option set, so add
            // stores field and options together.
            option.setAppendDefine(define);
            define.getAppendOptions().add(option);
        }
        mgr.add(define);

        // rename the field and drop its first option in one edit
        AcmTroubleAppendDefine read = mgr.queryById(define.getId());
        read.setFieldName(read.getFieldName() + "x");
        // The first option from the iterator is asserted to be "one" before it is removed.
        AcmTroubleAppendOption first = read.getAppendOptions().iterator().next();
        assertEquals("one", first.getOptionValue());
        assertTrue(read.getAppendOptions().remove(first));
        // One modify carries both the rename and the shorter option set; read back, only "two"
        // remains.
        mgr.modify(read);
        read = mgr.queryById(define.getId());
        assertEquals(1, read.getAppendOptions().size());
        assertEquals("two", read.getAppendOptions().iterator().next().getOptionValue());
        mgr.remove(read);
    }

    /** Answers one HTTP request on 127.0.0.1 with the given body; returns the port. */
    static int selfService(final String body) throws Exception
    {
        // Port 0 lets the system pick a free port; the socket is bound to loopback with a backlog
        // of 1, and the 30-second timeout ends the accept if no request comes.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(30000);
        Thread t = new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    Socket s = server.accept();
                    // Only the request line is read before the reply goes out; the body after the
                    // blank line is all that differs between calls.
                    new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
                    s.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\n" + body).getBytes("UTF-8"));
                    s.close();
                    // The server closes after one request, so each send needs its own selfService
                    // call.
                    server.close();
                }
                catch (Exception e)
                {
                    // the test sees the failed send
                }
            }
        });
        // As a daemon thread, an unanswered listener does not keep the JVM running after the
        // tests.
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    static AcmTrouble reported(AcmTroubleMgr mgr, String flow)
    {
        JdbcTemplate jdbc = new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
        // The flow id is also used as the account name, so the flow query below finds exactly this
        // one row.
        jdbc.update("insert into TBL_ACM_TROUBLE (FLOW_ID, ACCOUNT_NAME, STATE, TYPICAL, IS_DELETE, COMMIT_TIME)"
                + " values (?, ?, 0, 0, 0, now())", flow, flow);
        AcmTroubleQueryCondition query = new AcmTroubleQueryCondition();
        query.setFlowId(flow);
        // The row from the search is read again by id to get the full trouble with its attachment
        // set.
        AcmTrouble t = mgr.queryTroubleById(mgr.queryTroubleByCondition(query, null).getData().get(0).getId());
        t.setResult("done");
        AcmTroubleAttach attach = new AcmTroubleAttach();
        attach.setFilePath("a.txt");
        attach.setContent("abc".getBytes());
        t.getAttachSet().add(attach);
        return t;
    }

    @Test
    public void reportsAnAttachmentThatCannotBeSaved() throws Exception
    {
        final AcmTroubleMgr mgr = TestContext.bean("acmTroubleMgr");
        final AcmTrouble trouble = reported(mgr, TestContext.unique("file"));
        // a file stands where the trouble's attachment folder goes
        File folder = new File(ServerStartup.getImcHome(), "web/apps/trouble/" + trouble.getId());
        // Parent folders are created, then a plain file at the folder path, so the attachment
        // folder cannot be made and dealing fails with 60261.
        folder.getParentFile().mkdirs();
        folder.createNewFile();
        assertEquals(60261, code(new Runnable()
        {
            public void run()
            {
                mgr.dealTrouble(trouble, "admin", "127.0.0.1", "127.0.0.1", "8080", 1);
            }
        }));
        // The blocking file is removed so the folder path is free again.
        folder.delete();
        // the attachment keeps its content, in hand and stored
        assertEquals("abc", new String(trouble.getAttachSet().iterator().next().getContent()));
        Long attachId = mgr.queryTroubleById(trouble.getId()).getAttachSet().iterator().next().getId();
        assertEquals("abc", new String(IOUtils.toByteArray(mgr.loadStream(attachId))));
    }

    @Test
    public void sendsDealtTroublesToTheSelfServiceServerAndUndoesAFailedSend() throws Exception
    {
        AcmTroubleMgr mgr = TestContext.bean("acmTroubleMgr");
        String flow = TestContext.unique("send");
        AcmTrouble sent = reported(mgr, flow + "a");
        // The listener answers "success", so the trouble is settled and its attachment is stored.
        mgr.dealTrouble(sent, "admin", "127.0.0.1", "127.0.0.1", String.valueOf(selfService("success")), 0);
        AcmTrouble read = mgr.queryTroubleById(sent.getId());
        assertEquals(AcmTrouble.STATE_SETTLED, read.getState());
        Long attachId = read.getAttachSet().iterator().next().getId();
        assertEquals("abc", new String(IOUtils.toByteArray(mgr.loadStream(attachId))));

        // the server does not take it: the trouble is unsettled again, without its attachments
        AcmTrouble refused = reported(mgr, flow + "b");
        try
        {
            // The listener answers "failed": dealTrouble throws 60263 and undoes the deal, as the
            // reads below check.
            mgr.dealTrouble(refused, "admin", "127.0.0.1", "127.0.0.1", String.valueOf(selfService("failed")), 0);
            fail("a send that failed");
        }
        catch (AcmException e)
        {
            assertEquals(60263, e.getErrorCode());
        }
        read = mgr.queryTroubleById(refused.getId());
        assertEquals(AcmTrouble.STATE_UNSETTLED, read.getState());
        assertNull(read.getResult());
        assertEquals(0, read.getAttachSet().size());
    }
}
