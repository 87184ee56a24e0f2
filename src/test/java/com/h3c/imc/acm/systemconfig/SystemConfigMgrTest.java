/*
 * Checks parameter edits through ParameterMgr and the configuration exchange through
 * SystemConfigMgr. count tallies control packets of one type and code among those the access
 * server bean has received, so each step takes a count before and compares after. code runs a
 * block and returns its AcmException code, failing when nothing is thrown. Each parameter changed
 * here is written back to its kept value, the port inside a finally block.
 */
package com.h3c.imc.acm.systemconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.stub.AccessServerStandIn;
import com.h3c.imc.acm.stub.AccessServerStandIn.ReceivedPacket;
import com.h3c.imc.acm.systemconfig.func.SystemConfigMgr;
import com.h3c.imc.acm.systemconfig.func.SystemConfigMgrImpl;

import org.junit.Test;

/**
 * System settings: parameters changed through acmParameterMgr and the configuration validated with the access
 * server through acmSystemConfigMgr.
 */
public class SystemConfigMgrTest
{
    /**
     * The whole received list is scanned on each call, so callers compare against a count taken
     * just before their action. For example, 4 packets of type 2 and code 1 before validation must
     * become 5 after.
     */
    static int count(int type, int code)
    {
        int n = 0;
        for (ReceivedPacket p : TestContext.<AccessServerStandIn>bean("accessServerStandIn").getReceived())
        {
            if (ReceivedPacket.CONTROL.equals(p.getKind()) && p.getType() == type && p.getCode() == code)
            {
                n++;
            }
        }
        return n;
    }

    /**
     * The trailing return 0 is reached only after fail has thrown; Java still requires a value on
     * that path.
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
    public void changesParametersAndValidatesWithTheAccessServer() throws Exception
    {
        final ParameterMgr params = TestContext.bean("acmParameterMgr");
        final SystemConfigMgr mgr = TestContext.bean("acmSystemConfigMgr");

        Parameter days = params.queryParameterByName("PUB_EXPIRY_GUEST_RESERVE_TIME");
        Parameter size = params.queryParameterByName("LDAP_SEARCH_SIZE");
        String keptDays = days.getValue();
        String keptSize = size.getValue();
        days.setValue("9");
        size.setValue("200");
        params.modifyParameter(days);
        params.modifyParameter(size);
        assertEquals("9", params.queryParameterValByName("PUB_EXPIRY_GUEST_RESERVE_TIME"));
        assertEquals("9", params.queryParameterById(days.getParameterId()).getValue());

        // the access server answers the validate packet; the LDAP page size is read again on the way
        int before = count(2, 1);
        assertTrue(mgr.validateSystemConfig());
        assertEquals(before + 1, count(2, 1));
        // The static page size is read after validation, so it reflects the "200" written just
        // above.
        assertEquals(200, SystemConfigMgrImpl.getLdapSizePerPage());
        days.setValue(keptDays);
        size.setValue(keptSize);
        params.modifyParameter(days);
        params.modifyParameter(size);

        // the LDAP temporary users are reloaded with a notice
        int notices = count(3, 2);
        mgr.sendUpdateLdapTmpUserPkt();
        // The notice arrives on another thread, so the loop polls up to 50 times 20 ms apart
        // (about one second) and stops as soon as the count moves.
        for (int i = 0; i < 50 && count(3, 2) == notices; i++)
        {
            Thread.sleep(20);
        }
        assertEquals(notices + 1, count(3, 2));

        // an unknown parameter is refused, or read as null; a port that is no number fails validation (the page
        // size is read again before)
        assertEquals(60201, code(new Runnable()
        {
            public void run()
            {
                params.queryParameterByName("NO_SUCH_PARAMETER");
            }
        }));
        assertNull(params.queryParameterValByName("NO_SUCH_PARAMETER"));
        Parameter port = params.queryParameterByName("CAMS_SERVER_PORT");
        String kept = port.getValue();
        port.setValue("port");
        params.modifyParameter(port);
        try
        {
            // The finally block puts the old port back even when this assertion fails.
            assertEquals(60202, code(new Runnable()
            {
                public void run()
                {
                    mgr.validateSystemConfig();
                }
            }));
        }
        finally
        {
            port.setValue(kept);
            params.modifyParameter(port);
        }
        // The failing validation also re-read the page size, which by then had been restored, so
        // it equals keptSize again.
        assertEquals(Integer.parseInt(keptSize), SystemConfigMgrImpl.getLdapSizePerPage());
    }
}
