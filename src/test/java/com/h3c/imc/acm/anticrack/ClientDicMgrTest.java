/*
 * Adds two managed client IPs that share one unique remark and lists them back through
 * acmClientDicMgr with a page large enough for both. It then reads, modifies and deletes them by
 * id. The remark marks this run's entries among any already stored, so counting by remark finds
 * exactly these two. clientIp fills in the address, remark, state 1 and the current time before an
 * add.
 */
package com.h3c.imc.acm.anticrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.anticrack.func.ClientDicMgr;
import com.h3c.imc.acm.entity.ClientDicQueryCondition;
import com.h3c.imc.acm.entity.ClientManageIP;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.Date;

import org.junit.Test;

/**
 * Anti-crack client dictionary: the managed client IPs added, listed, modified and deleted through
 * acmClientDicMgr.
 */
public class ClientDicMgrTest
{
    static ClientManageIP clientIp(long ip, String remark)
    {
        ClientManageIP c = new ClientManageIP();
        c.setClientIP(ip);
        c.setRemark(remark);
        c.setState(ClientManageIP.CLIENT_IP_STATE_1);
        c.setTimeStamp(new Date());
        return c;
    }

    @Test
    public void addsListsModifiesAndDeletesClientIps()
    {
        final ClientDicMgr mgr = TestContext.bean("acmClientDicMgr");
        // a fresh address pair for this run
        final long ip = 0x7F000000L + (System.nanoTime() & 0xFFFF) * 2;
        String remark = TestContext.unique("client");
        ClientManageIP c1 = clientIp(ip, remark);
        ClientManageIP c2 = clientIp(ip + 1, remark);
        // The add fills in each entry's id, which is read back below through c1.getId() and
        // c2.getId().
        mgr.addClientManageIP(c1, "admin", "127.0.0.1");
        mgr.addClientManageIP(c2, "admin", "127.0.0.1");

        ClientDicQueryCondition condition = new ClientDicQueryCondition();
        PageCondition page = new PageCondition();
        // A page of 1000 rows sorted by clientIPStr is meant to hold both entries even when other
        // entries exist.
        page.setCount(1000);
        page.setSortField("clientIPStr");
        condition.setPageCondition(page);
        ListResult<ClientManageIP> list = mgr.queryByCondition(condition);
        int found = 0;
        for (ClientManageIP c : list.getData())
        {
            if (remark.equals(c.getRemark()))
            {
                found++;
            }
        }
        assertEquals(2, found);
        // The row count covers all stored entries, so it is only bounded from below.
        assertTrue(list.getRowCount() >= 2);

        ClientManageIP read = mgr.queryClientManageIPByID(c1.getId());
        assertEquals(Long.valueOf(ip), read.getClientIP());
        read.setState(ClientManageIP.CLIENT_IP_STATE_0);
        mgr.modifyClientManageIP(read, "admin", "127.0.0.1");
        // Reading back state 0 shows that the modify was written.
        assertEquals(Integer.valueOf(0), mgr.queryClientManageIPByID(c1.getId()).getState());

        // the same address twice is refused; a deleted one cannot be deleted again
        try
        {
            // A new entry with an address already stored is refused with 60251, even though its
            // remark differs.
            mgr.addClientManageIP(clientIp(ip, "again"), "admin", "127.0.0.1");
            fail("duplicate IP added");
        }
        catch (AcmException e)
        {
            assertEquals(60251, e.getErrorCode());
        }
        mgr.deleteClientManageIP(c2, "admin", "127.0.0.1");
        // Reading a deleted id gives null rather than an error, while deleting it again raises
        // 60252.
        assertNull(mgr.queryClientManageIPByID(c2.getId()));
        try
        {
            mgr.deleteClientManageIP(c2, "admin", "127.0.0.1");
            fail("deleted twice");
        }
        catch (AcmException e)
        {
            assertEquals(60252, e.getErrorCode());
        }
    }
}
