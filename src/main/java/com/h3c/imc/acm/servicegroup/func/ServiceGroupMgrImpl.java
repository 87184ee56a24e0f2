/*
 * Manages service groups. When a group is deleted, every dependent row in the policy and
 * configuration tables is moved to service group ID 1, and the security-level sub-rows in
 * TBL_SAFE_LEVEL_SUB are backfilled for the items now in that group; changeEadServiceGroupDisabled
 * does the same move unconditionally for a subset of tables. Add, delete and modify run inside
 * Spring transactions. After writing, each calls the registered callback managers in registration
 * order, passing the fixed operator name. The first non-zero return code is thrown as an
 * AcmException. The query methods delegate straight to the DAOs, which are injected through
 * setters and must be set before any call.
 */
package com.h3c.imc.acm.servicegroup.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.BaseDao;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.servicegroup.dao.ServiceGroupDao;
import com.h3c.imc.common.StringManager;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.StaleStateException;
import org.springframework.transaction.annotation.Transactional;

/**
 * Keeps no per-call state beyond the injected DAOs and the callback list. Only the three write
 * methods and changeEadServiceGroupDisabled carry a transaction annotation.
 */
public class ServiceGroupMgrImpl
        implements ServiceGroupMgr
{

    /**
     * Used for the insert, update and delete of groups, for every raw SQL statement, and for all
     * reads except queryServiceGroupNameById, which goes through baseDao.
     */
    private ServiceGroupDao serviceGroupDao;

    private BaseDao baseDao;

    /**
     * Passed unchanged as the operator name to every callback hook; no shown code reassigns it.
     */
    private String operator = "admin";

    private int counter = 0;

    /**
     * Kept in registration order, which is the order the hooks are invoked; a manager registered
     * twice is invoked twice.
     */
    private List<ServiceGroupCallbackMgr> callbackMgrs = new ArrayList<ServiceGroupCallbackMgr>();

    private static StringManager stringManager;

    static
    {
        StringManager.getManager("com.h3c.imc.acm");
    }

    @Override
    @Transactional
    public void addServiceGroup(ServiceGroup serviceGroup)
    {
        if (null == serviceGroup)
        {
            throw new AcmException(61700);
        }
        // The insert comes before the hooks, so they run against a group already written in the
        // current transaction.
        serviceGroupDao.insert(serviceGroup);

        // 调用addProc回调
        for (ServiceGroupCallbackMgr callbackMgr : callbackMgrs)
        {
            int result = callbackMgr.serviceGroupAddProc(serviceGroup, operator);
            if (result != 0)
            {
                throw new AcmException(result);
            }
        }
    }

    @Override
    @Transactional
    public void delelteServiceGroup(ServiceGroup serviceGroup)
    {
        if (null == serviceGroup)
        {
            throw new AcmException(61700);
        }

        Long groupId = serviceGroup.getId();
        // 服务模板表
        String updateSql = "UPDATE TBL_ACM_SERVICE_TEMPLATE SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        // Each UPDATE binds groupId as its only parameter. A table with no rows for the group is
        // simply unchanged, so the sequence works whether or not a table is in use.
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 区域控制策略表
        updateSql = "UPDATE TBL_ACCESS_AREA_STRATEGY SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // IP分组表
        updateSql = "UPDATE TBL_ACCESS_IP_GROUP SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 准入策略表
        updateSql = "UPDATE TBL_ACCESS_STRATEGY SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // Portal设备配置
        updateSql = "UPDATE TBL_PORTAL_DEVICE SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // Portal IP分组
        updateSql = "UPDATE TBL_PORTAL_IP_GROUP SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // Portal页面
        updateSql = "UPDATE TBL_PORTAL_LOGIN_PAGE SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        updateSql = "UPDATE TBL_PORTAL_LOGIN_PAGE_PARENT SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        updateSql = "UPDATE TBL_ACCESS_ACL_STRATEGY SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 准入设备配置（802接入）
        updateSql = "UPDATE TBL_ACCESS_DEVICE SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 认证源配置（LDAP）
        updateSql = "UPDATE TBL_LDAP_SERVER SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // LDAP认证项配置
        updateSql = "UPDATE TBL_LDAP_CONFIG SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        updateSql = "UPDATE TBL_ACCESS_ACL_STRATEGY SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 流量控制节点
        updateSql = "UPDATE TBL_SAFE_FLUX_CONTROL SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 安全控制组
        updateSql = "UPDATE TBL_SAFE_CONTROL_GROUP SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 安全注册项
        updateSql = "UPDATE TBL_SAFE_REGISTER SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 共享目录策略设置
        ServiceGroup ungroup = serviceGroupDao.readById(ServiceGroup.INIT_UNGROUP_ID);
        // This table keys on SVC_GRP_ID and also stores the group's name, so both columns are
        // rewritten together. The name is bound first and groupId second, matching the placeholder
        // order.
        updateSql = "UPDATE TBL_SAFE_DIR_SHARE_POLICY SET SVC_GRP_ID = 1, SVC_GRP_NAME = ? WHERE SVC_GRP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, ungroup.getName(), groupId);
        // 智能终端策略
        updateSql = "UPDATE TBL_SAFE_SMART_TERM_POLICY SET SVC_GRP_ID = 1 WHERE SVC_GRP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // MDM 结果检查策略
        updateSql = "UPDATE TBL_MDM_CHECK_POLICY SET SVC_GRP_ID = 1 WHERE SVC_GRP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 组合策略
        updateSql = "UPDATE TBL_SAFE_STRATEGY SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 安全级别
        updateSql = "UPDATE TBL_SAFE_LEVEL SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 端侧准入控制策略
        updateSql = "UPDATE TBL_CLIENT_ACL_STRATEGY SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 预隔离设置
        updateSql = "UPDATE TBL_MUTE_TERMINAL_CONFIG SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 终端控件策略
        updateSql = "UPDATE TBL_SAFE_TERMINAL_SW_POLICY SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 端侧接入终端属性策略
        updateSql = "UPDATE TBL_ACCESS_DEVICE_ATTR_POLICY SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 端侧接入URL分类
        updateSql = "UPDATE TBL_EAD_URL_CLASS SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 端侧接入URL策略
        updateSql = "UPDATE TBL_EAD_URL_POLICY SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 接入域审计策略
        updateSql = "UPDATE TBL_ACCESS_AUDIT_STRATEGY SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 准入配置 每个组移动到默认组
        updateSql = "UPDATE TBL_ACCESS_RULE SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 终端厂商分组
        updateSql = "UPDATE TBL_TERMINAL_VENDOR_GROUP SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 终端操作系统
        updateSql = "UPDATE TBL_TERMINAL_OS_GROUP SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 终端类型
        updateSql = "UPDATE TBL_TERMINAL_TYPE_GROUP SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // SSID分组
        updateSql = "UPDATE TBL_ACM_SSID_GROUP SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // MAC分组
        updateSql = "UPDATE TBL_ACM_MAC_GROUP SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 端侧内网外配置
        updateSql = "UPDATE TBL_EAD_INET_TO_OUTER_CONFIG SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        // 接入特征AP对象组
        updateSql = "UPDATE TBL_ACM_AP_GROUP SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);

        // This query runs after TBL_SAFE_LEVEL was reassigned above, so levels that belonged to
        // the deleted group are already in group 1 here. Columns are read by position: 0 is the
        // level ID, 1 and 2 the software flag and mode, 3 and 4 the registration flag and mode,
        // and 5 and 6 the dir-share flag and mode.
        String sql = "SELECT LEVEL_ID,IF_SOFTWARE_MODE,SOFTWARE_MODE,IF_REG_MODE,REG_MODE, UNIFORM_DIRSHARE_MODE, DIRSHARE_MODE FROM TBL_SAFE_LEVEL";
        List qryRets = serviceGroupDao.queryBySql(sql);

        // A null result is treated as an empty list so the loop below does nothing.
        if (null == qryRets)
        {
            // 安全级别表中无数据，无需处理
            qryRets = new ArrayList();
        }

        for (Object obj : qryRets)
        {
            // Columns 0 to 5 must be non-null numeric values: a null throws NullPointerException
            // and a non-numeric value throws NumberFormatException. Only column 6 may be null or
            // empty. Example: row (5, 1, 2, 0, 3, 1, null) gives levelId 5 and software mode
            // literal 2. The registration mode is then taken from each item's STRATEGY_MODEL
            // column, and the dir-share mode is -1.
            Object[] values = (Object[])obj;
            Long levelId = Long.valueOf(values[0].toString());
            Integer ifSoft = Integer.valueOf(values[1].toString());
            Integer softMode = Integer.valueOf(values[2].toString());
            Integer ifReg = Integer.valueOf(values[3].toString());
            Integer regMode = Integer.valueOf(values[4].toString());
            Integer ifDirshare = Integer.valueOf(values[5].toString());
            // DIRSHARE_MODE为空时取-1
            Integer dirShareMode = Integer.valueOf(-1);
            // The empty check only matches when the value arrives as a String; any other value
            // goes through toString into Integer.valueOf.
            if (values[6] != null && !"".equals(values[6]))
            {
                dirShareMode = Integer.valueOf(values[6].toString());
            }

            StringBuilder sql1 = new StringBuilder();
            // Inserts one sub-row for each control group in group 1 that has no TYPE 3 row for
            // this level yet. On Oracle the ID column is added and filled from
            // SEQ_SAFE_LEVEL_SUB.NEXTVAL; on other databases ID is left out of the column list.
            sql1.append("INSERT INTO TBL_SAFE_LEVEL_SUB (LEVEL_ID,TYPE,SUB_TYPE,ITEM,ITEM_NAME,STRATEGY_MODEL");

            if (serviceGroupDao.isOracle())
            {
                sql1.append(", ID");
            }

            sql1.append(") SELECT ");
            sql1.append(levelId);
            sql1.append(",3,0,ID,NAME,");
            // The conditional yields either an Integer or a String, appended as text. With the
            // flag at 1, every item gets the level's fixed mode number; otherwise the SELECT
            // copies each item's own STRATEGY_MODEL column.
            sql1.append(ifSoft.intValue() == 1
                ? softMode
                : "STRATEGY_MODEL");

            if (serviceGroupDao.isOracle())
            {
                sql1.append(", SEQ_SAFE_LEVEL_SUB.NEXTVAL");
            }
            sql1.append(" FROM TBL_SAFE_CONTROL_GROUP A ");
            // The NOT EXISTS guard skips items already recorded for this level and type, so
            // running the insert again adds nothing.
            sql1.append("WHERE NOT EXISTS ");
            sql1.append("( SELECT ITEM FROM TBL_SAFE_LEVEL_SUB B ");
            sql1.append("WHERE A.ID=B.ITEM AND TYPE=3 AND LEVEL_ID=?) AND A.SERVICE_GROUP_ID =1");
            // levelId is both inlined into the SELECT list and bound to the single placeholder in
            // the subquery.
            serviceGroupDao.updateBySql(sql1.toString(), levelId);
            // 关联删除的组与默认组相同
            StringBuilder sql2 = new StringBuilder();
            // Same shape as the control-group insert, but over registrations in group 1. These are
            // stored as TYPE 7 with REGISTER_NAME as the item name, and the registration flag and
            // mode decide STRATEGY_MODEL.
            sql2.append("INSERT INTO TBL_SAFE_LEVEL_SUB (LEVEL_ID,TYPE,SUB_TYPE,ITEM,ITEM_NAME,STRATEGY_MODEL");

            if (serviceGroupDao.isOracle())
            {
                sql2.append(", ID");
            }

            sql2.append(") SELECT ");
            sql2.append(levelId);
            sql2.append(",7,0,ID,REGISTER_NAME,");
            sql2.append(ifReg.intValue() == 1
                ? regMode
                : "STRATEGY_MODEL");

            if (serviceGroupDao.isOracle())
            {
                sql2.append(", SEQ_SAFE_LEVEL_SUB.NEXTVAL");
            }
            sql2.append(" FROM TBL_SAFE_REGISTER A ");
            sql2.append("WHERE NOT EXISTS ");
            sql2.append("( SELECT ITEM FROM TBL_SAFE_LEVEL_SUB B ");
            sql2.append("WHERE A.ID=B.ITEM AND TYPE=7 AND LEVEL_ID=?) AND A.SERVICE_GROUP_ID =1");
            serviceGroupDao.updateBySql(sql2.toString(), levelId);

            {
                // Directory-share policies in group 1 become TYPE 9 rows; this table filters on
                // SVC_GRP_ID rather than SERVICE_GROUP_ID.
                StringBuilder sql3 = new StringBuilder();
                sql3.append("INSERT INTO TBL_SAFE_LEVEL_SUB (LEVEL_ID,TYPE,SUB_TYPE,ITEM,ITEM_NAME,STRATEGY_MODEL");

                if (serviceGroupDao.isOracle())
                {
                    sql3.append(", ID");
                }

                sql3.append(") SELECT ");
                sql3.append(levelId);
                sql3.append(",9,0,ID,NAME,");
                // With the dir-share flag at 1, the level's mode is used, which is -1 when
                // DIRSHARE_MODE was empty; otherwise each policy's DEFAULT_ALERT_LEVEL column is
                // copied. For example, flag 1 with a null mode inserts -1 for every policy.
                sql3.append(ifDirshare.intValue() == 1
                    ? dirShareMode
                    : "DEFAULT_ALERT_LEVEL");

                if (serviceGroupDao.isOracle())
                {
                    sql3.append(", SEQ_SAFE_LEVEL_SUB.NEXTVAL");
                }
                sql3.append(" FROM tbl_safe_dir_share_policy A ");
                sql3.append("WHERE NOT EXISTS ");
                sql3.append("( SELECT ITEM FROM TBL_SAFE_LEVEL_SUB B ");
                sql3.append("WHERE A.ID=B.ITEM AND TYPE=9 AND LEVEL_ID=?) AND A.SVC_GRP_ID =1");
                serviceGroupDao.updateBySql(sql3.toString(), levelId);
            }
        }
        // groupId is concatenated into the SQL text instead of bound. As a Long it renders as
        // digits; a null renders as the word null, which matches no row.
        sql = (new StringBuilder())
            .append("SELECT LEVEL_ID,IF_SOFTWARE_MODE,SOFTWARE_MODE,IF_REG_MODE,REG_MODE FROM TBL_SAFE_LEVEL WHERE SERVICE_GROUP_ID = ")
            .append(groupId).toString();
        qryRets = serviceGroupDao.queryBySql(sql);
        if (null == qryRets)
        {
            // 安全级别表中无数据，无需处理
            qryRets = new ArrayList();
        }

        // For each level whose SERVICE_GROUP_ID equals groupId, inserts TYPE 3 and TYPE 7 sub-rows
        // as above but without the group-1 filter. Every control group and registration lacking a
        // row for that level is therefore added. Only five columns are selected, and dir-share
        // rows are not handled in this loop.
        for (Object obj : qryRets)
        {
            Object[] values = (Object[])obj;
            Long levelId = Long.valueOf(values[0].toString());
            Integer ifSoft = Integer.valueOf(values[1].toString());
            Integer softMode = Integer.valueOf(values[2].toString());
            Integer ifReg = Integer.valueOf(values[3].toString());
            Integer regMode = Integer.valueOf(values[4].toString());
            StringBuilder sql1 = new StringBuilder();
            sql1.append("INSERT INTO TBL_SAFE_LEVEL_SUB (LEVEL_ID,TYPE,SUB_TYPE,ITEM,ITEM_NAME,STRATEGY_MODEL");
            if (serviceGroupDao.isOracle())
            {
                sql1.append(", ID");
            }
            sql1.append(") SELECT ");
            sql1.append(levelId);
            sql1.append(",3,0,ID,NAME,");
            sql1.append(ifSoft.intValue() == 1
                ? softMode
                : "STRATEGY_MODEL");
            if (serviceGroupDao.isOracle())
            {
                sql1.append(", SEQ_SAFE_LEVEL_SUB.NEXTVAL");
            }
            sql1.append(" FROM TBL_SAFE_CONTROL_GROUP A ");
            sql1.append("WHERE NOT EXISTS ");
            sql1.append("( SELECT ITEM FROM TBL_SAFE_LEVEL_SUB B ");
            sql1.append("WHERE A.ID=B.ITEM AND TYPE=3 AND LEVEL_ID=?)");
            serviceGroupDao.updateBySql(sql1.toString(), levelId);
            // 关联删除的组与默认组相同
            StringBuilder sql2 = new StringBuilder();
            sql2.append("INSERT INTO TBL_SAFE_LEVEL_SUB (LEVEL_ID,TYPE,SUB_TYPE,ITEM,ITEM_NAME,STRATEGY_MODEL");
            if (serviceGroupDao.isOracle())
            {
                sql2.append(", ID");
            }
            sql2.append(") SELECT ");
            sql2.append(levelId);
            sql2.append(",7,0,ID,REGISTER_NAME,");
            sql2.append(ifReg.intValue() == 1
                ? regMode
                : "STRATEGY_MODEL");
            if (serviceGroupDao.isOracle())
            {
                sql2.append(", SEQ_SAFE_LEVEL_SUB.NEXTVAL");
            }
            sql2.append(" FROM TBL_SAFE_REGISTER A ");
            sql2.append("WHERE NOT EXISTS ");
            sql2.append("( SELECT ITEM FROM TBL_SAFE_LEVEL_SUB B ");
            sql2.append("WHERE A.ID=B.ITEM AND TYPE=7 AND LEVEL_ID=?)");
            serviceGroupDao.updateBySql(sql2.toString(), levelId);
        }

        // 自定义页面PORTAL
        updateSql = "UPDATE TBL_CUSTOM_PAGE_PORTAL SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);

        // 自定义页面BYOD
        updateSql = "UPDATE TBL_CUSTOM_PAGE_BYOD SET SERVICE_GROUP_ID = 1 WHERE SERVICE_GROUP_ID = ? ";
        serviceGroupDao.updateBySql(updateSql, groupId);
        try
        {
            // Hibernate throws StaleStateException when the delete affects an unexpected number of
            // rows; catching it lets the delete hooks still run.
            serviceGroupDao.delete(serviceGroup);
        }
        catch (StaleStateException e)
        {
            // 记录已不存在时忽略
        }

        // 调用deleteProc后置条件检查回调
        for (ServiceGroupCallbackMgr callbackMgr : callbackMgrs)
        {
            // Hooks run only after the row is deleted. A non-zero code is thrown and, under the
            // same Spring defaults as in addServiceGroup, rolls back every reassignment and insert
            // above as well.
            int result = callbackMgr.serviceGroupDeleteProc(serviceGroup, operator);
            if (result != 0)
            {
                throw new AcmException(result);
            }
        }
    }

    @Override
    @Transactional
    public void modifyServiceGroup(ServiceGroup serviceGroup)
    {
        if (null == serviceGroup)
        {
            throw new AcmException(61700);
        }

        ServiceGroup groupSrc = serviceGroupDao.readById(serviceGroup.getId());
        if (null == groupSrc)
        {
            throw new AcmException(61700);
        }

        // The try covers the update and the hooks together. A StaleStateException from either ends
        // the method without error, and any hooks not yet called are skipped. A non-zero hook
        // result is still thrown as AcmException.
        try
        {
            serviceGroupDao.update(serviceGroup);

            // 调用modifyProc后置条件检查回调
            for (ServiceGroupCallbackMgr callbackMgr : callbackMgrs)
            {
                int result = callbackMgr.serviceGroupModifyProc(serviceGroup, operator);
                if (result != 0)
                {
                    throw new AcmException(result);
                }
            }
        }
        catch (StaleStateException e)
        {
            // 记录已不存在时忽略
        }
    }

    /**
     * This and the query methods below delegate directly to serviceGroupDao, with no transaction
     * annotation and no null checks on their arguments.
     */
    public List<ServiceGroup> queryAllServiceGroups()
    {
        return serviceGroupDao.readAll();
    }

    public List<ServiceGroup> queryAllServiceGroupsSortByName()
    {
        return serviceGroupDao.readAllSortByName();
    }

    public ServiceGroup queryServiceGroupById(Long serviceGroupId)
    {
        return serviceGroupDao.readById(serviceGroupId);
    }

    public ServiceGroup queryServiceGroupByName(String serviceGroupName)
    {
        return serviceGroupDao.readByName(serviceGroupName);
    }

    /**
     * Returns a single group for an operator, while queryOperatorIdByServiceGroupId goes the other
     * way and returns a list of operator IDs.
     */
    public ServiceGroup queryServiceGroupByOperatorId(Long operatorId)
    {
        return serviceGroupDao.readByOperatorId(operatorId);
    }

    public List<Long> queryOperatorIdByServiceGroupId(Long serviceGroupId)
    {
        return serviceGroupDao.readByServiceGroupId(serviceGroupId);
    }

    public List<Long> queryAllGroupedOperatorId()
    {
        return serviceGroupDao.readAllGroupedOperatorId();
    }

    @Transactional
    public void changeEadServiceGroupDisabled()
    {
        String updateSql = "UPDATE TBL_SAFE_FLUX_CONTROL SET SERVICE_GROUP_ID = 1";
        serviceGroupDao.updateBySql(updateSql);
        updateSql = "UPDATE TBL_SAFE_CONTROL_GROUP SET SERVICE_GROUP_ID = 1";
        serviceGroupDao.updateBySql(updateSql);
        updateSql = "UPDATE TBL_SAFE_REGISTER SET SERVICE_GROUP_ID = 1";
        serviceGroupDao.updateBySql(updateSql);
        // 智能终端策略
        updateSql = "UPDATE TBL_SAFE_SMART_TERM_POLICY SET SVC_GRP_ID = 1";
        serviceGroupDao.updateBySql(updateSql);
        // 组合策略
        updateSql = "UPDATE TBL_SAFE_STRATEGY SET SERVICE_GROUP_ID = 1";
        serviceGroupDao.updateBySql(updateSql);
        // 安全级别
        updateSql = "UPDATE TBL_SAFE_LEVEL SET SERVICE_GROUP_ID = 1";
        serviceGroupDao.updateBySql(updateSql);
        // 端侧准入控制策略
        updateSql = "UPDATE TBL_CLIENT_ACL_STRATEGY SET SERVICE_GROUP_ID = 1";
        serviceGroupDao.updateBySql(updateSql);
        // 终端控件策略
        updateSql = "UPDATE TBL_SAFE_TERMINAL_SW_POLICY SET SERVICE_GROUP_ID = 1";
        serviceGroupDao.updateBySql(updateSql);
        // MDM管控策略
        updateSql = "UPDATE TBL_MDM_CHECK_POLICY SET SVC_GRP_ID = 1";
        serviceGroupDao.updateBySql(updateSql);
        // 端侧接入URL分类
        updateSql = "UPDATE TBL_EAD_URL_CLASS SET SERVICE_GROUP_ID = 1";
        serviceGroupDao.updateBySql(updateSql);
        // 端侧接入URL策略
        updateSql = "UPDATE TBL_EAD_URL_POLICY SET SERVICE_GROUP_ID = 1";
        serviceGroupDao.updateBySql(updateSql);
        // 共享目录策略设置
        ServiceGroup ungroup = serviceGroupDao.readById(ServiceGroup.INIT_UNGROUP_ID);
        updateSql = "UPDATE TBL_SAFE_DIR_SHARE_POLICY SET SVC_GRP_ID = 1, SVC_GRP_NAME = ? ";
        serviceGroupDao.updateBySql(updateSql, ungroup.getName());
        // 接入域审计策略
        updateSql = "UPDATE TBL_ACCESS_AUDIT_STRATEGY SET SERVICE_GROUP_ID = 1";
        serviceGroupDao.updateBySql(updateSql);

        String sql = "SELECT LEVEL_ID,IF_SOFTWARE_MODE,SOFTWARE_MODE,IF_REG_MODE,REG_MODE, UNIFORM_DIRSHARE_MODE, DIRSHARE_MODE FROM TBL_SAFE_LEVEL";
        List qryRets = serviceGroupDao.queryBySql(sql);

        if (null == qryRets)
        {
            // 安全级别表中无数据，无需处理
            qryRets = new ArrayList();
        }

        // The database type is read once and reused for all statements across every level.
        boolean isOracle = serviceGroupDao.isOracle();

        // Uses the same per-level parsing and null rules as the delete path. No group filter is
        // needed on the item tables, because everything was just moved to group 1.
        for (Object obj : qryRets)
        {
            Object[] values = (Object[])obj;
            Long levelId = Long.valueOf(values[0].toString());
            Integer ifSoft = Integer.valueOf(values[1].toString());
            Integer softMode = Integer.valueOf(values[2].toString());
            Integer ifReg = Integer.valueOf(values[3].toString());
            Integer regMode = Integer.valueOf(values[4].toString());
            Integer ifDirshare = Integer.valueOf(values[5].toString());
            // DIRSHARE_MODE为空时取-1
            Integer dirShareMode = Integer.valueOf(-1);
            if (values[6] != null && !"".equals(values[6]))
            {
                dirShareMode = Integer.valueOf(values[6].toString());
            }

            StringBuilder sql1 = new StringBuilder();
            sql1.append("INSERT INTO TBL_SAFE_LEVEL_SUB (LEVEL_ID,TYPE,SUB_TYPE,ITEM,ITEM_NAME,STRATEGY_MODEL");

            if (isOracle)
            {
                sql1.append(", ID");
            }

            sql1.append(") SELECT ");
            sql1.append(levelId);
            sql1.append(",3,0,ID,NAME,");
            sql1.append(ifSoft.intValue() == 1
                ? softMode
                : "STRATEGY_MODEL");

            if (isOracle)
            {
                sql1.append(", SEQ_SAFE_LEVEL_SUB.NEXTVAL");
            }
            sql1.append(" FROM TBL_SAFE_CONTROL_GROUP A ");
            sql1.append("WHERE NOT EXISTS ");
            sql1.append("( SELECT ITEM FROM TBL_SAFE_LEVEL_SUB B ");
            sql1.append("WHERE A.ID=B.ITEM AND TYPE=3 AND LEVEL_ID=?)");
            // 普通组
            sql1.append(" AND A.GROUP_TYPE=").append(1).append("");
            serviceGroupDao.updateBySql(sql1.toString(), levelId);

            // 共享目录鉴权
            StringBuilder sqlScPolicy = new StringBuilder();
            sqlScPolicy.append("INSERT INTO TBL_SAFE_LEVEL_SUB (LEVEL_ID,TYPE,SUB_TYPE,ITEM,ITEM_NAME,STRATEGY_MODEL");
            if (isOracle)
            {
                sqlScPolicy.append(", ID");
            }
            sqlScPolicy.append(") SELECT ");
            sqlScPolicy.append(levelId);
            sqlScPolicy.append(",16,0,ID,NAME,");
            sqlScPolicy.append(ifSoft.intValue() == 1
                ? softMode
                : "STRATEGY_MODEL");
            if (isOracle)
            {
                sqlScPolicy.append(", SEQ_SAFE_LEVEL_SUB.NEXTVAL");
            }
            sqlScPolicy.append(" FROM TBL_SAFE_CONTROL_GROUP A ");
            sqlScPolicy.append("WHERE NOT EXISTS ");
            sqlScPolicy.append("( SELECT ITEM FROM TBL_SAFE_LEVEL_SUB B ");
            sqlScPolicy.append("WHERE A.ID=B.ITEM AND TYPE=16 AND LEVEL_ID=?)");
            // 共享目录鉴权策略
            sqlScPolicy.append(" AND A.GROUP_TYPE=").append(2).append("");
            serviceGroupDao.updateBySql(sqlScPolicy.toString(), levelId);

            // 关联删除的组与默认组相同
            StringBuilder sql2 = new StringBuilder();
            sql2.append("INSERT INTO TBL_SAFE_LEVEL_SUB (LEVEL_ID,TYPE,SUB_TYPE,ITEM,ITEM_NAME,STRATEGY_MODEL");

            if (isOracle)
            {
                sql2.append(", ID");
            }

            sql2.append(") SELECT ");
            sql2.append(levelId);
            sql2.append(",7,0,ID,REGISTER_NAME,");
            sql2.append(ifReg.intValue() == 1
                ? regMode
                : "STRATEGY_MODEL");

            if (isOracle)
            {
                sql2.append(", SEQ_SAFE_LEVEL_SUB.NEXTVAL");
            }
            sql2.append(" FROM TBL_SAFE_REGISTER A ");
            sql2.append("WHERE NOT EXISTS ");
            sql2.append("( SELECT ITEM FROM TBL_SAFE_LEVEL_SUB B ");
            sql2.append("WHERE A.ID=B.ITEM AND TYPE=7 AND LEVEL_ID=?)");
            // Registrations and directory-share policies have no group or type filter here, so
            // every one lacking a row for the level gets one.
            serviceGroupDao.updateBySql(sql2.toString(), levelId);

            StringBuilder sql3 = new StringBuilder();
            sql3.append("INSERT INTO TBL_SAFE_LEVEL_SUB(LEVEL_ID,TYPE,SUB_TYPE,ITEM,ITEM_NAME,STRATEGY_MODEL");

            if (isOracle)
            {
                sql3.append(", ID");
            }

            sql3.append(") SELECT ");
            sql3.append(levelId);
            sql3.append(",9,0,ID,NAME,");
            sql3.append(ifDirshare.intValue() == 1
                ? dirShareMode
                : "DEFAULT_ALERT_LEVEL");

            if (isOracle)
            {
                sql3.append(", SEQ_SAFE_LEVEL_SUB.NEXTVAL");
            }
            sql3.append(" FROM TBL_SAFE_DIR_SHARE_POLICY A ");
            sql3.append("WHERE NOT EXISTS ");
            sql3.append("( SELECT ITEM FROM TBL_SAFE_LEVEL_SUB B ");
            sql3.append("WHERE A.ID=B.ITEM AND TYPE=9 AND LEVEL_ID=?)");
            serviceGroupDao.updateBySql(sql3.toString(), levelId);
        }
    }

    public ServiceGroupDao getServiceGroupDao()
    {
        return serviceGroupDao;
    }

    public void setServiceGroupDao(ServiceGroupDao serviceGroupDao)
    {
        this.serviceGroupDao = serviceGroupDao;
    }

    /**
     * A null manager is ignored, and the list is recreated if the field is null. Registration
     * order becomes call order for all three hooks.
     */
    public void registerCallbackMgr(ServiceGroupCallbackMgr callbackMgr)
    {
        if (null == callbackMgrs)
        {
            callbackMgrs = new ArrayList<ServiceGroupCallbackMgr>();
        }
        if (callbackMgr != null)
        {
            callbackMgrs.add(callbackMgr);
        }
    }

    public String queryServiceGroupNameById(Long serviceGroupId)
    {
        // Reads through baseDao by entity class rather than serviceGroupDao, so baseDao must be
        // injected. A lookup that finds nothing yields null instead of a name.
        ServiceGroup serviceGroup = baseDao.readById(ServiceGroup.class, serviceGroupId);
        if (null == serviceGroup)
        {
            return null;
        }
        else
        {
            return serviceGroup.getName();
        }
    }

    public BaseDao getBaseDao()
    {
        return baseDao;
    }

    public void setBaseDao(BaseDao baseDao)
    {
        this.baseDao = baseDao;
    }

}
