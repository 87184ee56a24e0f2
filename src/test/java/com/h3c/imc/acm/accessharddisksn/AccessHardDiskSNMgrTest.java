package com.h3c.imc.acm.accessharddisksn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessharddisksn.func.AccessHardDiskSNMgr;
import com.h3c.imc.acm.stub.PolicyServerStandIn;
import com.h3c.imc.acm.entity.AccessHDSN;
import com.h3c.imc.common.ListResult;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Hard disk serials: serials added, searched, modified and deleted through acmAccessHardDiskSNMgr, and the
 * policy server told to reload them.
 */
public class AccessHardDiskSNMgrTest
{
    /**
     * Builds an unsaved serial with a fixed description; the add gives it the id that the test
     * reads back through h1.getId().
     */
    static AccessHDSN serial(String sn)
    {
        AccessHDSN hdsn = new AccessHDSN();
        hdsn.setHardDiskSN(sn);
        hdsn.setDescription("desk");
        return hdsn;
    }

    @Test
    public void addsSearchesModifiesAndDeletesSerialsAndTellsThePolicyServer()
    {
        AccessHardDiskSNMgr mgr = TestContext.bean("acmAccessHardDiskSNMgr");
        String sn = TestContext.unique("wd-");
        AccessHDSN h1 = serial(sn + "x");
        mgr.addAccessHardDiskSN(h1, "admin", "127.0.0.1");
        mgr.addAccessHardDiskSN(serial(sn + "y"), "admin", "127.0.0.1");

        Map<String, Object> params = new HashMap<String, Object>();
        // The search term is the shared stem, so it matches both serials; sorted ascending, the
        // "x" one comes first.
        params.put("hardDiskSN", sn);
        params.put("sortableColumn", "hardDiskSN");
        params.put("ascending", Boolean.TRUE);
        ListResult<AccessHDSN> list = mgr.queryByCondition(params);
        assertEquals(2L, list.getRowCount());
        // Serials are read back upper-cased, so the expected value is upper-cased too.
        assertEquals((sn + "x").toUpperCase(), list.getData().get(0).getHardDiskSN());

        AccessHDSN read = mgr.queryAccessHardDiskSNById(h1.getId());
        read.setHardDiskSN(sn + "z");
        mgr.modifyAccessHardDiskSN(read, "admin", "127.0.0.1");
        assertEquals((sn + "z").toUpperCase(), mgr.queryAccessHardDiskSNById(h1.getId()).getHardDiskSN());

        // the same serial in other case is refused
        try
        {
            // The "y" serial already exists, so this case-changed form must be refused with code
            // 65003: the duplicate check ignores case.
            mgr.addAccessHardDiskSN(serial(sn + "Y"), "admin", "127.0.0.1");
            fail("duplicate serial added");
        }
        catch (AcmException e)
        {
            assertEquals(65003, e.getErrorCode());
        }
        mgr.deleteAccessHardDiskSN(read, "admin", "127.0.0.1");
        // After delete, a lookup by id returns null rather than throwing.
        assertNull(mgr.queryAccessHardDiskSNById(h1.getId()));

        PolicyServerStandIn policyServer = TestContext.bean("policyServerStandIn");
        int before = policyServer.getReceived().size();
        assertTrue(mgr.sendUpdateMessageToStrategy());
        assertEquals(120, policyServer.getReceived().get(before).getMsgType());
    }
}
