/*
 * Covers the portal user-agent manager's checks on add (duplicates and malformed expressions) and
 * a modify of an unknown id, then inserts two MAC bindings for one user id and releases one of
 * them. expectCode runs a call and asserts that it throws AcmException with the given code,
 * failing if it returns normally.
 */
package com.h3c.imc.acm.portalmacbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.PortalMacBound;
import com.h3c.imc.acm.entity.PortalUserAgent;
import com.h3c.imc.acm.entity.PortalUserAgentQueryCondition;
import com.h3c.imc.acm.portalmacbound.func.PortalMacBoundMgr;
import com.h3c.imc.acm.portalmacbound.func.PortalUserAgentMgr;

import java.util.Date;

import org.junit.Test;

/**
 * MAC portal: the user agents whose terminals bind their MAC at portal login, and the bound MACs.
 */
public class PortalMacBoundTest
{
    private static void expectCode(int code, Runnable call)
    {
        try
        {
            call.run();
            fail("expected error " + code);
        }
        catch (AcmException e)
        {
            assertEquals(code, e.getErrorCode());
        }
    }

    private static PortalUserAgent agent(String name)
    {
        PortalUserAgent agent = new PortalUserAgent();
        agent.setName(name);
        return agent;
    }

    @Test
    public void userAgentsAndBoundMacs()
    {
        final PortalUserAgentMgr agents = TestContext.bean("acmPortalUserAgentMgr");
        final String tv = TestContext.unique("SmartTV");
        String box = TestContext.unique("SetTopBox");
        // Added with surrounding spaces; the query by the bare name returns the bare name, so the
        // name is trimmed on add.
        agents.addPortalUserAgent(agent(" " + tv + " "), "admin", "127.0.0.1");
        agents.addPortalUserAgent(agent(box + "&&Linux"), "admin", "127.0.0.1");
        PortalUserAgentQueryCondition byName = new PortalUserAgentQueryCondition();
        byName.setName(tv);
        assertEquals(tv, ((PortalUserAgent) agents.queryList(byName, null).getData().get(0)).getName());
        // The same agent again, also with its terms in another order, is refused.
        expectCode(60161, () -> agents.addPortalUserAgent(agent(tv), "admin", "127.0.0.1"));
        // Besides the swapped order, "linux" differs in case from "Linux", and it is still taken
        // as the same agent.
        expectCode(60161, () -> agents.addPortalUserAgent(agent("linux&&" + box), "admin", "127.0.0.1"));
        // A trailing "||" with no term after it, and "&&||" with an empty term between two
        // operators, are both malformed.
        expectCode(60188, () -> agents.addPortalUserAgent(agent(tv + "||"), "admin", "127.0.0.1"));
        expectCode(60188, () -> agents.addPortalUserAgent(agent(TestContext.unique("Box") + "&&||Linux"), "admin",
            "127.0.0.1"));
        final PortalUserAgent gone = agent(TestContext.unique("Gone"));
        // An id that no stored agent has.
        gone.setId(-1L);
        expectCode(60166, () -> agents.modifyPortalUserAgent(gone, "admin", "127.0.0.1"));

        PortalMacBoundMgr macs = TestContext.bean("acmPortalMacBoundMgr");
        // nanoTime serves as a user id that no earlier binding uses.
        Long userId = System.nanoTime();
        String mac = TestContext.unique("mac");
        for (String each : new String[] {mac, TestContext.unique("mac")})
        {
            PortalMacBound bound = new PortalMacBound();
            bound.setMac(each);
            bound.setUamUserId(userId);
            bound.setBoundTime(new Date());
            macs.insert(bound);
        }
        assertEquals(2, macs.queryPortalMacBoundByUserId(userId).size());
        PortalMacBound first = macs.queryPortalMacBoundByMac(mac);
        assertEquals(userId, first.getUamUserId());
        // Release removes only this MAC's binding; the other binding of the same user stays, so
        // the count drops from 2 to 1.
        macs.release(first);
        assertNull(macs.queryPortalMacBoundByMac(mac));
        assertEquals(1, macs.queryPortalMacBoundByUserId(userId).size());
    }
}
