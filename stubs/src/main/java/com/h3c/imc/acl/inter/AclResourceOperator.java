/*
 * Stand-in for the host ACL component's service of its ACL resources.
 */
package com.h3c.imc.acl.inter;

import java.math.BigInteger;

import com.h3c.imc.acl.aclresource.orm.AclRuleSet;

/**
 * ACL资源操作
 */
public interface AclResourceOperator
{
    /**
     * @return the rule set, or null
     */
    AclRuleSet queryAclRuleSetByRuleSetId(BigInteger ruleSetId);
}
