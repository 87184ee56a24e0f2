/*
 * Exercises the acmAccessACLMgr bean. Two ACLs with two rules each are added, read back with their
 * rules, and modified. The test then checks that a duplicate is refused and that an ACL held by an
 * access rule from acmAccessRuleMgr cannot be deleted. Last, the unused ACL is deleted. Refusals
 * are read through code, which runs a block and returns the error code of the AcmException it
 * throws.
 */
package com.h3c.imc.acm.accessacl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessacl.func.AccessACLMgr;
import com.h3c.imc.acm.accessrule.func.AccessRuleMgr;
import com.h3c.imc.acm.entity.AccessACL;
import com.h3c.imc.acm.entity.AccessACLRule;
import com.h3c.imc.acm.entity.AccessRule;
import com.h3c.imc.acm.entity.ServiceGroup;

import org.junit.Test;

/**
 * Access ACLs: ACLs with their rules added, read, modified and deleted through acmAccessACLMgr; an ACL that an
 * access rule uses stays.
 */
public class AccessACLMgrTest
{
    /**
     * Builds an unsaved ACL holding rules of priority 1 and 2, each pointing back at the ACL, so
     * one add stores the ACL and both rules.
     */
    static AccessACL acl(String name)
    {
        AccessACL acl = new AccessACL();
        acl.setAclName(name);
        acl.setAclDesp("lab");
        for (int priority = 1; priority <= 2; priority++)
        {
            AccessACLRule rule = new AccessACLRule();
            rule.setPriority(priority);
            rule.setAccessACL(acl);
            acl.getAccessACLRules().add(rule);
        }
        return acl;
    }

    /**
     * Returns the code of the AcmException thrown by r. If r returns normally the test fails, and
     * return 0 is never reached. Other exceptions pass through.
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
    public void addsReadsModifiesAndDeletesAclsNotInUse()
    {
        final AccessACLMgr mgr = TestContext.bean("acmAccessACLMgr");
        final String name = TestContext.unique("acl");
        final AccessACL acl1 = acl(name);
        mgr.addAccessACL(acl1, "admin", "127.0.0.1");
        AccessACL acl2 = acl(name + "b");
        mgr.addAccessACL(acl2, "admin", "127.0.0.1");

        AccessACL read = mgr.queryACLById(acl1.getAclId());
        // The ACL was added with no group set, and it is expected to land in
        // ServiceGroup.INIT_UNGROUP_ID.
        assertEquals(ServiceGroup.INIT_UNGROUP_ID, read.getServiceGroupId());
        assertEquals(2, mgr.queryRuleByACLId(acl1.getAclId()).size());
        assertEquals(2, mgr.queryRuleByACLId(acl2.getAclId()).size());
        read.setAclDesp("changed");
        mgr.modifyAccessACL(read, "admin", "127.0.0.1");
        assertEquals("changed", mgr.queryACLById(acl1.getAclId()).getAclDesp());

        // a second ACL of the same name is refused, and so is deleting one that an access rule uses
        assertEquals(65301, code(new Runnable()
        {
            public void run()
            {
                // The name gets a leading space, yet the add must still fail with 65301, so the
                // manager is expected to treat " " + name as the same name.
                mgr.addAccessACL(acl(" " + name), "admin", "127.0.0.1");
            }
        }));
        AccessRuleMgr ruleMgr = TestContext.bean("acmAccessRuleMgr");
        AccessRule rule = new AccessRule();
        rule.setAccessRuleName(TestContext.unique("aclrule"));
        // Pointing the rule at acl1's id is what makes the later deleteAccessACL(acl1) fail with
        // 65305.
        rule.setAccessACLStrategyId(acl1.getAclId());
        ruleMgr.addAccessRule(rule, "admin", "127.0.0.1");
        assertEquals(65305, code(new Runnable()
        {
            public void run()
            {
                mgr.deleteAccessACL(acl1, "admin", "127.0.0.1");
            }
        }));

        // No access rule uses acl2, so its delete goes through and also removes its rules, as the
        // zero count below checks.
        mgr.deleteAccessACL(mgr.queryACLById(acl2.getAclId()), "admin", "127.0.0.1");
        assertNull(mgr.queryACLById(acl2.getAclId()));
        assertEquals(0, mgr.queryRuleByACLId(acl2.getAclId()).size());
    }
}
