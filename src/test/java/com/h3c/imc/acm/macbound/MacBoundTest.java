package com.h3c.imc.acm.macbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.MacRegistInfo;
import com.h3c.imc.acm.macbound.func.MacBoundMgr;
import com.h3c.imc.common.MsgComm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * MAC binding (J12): bound terminals of a user, their change notices to the access server's processes, and the
 * binding of a user's current terminal.
 */
public class MacBoundTest
{
    private static MacRegistInfo bound(String mac, Long userId)
    {
        MacRegistInfo info = new MacRegistInfo();
        info.setMac(mac);
        info.setUamUserId(userId);
        info.setBoundTime(new Date());
        info.setCreatTime(new Date());
        return info;
    }

    /** The terminal change notices sent since the given count of sent messages. */
    private static List<Integer> sentIdsAfter(int from)
    {
        List<Integer> ids = new ArrayList<Integer>();
        List<MsgComm.SentMsg> sent = MsgComm.getMsgComm().getSentMessages();
        for (MsgComm.SentMsg msg : sent.subList(from, sent.size()))
        {
            if (msg.getMsgID() == 21508 || msg.getMsgID() == 21509)
            {
                ids.add(msg.getMsgID());
            }
        }
        return ids;
    }

    @Test
    public void boundTerminalsAreStoredChangedAndReleased()
    {
        MacBoundMgr mgr = TestContext.bean("acmMacBoundMgr");
        Long userId = System.nanoTime();
        String mac = TestContext.unique("mac");
        MacRegistInfo first = bound(mac, userId);
        mgr.insert(first);
        mgr.insert(bound(TestContext.unique("mac"), userId));
        assertEquals(2, mgr.queryMacBoundByUserId(userId).size());
        assertEquals(first.getId(), mgr.queryMacBoundByMac(mac).getId());

        int before = MsgComm.getMsgComm().getSentMessages().size();
        MacRegistInfo changed = mgr.queryById(first.getId());
        changed.setDescription("printer");
        mgr.update(changed);
        assertEquals("printer", mgr.queryMacBoundByMac(mac).getDescription());
        mgr.release(changed);
        assertNull(mgr.queryMacBoundByMac(mac));
        assertEquals(1, mgr.queryMacBoundByUserId(userId).size());
        // Each change is announced to the access server's processes before (21508) and after (21509).
        List<Integer> ids = sentIdsAfter(before);
        assertEquals(java.util.Arrays.asList(21508, 21509, 21508, 21509), ids);

        // Binding the current terminal of a user that does not exist is refused.
        try
        {
            mgr.bindCurrentEndpoint(bound(null, userId), 0x7f000001L);
            fail("no such user");
        }
        catch (AcmException e)
        {
            assertEquals(61000, e.getErrorCode());
        }
    }
}
