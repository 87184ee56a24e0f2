/*
 * Manages portal login page parents, each a named container of login pages tied to a service
 * group, and records each add, delete and modify in the operation log with code 43. Add, modify
 * and delete go through PortalLoginPageDao, while the customer-filtered lists and the counts run
 * through the shared acmBaseDao using QueryInfo or HQL. Modify first wipes the stored child pages
 * of an existing parent so that the page set carried by the argument replaces them. initUpgrade
 * reuses modify with a null user to build the SSID and OS parents from older pages, then repoints
 * port groups at them.
 */
package com.h3c.imc.portal.portalconf.func;

import com.h3c.imc.acm.common.BaseDao;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.entity.SsidGroup;
import com.h3c.imc.acm.ssid.dao.SsidGroupDao;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.portal.PortalException;
import com.h3c.imc.portal.entity.PortalLoginPage;
import com.h3c.imc.portal.entity.PortalLoginPageParent;
import com.h3c.imc.portal.portalconf.dao.PortalLoginPageDao;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class PortalLoginPageMgrImpl implements PortalLoginPageMgr {
    /**
     * Shared by all instances; it resolves the localized success messages written to the operation
     * log, with the parent name as the single argument.
     */
    private static StringManager stringManager = StringManager
            .getManager("com.h3c.imc.portal");
    private OperationLogMgr optLog;
    private PortalLoginPageDao portalLoginPageDao;
    private SsidGroupDao ssidGroupDao;
    private BaseDao acmBaseDao;

    @Override
    public void addPortalLoginPage(PortalLoginPageParent parent,
            String userName, String ip) {
        if (parent == null) {
            throw new PortalException(70301);
        }
        // The limit counts every parent in the table, not just those in the parent's service
        // group. Example: with 29 stored, this insert is allowed and brings the total to 30; the
        // next call sees 30 and fails with 70253.
        long n = existedParentRecord();
        if (n >= 30) {
            throw new PortalException(70253);
        }

        portalLoginPageDao.insert(parent);
        optLog.insertLog(userName, ip,
                43,
                OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("portal.page.config.policy.add.opt.success", new Object[]{parent.getName()}), null);
    }

    @Override
    public List<PortalLoginPage> queryByCustomId(Long customerId) {
        return portalLoginPageDao.readByCustomId(customerId);
    }

    @Override
    public void deletePortalLoginPage(Long parentId, String userName,
            String ip) {
        if (parentId == null) {
            throw new PortalException(70301);
        }
        // The parent is loaded first so that a missing id is reported as 70252 and its name is
        // kept, because the log message needs that name after the row is gone.
        PortalLoginPageParent parent = this.portalLoginPageDao
                .readById(parentId);
        if (parent == null) {
            throw new PortalException(70252);
        }
        String parentName = parent.getName();
        this.portalLoginPageDao.delete(parent);
        optLog.insertLog(userName, ip,
                43,
                OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("portal.page.config.policy.delete.opt.success", new Object[]{parentName}), null);
    }

    @Override
    public PortalLoginPageParent modifyPortalLoginPage(
            PortalLoginPageParent parent, String userName, String ip) {
        if (parent == null) {
            throw new PortalException(70301);
        }
        // 已存在的页面数据清空
        if (parent.getId() != null) {
            // Runs before the update so stale pages are removed and only the pages on the argument
            // remain; a parent without an id, as built by initUpgrade, has nothing to clear.
            this.portalLoginPageDao.deletePortalLoginPagesForParent(parent
                    .getId());
        }
        // Callers should use the returned entity rather than the argument; initUpgrade reads its
        // id to link port groups.
        PortalLoginPageParent result = portalLoginPageDao.update(parent);
        // 是否插入日志
        if (userName != null) {
            // A null user name skips logging. initUpgrade relies on this to create parents
            // without log entries.
            optLog.insertLog(userName, ip,
                    43,
                    OperationLogMgr.OperationResult.SUCCESS, stringManager
                            .getString(
                                    "portal.page.config.policy.modify.opt.success",
                                    new Object[] { result.getName() }), null);
        }
        return result;
    }

    @Override
    public List<PortalLoginPageParent> queryList(Long[] customerIds) {
        // Three cases: null means no customer filter and returns every parent, an empty array
        // returns an empty list without querying, and otherwise the ids are matched against
        // serviceGroupId.
        if (customerIds == null) {
            return this.acmBaseDao.readAll(PortalLoginPageParent.class, true);
        } else if (customerIds.length == 0) {
            return new ArrayList<PortalLoginPageParent>();
        }
        QueryInfo qi = new QueryInfo(PortalLoginPageParent.class);
        qi.addIn("serviceGroupId", (Object[]) customerIds);
        return this.acmBaseDao.queryByQueryInfo(qi);
    }

    @Override
    public List<PortalLoginPageParent> queryPortalLoginPageParentList(
            Long[] customerIds) {
        // Same branching as queryList, but both query paths also pass name as the sort field.
        if (customerIds == null) {
            return this.acmBaseDao.readAll(PortalLoginPageParent.class, true,
                    "name");
        } else if (customerIds.length == 0) {
            return new ArrayList<PortalLoginPageParent>();
        }
        QueryInfo qi = new QueryInfo(PortalLoginPageParent.class);
        qi.addIn("serviceGroupId", (Object[]) customerIds);
        qi.addSortField("name", true);
        return acmBaseDao.queryByQueryInfo(qi);
    }

    @Override
    public PortalLoginPageParent queryPortalLoginPageById(Long parentId) {
        if (parentId != null)
            return this.portalLoginPageDao.readById(parentId);
        return null;
    }

    @Override
    public void initUpgrade() {
        // Runs only once: if any parent already exists, even one a user created, nothing is
        // migrated.
        long n = this.acmBaseDao.countByHql(
                "from PortalLoginPageParent p", null);
        if (n > 0)
            return;
        // ssid中的portal登陆页面
        PortalLoginPageParent parent = new PortalLoginPageParent();
        // The SSID parent goes into the initial ungrouped service group and is saved only when
        // SSID pages exist.
        parent.setName("SSID");
        parent.setServiceGroupId(ServiceGroup.INIT_UNGROUP_ID);

        List<PortalLoginPage> portalLoginPageSsidList = this.acmBaseDao
                .readByHql("from PortalLoginPage p where p.type='SSID'");
        if (portalLoginPageSsidList.size() > 0) {
            int i = 1;
            // 加父子关系
            for (PortalLoginPage temp : portalLoginPageSsidList) {
                temp.setPortalLoginPageParent(parent);
                // Priorities follow the order in which the query returned the pages, starting at
                // 1; three pages get 1, 2 and 3.
                temp.setPriority(i++);
            }
            // A LinkedHashSet keeps that priority order when the pages are attached to the parent.
            LinkedHashSet<PortalLoginPage> pagelist = new LinkedHashSet<PortalLoginPage>();
            pagelist.addAll(portalLoginPageSsidList);
            parent.setPortalLoginPage(pagelist);
            // Goes through modifyPortalLoginPage with no user, so no log entry is written and the
            // 30-parent check of addPortalLoginPage does not apply; the saved parent's id is then
            // written to every port group whose user attribute type is SSID.
            parent = modifyPortalLoginPage(parent, null, null);// 生成父
            // 同时修改PortalPortGroup
            this.acmBaseDao
                    .executeHQL(
                            "update PortalPortGroup ppg set ppg.portalLoginPageParentId=? where ppg.userAttrType = 'SSID'",
                            new Object[] { parent.getId() });
        }

        // os中的portal登陆页面
        PortalLoginPageParent parent1 = new PortalLoginPageParent();
        // Same steps as the SSID block, for pages of type OS and port groups whose user attribute
        // type is OS.
        parent1.setName("OS");
        parent1.setServiceGroupId(ServiceGroup.INIT_UNGROUP_ID);

        List<PortalLoginPage> portalLoginPageOsList = this.acmBaseDao
                .readByHql("from PortalLoginPage p where p.type='OS'");
        if (portalLoginPageOsList.size() > 0) {
            int i = 1;
            // 加父子关系
            for (PortalLoginPage temp : portalLoginPageOsList) {
                temp.setPortalLoginPageParent(parent1);
                temp.setPriority(i++);
            }
            LinkedHashSet<PortalLoginPage> pagelist1 = new LinkedHashSet<PortalLoginPage>();
            pagelist1.addAll(portalLoginPageOsList);
            parent1.setPortalLoginPage(pagelist1);
            parent1 = modifyPortalLoginPage(parent1, null, null);// 生成父
            // 同时修改PortalPortGroup
            this.acmBaseDao
                    .executeHQL(
                            "update PortalPortGroup ppg set ppg.portalLoginPageParentId=? where ppg.userAttrType = 'OS'",
                            new Object[] { parent1.getId() });

        }

    }

    @Override
    public String queryAttrValue(Long fromId) {
        // Returns the SSID group's name for the given group id, or null when no group matches.
        SsidGroup group = this.ssidGroupDao.readByGroupId(fromId);
        if (group == null)
            return null;
        return group.getName();
    }

    @Override
    public boolean isPortalPortGroupUsed(Long parentId) {
        String hql="from PortalPortGroup p where p.portalLoginPageParentId=?";
        // Counts the port groups still pointing at this parent; any count above zero means the
        // parent is in use.
        long n = this.acmBaseDao.countByHql(hql,
               new Object[]{parentId});
        if (n > 0)
            return true;
        return false;
    }

    public OperationLogMgr getOptLog() {
        return optLog;
    }

    public void setOptLog(OperationLogMgr optLog) {
        this.optLog = optLog;
    }

    public PortalLoginPageDao getPortalLoginPageDao() {
        return portalLoginPageDao;
    }

    public void setPortalLoginPageDao(PortalLoginPageDao portalLoginPageDao) {
        this.portalLoginPageDao = portalLoginPageDao;
    }

    /**
     * The property name differs from the field name, so wiring must use acmSsidGroupDao; there is
     * no getter for it.
     */
    public void setAcmSsidGroupDao(SsidGroupDao ssidGroupDao) {
        this.ssidGroupDao = ssidGroupDao;
    }

    public BaseDao getAcmBaseDao() {
        return acmBaseDao;
    }

    public void setAcmBaseDao(BaseDao acmBaseDao) {
        this.acmBaseDao = acmBaseDao;
    }

	@Override
	public boolean existRecord(String name) {
		// Matches the name across all parents regardless of service group; one or more matches
		// give true.
		long n = this.acmBaseDao.countByHql("from PortalLoginPageParent p where p.name=?",
			new Object[]{name});
		if (n > 0)
			return true;
		return false;
	}

	@Override
	public long existedParentRecord() {
		// Counts every parent in the table; addPortalLoginPage compares this total against its
		// limit of 30.
		return this.acmBaseDao.countByHql("from PortalLoginPageParent p", null);
	}

}
