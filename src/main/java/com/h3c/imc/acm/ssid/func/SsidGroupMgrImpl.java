/*
 * Service layer for SSID groups, built on SsidGroupDao and a general BaseDao. Add, modify and
 * delete run in one transaction: they check names, SSIDs and references, throw AcmException codes
 * when a check fails, write the change, then record a success entry through OperationLogMgr. Read
 * methods turn DAO rows into id-to-name maps or lists. The DAOs and the log manager are injected
 * through setters and must be set before the matching methods run.
 */
package com.h3c.imc.acm.ssid.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.BaseDao;
import com.h3c.imc.acm.entity.AcmServiceStrategy;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.entity.Ssid;
import com.h3c.imc.acm.entity.SsidGroup;
import com.h3c.imc.acm.entity.SsidGroupQueryCondition;
import com.h3c.imc.acm.ssid.dao.SsidGroupDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public class SsidGroupMgrImpl implements SsidGroupMgr {

    /**
     * Supplies the localized messages for exceptions and log entries.
     */
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
    // 错误代码
    private static String errorCodePrefix = "errorCode.";
    
    /**
     * Set only through setOptLog; add, modify and delete need it, since they log after every
     * successful write.
     */
    private OperationLogMgr operationLogMgr;// 日志
   
    private SsidGroupDao ssidGroupDao;

    private BaseDao acmBaseDao;

    /**
     * {@inheritDoc}
     */
    @Transactional
    public void addSsidGroup(SsidGroup ssidGroup, String operName, String optIP) {
        // Passing a null id means any existing group with this name counts as a duplicate.
        if (ssidGroupDao.readByNameAndId(ssidGroup.getName(), null) != null) {
            throw new AcmException(50617);
        }

        // Each SSID is checked against every stored Ssid. The first clash throws 50620 with that
        // SSID in the message, before anything is inserted.
        for (Ssid ssid : ssidGroup.getSsids()) {
            if (isSsidExist(ssid.getSsid())) {
                throw new AcmException(50620, stringManager.getString("ssidGroup"
                        + ".manage.ssid.exist", new Object[] {ssid.getSsid()}));
            }
        }

        ssidGroupDao.insert(ssidGroup);
        // 添加日志
        this.operationLogMgr.insertLog(operName, optIP, 43, OperationLogMgr.OperationResult.SUCCESS,
                                       stringManager.getString("SsidGroup.log.add", new Object[] {
                                           ssidGroup.getName()}), null);
    }

    /**
     * {@inheritDoc}
     */
    @Transactional
    public void deleteSsidGroup(Long id, String operName, String optIP) {

        // Checks run in order (group exists, no service strategy uses it, no portal login page
        // matches the id) and the group is deleted only when all three pass.
        SsidGroup record = ssidGroupDao.readByGroupId(id);
        if (record == null) {
            throw new AcmException(50618);
        }

        // 检查组不被服务策略使用
        if (ssidGroupDao.isExists(AcmServiceStrategy.class, "ssidGroupId", record.getId())) {
            throw new AcmException(50633);
        }
        
        // 检查组未关联portal页面
        if (ssidGroupDao.isPortalLoginPageUsed(id)) {
            throw new AcmException(50637);
        }

        // 操作SsidGroup
        ssidGroupDao.delete(record);
        // 加入日志、
        this.operationLogMgr.insertLog(operName, optIP, 43, OperationLogMgr.OperationResult.SUCCESS,
                                       stringManager.getString("SsidGroup.log.delete", new Object[] {
                                           record.getName()}), null);
    }

    /**
     * {@inheritDoc}
     */
    @Transactional
    public void modifySsidGroup(SsidGroup ssidGroup, String operName, String optIP) {

        SsidGroup record = ssidGroupDao.readByGroupId(ssidGroup.getId());
        if (record == null) {
            throw new AcmException(50618);
        }
        // 检查组名是否重复
        if (ssidGroupDao.readByNameAndId(ssidGroup.getName(), ssidGroup.getId()) != null) {
            throw new AcmException(50617);
        }

        // The group's stored SSIDs are deleted before the loop below, so SSIDs the group already
        // had are not reported as existing. Otherwise, resubmitting an unchanged SSID would throw
        // 50620.
        ssidGroupDao.deleteSsidBySsidGroup(ssidGroup);

        for (Ssid ssid : ssidGroup.getSsids()) {
            if (isSsidExist(ssid.getSsid())) {
                throw new AcmException(50620, stringManager.getString("ssidGroup"
                        + ".manage.ssid.exist", new Object[] {ssid.getSsid()}));
            }
            // The id is cleared because the row it pointed to was just deleted; the SSID is then
            // stored as a new entity.
            ssid.setId(null);
        }

        ssidGroupDao.update(ssidGroup);

        // 添加日志
        this.operationLogMgr.insertLog(operName, optIP, 43, OperationLogMgr.OperationResult.SUCCESS,
                                       stringManager.getString("SsidGroup.log.modify",
                                                               new Object[] {ssidGroup.getName()}),
                                       null);
    }

    /**
     * {@inheritDoc}
     */
    public ListResult<SsidGroup> queryList(SsidGroupQueryCondition ssidGroupQueryCondition,
                                           PageCondition pageCondition, String serviceGroupKeyword) {
        return ssidGroupDao.readList(ssidGroupQueryCondition, pageCondition, serviceGroupKeyword);
    }

    /**
     * {@inheritDoc}
     */
    public SsidGroup querySsidGroupById(long id) {
        SsidGroup result = ssidGroupDao.readByGroupId(id);
        if (result == null) {
            throw new AcmException(50618);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isExists(String property, Object value) {
        return ssidGroupDao.isExists(SsidGroup.class, property, value);
    }

    /**
     * {@inheritDoc}
     */
    public Map<Long, String> querySsidGroupMapByServGrpId(Long serviceGroupId) {
        // With null, both service group parameters in the DAO query equal the ungrouped id, so
        // only ungrouped groups are returned.
        if (serviceGroupId == null) {
            // 为null时使用未分组的服务组
            serviceGroupId = ServiceGroup.INIT_UNGROUP_ID;
        }
        // LinkedHashMap keeps the name order produced by the query.
        Map<Long, String> result = new LinkedHashMap<Long, String>();
        List<Object> ssDao = ssidGroupDao.readNameAndIdByServiceGrp(serviceGroupId);
        for (int i = 0; i < ssDao.size(); i++) {
            Object[] o = (Object[])ssDao.get(i);
            // Each row is an Object[]{id, name} from the DAO's HQL select.
            result.put((Long)o[0], o[1].toString());
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public Map<Long, String> queryAllSsidGroupMap() {
        Map<Long, String> result = new LinkedHashMap<Long, String>();
        // Null asks the DAO for every group, sorted by name.
        List<Object> ssDao = ssidGroupDao.readNameAndIdByServiceGrp(null);
        for (int i = 0; i < ssDao.size(); i++) {
            Object[] o = (Object[])ssDao.get(i);
            result.put((Long)o[0], o[1].toString());
        }
        return result;
    }

    /**
     * @param optLog
     */
    public void setOptLog(OperationLogMgr optLog) {
        // The property name differs from the field; this is the only way operationLogMgr is
        // assigned.
        this.operationLogMgr = optLog;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSsidExist(String ssid) {
        return this.ssidGroupDao.isExists(Ssid.class, "ssid", ssid);
    }

    /**
     * {@inheritDoc}
     */
    public List<SsidGroup> querySsidGrpByServGrpId(Long serviceGroupId) {
        // Unlike the DAO's readSsidGrpByServGroupId, ungrouped groups are not added when an id is
        // given; a null id returns every group.
        if (serviceGroupId == null) {
            return acmBaseDao.readAll(SsidGroup.class, true);
        } else {
            QueryInfo info = new QueryInfo(SsidGroup.class);
            info.addEq("serviceGroupId", serviceGroupId);
            info.addSortField("name", true);
            return acmBaseDao.queryByQueryInfo(info);
        }
    }

  
    /**
     * @param ssidGroupDao
     *            The ssidGroupDao to set.
     */
    public void setSsidGroupDao(SsidGroupDao ssidGroupDao) {
        this.ssidGroupDao = ssidGroupDao;
    }

    /**
     * @return the acmBaseDao
     */
    public BaseDao getAcmBaseDao() {
        return acmBaseDao;
    }

    /**
     * @param acmBaseDao the acmBaseDao to set
     */
    public void setAcmBaseDao(BaseDao acmBaseDao) {
        this.acmBaseDao = acmBaseDao;
    }

}
