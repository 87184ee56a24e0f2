/*
 * Checks that notes sent by the note manager either reach the access server, where they are read
 * back as received control packets, or land in the gateway's outbox file, depending on the
 * SHORT_MSG_PLAT parameter. notes() decodes each matching packet into "number|text". code() runs a
 * call and returns its AcmException error code, failing if nothing is thrown. The gateway test
 * registers a serial number and its encrypted key before switching the platform parameter, and
 * puts the earlier value back in a finally block so later tests see the original platform.
 */
package com.h3c.imc.acm.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.ShortMsgSeriService;
import com.h3c.imc.acm.note.func.NoteMgr;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.shortmsgseri.func.ShortMsgSeriServiceMgr;
import com.h3c.imc.acm.stub.AccessServerStandIn;
import com.h3c.imc.acm.stub.AccessServerStandIn.ReceivedPacket;
import com.h3c.imc.bootstrap.ServerStartup;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * SMS: notes sent by acmNoteMgr through the access server's SMS modem (SHORT_MSG_PLAT_SMCAT) and through the
 * SMS gateway with the serial number registered by acmShortMsgSeriServiceMgr (SHORT_MSG_PLAT_H3C).
 */
public class NoteMgrTest
{
    /** The note packets (type 7, code 5) that reached the access server, as [number, text]. */
    static List<String> notes()
    {
        // Gathers every packet received so far, including those of earlier tests, so callers
        // compare with containsAll or list sizes rather than exact lists.
        List<String> notes = new ArrayList<String>();
        for (ReceivedPacket p : TestContext.<AccessServerStandIn>bean("accessServerStandIn").getReceived())
        {
            if (ReceivedPacket.CONTROL.equals(p.getKind()) && p.getType() == 7 && p.getCode() == 5)
            {
                byte[] c = p.getContent();
                // Content layout is a length byte, the number, a second length byte, then the
                // text. For "13800000001", n is 11, the text length is at c[12] and the text
                // starts at c[13].
                int n = c[0];
                int t = c[n + 1];
                notes.add(new String(c, 1, n) + "|" + new String(c, n + 2, t));
            }
        }
        return notes;
    }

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
        // Reached only when run returns normally; fail always throws, and the return is there only
        // because Java requires a value on this path.
        fail("no AcmException");
        return 0;
    }

    @Test
    public void sendsNotesThroughTheAccessServer()
    {
        final NoteMgr mgr = TestContext.bean("acmNoteMgr");
        String tag = TestContext.unique("code ");
        mgr.sendSms("13800000001", tag + " one");
        mgr.sendSms("13800000002", tag + " two", "Alice");
        List<String> notes = notes();
        // containsAll is used because the list also holds other runs' notes; the unique tag keeps
        // this run's texts apart.
        assertTrue(notes.toString(), notes.containsAll(Arrays.asList("13800000001|" + tag + " one",
                "13800000002|" + tag + " two")));

        // a note without a number, or longer than 500 characters, is refused before anything is sent
        int before = notes.size();
        // A blank number of one space is refused, not only an empty one.
        assertEquals(60500, code(new Runnable()
        {
            public void run()
            {
                mgr.sendSms(" ", "text");
            }
        }));
        final char[] longText = new char[501];
        Arrays.fill(longText, 'x');
        // 501 characters is one past the limit.
        assertEquals(67011, code(new Runnable()
        {
            public void run()
            {
                mgr.sendSms("13800000003", new String(longText));
            }
        }));
        // The size taken before the two refused calls must be unchanged, which shows neither call
        // produced a packet.
        assertEquals(before, notes().size());
    }

    @Test
    public void sendsNotesThroughTheRegisteredGateway() throws Exception
    {
        final NoteMgr mgr = TestContext.bean("acmNoteMgr");
        ShortMsgSeriServiceMgr serials = TestContext.bean("acmShortMsgSeriServiceMgr");
        ParameterMgr params = TestContext.bean("acmParameterMgr");
        String serial = TestContext.unique("SN");
        // Registration with key "key1" returns 0. The service stored next keeps the same key in
        // encrypted form, which is what lets the gateway accept the sends below.
        assertEquals(0, serials.registerShortMsgSeriService("key1", serial));
        ShortMsgSeriService service = new ShortMsgSeriService();
        service.setSerno(serial);
        service.setSerpwd(FuncUtil.encryptData("key1"));
        serials.addShortMsgSeriService(service);
        // Passing null reads back the service just added, with its serial number.
        assertEquals(serial, serials.queryShortMsgSeriServiceDtl(null).getSerno());

        Parameter plat = params.queryParameterByName("SHORT_MSG_PLAT");
        String kept = plat.getValue();
        plat.setValue(Parameter.SHORT_MSG_PLAT_H3C);
        params.modifyParameter(plat);
        try
        {
            mgr.sendSms("13900000001", serial + " one");
            mgr.sendSms("13900000002", serial + " two");
            // Each outbox line holds the serial, a tab, the number, a tab and the text, as the two
            // contains checks expect.
            String outbox = new String(Files.readAllBytes(new File(ServerStartup.getImcHome(), "sms/outbox.txt")
                    .toPath()), "UTF-8");
            assertTrue(outbox.contains(serial + "\t13900000001\t" + serial + " one"));
            assertTrue(outbox.contains(serial + "\t13900000002\t" + serial + " two"));

            // a serial number whose key the gateway does not know cannot send
            service = new ShortMsgSeriService();
            service.setSerno(serial);
            service.setSerpwd(FuncUtil.encryptData("other"));
            // Same serial number, different key: the send below must now fail.
            serials.addShortMsgSeriService(service);
            assertEquals(67004, code(new Runnable()
            {
                public void run()
                {
                    mgr.sendSms("13900000003", "text");
                }
            }));
        }
        finally
        {
            // Restored even when an assertion above fails, because the parameter is shared by
            // every test that sends notes.
            plat.setValue(kept);
            params.modifyParameter(plat);
        }
    }
}
