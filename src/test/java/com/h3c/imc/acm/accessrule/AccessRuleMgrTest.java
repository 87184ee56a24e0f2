/*
 * Adds two daily time strategies through acmAccessTimeMgr, finds one by name, attaches a rule to
 * it and adds a second rule with no strategy, then checks rule search and update. Error codes are
 * expected for a case-changed duplicate rule name, an unknown strategy id and deleting a strategy
 * still in use. Once its rule is gone the strategy can be deleted, and a lookup of it then fails.
 */
package com.h3c.imc.acm.accessrule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessrule.func.AccessRuleMgr;
import com.h3c.imc.acm.stub.PolicyServerStandIn;
import com.h3c.imc.acm.accesstime.func.AccessTimeMgr;
import com.h3c.imc.acm.entity.AccessRule;
import com.h3c.imc.acm.entity.AccessRuleQueryCondition;
import com.h3c.imc.acm.entity.AccessStrategy;
import com.h3c.imc.acm.entity.AccessTime;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.common.ListResult;

import java.util.Date;

import org.junit.Test;

/**
 * Access conditions: access time strategies and the access rules that use them, added, queried, modified and
 * deleted through acmAccessTimeMgr and acmAccessRuleMgr; the policy server is told of each new strategy.
 */
public class AccessRuleMgrTest
{
    /** A strategy that permits access every day from 08:00 to 18:00. */
    static AccessStrategy dailyStrategy(String name)
    {
        AccessStrategy strategy = new AccessStrategy();
        strategy.setStrategyName(name);
        AccessTime time = new AccessTime();
        time.setAccessType(AccessTime.DAYLY_TIME);
        time.setInspireTime(new Date(0));
        time.setExpireTime(new Date(4102444800000L));
        // Start and end are millisecond offsets from the epoch: 8 × 3600 × 1000 = 28,800,000 and
        // 18 × 3600 × 1000 = 64,800,000.
        time.setStartTime(new Date(8 * 3600 * 1000L));
        time.setEndTime(new Date(18 * 3600 * 1000L));
        time.setPriority(1);
        // The period goes into the strategy's own collection, so each strategy built here has
        // exactly one period.
        strategy.getAccessTime().add(time);
        return strategy;
    }

    static AccessRule rule(String name, Long strategyId)
    {
        AccessRule rule = new AccessRule();
        rule.setAccessRuleName(name);
        rule.setAccessStrategyId(strategyId);
        rule.setDescription("office hours");
        return rule;
    }

    /**
     * Returns the code of the AcmException r throws; fail raises an AssertionError when none is
     * thrown, so the last return is never reached.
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
    public void addsQueriesModifiesAndDeletesRulesAndTheirTimeStrategies()
    {
        PolicyServerStandIn policyServer = TestContext.bean("policyServerStandIn");
        final AccessTimeMgr timeMgr = TestContext.bean("acmAccessTimeMgr");
        final AccessRuleMgr mgr = TestContext.bean("acmAccessRuleMgr");
        String strategyName = TestContext.unique("time");
        int before = policyServer.getReceived().size();
        timeMgr.addAccessTime(dailyStrategy(strategyName), "admin", "127.0.0.1");
        timeMgr.addAccessTime(dailyStrategy(strategyName + "b"), "admin", "127.0.0.1");
        assertEquals(before + 2, policyServer.getReceived().size());
        Long strategyId = null;
        // Scans for the exact name; the "b" strategy differs, so strategyId is the first
        // strategy's, and stays null if nothing matches.
        for (AccessStrategy s : timeMgr.queryAllAccessTime())
        {
            if (strategyName.equals(s.getStrategyName()))
            {
                strategyId = s.getStrategyId();
            }
        }
        final AccessStrategy strategy = timeMgr.queryAccessTimeById(strategyId);
        assertEquals(1, strategy.getAccessTime().size());
        // The first message after before belongs to the first strategy and must hold its id as the
        // text between > and <.
        assertTrue(policyServer.getReceived().get(before).getMsgData().contains(">" + strategyId + "<"));

        final String name1 = TestContext.unique("rule");
        mgr.addAccessRule(rule(name1, strategyId), "admin", "127.0.0.1");
        // A rule with a null strategy id is accepted.
        mgr.addAccessRule(rule(TestContext.unique("rule"), null), "admin", "127.0.0.1");
        AccessRule read = mgr.queryAccessRuleByName(name1);
        assertEquals(strategyId, read.getAccessStrategyId());
        // rule() sets no service group, so the stored rule carries the ungrouped id.
        assertEquals(ServiceGroup.INIT_UNGROUP_ID, read.getServiceGroupId());
        AccessRuleQueryCondition condition = new AccessRuleQueryCondition();
        condition.setAccessRuleName(name1);
        ListResult<AccessRule> list = mgr.queryList(condition, null);
        assertEquals(1L, list.getRowCount());
        assertEquals("office hours", list.getData().get(0).getDescription());

        read.setDescription("changed");
        mgr.modifyAccessRule(read, "admin", "127.0.0.1");
        assertEquals("changed", mgr.queryAccessRuleById(read.getId()).getDescription());

        // a second rule of the same name, a rule with a strategy that does not exist, and deleting a strategy
        // that a rule uses are refused
        assertEquals(60181, code(new Runnable()
        {
            public void run()
            {
                // Names are compared ignoring case, so the upper-cased name1 counts as a
                // duplicate.
                mgr.addAccessRule(rule(name1.toUpperCase(), null), "admin", "127.0.0.1");
            }
        }));
        assertEquals(60053, code(new Runnable()
        {
            public void run()
            {
                mgr.addAccessRule(rule(TestContext.unique("rule"), -7L), "admin", "127.0.0.1");
            }
        }));
        assertEquals(60063, code(new Runnable()
        {
            public void run()
            {
                // The strategy is still used by the rule named name1, so deleting it is refused.
                timeMgr.deleteAccessTime(strategy, "admin", "127.0.0.1");
            }
        }));

        // The rule is deleted first; only after that can the strategy be deleted.
        mgr.deleteAccessRule(mgr.queryAccessRuleById(read.getId()));
        assertNull(mgr.queryAccessRuleByName(name1));
        timeMgr.deleteAccessTime(strategy, "admin", "127.0.0.1");
        assertEquals(60053, code(new Runnable()
        {
            public void run()
            {
                // After its delete the strategy lookup throws with 60053, the same code an unknown
                // strategy id gave above.
                timeMgr.queryAccessTimeById(strategy.getStrategyId());
            }
        }));
    }
}
