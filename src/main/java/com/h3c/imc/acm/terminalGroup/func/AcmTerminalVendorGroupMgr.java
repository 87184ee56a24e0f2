/*
 * Declares the vendor group operations. In AcmTerminalVendorGroupMgrImpl, add and modify validate
 * the name and vendors before writing and logging, delete refuses groups used by a service
 * strategy, and the two map queries return id-to-name maps in DAO row order.
 */
package com.h3c.imc.acm.terminalGroup.func;

import com.h3c.imc.acm.entity.AcmTerminalVendorGroup;
import com.h3c.imc.acm.entity.AcmTerminalVendorGroupQueryCondition;
import com.h3c.imc.acm.entity.AcmTerminalVendorGroupSub;
import com.h3c.imc.acm.entity.AcmVendorQueryCondition;
import com.h3c.imc.acm.entity.TerminalVendor;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;
import java.util.Map;

public abstract interface AcmTerminalVendorGroupMgr {
  /**
   * In AcmTerminalVendorGroupMgrImpl, a clashing name raises 60190, an unknown vendor raises
   * 50609, and vendors already held by another group raise 60191 listing all of them.
   */
  public abstract void addTerminalVendorGroup(AcmTerminalVendorGroup acmTerminalVendorGroup, String opertor, String ipAddress);

  public abstract void modifyTerminalVendorGroup(AcmTerminalVendorGroup acmTerminalVendorGroup, String opertor, String ipAddress);

  public abstract void deleteTerminalVendorGroup(AcmTerminalVendorGroup acmTerminalVendorGroup, String opertor, String ipAddress);

  public abstract AcmTerminalVendorGroup queryAcmTerminalVendorGrpById(Long id);

  public abstract ListResult<AcmTerminalVendorGroup> queryAcmTerminalVendorGroupByCondition(
    AcmTerminalVendorGroupQueryCondition queryCondition, PageCondition pageCondition, String sortOrder);

  public abstract Map<Long, String> queryAllVendorGrpMap();

  /**
   * A null servGrpId selects the ungrouped service group in AcmTerminalVendorGroupMgrImpl.
   */
  public abstract Map<Long, String> queryTerminalVendorGroupMapByServGrpId(Long servGrpId);

  public abstract boolean isTerminalVendorGroupSubExist(String vendorName);

  public abstract List<AcmTerminalVendorGroupSub> queryAllVendorSubs();

  public abstract boolean isExists(String propertyName, Object value);

  public abstract boolean isExistsForVendorGroup(String propertyName, AcmTerminalVendorGroup ag);

  public abstract ListResult<TerminalVendor> queryByCondition(
    AcmVendorQueryCondition queryCondition, PageCondition pageCondition);
}
