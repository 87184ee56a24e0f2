/*
 * Hibernate DAO for single access control rules: plain save, delete and merge, plus a lookup by
 * rule id.
 */
package com.h3c.imc.acm.accessacl.dao;

import com.h3c.imc.acm.entity.AccessACLRule;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

/**
 * 访问控制功能
 * 
 */
public class AccessACLRuleDaoImpl extends CommonDaoSupport implements AccessACLRuleDao
{

	public void insert(AccessACLRule aclStrategyRule)
	{
		getHibernateTemplate().save(aclStrategyRule);
	}

	public void delete(AccessACLRule aclStrategyRule)
	{
		getHibernateTemplate().delete(aclStrategyRule);
	}

	public void update(AccessACLRule aclStrategyRule)
	{
		getHibernateTemplate().merge(aclStrategyRule);
	}
	
	@SuppressWarnings("unchecked")
	public AccessACLRule readById(Long ruleId)
	{
		// Queries by the ruleId property and returns the first row, or null when none matches.
		List list = getHibernateTemplate().find(
				"from AccessACLRule r where r.ruleId=? ",ruleId);
		
		if(list.size() > 0)
		{
			return (AccessACLRule)list.get(0);
		}
		else
		{
			return null;
		}
	}

}
