/*
 * Stores and reads BYOD policies through the Hibernate template of CommonDaoSupport. Paged search
 * builds a table-level query with HibernetQueryImpl. It joins the user-link and group-link tables
 * only when those filters are set, and maps the three result columns onto ByodPolicy setters; the
 * other reads use HQL. Group and user link rows of a policy are removed with bulk HQL deletes
 * before the policy is merged or deleted. Several methods evict the policies they load so callers
 * hold detached copies. readAllByodPolicy and readPolicyUserIdByPolicyId return null instead of an
 * empty list.
 */
package com.h3c.imc.byodFastDeploy.byodpolicy.dao;

import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.byodFastDeploy.entity.ByodPolicy;
import com.h3c.imc.byodFastDeploy.entity.ByodPolicyAcmUser;
import com.h3c.imc.byodFastDeploy.entity.ByodPolicyQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ByodPolicyDaoImpl extends CommonDaoSupport implements ByodPolicyDao
{

    /**
    * {@inheritDoc}
    */
    @Override
    public ListResult<ByodPolicy> readByCondition(ByodPolicyQueryCondition c,
            PageCondition p)
    {
        // The builder is obtained here and released in the finally block below, even when
        // execution throws.
        HibernetQueryImpl hquery = HibernetQueryImpl.getInstance();

        // Columns are added in the order ID, NAME, DESCRIPTION; the result map further down binds
        // positions 0, 1 and 2 to setId, setName and setDescription, so the two orders must stay
        // in step.
        hquery.addTable("TBL_BYOD_POLICY", "bp");
        hquery.addColumn("TBL_BYOD_POLICY", "ID");
        hquery.addColumn("TBL_BYOD_POLICY", "NAME");
        hquery.addColumn("TBL_BYOD_POLICY", "DESCRIPTION");

        // A null or empty name means no name filter.
        String fname = c.getName();
        if (fname != null && !fname.equals(""))
        {
            // fuzzy match on the policy name
            hquery.addCondition("TBL_BYOD_POLICY", "NAME",
                    String.class, HibernetQueryImpl.CONDITION_LIKE, fname, true);
        }

        // Filtering by user name joins the user-link table on POLICY_ID = ID, so a policy with
        // several matching users comes back once per match; ByodPolicyMgrImpl.queryByCondition
        // removes the repeats.
        String fuser = c.getByodPolicyUserName();
        if (fuser != null && !fuser.equals(""))
        {
            String userTableName = "TBL_BYOD_POLICY_ACM_USER";
            hquery
                    .addTable(userTableName, "bpau");
            hquery.addCondition(userTableName,
                    "USER_NAME", String.class,
                    HibernetQueryImpl.CONDITION_LIKE, fuser, true);
            hquery.addTableRelation("TBL_BYOD_POLICY", "ID",
                    userTableName, "POLICY_ID",
                    HibernetQueryImpl.CONDITION_EQUAL);
        }

        Long fGroup = c.getUserGroupId();
        // A null group id or -1 means no group filter.
        if (fGroup != null && fGroup != -1)
        {
            // The group filter is an exact id match through the group-link table, joined the same
            // way as the user table.
            String groupTableName = "TBL_BYOD_POLICY_USERGROUP";
            hquery.addTable(groupTableName, "bpu");
            hquery.addCondition(groupTableName,
                    "USERGROUP_ID", Long.class,
                    HibernetQueryImpl.CONDITION_EQUAL, fGroup);

            hquery.addTableRelation("TBL_BYOD_POLICY", "ID",
                    groupTableName, "POLICY_ID",
                    HibernetQueryImpl.CONDITION_EQUAL);
        }

        if (p != null)
        {
            // A null sort field, or values other than "name" and "description", add no sort
            // column.
            String sort = p.getSortField() == null ? "" : p.getSortField().trim();
            if (!sort.equals(""))
            {
                if (sort.equals("name"))
                {
                    hquery.addSortColumn("NAME");
                }

                if (sort.equals("description"))
                {
                    hquery.addSortColumn("DESCRIPTION");
                }

            }

            // Descending order is set whenever isAscend is false, even when no sort column was
            // added.
            if (!p.isAscend())
            {
                hquery.setSortOrder(HibernetQueryImpl.SORT_ORDER_REVERSE);
            }

        }

        hquery.setEntityClass(ByodPolicy.class);
        Map<Integer, String> cMap = new LinkedHashMap<Integer, String>();
        int col = 0;
        cMap.put(col++, "setId");
        cMap.put(col++, "setName");
        cMap.put(col++, "setDescription");
        hquery.setConvert(true);

        hquery.setResultMap(cMap);
        try
        {
            return (ListResult<ByodPolicy>) this.getHibernateTemplate().execute(
                    hquery);
        }
        finally
        {
            hquery.release();
        }
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public List<Long> readAllUsedUserGroup()
    {
        List<Long> result = null;
        // Returns one group id per group-link row of any policy.
        result = this.getHibernateTemplate().find(
                "select ug.userGroupId from ByodPolicyUserGroup ug");
        return result;
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public void insert(ByodPolicy p)
    {
        this.getHibernateTemplate().save(p);
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public boolean isExistsByName(String name)
    {
        // Both sides are lower-cased, so "Guest" matches a stored "GUEST"; name must not be null
        // because toLowerCase is called on it.
        List<?> list = this.getHibernateTemplate().find(
                "select id from ByodPolicy where lower(name)=?",
                name.toLowerCase());
        if (0 == list.size())
        {
            return false;
        }
        return true;
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public boolean isUserGroupInUserForAdd(Long userGroup)
    {
        // True when any policy already links this user group.
        List<?> list = this.getHibernateTemplate().find(
                "select id from ByodPolicyUserGroup where userGroupId = ?",
                userGroup);
        if (0 == list.size())
        {
            return false;
        }
        return true;
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public boolean isUserGroupInUserForUpdate(Long userGroup, ByodPolicy p)
    {
        // Links owned by p are excluded by the byodPolicy != ? clause, so a policy that keeps its
        // own group does not conflict with itself.
        List<?> list = this.getHibernateTemplate().find(
                "select id from ByodPolicyUserGroup where byodPolicy !=? and "
                + "userGroupId = ?", new Object[]{p, userGroup});
        if (0 == list.size())
        {
            return false;
        }
        return true;
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public boolean isExistsById(Long id)
    {
        // Loads the policy by primary key; a missing row gives false without touching the session.
        ByodPolicy p = (ByodPolicy) super.readById(ByodPolicy.class, id);
        if (p == null)
        {
            return false;
        }
        // Detached, like update does, so the caller's own copy can be deleted or merged afterwards.
        this.getHibernateTemplate().evict(p);
        return true;
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public void update(ByodPolicy p)
    {
        // All group and user link rows of p are removed by bulk HQL first; the merge then writes
        // p's current state, and p is evicted afterwards.
        String hqls = "delete from ByodPolicyUserGroup sub where sub.byodPolicy = ?";
        this.getHibernateTemplate().bulkUpdate(hqls, p);
        hqls = "delete from ByodPolicyAcmUser where byodPolicy =?";
        this.getHibernateTemplate().bulkUpdate(hqls, p);

        this.getHibernateTemplate().merge(p);
        this.getHibernateTemplate().evict(p);
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public ByodPolicy readById(Long id)
    {
        return (ByodPolicy) super.readById(ByodPolicy.class, id);
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public void delete(ByodPolicy p)
    {
        // Link rows are removed before the policy row they refer to.
        String hqls = "delete from ByodPolicyUserGroup sub where sub.byodPolicy = ?";
        this.getHibernateTemplate().bulkUpdate(hqls, p);
        hqls = "delete from ByodPolicyAcmUser where byodPolicy =?";
        this.getHibernateTemplate().bulkUpdate(hqls, p);
        // The links are gone already: emptied here so the cascade does not delete them a second time.
        p.getByodPolicyUserGroups().clear();
        p.getByodPolicyAcmUser().clear();
        this.getHibernateTemplate().delete(p);
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public boolean isExistsByItemId(Long itemId)
    {
        // True when at least one policy item row uses this item id.
        List<?> list = this
                .getHibernateTemplate()
                .find(
                        "select id from ByodPolicyItem where itemId= ?",
                        itemId);
        if (list.size() <= 0)
        {
            return false;
        }
        return true;
    }

    @Override
    public void deleteByodPolicyAcmUserById(Long id)
    {
        // Removes only the user links of the policy; its group links and the policy row stay.
        this.getHibernateTemplate().bulkUpdate(
                "delete from ByodPolicyAcmUser where byodPolicy.id=" + id);
    }

    @Override
    public ByodPolicy readByUserIdForByodPolicy(Long userId)
    {
        // When several links exist for the user, only the first one's policy is used; it is
        // evicted so the caller gets a detached copy.
        List<ByodPolicyAcmUser> list = this.getHibernateTemplate().find(
                "from ByodPolicyAcmUser where " + "userId =" + userId);
        if (list.size() > 0)
        {
            ByodPolicy byodPolicy = list.get(0).getByodPolicy();
            this.getHibernateTemplate().evict(byodPolicy);
            return byodPolicy;
        }
        return null;
    }

    @Override
    public void deleteByodPolicyAcmUserByUserId(Long userId)
    {
        this.getHibernateTemplate().bulkUpdate(
                "delete from ByodPolicyAcmUser where userId=" + userId);
        
    }

    @Override
    public List<ByodPolicy> readAllByodPolicy()
    {
        // Returns null, not an empty list, when no policy exists, so callers must check for null.
        List<ByodPolicy> list = this.getHibernateTemplate().find(
                "from ByodPolicy");
        if (list.size() > 0)
        {
            return list;
        }
        return null;
    }

    @Override
    public void updateByodPolicyForXml(ByodPolicy p)
    {
        // Updates the policy row directly, without the bulk link deletes that update performs,
        // then detaches it.
        this.getHibernateTemplate().update(p);
        this.getHibernateTemplate().evict(p);
    }

    @Override
    public List<Long> readPolicyUserIdByPolicyId(Long policyId)
    {
        // Returns null when the policy has no user links.
        List<Long> userIds = this.getHibernateTemplate().find(
                "select userId from ByodPolicyAcmUser where byodPolicy.id="
                        + policyId);
        if (userIds.size() > 0)
        {
            return userIds;
        }
        return null;
    }
}
