/*
 * Service layer for portal MAC binding records that forwards each interface call to the injected
 * PortalMacBoundDao. Beyond the interface it offers addMacInfo, which inserts a record and writes
 * an operation log entry for requests that come from the web. The DAO and the log manager are
 * supplied through setters, so they must be set before the methods that use them run.
 */
package com.h3c.imc.acm.portalmacbound.func;

import com.h3c.imc.acm.entity.PortalMacBound;
import com.h3c.imc.acm.entity.PortalMacBoundQueryCondition;
import com.h3c.imc.acm.portalmacbound.dao.PortalMacBoundDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.List;

public class PortalMacBoundMgrImpl implements PortalMacBoundMgr {

    /**
     * Static, so a single manager for the com.h3c.imc.acm package serves every instance.
     */
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
    private PortalMacBoundDao portalMacBoundDao;
    /**
     * Read only by addMacInfo when fromWeb is true, so setOperationLogMgr must be called before
     * such a call.
     */
    private OperationLogMgr operationLogMgr;
    private OperationLogMgr optLog;

    /**
     * MAC用户服务信息增加
     */
    @Override
    public void insert(PortalMacBound portalMacBound) {
        this.portalMacBoundDao.insert(portalMacBound);
    }

    /**
     * MAC用户服务信息更新
     */
    @Override
    public void update(PortalMacBound portalMacBound) {
        this.portalMacBoundDao.update(portalMacBound);
    }

    /**
     * MAC用户服务信息删除
     */
    @Override
    public void release(PortalMacBound portalMacBound) {
        // Named release, but it deletes the record through the DAO.
        this.portalMacBoundDao.delete(portalMacBound);
    }

    /**
     * 根据id获取MAC用户服务信息
     */
    @Override
    public PortalMacBound queryById(Long id) {
        return this.portalMacBoundDao.readById(id);
    }

    /**
     * //通过AcService删除MacBound表
     */
    @Override
    public void deleteMacBoundByServiceId(Long serviceId) {
        this.portalMacBoundDao.deleteMacBoundByServiceId(serviceId);

    }

    //通过AcUser删除MacBound表

    @Override
    public void deleteMacBoundByUserId(Long userId) {

        this.portalMacBoundDao.deleteMacBoundByUserId(userId);

    }

    /**
     * 通过AcServiceTemplate删除MacBound表
     */
    @Override
    public void deleteMacBoundByServiceTemplateId(Long serviceTemplateId) {
        this.portalMacBoundDao.deleteMacBoundByServiceTemplateId(serviceTemplateId);
    }

    /**
     * 根据条件查询MacBound信息，IMC列表
     */
    @Override
    public ListResult<PortalMacBound> queryByCondition(PortalMacBoundQueryCondition portalMacBoundQueryCondition, PageCondition pageCondition) {
        return this.portalMacBoundDao.readList(portalMacBoundQueryCondition, pageCondition);
    }

    /**
     * 根据用户id,获得Mac绑定的信息
     */
    @Override
    public List<PortalMacBound> queryByUserId(Long id) {
        return this.portalMacBoundDao.readByUserId(id);
    }

    /**
     * 增加Mac绑定信息，fromWeb为true时记录操作日志；失败时抛出异常，否则返回null
     */
    public PortalMacBound addMacInfo(PortalMacBound addMacInfo, boolean fromWeb, String loginName, String ipAddress) {
        try {
            // The insert runs before logging, so a failed insert writes no log entry.
            portalMacBoundDao.insert(addMacInfo);
            if (fromWeb) {
                operationLogMgr.insertLog(loginName, ipAddress, 43,
                        OperationLogMgr.OperationResult.SUCCESS, stringManager.getString(""), null);
            }
        } catch (Exception e) {
            // Runtime exceptions are rethrown unchanged and checked ones are wrapped, so callers
            // never need to declare checked exceptions.
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
        return null;
    }

    /**
     * 在IMC中查询Mac绑定信息
     */
    @SuppressWarnings("unchecked")
    @Override
    public ListResult<?> queryMacInfos(QueryInfo qi) {
        return portalMacBoundDao.queryList(qi);
    }

    /**
     * 根据mac地址查询绑定信息
     */
    @Override
    public PortalMacBound queryPortalMacBoundByMac(String macAddr) {
        // A null MAC returns null without a DAO query; any other string, including an empty one,
        // is passed through unchanged.
        if (macAddr == null) {
            return null;
        }
        return portalMacBoundDao.readPortalMacBoundByMac(macAddr);
    }

    /**
     * Delegates to readPortalMacBoundByUserId, a different DAO method from the readByUserId used
     * by queryByUserId.
     */
    @Override
    public List<PortalMacBound> queryPortalMacBoundByUserId(Long userId) {
        return this.portalMacBoundDao.readPortalMacBoundByUserId(userId);
    }

    public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
        this.operationLogMgr = operationLogMgr;
    }

    public OperationLogMgr getOptLog() {
        return optLog;
    }

    public void setOptLog(OperationLogMgr optLog) {
        this.optLog = optLog;
    }

    /**
     * Must be called before use, since each data method except a null-MAC lookup dereferences this
     * field.
     */
    public void setPortalMacBoundDao(PortalMacBoundDao portalMacBoundDao) {
        this.portalMacBoundDao = portalMacBoundDao;
    }

    public PortalMacBoundDao getPortalMacBoundDao() {
        return portalMacBoundDao;
    }

}
