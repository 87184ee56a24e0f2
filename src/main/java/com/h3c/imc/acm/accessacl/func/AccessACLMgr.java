/*
 * Declares the access ACL service. Add, modify and delete take the ACL, the acting user name and
 * an address. The queries return ACLs by id, all ACLs, ACLs of one service group, or the rules of
 * one ACL.
 */
package com.h3c.imc.acm.accessacl.func;

import com.h3c.imc.acm.entity.AccessACL;
import com.h3c.imc.acm.entity.AccessACLRule;

import java.util.List;

public abstract interface AccessACLMgr
{
  public abstract void addAccessACL(AccessACL accessACL, String username, String ipAddr);

  public abstract void modifyAccessACL(AccessACL accessACL, String username, String ipAddr);

  public abstract void deleteAccessACL(AccessACL accessACL, String username, String ipAddr);

  public abstract AccessACL queryACLById(Long id);

  public abstract List<AccessACL> queryAllACL();

  public abstract List<AccessACL> queryACLByServGrpId(Long serviceGroupId);

  public abstract List<AccessACLRule> queryRuleByACLId(Long aclId);

  public abstract AccessACLRule queryRuleById(Long id);

  public abstract boolean isUsedBySafeStrategy(Long aclId);
}
