/*
 * Manages terminal OS groups as a service layer over AcmTerminalOsGroupDao. Add, modify and delete
 * each validate first, then write through the DAO, then record a success entry through
 * OperationLogMgr. Validation failures throw AcmException with an error code and, in most cases, a
 * localized message from stringManager. These three methods are @Transactional, so an exception
 * thrown partway through, including one after the DAO has already written, undoes the
 * transaction's changes. The other methods pass straight through to the DAO; only the two map
 * builders and the by-id lookup add logic of their own.
 */
package com.h3c.imc.acm.terminalGroup.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.AcmServiceStrategy;
import com.h3c.imc.acm.entity.AcmTerminalOsGroup;
import com.h3c.imc.acm.entity.AcmTerminalOsGroupQueryCondition;
import com.h3c.imc.acm.entity.AcmTerminalOsGroupSub;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.entity.TerminalOs;
import com.h3c.imc.acm.terminalGroup.dao.AcmTerminalOsGroupDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Transactional;

/**
 * 操作系统分类 Mgr实现
 */
public class AcmTerminalOsGroupMgrImpl implements AcmTerminalOsGroupMgr {
    /**
     * Looks up localized messages under "com.h3c.imc.acm", both for the error-code messages and
     * for the operation-log text.
     */
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

    private OperationLogMgr operationLogMgr;

    private AcmTerminalOsGroupDao acmTerminalOsGroupDao;

    private static String errorCodePrefix = "errorCode.";

    /**
     * The group name is checked trimmed, with a null id, so any existing group with that name
     * blocks the add.
     */
    @Override
    @Transactional
    public void addTerminalOsGroup(AcmTerminalOsGroup group, String userName, String userIp) {
        // 校验
        if (acmTerminalOsGroupDao.readByNameAndId(group.getName().trim(), null) != null) {
            throw new AcmException(60194);
        }
        // Each sub's OS must pass both checks before anything is inserted, so one bad entry
        // rejects the whole group.
        for (AcmTerminalOsGroupSub group2 : group.getTerminalOsGroupSubs()) {
            // A blank OS skips the existence check but still goes through the already-grouped
            // check below.
            if (StringUtils.isNotBlank(group2.getOs())
                    && !(acmTerminalOsGroupDao.isExists(TerminalOs.class, "name", group2.getOs()))) {
                throw new AcmException(50613, stringManager.getString("errorCode.50613", new Object[]{group2.getOs()}));
            }
            // isTerminalOsGroupSubExist searches the sub rows of every group, so an OS can belong
            // to at most one group.
            if (isTerminalOsGroupSubExist(group2.getOs())) {
                throw new AcmException(60195, stringManager.getString("errorCode.60195", new Object[]{group2.getOs()}));
            }
        }
        acmTerminalOsGroupDao.insert(group);
        // The log entry is written only after insert has returned without an exception.
        operationLogMgr.insertLog(userName, userIp, 43,
                OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("accessTerminalOsGroup.log.add", new Object[]{group.getName()}),
                null);
    }

    /**
     * 修改操作系统分组
     */
    @Override
    @Transactional
    public void modifyTerminalOsGroup(AcmTerminalOsGroup group, String userName, String userIp) {
        // 校验
        AcmTerminalOsGroup oldGroup = acmTerminalOsGroupDao.readById(group.getId());
        // A missing group fails with 60196 before anything is changed.
        if (oldGroup == null) {
            throw new AcmException(60196);
        }
        // Passing the group's own id lets an edit keep its current name.
        if (acmTerminalOsGroupDao.readByNameAndId(group.getName().trim(), group.getId()) != null) {
            throw new AcmException(60194);
        }
        // The old subs must be deleted before the loop. Otherwise isTerminalOsGroupSubExist would
        // find this group's own OS entries and reject an unchanged OS with 60195. If a later check
        // throws, the transaction rollback undoes this delete.
        acmTerminalOsGroupDao.deleteSubsByTerminalOsGrp(group);
        for (AcmTerminalOsGroupSub group2 : group.getTerminalOsGroupSubs()) {
            if (StringUtils.isNotBlank(group2.getOs())
                    && !(acmTerminalOsGroupDao.isExists(TerminalOs.class, "name", group2.getOs()))) {
                throw new AcmException(50613, stringManager.getString("errorCode.50613", new Object[]{group2.getOs()}));
            }
            if (isTerminalOsGroupSubExist(group2.getOs())) {
                throw new AcmException(60195, stringManager.getString("errorCode.60195", new Object[]{group2.getOs()}));
            }
        }
        // update is called only after every new sub has passed validation.
        acmTerminalOsGroupDao.update(group);
        operationLogMgr.insertLog(userName, userIp, 43,
                OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("accessTerminalOsGroup.log.modify", new Object[]{group.getName()}), null);
    }

    /**
     * 删除操作系统分组
     */
    @Override
    @Transactional
    public void deleteTerminalOsGroup(AcmTerminalOsGroup group, String userName, String userIp) {
        // 校验
        AcmTerminalOsGroup oldGroup = acmTerminalOsGroupDao.readById(group.getId());
        // Unlike the modify path, this 60196 error carries a message naming the group.
        if (oldGroup == null) {
            throw new AcmException(60196,
                    stringManager.getString("errorCode.60196", new Object[]{group.getName()}));
        }
        // A group that any AcmServiceStrategy references through osGroupId cannot be deleted,
        // which fails with 60197.
        if (acmTerminalOsGroupDao.isExists(AcmServiceStrategy.class, "osGroupId", group.getId())) {
            throw new AcmException(60197, stringManager.getString("errorCode.60197", new Object[]{group.getName()}));
        }
        // The instance read from the DAO is deleted, not the caller's group object.
        acmTerminalOsGroupDao.delete(oldGroup);
        operationLogMgr.insertLog(userName, userIp, 43,
                OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("accessTerminalOsGroup.log.delete", new Object[]{group.getName()}),
                null);

    }

    /**
     * 根据ID查询操作系统分组
     * 
     * @param id
     * @return 操作系统分组；id为空时返回null
     */
    @Override
    public AcmTerminalOsGroup queryAcmTerminalOsGrpById(Long id) {
        // A null id returns null, while an unknown id throws 60196, so callers can tell "no id"
        // from "no such group".
        if (id == null) {
            return null;
        }
        AcmTerminalOsGroup group = acmTerminalOsGroupDao.readById(id);
        if (group == null) {
            throw new AcmException(60196);
        }
        return group;
    }

    /**
     * 根据复合条件查询操作系统分组信息
     * 
     * @param queryCondition
     * @param pageCondition
     * @param serviceGroupName
     */
    @Override
    public ListResult<AcmTerminalOsGroup> queryAcmTerminalOsGroupByCondition(
            AcmTerminalOsGroupQueryCondition queryCondition, PageCondition pageCondition, String serviceGroupName) {
        return acmTerminalOsGroupDao.readList(queryCondition, pageCondition, serviceGroupName);
    }

    /**
     * 查询所有操作系统分组map
     * 
     * @return Map<Long ,String > key：操作系统分组ID，value：操作系统分组名称
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<Long, String> queryAllOsGrpMap() {
        Map<Long, String> map = new LinkedHashMap<Long, String>();
        // Passing null asks the DAO for rows without a service-group filter. Each row is an
        // Object[] of id then name.
        List<Object> listId = acmTerminalOsGroupDao.readNameAndIdByServiceGrp(null);
        for (int i = 0; i < listId.size(); i++) {
            Object object[] = (Object[]) listId.get(i);
            // The LinkedHashMap keeps the DAO's row order, and a repeated id would keep only the
            // last name.
            map.put((Long) object[0], object[1].toString());
        }
        return map;
    }

    /**
     * The injection property is named optLog, not operationLogMgr, so wiring must use that name.
     */
    public void setOptLog(OperationLogMgr operationLogMgr) {
        this.operationLogMgr = operationLogMgr;
    }

    public void setAcmTerminalOsGroupDao(AcmTerminalOsGroupDao acmTerminalOsGroupDao) {
        this.acmTerminalOsGroupDao = acmTerminalOsGroupDao;
    }

    /**
     * 根据服务群组ID，查询ID,Name的Map对象，如果服务群组ID为空，则按未分组查询
     * 
     * @param servGrpId 服务群组ID
     * @return Map<Long,String> map（key（Long Id）操作系统分组ID，value（String osGroup）操作系统分组名称）
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<Long, String> queryTerminalOsGroupMapByServGrpId(Long servGrpId) {
        // A null id becomes ServiceGroup.INIT_UNGROUP_ID, so this method always asks the DAO for
        // one service group rather than for all groups.
        if (servGrpId == null) {
            servGrpId = ServiceGroup.INIT_UNGROUP_ID;
        }
        Map<Long, String> map = new LinkedHashMap<Long, String>();
        List<Object> listId = acmTerminalOsGroupDao.readNameAndIdByServiceGrp(servGrpId);
        for (int i = 0; i < listId.size(); i++) {
            Object object[] = (Object[]) listId.get(i);
            map.put((Long) object[0], object[1].toString());
        }
        return map;
    }

    /**
     * 新增或者修改操作系统分组时，查询此操作系统是否已属于某一分组
     * 
     * @param os 操作系统名
     * @return true，已属于分组；false，不属于任何分组
     */
    @Override
    public boolean isTerminalOsGroupSubExist(String os) {
        // Checks the os property across sub rows of all groups; add and modify rely on this to
        // keep each OS in one group.
        return acmTerminalOsGroupDao.isExists(AcmTerminalOsGroupSub.class, "os", os);
    }

    /**
     * 查询所有OS从表信息
     * 
     * @return 所有OS从表信息
     */
    @Override
    public List<AcmTerminalOsGroupSub> queryAllOsSubs() {
        return acmTerminalOsGroupDao.readAllOsSubs();
    }

    /**
     * 查询操作系统分组的某个属性是否有重复的值
     * 
     * @param propertyName 属性名称
     * @param value 属性值
     * @return true:存在指定属性的相同值的记录;false:不存在指定属性的相同值的记录
     */
    @Override
    public boolean isExists(String propertyName, Object value) {
        // Same check as above, but against the group entity's own properties rather than the sub
        // rows.
        return acmTerminalOsGroupDao.isExists(AcmTerminalOsGroup.class, propertyName, value);
    }

    /**
     * 根据服务分组查询关联的os列表
     * 
     * @param servGrpId
     * @return List<AcmTerminalOsGroup> 操作系统分组列表
     */
    @Override
    public List<AcmTerminalOsGroup> queryTerminalOsGrpByServGrpId(Long servGrpId) {
        return acmTerminalOsGroupDao.readTerminalOsGrpByServGrpId(servGrpId);
    }

    /**
     * 终端操作系统组新增或者编辑时检查是否已存在
     * 
     * @param osName
     * @param group
     */
    @Override
    public boolean isExistsForOsGroup(String osName, AcmTerminalOsGroup group) {
        // Passes straight to the DAO; how it decides existence is defined there.
        return acmTerminalOsGroupDao.isExistsForOsGroup(osName, group);
    }

    /**
     * 查询所有终端操作系统
     * 
     * @return List<String> 所有终端操作系统
     */
    @Override
    public List<String> queryAllTerminalOs() {
        return acmTerminalOsGroupDao.queryAllTerminalOs();
    }

    /**
     * 检查操作系统是否已属于某一分组
     * 
     * @param os 操作系统
     * @param group 选择的操作系统分组
     * @return true，已存在，且不是当前选择的分组；false，不存在，或者已属于此分组
     */
    @Override
    public boolean isUseTerminalOsGroup(String os, AcmTerminalOsGroup group) {
        // Passes straight to the DAO, which decides what counts as using a different group.
        return acmTerminalOsGroupDao.isUseTerminalOsGroup(os, group);
    }

    /**
     * 返回分组的使用情况
     * 
     * @param group
     * @return Map<String, Boolean> key:parentNode
     *         <br/>
     *         value:表示改节点是否使用
     */
    @Override
    public Map<String, Boolean> isUseForGroup(AcmTerminalOsGroup group) {
        // The DAO builds the parent-node-to-in-use map returned here.
        return acmTerminalOsGroupDao.isUseForGroup(group);
    }

    /**
     * 根据终端操作系统从表列表，生成终端操作系统列表
     * 
     * @param subs
     * @return List<TerminalOs> 终端操作系统列表
     */
    @Override
    public List<TerminalOs> queryTerminalOs(List<AcmTerminalOsGroupSub> subs) {
        return acmTerminalOsGroupDao.queryTerminalOs(subs);
    }

    
    /**
     * 计算终端操作系统从表分组关联的次数
     * 
     * @param sub 终端操作系统从表
     * @param osName
     * @return long 关联次数
     */
    @Override
    public long numForTerminalOsGroup(AcmTerminalOsGroupSub sub, String osName) {
        // The DAO computes the association count for this sub and OS name.
        return acmTerminalOsGroupDao.numForTerminalOsGroup(sub, osName);
    }

    /**
     * 查询开关的其他分组父节点
     * 
     * @param group
     * @return List<String> 父节点
     */
    @Override
    public List<String> queryOtherGroupParentNode(AcmTerminalOsGroup group) {
        // The DAO returns the other groups' parent nodes for this group.
        return acmTerminalOsGroupDao.queryOtherGroupParentNode(group);
    }
}
