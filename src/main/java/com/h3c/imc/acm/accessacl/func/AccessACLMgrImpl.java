/*
 * Implements the ACL service over two injected DAOs and an operation log manager. Each write first
 * checks stored data: a duplicate name on add, a missing id on modify and delete, and an ACL still
 * used by an access rule on delete. A failed check throws an AcmException with a numeric code.
 * Otherwise the method writes and then records a success log entry, all inside one transaction.
 * Reads hand straight off to a DAO.
 */
package com.h3c.imc.acm.accessacl.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessacl.dao.AccessACLDao;
import com.h3c.imc.acm.accessacl.dao.AccessACLRuleDao;
import com.h3c.imc.acm.entity.AccessACL;
import com.h3c.imc.acm.entity.AccessACLRule;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.List;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class AccessACLMgrImpl
  implements AccessACLMgr
{
  /**
   * Each of these three collaborators is set through the setters below and is dereferenced without
   * a null check, so all must be set before any service method runs.
   */
  private AccessACLDao accessACLDao;
  private AccessACLRuleDao accessACLRuleDao;
  private OperationLogMgr optLog;
  private static final StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

  @Transactional
  public void addAccessACL(AccessACL accessACL, String username, String ipAddr)
  {
    AccessACL aclCreated;
    // Looks the name up trimmed and then as given. Adding "acl1 " is therefore refused when either
    // "acl1" or "acl1 " is already stored.
    if ((aclCreated = accessACLDao.readByName(accessACL.getAclName().trim())) != null
        || (aclCreated = accessACLDao.readByName(accessACL.getAclName())) != null) {
      throw new AcmException(65301);
    }

    // An ACL sent without a service group is stored under ServiceGroup.INIT_UNGROUP_ID.
    if (accessACL.getServiceGroupId() == null) {
      accessACL.setServiceGroupId(ServiceGroup.INIT_UNGROUP_ID);
    }

    this.accessACLDao.insert(accessACL);

    // Runs after the insert, so if the insert throws, no success entry is written. The message
    // names the ACL as it was passed in.
    this.optLog.insertLog(username, ipAddr, 43, OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("accessACL.manage.add.log", new Object[] { accessACL.getAclName() }), null);
  }

  @Transactional
  public void deleteAccessACL(AccessACL accessACL, String username, String ipAddr)
  {
    AccessACL aclCreated;
    if ((aclCreated = accessACLDao.readById(accessACL.getAclId())) == null) {
      throw new AcmException(65302);
    }
    // The existence check comes first, so an unknown id reports 65302 rather than the in-use code
    // 65305.
    if (accessACLDao.isBeingUsedByAccessRule(accessACL.getAclId()))
    {
      throw new AcmException(65305);
    }
    this.accessACLDao.delete(accessACL);

    this.optLog.insertLog(username, ipAddr, 43, OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("accessACL.manage.delete.log", new Object[] { accessACL.getAclName() }), null);
  }

  @Transactional
  public void modifyAccessACL(AccessACL accessACL, String username, String ipAddr)
  {
    AccessACL aclCreated;
    if ((aclCreated = accessACLDao.readById(accessACL.getAclId())) == null) {
      throw new AcmException(65302);
    }

    // Writes the passed entity as given. The record read above only proves that the id exists.
    accessACLDao.update(accessACL);

    this.optLog.insertLog(username, ipAddr, 43, OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("accessACL.manage.modify.log", new Object[] { accessACL.getAclName() }), null);
  }

  /**
   * SUPPORTS joins a caller's open transaction and otherwise runs without one.
   */
  @Transactional(propagation=Propagation.SUPPORTS, readOnly=true)
  public AccessACL queryACLById(Long id)
  {
    AccessACL accessACL;
    // Returns null when no ACL has this id.
    if ((accessACL = accessACLDao.readById(id)) == null) {
      return null;
    }
    return accessACL;
  }

  /**
   * This read, queryRuleById and isUsedBySafeStrategy carry no transaction annotation of their
   * own, unlike the other reads.
   */
  public List<AccessACL> queryACLByServGrpId(Long serviceGroupId)
  {
    return this.accessACLDao.readByServiceGroup(serviceGroupId);
  }

  @Transactional(propagation=Propagation.SUPPORTS, readOnly=true)
  public List<AccessACL> queryAllACL()
  {
    return accessACLDao.readAllACLStrategy();
  }

  @Transactional(propagation=Propagation.SUPPORTS, readOnly=true)
  public List<AccessACLRule> queryRuleByACLId(Long aclId)
  {
    return accessACLDao.readRuleByACLId(aclId);
  }

  /**
   * Rules by id come from the rule DAO, while rules by ACL id above come from the ACL DAO.
   */
  public AccessACLRule queryRuleById(Long id)
  {
    return this.accessACLRuleDao.readById(id);
  }

  public boolean isUsedBySafeStrategy(Long aclId)
  {
    return this.accessACLDao.getIsUsedBySafeStrategy(aclId);
  }

  public AccessACLDao getAccessACLDao()
  {
    return this.accessACLDao;
  }

  public void setAccessACLDao(AccessACLDao accessACLDao)
  {
    this.accessACLDao = accessACLDao;
  }

  public OperationLogMgr getOptLog()
  {
    return this.optLog;
  }

  public void setOptLog(OperationLogMgr optLog)
  {
    this.optLog = optLog;
  }

  public AccessACLRuleDao getAccessACLRuleDao() {
    return this.accessACLRuleDao;
  }

  public void setAccessACLRuleDao(AccessACLRuleDao accessACLRuleDao) {
    this.accessACLRuleDao = accessACLRuleDao;
  }
}
