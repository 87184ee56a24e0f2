/*
 * Manages terminal vendor groups with the same flow as the type group manager. Add and modify
 * check three things: the trimmed name is free, each named vendor exists as a TerminalVendor, and
 * no stored sub already holds that vendor. They then write and log in one transaction. Unlike the
 * type manager, it gathers every vendor that is already taken and reports them in one exception.
 * Delete refuses a group that a service strategy references through "verdorGroupId". The rest are
 * DAO lookups, and the DAO and log manager must be injected through the setters before use.
 */
package com.h3c.imc.acm.terminalGroup.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.AcmServiceStrategy;
import com.h3c.imc.acm.entity.AcmTerminalVendorGroup;
import com.h3c.imc.acm.entity.AcmTerminalVendorGroupQueryCondition;
import com.h3c.imc.acm.entity.AcmTerminalVendorGroupSub;
import com.h3c.imc.acm.entity.AcmVendorQueryCondition;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.entity.TerminalVendor;
import com.h3c.imc.acm.terminalGroup.dao.AcmTerminalVendorGroupDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Transactional;

public class AcmTerminalVendorGroupMgrImpl implements AcmTerminalVendorGroupMgr {
    private static StringManager messageStringManager = StringManager
            .getManager("com.h3c.imc.acm");
    /**
     * Prefixed to a numeric code to form a message key, e.g. "errorCode.60191".
     */
    private static String errorCodePrefix = "errorCode.";
    private OperationLogMgr optLogMgr;
    private AcmTerminalVendorGroupDao vendorGroupDao;

    @Transactional
    public void addTerminalVendorGroup(AcmTerminalVendorGroup vendorGrp,
                                       String operator, String ipAddress) {
        // A null id means any stored group with the trimmed name is a clash, giving 60190.
        AcmTerminalVendorGroup atvg = this.vendorGroupDao.readByNameAndId(
                vendorGrp.getName().trim(), null);
        if (atvg != null) {
            throw new AcmException(60190);
        }
        // Collects each vendor that is already taken, each followed by a comma, so that one
        // exception can name them all.
        StringBuffer vendorGroupSubName = new StringBuffer();
        for (AcmTerminalVendorGroupSub sub : vendorGrp
                .getTerminalVendorGroupSubs()) {
            // An unknown non-blank vendor fails at once with 50609, even when earlier vendors were
            // already collected as taken.
            if (StringUtils.isNotBlank(sub.getVendor())) {
                if (!this.vendorGroupDao.isExists(TerminalVendor.class, "name",
                        sub.getVendor())) {
                    throw new AcmException(50609, messageStringManager
                            .getString(errorCodePrefix + "50609",
                                    new Object[]{sub.getVendor()}));
                }
            }
            // A blank vendor is still checked against stored subs.
            if (isTerminalVendorGroupSubExist(sub.getVendor())) {
                vendorGroupSubName.append(sub.getVendor());
                vendorGroupSubName.append(",");
            }
        }
        // With taken vendors A and B the buffer holds "A,B,". substring(0, length - 1) drops the
        // trailing comma, giving "A,B" in the 60191 message.
        if (vendorGroupSubName.length() > 0) {
            throw new AcmException(
                    60191,
                    messageStringManager.getString(
                            errorCodePrefix + "60191", new Object[]{
                                    vendorGroupSubName.toString().trim()
                                            .substring(0,
                                                    vendorGroupSubName.length() - 1)}
                    ));
        }
        // Insert and log run only when no vendor was collected, inside the same transaction as the
        // reads.
        this.vendorGroupDao.insert(vendorGrp);
        this.optLogMgr
                .insertLog(
                        operator,
                        ipAddress,
                        43,
                        OperationLogMgr.OperationResult.SUCCESS,
                        messageStringManager.getString(
                                "accessTerminalVendorGroup.log.add",
                                new Object[]{vendorGrp.getName()}), null);
    }

    /**
     * The existence check runs first with 60192, then the name check excluding this id. The old
     * subs are deleted before the new list is checked, so vendors the group already owned are not
     * reported as taken.
     */
    @Transactional
    public void modifyTerminalVendorGroup(AcmTerminalVendorGroup vendorGrp,
                                          String operator, String ipAddress) {
        StringBuffer vendorGroupSubName;
        AcmTerminalVendorGroup errorVendorGrp = this.vendorGroupDao
                .readById(vendorGrp.getId());
        vendorGroupSubName = new StringBuffer();
        if (errorVendorGrp == null)
            throw new AcmException(60192);
        // Excluding the group's own id lets it keep its current name.
        AcmTerminalVendorGroup atvg = this.vendorGroupDao.readByNameAndId(
                vendorGrp.getName().trim(), vendorGrp.getId());
        if (atvg != null) {
            throw new AcmException(60190);
        }
        // Drop the group's current subs so they are not reported as taken below
        this.vendorGroupDao.deleteSubsByTerminalVendorGrp(vendorGrp);
        // Same per-vendor checks as add. An exception here rolls back the sub deletion above,
        // because AcmException is unchecked and the method is transactional.
        for (AcmTerminalVendorGroupSub sub : vendorGrp
                .getTerminalVendorGroupSubs()) {
            if (StringUtils.isNotBlank(sub.getVendor())) {
                if (!this.vendorGroupDao.isExists(TerminalVendor.class, "name",
                        sub.getVendor())) {
                    throw new AcmException(50609, messageStringManager
                            .getString(errorCodePrefix + "50609",
                                    new Object[]{sub.getVendor()}));
                }
            }
            if (isTerminalVendorGroupSubExist(sub.getVendor())) {
                vendorGroupSubName.append(sub.getVendor());
                vendorGroupSubName.append(",");
            }
        }
        if (vendorGroupSubName.length() > 0) {
            throw new AcmException(
                    60191,
                    messageStringManager.getString(
                            errorCodePrefix + "60191", new Object[]{
                                    vendorGroupSubName.toString().trim()
                                            .substring(0,
                                                    vendorGroupSubName.length() - 1)}
                    ));
        }
        // Runs only after every vendor passed, so the stored subs are replaced within one
        // transaction.
        this.vendorGroupDao.update(vendorGrp);
        this.optLogMgr
                .insertLog(
                        operator,
                        ipAddress,
                        43,
                        OperationLogMgr.OperationResult.SUCCESS,
                        messageStringManager.getString(
                                "accessTerminalVendorGroup.log.modify",
                                new Object[]{vendorGrp.getName()}), null);
    }

    /**
     * Raises 60192 when the group is gone and 60193 when an AcmServiceStrategy refers to it by
     * "verdorGroupId". Only after both checks does it delete and log.
     */
    @Transactional
    public void deleteTerminalVendorGroup(AcmTerminalVendorGroup vendorGrp,
                                          String operator, String ipAddress) {
        AcmTerminalVendorGroup errorVendorGrp = this.vendorGroupDao
                .readById(vendorGrp.getId());
        if (errorVendorGrp == null) {
            throw new AcmException(60192, messageStringManager.getString(
                    errorCodePrefix + "60192", new Object[]{vendorGrp.getName()}));
        }
        if (this.vendorGroupDao.isExists(AcmServiceStrategy.class,
                "verdorGroupId", vendorGrp.getId())) {
            throw new AcmException(60193, messageStringManager.getString(
                    errorCodePrefix + "60193", new Object[]{vendorGrp.getName()}));
        }
        // Deletes the entity loaded from the DAO, not the caller's possibly partial argument.
        this.vendorGroupDao.delete(errorVendorGrp);
        this.optLogMgr
                .insertLog(
                        operator,
                        ipAddress,
                        43,
                        OperationLogMgr.OperationResult.SUCCESS,
                        messageStringManager.getString(
                                "accessTerminalVendorGroup.log.delete",
                                new Object[]{vendorGrp.getName()}), null);
    }

    /**
     * A null id gives null, and an unknown id raises 60192.
     */
    public AcmTerminalVendorGroup queryAcmTerminalVendorGrpById(Long id) {
        if (id == null)
            return null;
        AcmTerminalVendorGroup atv = this.vendorGroupDao.readById(id);
        if (null == atv) {
            throw new AcmException(60192);
        }
        return atv;
    }

    public ListResult<AcmTerminalVendorGroup> queryAcmTerminalVendorGroupByCondition(
            AcmTerminalVendorGroupQueryCondition queryCondition,
            PageCondition pageCondition, String sortOrder) {
        return this.vendorGroupDao.readList(queryCondition, pageCondition,
                sortOrder);
    }

    /**
     * The DAO is given null, and each returned row is an Object[] of {id, name}. Insertion order
     * follows the DAO rows, and a repeated id keeps its last name.
     */
    public Map<Long, String> queryAllVendorGrpMap() {
        Map idNameMap = new LinkedHashMap();
        List result = this.vendorGroupDao.readNameAndIdByServiceGrp(null);

        for (int i = 0; i < result.size(); i++) {
            Object[] objs = (Object[]) result.get(i);
            idNameMap.put((Long) objs[0], objs[1].toString());
        }

        return idNameMap;
    }

    public void setOptLog(OperationLogMgr optLog) {
        this.optLogMgr = optLog;
    }

    public void setAcmTerminalVendorGroupDao(
            AcmTerminalVendorGroupDao vendorGroupDao) {
        this.vendorGroupDao = vendorGroupDao;
    }

    /**
     * A null servGrpId is replaced by ServiceGroup.INIT_UNGROUP_ID, so here null means the
     * ungrouped service group, not all groups.
     */
    public Map<Long, String> queryTerminalVendorGroupMapByServGrpId(
            Long servGrpId) {
        if (servGrpId == null) {
            servGrpId = ServiceGroup.INIT_UNGROUP_ID;
        }

        Map idNameMap = new LinkedHashMap();
        List result = this.vendorGroupDao.readNameAndIdByServiceGrp(servGrpId);

        for (int i = 0; i < result.size(); i++) {
            Object[] objs = (Object[]) result.get(i);
            idNameMap.put((Long) objs[0], objs[1].toString());
        }
        return idNameMap;
    }

    /**
     * True when a sub in any stored group has this vendor name. Add and modify use this to find
     * taken vendors.
     */
    public boolean isTerminalVendorGroupSubExist(String vendorName) {
        return this.vendorGroupDao.isExists(
                AcmTerminalVendorGroupSub.class, "vendor", vendorName);
    }

    public List<AcmTerminalVendorGroupSub> queryAllVendorSubs() {
        return this.vendorGroupDao.readAllVendorSubs();
    }

    /**
     * Looks in the vendor group table for any stored row whose given property equals the value.
     */
    public boolean isExists(String propertyName, Object value) {
        return this.vendorGroupDao.isExists(AcmTerminalVendorGroup.class,
                propertyName, value);
    }

    public boolean isExistsForVendorGroup(String propertyName, AcmTerminalVendorGroup ag) {
        return this.vendorGroupDao.isExistsForVendorGroup(propertyName, ag);
    }

    /**
     * Pages over TerminalVendor records, not vendor groups.
     */
    public ListResult<TerminalVendor> queryByCondition(
            AcmVendorQueryCondition queryCondition, PageCondition pageCondition) {
        return this.vendorGroupDao.readByCondition(queryCondition,
                pageCondition);
    }
}
