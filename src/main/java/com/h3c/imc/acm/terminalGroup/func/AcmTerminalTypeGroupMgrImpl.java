/*
 * Manages terminal type groups: it creates, changes, deletes and looks them up, hands all storage
 * to AcmTerminalTypeGroupDao and records each successful add, modify and delete through
 * OperationLogMgr. Add and modify check three things before writing: the trimmed name is unused,
 * each named terminal type exists, and no stored sub already holds that type. The write and its
 * log entry then happen in one transaction. Delete refuses a group that a service strategy still
 * references. The other methods are thin DAO lookups, and two of them turn id/name rows into
 * ordered maps. Both collaborators come in through setters and must be set before any call.
 */
package com.h3c.imc.acm.terminalGroup.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.AcmServiceStrategy;
import com.h3c.imc.acm.entity.AcmTerminalTypeGroup;
import com.h3c.imc.acm.entity.AcmTerminalTypeGroupQueryCondition;
import com.h3c.imc.acm.entity.AcmTerminalTypeGroupSub;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.entity.TerminalType;
import com.h3c.imc.acm.terminalGroup.dao.AcmTerminalTypeGroupDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Transactional;

public class AcmTerminalTypeGroupMgrImpl implements AcmTerminalTypeGroupMgr {
    /**
     * Shared resource lookup for both user messages and error texts; an error key is built from
     * errorCodePrefix plus the code, e.g. "errorCode.50611".
     */
    private static StringManager messageStringManager = StringManager
            .getManager("com.h3c.imc.acm");
    private static String errorCodePrefix = "errorCode.";
    private OperationLogMgr optLogMgr;
    private AcmTerminalTypeGroupDao typeGroupDao;

    /**
     * Validation stops at the first problem, so an exception leaves nothing inserted or logged.
     * Since AcmException is thrown without a throws clause, it is unchecked, and Spring's default
     * rule rolls the transaction back.
     */
    @Transactional
    @Override
    public void addTerminalTypeGroup(AcmTerminalTypeGroup grp, String operator,
                                     String loginIP) {
        // A null id means no group is excluded, so any stored group with this trimmed name is a
        // clash. " Lab " and "Lab" collide. A null name fails here before any check.
        AcmTerminalTypeGroup atpg = typeGroupDao.readByNameAndId(grp.getName()
                .trim(), null);
        if (atpg != null) {
            throw new AcmException(60198);
        }

        for (AcmTerminalTypeGroupSub atpgs : grp.getTerminalTypeGroupSubs()) {
            // A blank type skips the terminal-type existence check but still reaches the sub check
            // below.
            if (StringUtils.isNotBlank(atpgs.getType())) {
                if (!typeGroupDao.isExists(TerminalType.class, "name",
                        atpgs.getType())) {
                    throw new AcmException(
                            50611,
                            messageStringManager.getString(errorCodePrefix
                                            + "50611",
                                    new Object[]{atpgs.getType()}));
                }
            }
            // Fails on the first type already held by any stored sub, reporting just that one
            // type. The vendor manager instead collects every taken vendor.
            if (isTerminalTypeGroupSubExist(atpgs.getType())) {
                throw new AcmException(
                        60199,
                        messageStringManager.getString(errorCodePrefix
                                        + "60199",
                                new Object[]{atpgs.getType()}));
            }
        }
        // Reached only when the name and every sub passed. The log entry follows so that a failed
        // insert is never logged as SUCCESS.
        typeGroupDao.insert(grp);
        optLogMgr
                .insertLog(
                        operator,
                        loginIP,
                        43,
                        OperationLogMgr.OperationResult.SUCCESS,
                        messageStringManager.getString(
                                "accessTerminalTypeGroup.log.add",
                                new Object[]{grp.getName()}), null);
    }

    /**
     * An unknown id fails before the name check. The group's old subs are removed before its new
     * list is checked, so types it already owned do not count as taken by another group.
     */
    @Transactional
    @Override
    public void modifyTerminalTypeGroup(AcmTerminalTypeGroup typeGrp,
                                        String operator, String loginIP) {
        AcmTerminalTypeGroup errorTypeGrp = typeGroupDao.readById(typeGrp
                .getId());
        if (errorTypeGrp == null) {
            throw new AcmException(60200);
        }
        // Passing the group's own id excludes it, so saving with an unchanged name is allowed,
        // while a name held by another group raises 60198.
        AcmTerminalTypeGroup atpg = typeGroupDao.readByNameAndId(typeGrp
                .getName().trim(), typeGrp.getId());
        if (atpg != null) {
            throw new AcmException(60198);
        }
        // Drop the group's current subs so they are not reported as taken below
        typeGroupDao.deleteSubsByTerminalTypeGrp(typeGrp);

        for (AcmTerminalTypeGroupSub atpgs : typeGrp
                .getTerminalTypeGroupSubs()) {
            if (StringUtils.isNotBlank(atpgs.getType())) {
                if (!typeGroupDao.isExists(TerminalType.class, "name",
                        atpgs.getType())) {
                    throw new AcmException(
                            50611,
                            messageStringManager.getString(errorCodePrefix
                                            + "50611",
                                    new Object[]{atpgs.getType()}));
                }
            }
            if (isTerminalTypeGroupSubExist(atpgs.getType())) {
                throw new AcmException(
                        60199,
                        messageStringManager.getString(errorCodePrefix
                                        + "60199",
                                new Object[]{atpgs.getType()}));
            }
        }
        // The update runs only after every sub passed, in the same transaction as the sub deletion
        // above. A failure in the loop therefore undoes that deletion too.
        typeGroupDao.update(typeGrp);
        optLogMgr
                .insertLog(
                        operator,
                        loginIP,
                        43,
                        OperationLogMgr.OperationResult.SUCCESS,
                        messageStringManager.getString(
                                "accessTerminalTypeGroup.log.modify",
                                new Object[]{typeGrp.getName()}), null);
    }

    /**
     * Order matters: it checks that the group exists, then that no AcmServiceStrategy has a
     * typeGroupId pointing at it, and only then deletes and logs.
     */
    @Transactional
    @Override
    public void deleteTerminalTypeGroup(AcmTerminalTypeGroup typeGrp,
                                        String operator, String loginIP) {
        AcmTerminalTypeGroup errorTypeGrp = typeGroupDao.readById(typeGrp
                .getId());
        if (errorTypeGrp == null) {
            throw new AcmException(60200, messageStringManager.getString(
                    errorCodePrefix + "60200", new Object[]{typeGrp.getName()}));
        }
        if (typeGroupDao.isExists(AcmServiceStrategy.class, "typeGroupId",
                typeGrp.getId())) {
            throw new AcmException(60189, messageStringManager.getString(
                    errorCodePrefix + "60189", new Object[]{typeGrp.getName()}));
        }
        // Deletes the entity read from the DAO, not the caller's argument, which may hold only an
        // id and name.
        typeGroupDao.delete(errorTypeGrp);
        optLogMgr
                .insertLog(
                        operator,
                        loginIP,
                        43,
                        OperationLogMgr.OperationResult.SUCCESS,
                        messageStringManager.getString(
                                "accessTerminalTypeGroup.log.delete",
                                new Object[]{typeGrp.getName()}), null);
    }

    /**
     * A null id returns null without a lookup, while an id with no stored group raises 60200, so
     * callers must handle both outcomes.
     */
    @Override
    public AcmTerminalTypeGroup queryAcmTerminalTypeGrpById(Long id)
    {
        if (id == null) {
            return null;
        }
        AcmTerminalTypeGroup atg = typeGroupDao.readById(id);
        if (null == atg) {
            throw new AcmException(60200);
        }
        return atg;
    }


    @Override
    public ListResult<AcmTerminalTypeGroup> queryAcmTerminalTypeGroupByCondition(
            AcmTerminalTypeGroupQueryCondition queryCondition,
            PageCondition pageCondition, String sortOrder) {
        return typeGroupDao.readList(queryCondition, pageCondition, sortOrder);
    }

    /**
     * Each DAO row is an Object[] of {id, name}. The LinkedHashMap keeps the DAO's row order, and
     * a repeated id keeps its last name.
     */
    public Map<Long, String> queryAllTypeGrpMap() {
        Map<Long, String> idNameMap = new LinkedHashMap();
        // Null is passed straight to the DAO here. queryTerminalTypeGroupMapByServGrpId turns its
        // null into the ungrouped id instead.
        List result = typeGroupDao.readNameAndIdByServiceGrp(null);

        for (int i = 0; i < result.size(); i++) {
            Object[] objs = (Object[]) result.get(i);
            idNameMap.put((Long) objs[0], objs[1].toString());
        }
        return idNameMap;
    }

    public void setOptLog(OperationLogMgr optLog) {
        optLogMgr = optLog;
    }

    public void setAcmTerminalTypeGroupDao(AcmTerminalTypeGroupDao typeGrpDao) {
        typeGroupDao = typeGrpDao;
    }

    /**
     * With a null servGrpId it falls back to ServiceGroup.INIT_UNGROUP_ID, so null returns the
     * ungrouped entries rather than all of them.
     */
    public Map<Long, String> queryTerminalTypeGroupMapByServGrpId(Long servGrpId) {
        if (servGrpId == null) {
            servGrpId = ServiceGroup.INIT_UNGROUP_ID;
        }

        Map<Long, String> idNameMap = new LinkedHashMap();
        List result = typeGroupDao.readNameAndIdByServiceGrp(servGrpId);

        for (int i = 0; i < result.size(); i++) {
            Object[] objs = (Object[]) result.get(i);
            idNameMap.put((Long) objs[0], objs[1].toString());
        }
        return idNameMap;
    }

    /**
     * True when any stored sub, in any group, has this type name. Add and modify rely on this
     * check.
     */
    public boolean isTerminalTypeGroupSubExist(String typeName) {
        return typeGroupDao.isExists(AcmTerminalTypeGroupSub.class, "type",
                typeName);
    }

    public List<AcmTerminalTypeGroupSub> queryAllTypeSubs() {
        return typeGroupDao.readAllTypeSubs();
    }

    /**
     * Checks the group table itself, by any property name the caller gives.
     */
    public boolean isExists(String propertyName, Object value) {
        return typeGroupDao.isExists(AcmTerminalTypeGroup.class, propertyName,
                value);
    }

    public boolean isExistsForTypeGroup(String propertyName, AcmTerminalTypeGroup typeGrp) {
        return typeGroupDao.isExistsForTypeGroup(propertyName, typeGrp);
    }

    @Override
    public List<String> queryAllTerminalType() {
        return typeGroupDao.queryAllTerminalType();
    }

    @Override
    public boolean isForTerminalTypeGroup(String propertyName, AcmTerminalTypeGroup gt) {
        return typeGroupDao.isForTerminalTypeGroup(propertyName, gt);
    }

    @Override
    public Map<String, Boolean> isUseForGroup(AcmTerminalTypeGroup gt) {
        return typeGroupDao.isUseForGroup(gt);
    }

    @Override
    public List<TerminalType> queryTerminalType(List<AcmTerminalTypeGroupSub> subList) {
        return typeGroupDao.queryTerminalType(subList);
    }

    @Override
    public long numForTerminalTypeGroup(AcmTerminalTypeGroupSub gt, String name) {
        return typeGroupDao.numForTerminalTypeGroup(gt, name);
    }

    @Override
    public List<String> queryOtherGroupParentNode(AcmTerminalTypeGroup typeGrp) {
        return typeGroupDao.queryOtherGroupParentNode(typeGrp);
    }
}
