/*
 * Stores and queries terminal operating system groups, their sub-items and the terminal OS
 * catalogue, using HQL, native SQL and a query-builder helper through the Spring Hibernate
 * template. A group owns sub-items whose OS value names an OS. The native queries match a sub-item
 * either to the OS with that name or to every OS whose parent name equals it, so a first-level
 * entry also covers its children. Several checks accept a group or ID to leave out, so a group
 * being edited is not compared against itself. The two lookups by service group ID also take in
 * the ungrouped service group.
 */
package com.h3c.imc.acm.terminalGroup.dao;

import com.h3c.imc.acm.common.BaseDaoImpl;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.AcmTerminalOsGroup;
import com.h3c.imc.acm.entity.AcmTerminalOsGroupQueryCondition;
import com.h3c.imc.acm.entity.AcmTerminalOsGroupSub;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.entity.TerminalOs;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * Acs终端操作系统分组成类
 * 
 */
public class AcmTerminalOsGroupDaoImpl extends BaseDaoImpl implements
                                                      AcmTerminalOsGroupDao
{

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.terminalGroup.dao.AcmTerminalOsGroupDao#insert(com.h3c
     * .imc.acm.entity.AcmTerminalOsGroup)
     */
    @Override
    public void insert(AcmTerminalOsGroup acmTerminalOsGroup)
    {
        getHibernateTemplate().save(acmTerminalOsGroup);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.terminalGroup.dao.AcmTerminalOsGroupDao#delete(com.h3
     * .imc.acm.entity.AcmTerminalOsGroup)
     */
    @Override
    public void delete(AcmTerminalOsGroup acmTerminalOsGroup)
    {
        getHibernateTemplate().delete(acmTerminalOsGroup);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.terminalGroup.dao.AcmTerminalOsGroupDao#update(com.h3
     * .imc.acm.entity.AcmTerminalOsGroup)
     */
    @Override
    public void update(AcmTerminalOsGroup acmTerminalOsGroup)
    {
        // merge copies the given state onto the persistent instance, which is how changes to a
        // group detached by readById reach the database.
        getHibernateTemplate().merge(acmTerminalOsGroup);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.terminalGroup.dao.AcmTerminalOsGroupDao#readById(java
     * .lang.Long)
     */
    @Override
    public AcmTerminalOsGroup readById(Long acmTerminalOsGroupId)
    {
        AcmTerminalOsGroup acmTerminalOsGroup = getHibernateTemplate()
                .get(AcmTerminalOsGroup.class, acmTerminalOsGroupId);
        // The group is evicted so it is detached from the session: later edits to it are not
        // flushed automatically and must be saved through update, which merges them.
        if (acmTerminalOsGroup != null)
        {
            // evict it from session
            getHibernateTemplate().evict(acmTerminalOsGroup);
        }
        return acmTerminalOsGroup;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.terminalGroup.dao.AcmTerminalOsGroupDao#readList(com
     * .h3c.imc.acm.entity.AcmTerminalOsGroupQueryCondition,
     * com.h3c.imc.common.PageCondition, java.lang.String)
     */
    @Override
    @SuppressWarnings("unchecked")
    public ListResult<AcmTerminalOsGroup> readList(  AcmTerminalOsGroupQueryCondition condition
                                                   , PageCondition pageCondition
                                                   , String parentServiceId)
    {
        // Joins groups to their sub-items, and each sub-item to the OS rows whose parent name
        // equals it, but selects only the four group columns; distinct is requested so that a
        // group with several matching OS rows is listed once.
        HibernetQueryImpl hql = HibernetQueryImpl.getInstance();
        hql.addTable("TBL_TERMINAL_OS_GROUP", "o");
        hql.addTable("TBL_TERMINAL_OS_GROUP_SUB", "vs");
        hql.addTable("TBL_TERMINAL_OS", "os");
        hql.addTableRelation("TBL_TERMINAL_OS_GROUP", "ID", "TBL_TERMINAL_OS_GROUP_SUB", "OS_GROUP_ID", (byte) 0, true, false);
        hql.addTableRelation("TBL_TERMINAL_OS_GROUP_SUB", "OS", "TBL_TERMINAL_OS", "PARENT_NAME", (byte) 0, true, false);

        hql.setDistinct(true);
        hql.addColumn("TBL_TERMINAL_OS_GROUP", "ID");
        hql.addColumn("TBL_TERMINAL_OS_GROUP", "NAME");
        hql.addColumn("TBL_TERMINAL_OS_GROUP", "DESCRIPTION");
        hql.addColumn("TBL_TERMINAL_OS_GROUP", "SERVICE_GROUP_ID");


        // A null condition is replaced by an empty one so the getters below can be called without
        // null checks.
        if (condition == null)
        {
            condition = new AcmTerminalOsGroupQueryCondition();
        }

        // ///////////////////////////////////////////////////////////////////////////////
        // 终端操作系统分组名。
        String name = condition.getName();
        if (!StringUtils.isBlank(name))
        {
            // The name is trimmed, so leading or trailing spaces in the search text do not change
            // the match.
            name = name.trim();

            hql.addCondition("TBL_TERMINAL_OS_GROUP", "NAME", String.class, (byte) 1, name, true);
        }

        // ///////////////////////////////////////////////////////////////////////////////
        // 终端操作系统，包括一级和二级的查询。
        String os = condition.getOs();
        if (os != null && !"".equals(os.trim()))
        {
            os = os.trim();
            // The OS text becomes a condition on both the catalogue OS name and the sub-item OS
            // value, which lets the search reach first- and second-level names; how the two
            // conditions combine is set by the trailing flags given to the helper.
            hql.addCondition("TBL_TERMINAL_OS", "NAME", String.class, (byte) 1, os, true, true, false, true);
            hql.addCondition("TBL_TERMINAL_OS_GROUP_SUB", "OS", String.class, (byte) 1, os, true, false, true, false);
        }

        // ///////////////////////////////////////////////////////////////////////////////
        // 所属服务分组Id。
        Long sgid = condition.getServiceGroupId();
        // A missing or -1 service group ID means no single group was chosen, so the caller's
        // parentServiceId string is used if it is not blank, and otherwise no service-group filter
        // is added. For example, sgid 3 filters on 3 and ignores parentServiceId, while sgid -1
        // with a blank parentServiceId lists the groups of every service group.
        if (sgid == null || sgid == -1)
        {
            if (StringUtils.isNotBlank(parentServiceId))
            {
                hql.addCondition("TBL_TERMINAL_OS_GROUP", "SERVICE_GROUP_ID", Long.class, (byte) 12, parentServiceId, true);
            }
        }
        else
        {
            hql.addCondition("TBL_TERMINAL_OS_GROUP", "SERVICE_GROUP_ID", Long.class, (byte) 0, sgid, true);
        }

        // /////////////////////////////////////////////////////////////////////////////////
        // 页面显示的一些条件与排序条件。
        // 当没有指定页面信息时，默认是查询所有的数据。
        if (pageCondition == null)
        {
            // Without paging, the whole result is returned, starting from the first row.
            hql.setMaxItems(Integer.MAX_VALUE);
            hql.setStartPos(0);
        }
        else
        {
            hql.setMaxItems(pageCondition.getCount());
            hql.setStartPos(pageCondition.getStartIndex());

            // 排序。
            String sorterField = pageCondition.getSortField();
            if (sorterField != null)
            {
                sorterField = sorterField.trim();
                // Only the names "name" and "serviceGroupId" map to sort columns; any other sort
                // field adds none. The sort order is set only when ascending is requested, and the
                // helper's default applies otherwise.
                if (sorterField.equals("name"))
                {
                    hql.addSortColumn("o.NAME");
                }
                else if (sorterField.equals("serviceGroupId"))
                {
                    hql.addSortColumn("SERVICE_GROUP_ID");
                }
            }
            if (pageCondition.isAscend())
            {
                hql.setSortOrder((byte) 1);
            }
        }

        @SuppressWarnings("rawtypes")
        Class clazz = AcmTerminalOsGroup.class;
        hql.setEntityClass(clazz);

        // 设置转换属性的set方法。
        LinkedHashMap<Integer, String> propertyMap = new LinkedHashMap<Integer, String>();
        // Keys are result column positions, in the same order as the addColumn calls above, and
        // each maps to the AcmTerminalOsGroup setter used when rows are converted to entities; a
        // new column needs a matching entry here.
        propertyMap.put(0, "setId");
        propertyMap.put(1, "setName");
        propertyMap.put(2, "setDescription");
        propertyMap.put(3, "setServiceGroupId");
        hql.setConvert(true);
        hql.setResultMap(propertyMap);


        ListResult<AcmTerminalOsGroup> lst;

        lst = (ListResult<AcmTerminalOsGroup>)getHibernateTemplate().execute(hql);

        hql.release();
        return lst;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.terminalGroup.dao.AcmTerminalOsGroupDao#readNameAndId
     * ByServiceGrp(java.lang.Long)
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<Object> readNameAndIdByServiceGrp(final Long serviceGroupId)
    {
        return getHibernateTemplate().executeFind(
                new HibernateCallback()
                {
                    public final Object doInHibernate(Session session)
                    {
                        return buildServiceGroupQuery(session).list();
                    }

                    private Query buildServiceGroupQuery(Session session)
                    {
                        String hql = null;
                        // A null service group returns every group; otherwise the result holds the
                        // groups of that service group plus those in the ungrouped service group.
                        // Each row is a two-element array of id and name.
                        if (serviceGroupId == null)
                        {
                            hql = "select  a.id, a.name from AcmTerminalOsGroup a  ";
                        }
                        else
                        {
                            hql = "select  a.id, a.name from AcmTerminalOsGroup a where a.serviceGroupId = :serviceGroupId  or a.serviceGroupId = :ungroupId ";
                        }

                        Query query = session.createQuery(hql);

                        // Parameters are bound only when the where clause was added, because
                        // binding a name that is absent from the query fails.
                        if (serviceGroupId != null)
                        {
                            query.setParameter("serviceGroupId", serviceGroupId);
                            query.setParameter("ungroupId", ServiceGroup.INIT_UNGROUP_ID);
                        }

                        return query;
                    }
                }
        );
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.terminalGroup.dao.AcmTerminalOsGroupDao#readAllOsSubs
     * ()
     */
    @Override
    public List<AcmTerminalOsGroupSub> readAllOsSubs()
    {
        return super.readAll(AcmTerminalOsGroupSub.class);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.terminalGroup.dao.AcmTerminalOsGroupDao#deleteSubs
     * ByTerminalOsGrp
     * (com.h3c.imc.acm.entity.AcmTerminalOsGroup)
     */
    @Override
    @SuppressWarnings("unchecked")
    public void deleteSubsByTerminalOsGrp(final AcmTerminalOsGroup acmTerminalOsGroup)
    {
        getHibernateTemplate().execute(new HibernateCallback()
        {
            public final Object doInHibernate(Session session)
            {
                // Bulk HQL delete of every sub-item of the group, run directly in the database: it
                // bypasses session cascades, and any sub-items already loaded stay in the session.
                Query query = session.createQuery("delete from AcmTerminalOsGroupSub where acmTerminalOsGroup = :acmTerminalOsGroup");
                return query.setParameter("acmTerminalOsGroup", acmTerminalOsGroup).executeUpdate();
            }
        });
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.terminalGroup.dao.AcmTerminalOsGroupDao#readByNameAnd
     * Id(java.lang.String, java.lang.Long)
     */
    @Override
    @SuppressWarnings("unchecked")
    public AcmTerminalOsGroup readByNameAndId(final String name, final Long id)
    {
        final StringBuffer hql = new StringBuffer();
        hql.append("from AcmTerminalOsGroup where name = :name ");
        // When an id is given, that row is excluded. Renaming group 5 to "Win" therefore conflicts
        // only with another group named "Win", not with group 5 itself.
        if (id != null)
        {
            hql.append(" and id <> :id");
        }

        return (AcmTerminalOsGroup)getHibernateTemplate().execute(new HibernateCallback()
        {

            public final Object doInHibernate(Session session)
            {
                Query queryObject = session.createQuery(hql.toString());
                queryObject.setParameter("name", name);
                if (id != null)
                {
                    queryObject.setParameter("id", id);
                }
                List<AcmTerminalOsGroup> lst = queryObject.list();
                // Only the first match is returned, or null when no other group has the name.
                if (lst != null && lst.size() > 0)
                {
                    return lst.get(0);
                }
                else
                {
                    return null;
                }
            }
        });
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.terminalGroup.dao.AcmTerminalOsGroupDao#readTerminalO
     * sGrpByServGrpId(java.lang.Long)
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<AcmTerminalOsGroup> readTerminalOsGrpByServGrpId(Long serviceGrpId)
    {
        // Includes groups in the ungrouped service group, sorted by name; a null serviceGrpId
        // matches nothing in the equality test, so then only ungrouped groups come back.
        List<AcmTerminalOsGroup> lst = getHibernateTemplate().find(
                "from AcmTerminalOsGroup o where o.serviceGroupId = ? " 
                + "or o.serviceGroupId = ? order by o.name",
                new Object[] { serviceGrpId, ServiceGroup.INIT_UNGROUP_ID });

        return lst;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.terminalGroup.dao.AcmTerminalOsGroupDao#isExistsFor
     * OsGroup(java.lang.String,
     * com.h3c.imc.acm.entity.AcmTerminalOsGroup)
     */
    @Override
    public boolean isExistsForOsGroup(final String os, final AcmTerminalOsGroup terminalOsGroup)
    {
        return (Boolean)getHibernateTemplate().execute(new HibernateCallback()
        {
            public final Object doInHibernate(Session session)
            {
                // True when this group already has a sub-item with exactly this OS value.
                List<?> result = session.createQuery("from AcmTerminalOsGroupSub where os = :os and acmTerminalOsGroup = :osGroup")
                                        .setParameter("os", os)
                                        .setParameter("osGroup", terminalOsGroup)
                                        .list();
                return result.size() > 0;
            }
        });
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.terminalGroup.dao.AcmTerminalOsGroupDao#queryAllTer
     * minalOs()
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<String> queryAllTerminalOs()
    {
        // Returns the OS value of every sub-item across all groups, duplicates included; the
        // double cast only retypes the list.
        List<Object> lst = getHibernateTemplate().find("select tt.os from AcmTerminalOsGroupSub tt");
        return (List<String>)(List<?>)lst;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.terminalGroup.dao.AcmTerminalOsGroupDao#isUseTerm
     * inalOsGroup(java.lang.String,
     * com.h3c.imc.acm.entity.AcmTerminalOsGroup)
     */
    @Override
    public boolean isUseTerminalOsGroup(  final String os
                                        , final AcmTerminalOsGroup acmTerminalOsGroup)
    {
        return (Boolean)getHibernateTemplate().execute(new HibernateCallback()
        {
            public final Object doInHibernate(Session session)
            {
                String hql = "from AcmTerminalOsGroupSub where os = :os ";
                // With a group given, that group's own sub-items are ignored, so the check asks
                // whether some other group uses the OS; with null, any group counts.
                if (acmTerminalOsGroup != null)
                {
                    hql += " and acmTerminalOsGroup != :acmTerminalOsGroup";
                }
                Query query = session.createQuery(hql);

                List<?> result;
                if (acmTerminalOsGroup != null)
                {
                    result = query.setParameter("os", os).setParameter("acmTerminalOsGroup",
                            acmTerminalOsGroup).list();
                }
                else
                {
                    result = query.setParameter("os", os).list();
                }

                return result.size() > 0;
            }
        });
    }
    /**
     * 
     * 根据子项参数判断该分组是否已经被其他分组使用
     * 
     */
    @Override
    public Map<String, Boolean> isUseForGroup(AcmTerminalOsGroup group)
    {
        Map<String, Boolean> useMap = new HashMap<String, Boolean>();
        // 查询子项以确认是否已被其他分组使用
        StringBuffer sb = new StringBuffer();
        // A sub-item matches an OS row either by that OS's name or by its parent name, so a
        // first-level entry marks all of its children as used.
        sb.append("select t.NAME from TBL_TERMINAL_OS t , TBL_TERMINAL_OS_GROUP_SUB s , TBL_TERMINAL_OS_GROUP g ");
        sb.append(" where (t.NAME = s.OS or t.PARENT_NAME = s.OS) and g.ID =s.OS_GROUP_ID ");
        if (group != null)
        {
            // The current group's ID is excluded so that its own sub-items are not reported as
            // used by others.
            sb.append(" and g.id != '").append(group.getId()).append("' ");
        }

        final String sql = sb.toString();
        List<?> lst = (List<?>)getHibernateTemplate().execute(new HibernateCallback()
        {
            public final Object doInHibernate(Session session)
            {
                Query query = session.createSQLQuery(sql);
                return query.list();
            }
        });
        // Each returned OS name becomes a key mapped to true, and repeated names collapse to one
        // entry; when nothing matches, the map is empty.
        if (lst != null && lst.size() > 0)
        {
            for (Object obj : lst)
            {
                String str = ((String) obj).toString();
                if (!useMap.containsKey(str))
                {
                    useMap.put(str, true);
                }
            }
        }
        return useMap;
    }
    /**
     * 根据操作系统子项查询对应的操作系统数据
     * @param ofoss
     *            List<AcmTerminalOsGroupSub>
     * @return List<TerminalOs>
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<TerminalOs> queryTerminalOs(final List<AcmTerminalOsGroupSub> ofoss)
    {
        List<TerminalOs> list = null;
        // Null or empty input returns null rather than an empty list.
        if (ofoss != null && ofoss.size() > 0)
        {
            StringBuffer sb = new StringBuffer();
            sb.append("from ");
            sb.append("TerminalOs");
            sb.append(" t ");
            //查询一级和二级类型
            String sql = " where t.parentName in ( ";
            int flag = 0;
            List<Object> values = new ArrayList<Object>();
            for (AcmTerminalOsGroupSub of : ofoss)
            {
                // Only sub-items without a parent name are used. Their OS values are first-level
                // OSes, and the query returns the catalogue rows whose parent name is one of them,
                // which are their children.
                if (null == of.getParentName())
                {
                    sql = sql + "?,";
                    values.add(of.getOs());
                    flag++;
                }
            }
            // Drops the trailing comma; with two first-level items the clause becomes " where
            // t.parentName in ( ?,? ) ".
            sql = sql.substring(0 , sql.length() - 1) + " ) ";
            sb.append(sql);
            final String hql = sb.toString();
            // If no sub-item was first-level, the loop added no placeholder, and null is returned
            // before any query runs.
            if (flag == 0)
            {
                return null;
            }
            list = getHibernateTemplate().find(hql, values.toArray());
        }
        return list;
    }

    /**
     * 查询该终端操作系统分组名称是否存在其他分组中
     * 
     */
    @Override
    public long numForTerminalOsGroup(AcmTerminalOsGroupSub ost, String logfiles)
    {

        StringBuffer sb = new StringBuffer();
        sb.append("select COUNT(*) from TBL_TERMINAL_OS t , TBL_TERMINAL_OS_GROUP_SUB s , TBL_TERMINAL_OS_GROUP g ");
        sb.append(" where (t.NAME = s.OS or t.PARENT_NAME = s.OS) and g.ID =s.OS_GROUP_ID ");

        // 查询参数
        final Map<String, Object> params = new HashMap<String, Object>();
        
        // Each optional filter appends its clause and records its value in params, so the callback
        // binds exactly the names that appear in the SQL.
        if (null != ost.getParentName())
        {
            sb.append(" and t.PARENT_NAME = :parentName ");
            params.put("parentName", ost.getParentName());
        }

        if (logfiles != null && logfiles.length() > 0)
        {
            sb.append(" and t.name like :name ");
            // The filter text is wrapped for a contains match: "win" becomes "%win%".
            params.put("name", "%" + logfiles + "%");
        }
        
        if (null != ost.getOs())
        {
            // The sub-item's own OS is excluded from the count.
            sb.append(" and t.NAME <> :os  ");
            params.put("os", ost.getOs());
        }

        // The sub-item's group must not be null, since its ID is read here; a non-null ID leaves
        // that group out of the count.
        if (null != ost.getAcmTerminalOsGroup().getId())
        {
            sb.append(" and g.ID <>'").append(
                    ost.getAcmTerminalOsGroup().getId()).append("' ");
        }

        final String sql = sb.toString();
        long result = (Long)getHibernateTemplate().execute(new HibernateCallback()
        {
            public final Object doInHibernate(Session session)
            {
                Query query = session.createSQLQuery(sql);
                for (Map.Entry<String, Object> param : params.entrySet())
                {
                    query.setParameter(param.getKey(), param.getValue());
                }
                Object obj = query.uniqueResult();
                // The COUNT result is converted by FuncUtil.getLongValue, and the Long returned is
                // unboxed into the long result.
                return FuncUtil.getLongValue(obj);
            }
        });
        return result;
    }
    
    /**
     * <br>[功能简述]获取除去当前操作系统分组外的其他操作系统的父节点</br>
     * @param os AcmTerminalOsGroup
     * @return List<String>
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<String> queryOtherGroupParentNode(AcmTerminalOsGroup os)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("select t.PARENT_NAME from TBL_TERMINAL_OS_GROUP_SUB s ,TBL_TERMINAL_OS_GROUP g,TBL_TERMINAL_Os t ");
        // Only OS rows that have a parent name are kept, and each returned value is that parent
        // name, so the list may repeat a name.
        sb.append(" where (t.NAME = s.OS or t.PARENT_NAME = s.OS) and t.PARENT_NAME is not null and g.ID=s.OS_GROUP_ID ");
        // The group argument must not be null; a null ID applies no exclusion, so parents from all
        // groups are returned.
        if (null != os.getId())
        {
            sb.append(" and g.id != '").append(os.getId()).append("' ");
        }

        final String sql = sb.toString();
        List<?> lst = (List<?>)getHibernateTemplate().execute(new HibernateCallback()
        {
            public final Object doInHibernate(Session session)
            {
                Query query = session.createSQLQuery(sql);
                return query.list();
            }
        });
        return (List<String>)lst;
    }
}
