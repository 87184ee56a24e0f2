/*
 * Manages MAC groups and their member MAC addresses on top of MacGroupDao. It writes an
 * operation-log entry through OperationLogMgr after each add, import, delete or modify that gets
 * to its end. Add, import and modify share one pattern: normalise or check the group, null its Mac
 * set so the group row is written alone, then insert each Mac one at a time with its group set, so
 * one rejected address does not stop the rest. Queries and existence checks pass straight to the
 * DAO, and single-group reads turn a null result into AcmException 50615. Both collaborators
 * arrive through setters and must be set before any call.
 */
package com.h3c.imc.acm.mac.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.AccessMacGroupFileImportResult;
import com.h3c.imc.acm.entity.AcmServiceStrategy;
import com.h3c.imc.acm.entity.Mac;
import com.h3c.imc.acm.entity.MacGroup;
import com.h3c.imc.acm.entity.MacGroupQueryCondition;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.mac.dao.MacGroupDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.transaction.annotation.Transactional;

public class MacGroupMgrImpl implements MacGroupMgr {
    /**
     * Shared by all instances; resolves message keys from the "com.h3c.imc.acm" bundle for
     * exception and log texts.
     */
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
    private OperationLogMgr operationLogMgr;
    private MacGroupDao macGroupDao;

    @Override
    @Transactional
    public void addMacGroup(MacGroup macGroup, String operatorName, String operatorIp,
            List<String> errorMacAddresses) {
        // A non-blank name is trimmed and lowercased, so "  Lab-A " is stored and reported as
        // "lab-a"; a null or blank name is left untouched.
        if (StringUtils.isNotBlank(macGroup.getName())) {
            macGroup.setName(macGroup.getName().trim().toLowerCase());
        }

        // add macGroup,去除对macs的依赖
        Set<Mac> newAddressSet = macGroup.getMacs();
        // The Mac set is taken off the group before the insert so only the group row is written;
        // each address is inserted separately below with its group reference set.
        macGroup.setMacs(null);
        try {
            macGroupDao.insert(macGroup);
        } catch (DataIntegrityViolationException e) {
            // A constraint failure on the group insert is reported as a duplicate name, with code
            // 50614; no Mac is inserted in that case.
            throw new AcmException(50614,
                    stringManager.getString("accessMacGroup.name.exist", new Object[]{macGroup.getName()}));
        }

        // add macAddress
        for (Mac mac : newAddressSet) {
            // The Mac set must be non-null because it is iterated directly; each address that
            // fails its insert goes into the caller's list by its original spelling, and the loop
            // carries on, so all rejects are gathered in one pass.
            try {
                mac.setMacGroup(macGroup);
                macGroupDao.insertMac(mac);
            } catch (DataIntegrityViolationException e) {
                errorMacAddresses.add(mac.getOriginMacAddress());
            }
        }

        // The check counts whatever the list holds, so the caller should pass an empty list; the
        // runtime exception leaves this @Transactional method, Spring rolls back the group and
        // every inserted Mac, and no log entry is written.
        if (errorMacAddresses.size() != 0) {
            throw new DataIntegrityViolationException("");
        }

        operationLogMgr.insertLog(operatorName, operatorIp,
                43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("MacGroup.log.add",
                        new Object[]{macGroup.getName()}), null);
    }

    /**
     * 导入MAC文件信息
     * 
     * @param macGroup
     * @param operatorName
     * @param operatorIp
     * @param maxMacAddressCount
     * @return AccessMacGroupFileImportResult
     */
    @Override
    public AccessMacGroupFileImportResult fileImport(MacGroup macGroup, String operatorName,
            String operatorIp, int maxMacAddressCount) {
        AccessMacGroupFileImportResult result = new AccessMacGroupFileImportResult();
        if (StringUtils.isNotBlank(macGroup.getName())) {
            macGroup.setName(macGroup.getName().trim().toLowerCase());
        }

        // 添加MAC组，去掉关系
        Set<Mac> newAddressSet = macGroup.getMacs();
        macGroup.setMacs(null);
        try {
            macGroupDao.insert(macGroup);
        } catch (DataIntegrityViolationException e) {
            throw new AcmException(50614,
                    stringManager.getString("accessMacGroup.name.exist", new Object[]{macGroup.getName()}));
        }

        // Only successful inserts count, and the cap is checked before each insert: with
        // maxMacAddressCount 3 and five valid MACs, three are inserted, then moreThanMax is set
        // and the loop stops; rejected duplicates never count toward the cap, and a cap of 0 stops
        // before the first insert.
        int successCount = 0;
        for (Mac macAddress : newAddressSet) {
            // 导入MAC数量大于最大值，则直接退出
            if (successCount == maxMacAddressCount) {
                result.setMoreThanMax(true);
                break;
            }
            // 添加MAC地址
            try {
                macAddress.setMacGroup(macGroup);
                macGroupDao.insertMac(macAddress);
                successCount = successCount + 1;
            } catch (DataIntegrityViolationException e) {
                // 当前文件MAC信息重复
                StringBuffer error = new StringBuffer("");
                // One message per rejected MAC, joining the file line number and the name-exists
                // text for its original address with a CRLF.
                error.append(stringManager.getString("accessMac.macImport.errorLog.lineNumber",
                        new Object[]{Integer.valueOf(macAddress.getLineNumber())}));
                error.append("\r\n");
                error.append(stringManager.getString("accessMac.name.exist",
                        new Object[]{macAddress.getOriginMacAddress()}));
                result.getErrorMsg().add(error.toString());
                continue;
            }
        }

        // 如果没有MAC信息则直接删除该MAC组
        if (successCount == 0) {
            // When nothing was inserted the group just created is deleted again, yet the add log
            // entry is still written and the result reports 0.
            macGroupDao.delete(macGroup);
        }
        operationLogMgr.insertLog(operatorName, operatorIp,
                43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("MacGroup.log.add",
                        new Object[]{macGroup.getName()}), null);
        result.setImportSuccessCount(successCount);
        return result;
    }

    @Override
    public void deleteMacGroup(Long macGroupId, String operatorName, String operatorIp) {
        // The group is read without its Mac collection; a missing group raises 50615.
        MacGroup macGroup = macGroupDao.readByGroupIdWithoutMany(macGroupId);
        if (macGroup == null) {
            throw new AcmException(50615);
        } else {
            Long userId = macGroup.getId();
            // Deletion is refused with 50634, naming the group, while any AcmServiceStrategy row
            // has macGroupId equal to this group's id.
            boolean isUse = macGroupDao.isExists(AcmServiceStrategy.class, "macGroupId", userId);
            // 被服务策略使用则不能删除
            if (isUse) {
                throw new AcmException(50634,
                        AcmErrorCodes.getErrorMsg(50634,
                                macGroup.getName()));
            } else {
                // delete group
                macGroupDao.delete(macGroup);
            }
        }
        // The log text uses the name read before the delete.
        operationLogMgr.insertLog(operatorName, operatorIp,
                43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("MacGroup.log.delete",
                        new Object[]{macGroup.getName()}), null);
    }

    /**
     * The group carries its existing id with the new name and Mac set, and oldSet holds the Mac
     * rows to remove; existence (50615) and name uniqueness excluding this id (50619) are both
     * checked before anything changes.
     */
    @Override
    @Transactional
    public void modifyMacGroup(MacGroup macGroup, Set<Mac> oldSet, String operatorName,
            String operatorIp, List<String> errorMacAddresses) {
        // macGroup为原来的macGroup
        if (!macGroupDao.isExists(MacGroup.class, "id", macGroup.getId())) {
            // 当前数据已经被删除
            throw new AcmException(50615);
        }

        // 判断MAC组名是否存在
        if (macGroupDao.isNameExist(macGroup.getName(), macGroup.getId())) {
            throw new AcmException(50619, stringManager
                    .getString("accessMacGroup.name.exist", new Object[]{macGroup.getName()}));
        }

        // 删除旧的关系
        for (Mac mac : oldSet) {
            // Failures deleting old Macs are swallowed, so an address already gone does not stop
            // the update.
            try {
                macGroupDao.delete(mac);
            } catch (Exception e) {
                // 忽略删除失败
            }
        }

        Set<Mac> macSet = macGroup.getMacs();
        // With macs nulled the update writes the group's own fields only; the new set is inserted
        // one Mac at a time below.
        macGroup.setMacs(null); // 将macs置为null，update时可以去除
        macGroupDao.update(macGroup);

        // 重新添加关系
        for (Mac mac : macSet) {
            try {
                mac.setMacGroup(macGroup);
                macGroupDao.insertMac(mac);
            } catch (DataIntegrityViolationException e) {
                // Rejects are recorded by getMacAddress here, whereas addMacGroup records
                // getOriginMacAddress.
                errorMacAddresses.add(mac.getMacAddress());
            }
        }

        // As in addMacGroup, a non-empty list throws and the @Transactional rollback undoes the
        // deletes, the update and the inserts.
        if (errorMacAddresses.size() != 0) {
            throw new DataIntegrityViolationException("");
        }

        operationLogMgr.insertLog(operatorName, operatorIp,
                43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("MacGroup.log.modify",
                        new Object[]{macGroup.getName()}), null);
    }

    @Override
    public ListResult queryList(MacGroupQueryCondition condition, PageCondition pageCondition) {
        ListResult result = macGroupDao.readList(condition, pageCondition);
        return result;
    }

    @Override
    public ListResult<Mac> queryMacs(long groupId, int startIndex, int count) {
        // Count is passed before startIndex, the order readMacs takes them in.
        return macGroupDao.readMacs(groupId, count, startIndex);
    }

    @Override
    public MacGroup queryMacGroupById(long macGroupId) {
        // The two single-group reads differ only in the DAO read used; both throw 50615 instead of
        // returning null.
        MacGroup macGroup = macGroupDao.readByGroupId(macGroupId);
        if (macGroup == null) { // 为null表示已经被删除
            throw new AcmException(50615);
        }
        return macGroup;
    }

    @Override
    public MacGroup queryByGroupIdWithoutMany(long macGroupId) {
        MacGroup macGroup = macGroupDao.readByGroupIdWithoutMany(macGroupId);
        if (macGroup == null) { // 为null表示已经被删除
            throw new AcmException(50615);
        }
        return macGroup;
    }

    @Override
    public boolean isExists(String fieldName, Object fieldValue) {
        // The field name is passed through as given and checked against the MacGroup entity.
        return macGroupDao.isExists(MacGroup.class, fieldName, fieldValue);
    }

    @Override
    public boolean isMacExist(String macAddress, Long groupId) {
        return macGroupDao.isMacExist(macAddress, groupId);
    }

    @Override
    public Map<Long, String> queryMacGroupMapByServGrpId(Long serviceGroupId) {
        // A null service group id is replaced by ServiceGroup.INIT_UNGROUP_ID before the query.
        serviceGroupId = (serviceGroupId == null) ? ServiceGroup.INIT_UNGROUP_ID : serviceGroupId;
        Map<Long, String> macGroupMap = new LinkedHashMap<Long, String>();
        List list = macGroupDao.readNameAndIdByServiceGrp(serviceGroupId);
        for (int i = 0; i < list.size(); i++) {
            // Each row is an Object[] with the id at index 0 and the name at index 1; the
            // LinkedHashMap keeps the DAO's row order, and a later row with the same id overwrites
            // the earlier one.
            Object[] o = (Object[]) list.get(i);
            macGroupMap.put((Long) o[0], o[1].toString());
        }
        return macGroupMap;
    }

    @Override
    public Map<Long, String> queryAllMacGroupMap() {
        Map<Long, String> macGroupMap = new LinkedHashMap<Long, String>();
        // Null goes straight to the DAO here, while queryMacGroupMapByServGrpId first swaps null
        // for INIT_UNGROUP_ID.
        List list = macGroupDao.readNameAndIdByServiceGrp(null);
        for (int i = 0; i < list.size(); i++) {
            Object[] o = (Object[]) list.get(i);
            macGroupMap.put((Long) o[0], o[1].toString());
        }
        return macGroupMap;
    }

    /**
     * The bean property for wiring is optLog, even though the field is operationLogMgr.
     */
    public void setOptLog(OperationLogMgr operationLogMgr) {
        this.operationLogMgr = operationLogMgr;
    }

    public void setMacGroupDao(MacGroupDao macGroupDao) {
        this.macGroupDao = macGroupDao;
    }

}
