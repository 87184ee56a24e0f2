/*
 * Drives GuestFastDeployMgr to store access rules and a guest service together, then reads both
 * back through the rule and service managers to see which rule id each strategy holds. The helpers
 * build a bare rule and a service with one strategy per priority starting at 1, and
 * rulesByPriority turns a stored service into a map from priority to rule id. The test covers the
 * two-rule add, the one-rule add, an update of a stored rule, and a refused update whose service
 * must not be stored.
 */
package com.h3c.imc.acm.guestfastdeploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessrule.func.AccessRuleMgr;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.entity.AccessRule;
import com.h3c.imc.acm.entity.AcmServiceStrategy;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.guestfastdeploy.func.GuestFastDeployMgr;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

/**
 * Guest fast deploy: the guest service and its access rules written in one go through acmGuestFasDeployMgr.
 */
public class GuestFastDeployMgrTest
{
    static AccessRule rule(String name)
    {
        AccessRule rule = new AccessRule();
        rule.setAccessRuleName(name);
        rule.setIfDeployIpAddress(false);
        return rule;
    }

    /** The guest service as the deploy page builds it: one strategy per rule, by priority. */
    static AcmServiceTemplate service(String name, int strategies)
    {
        AcmServiceTemplate t = new AcmServiceTemplate();
        t.setServiceTemplateName(name);
        t.setStatus(AcmServiceTemplate.STATUS_NORMAL);
        t.setAcmServiceStrategys(new HashSet<AcmServiceStrategy>());
        for (int i = 1; i <= strategies; i++)
        {
            AcmServiceStrategy s = new AcmServiceStrategy();
            // Each strategy is linked back to the template, and its priority counts up from 1;
            // rulesByPriority uses that priority as its key.
            s.setInOuterPolicyId(-1L);
            s.setPriority(i);
            s.setAcmServiceTemplate(t);
            t.getAcmServiceStrategys().add(s);
        }
        return t;
    }

    static Map<Integer, Long> rulesByPriority(AcmServiceTemplate t)
    {
        // Keyed by priority; the services here give each strategy a distinct priority, so no entry
        // is overwritten.
        Map<Integer, Long> map = new HashMap<Integer, Long>();
        for (AcmServiceStrategy s : t.getAcmServiceStrategys())
        {
            map.put(s.getPriority(), s.getAccessRuleId());
        }
        return map;
    }

    @Test
    public void writesTheGuestServiceWithItsRules()
    {
        final GuestFastDeployMgr mgr = TestContext.bean("acmGuestFasDeployMgr");
        final AccessRuleMgr rules = TestContext.bean("acmAccessRuleMgr");
        final AcmServiceMgr services = TestContext.bean("acmServiceMgr");
        String name = TestContext.unique("guest");

        AccessRule wis = rule(name + "wis");
        AccessRule common = rule(name + "common");
        // In the two-rule call the first rule ends up on priority 1 and the second on priority 2,
        // as the reads below check.
        mgr.addRuleAndService(wis, common, service(name, 2), "admin", "127.0.0.1", false, false, false);
        Map<Integer, Long> bound = rulesByPriority(services.queryServiceByName(name));
        assertEquals(rules.queryAccessRuleByName(name + "wis").getId(), bound.get(1));
        assertEquals(rules.queryAccessRuleByName(name + "common").getId(), bound.get(2));

        AccessRule single = rule(name + "single");
        mgr.addRuleAndService(single, service(name + "b", 1), "admin", "127.0.0.1", false, false);
        assertEquals(rules.queryAccessRuleByName(name + "single").getId(),
                rulesByPriority(services.queryServiceByName(name + "b")).get(1));

        // the stored rule changed as the page sends it, a new instance with its id
        AccessRule changed = rule(name + "single");
        changed.setId(single.getId());
        changed.setDescription("changed");
        // The rule carries single's id, so service d is bound to that stored rule rather than to a
        // new one, and the rule's description is updated.
        mgr.updateRuleAndService(changed, service(name + "d", 1), "admin", "127.0.0.1", true, false);
        assertEquals("changed", rules.queryAccessRuleByName(name + "single").getDescription());
        assertEquals(single.getId(), rulesByPriority(services.queryServiceByName(name + "d")).get(1));

        // a new rule under a name in use is refused, and nothing of the call is kept
        try
        {
            // This rule has no id and reuses the name of the stored wis rule, so it is taken as
            // new and refused with 60181.
            mgr.updateRuleAndService(rule(name + "wis"), service(name + "c", 1), "admin", "127.0.0.1", false, false);
            fail("a second rule of the same name");
        }
        catch (AcmException e)
        {
            assertEquals(60181, e.getErrorCode());
        }
        // Service c, passed in the same refused call, is not found afterwards.
        assertNull(services.queryServiceByName(name + "c"));
    }
}
