/*
 * Stand-in for the host ACL component's service of its ACL resources: TBL_ACL_RULE_SET read through Hibernate.
 */
package com.h3c.imc.acl.inter;

import java.math.BigInteger;

import com.h3c.imc.acl.aclresource.orm.AclRuleSet;
import com.h3c.imc.common.CommonDaoSupport;

/**
 * ACL资源操作实现
 */
public class AclResourceOperatorImpl extends CommonDaoSupport implements AclResourceOperator
{
    @Override
    public AclRuleSet queryAclRuleSetByRuleSetId(BigInteger ruleSetId)
    {
        return ruleSetId == null ? null : (AclRuleSet) readById(AclRuleSet.class, ruleSetId);
    }
}
