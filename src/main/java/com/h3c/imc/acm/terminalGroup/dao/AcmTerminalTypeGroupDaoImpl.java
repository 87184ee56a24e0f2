/*
 * Data access for terminal type groups and their sub rows, each of which links a group to a
 * terminal type name. Simple create, read, update and delete go straight through the Spring
 * HibernateTemplate. The paged list is built with HibernetQueryImpl over the group, sub and
 * terminal type tables, and the other lookups run HQL or native SQL inside HibernateCallback
 * instances. Several checks join subs to terminal types where the sub type equals either the type
 * name or its parent name, so one sub can cover a whole parent type and its children. Those checks
 * can leave out the group being edited by its id.
 */
package com.h3c.imc.acm.terminalGroup.dao;

import com.h3c.imc.acm.common.BaseDaoImpl;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.AcmTerminalTypeGroup;
import com.h3c.imc.acm.entity.AcmTerminalTypeGroupQueryCondition;
import com.h3c.imc.acm.entity.AcmTerminalTypeGroupSub;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.entity.TerminalType;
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
 * 终端类型组
 */
public class AcmTerminalTypeGroupDaoImpl extends BaseDaoImpl implements
        AcmTerminalTypeGroupDao {
    @Override
    public void insert(AcmTerminalTypeGroup group) {
        getHibernateTemplate().save(group);
    }

    @Override
    public void delete(AcmTerminalTypeGroup group) {
        getHibernateTemplate().delete(group);
    }

    @Override
    public void update(AcmTerminalTypeGroup group) {
        // merge copies the given state onto the persistent instance instead of attaching the
        // argument, so a group that readById returned detached can be passed back in here.
        getHibernateTemplate().merge(group);
    }

    @Override
    public AcmTerminalTypeGroup readById(Long id) {
        // Returns null when no row has this id.
        AcmTerminalTypeGroup acmGroup = getHibernateTemplate()
                .get(AcmTerminalTypeGroup.class, id);
        if (acmGroup != null) {
            // Evicting detaches the returned group, so changes a caller makes to it are not
            // flushed automatically; they must go through update.
            getHibernateTemplate().evict(acmGroup);
        }
        return acmGroup;
    }

    @Override
    public ListResult<AcmTerminalTypeGroup> readList(
            AcmTerminalTypeGroupQueryCondition condition, PageCondition page,
            final String serviceGroupIds) {
        // One builder instance is used per call and released after execution near the end of the
        // method.
        HibernetQueryImpl query = HibernetQueryImpl.getInstance();

        query.addTable("TBL_TERMINAL_TYPE_GROUP", "o");
        query.addTable("TBL_TERMINAL_TYPE_GROUP_SUB", "vs");
        query.addTable("TBL_TERMINAL_TYPE", "t");

        // Joins group ID to sub TYPE_GROUP_ID, so each group row repeats once per sub.
        query.addTableRelation("TBL_TERMINAL_TYPE_GROUP", "ID",
                "TBL_TERMINAL_TYPE_GROUP_SUB", "TYPE_GROUP_ID",
                (byte) 0, true, false);

        // Joins the sub TYPE to the terminal type PARENT_NAME, which multiplies rows again for
        // every child type under that parent.
        query.addTableRelation("TBL_TERMINAL_TYPE_GROUP_SUB", "TYPE",
                "TBL_TERMINAL_TYPE", "PARENT_NAME",
                (byte) 0, true, false);

        // Distinct collapses the repeated group rows that the two joins produce, so a group with
        // several subs is listed once.
        query.setDistinct(true);
        // 添加返回字段
        query.addColumn("TBL_TERMINAL_TYPE_GROUP", "ID");
        query.addColumn("TBL_TERMINAL_TYPE_GROUP", "NAME");
        query.addColumn("TBL_TERMINAL_TYPE_GROUP", "DESCRIPTION");
        query.addColumn("TBL_TERMINAL_TYPE_GROUP", "SERVICE_GROUP_ID");
        // A null condition becomes an empty one, so every optional filter below is skipped and all
        // groups match.
        AcmTerminalTypeGroupQueryCondition con = condition == null ? (new AcmTerminalTypeGroupQueryCondition())
                : condition;
        // 终端类型组名称
        String name = con.getName();
        // Blank names add no filter; otherwise the trimmed name is used.
        if (!StringUtils.isBlank(name)) {
            String condtionExpr = name.trim();
            query.addCondition("TBL_TERMINAL_TYPE_GROUP", "NAME", String.class,
                    (byte) 1, condtionExpr, true);
        }

        // 终端类型
        String component = con.getType();
        // The same trimmed type value is applied to both the terminal type name and the sub type,
        // with different trailing flag arguments on each call.
        if (component != null && !"".equals(component.trim())) {
            String typeExpr = component.trim();
            query.addCondition("TBL_TERMINAL_TYPE", "NAME", String.class,
                    (byte) 1, typeExpr, true, true,
                    false, true);
            query.addCondition("TBL_TERMINAL_TYPE_GROUP_SUB", "TYPE",
                    String.class, (byte) 1,
                    typeExpr, true, false, true, false);
        }

        // 服务组id
        Long id = con.getServiceGroupId();
        // An explicit service group id takes priority; null or -1 means none was chosen, and then
        // the permitted serviceGroupIds string limits the result if it is not blank. When both are
        // absent, no service group restriction is added.
        if (id != null && id != -1L) {
            Long condtionExpr = id;
            query.addCondition("TBL_TERMINAL_TYPE_GROUP", "SERVICE_GROUP_ID",
                    Long.class, (byte) 0,
                    condtionExpr, true);
        } else {
            // 服务组id范围为权限服务范围
            if (StringUtils.isNotBlank(serviceGroupIds)) {
                String condtionExpr1 = serviceGroupIds;
                query.addCondition("TBL_TERMINAL_TYPE_GROUP",
                        "SERVICE_GROUP_ID", Long.class,
                        (byte) 12, condtionExpr1,
                        true);
            }
        }

        // Without a page, all rows are returned from position 0 and no sort is applied.
        if (page == null) {
            query.setMaxItems(Integer.MAX_VALUE);
            query.setStartPos(0);
        } else {
            query.setMaxItems(page.getCount());
            query.setStartPos(page.getStartIndex());
            // Only "name" (sorted by o.NAME) and "serviceGroupId" are recognised; any other field
            // adds no sort column.
            String strSortField = page.getSortField() == null ? null : page.getSortField().trim();
            if (strSortField != null) {
                if (strSortField.equals("name"))
                    query.addSortColumn("o.NAME");
                else if (strSortField.equals("serviceGroupId"))
                    query.addSortColumn("SERVICE_GROUP_ID");
            }

            // Sort order is set only for ascending; otherwise the builder keeps its default order.
            if (page.isAscend())
                query.setSortOrder((byte) 1);
        }

        // 设置返回值类型
        query.setEntityClass(AcmTerminalTypeGroup.class);
        // 结果列索引与实体类 setter 方法的对应关系
        LinkedHashMap resultMap = new LinkedHashMap();
        // Indexes 0 to 3 follow the order in which the four columns were added above; reordering
        // either side assigns values to the wrong setters.
        resultMap.put(0, "setId");
        resultMap.put(1, "setName");
        resultMap.put(2, "setDescription");
        resultMap.put(3, "setServiceGroupId");

        query.setConvert(true);
        query.setResultMap(resultMap);
        ListResult<AcmTerminalTypeGroup> result = (ListResult<AcmTerminalTypeGroup>) getHibernateTemplate()
                .execute(query);
        query.release();
        return result;
    }

    /**
     * A null id returns every group; otherwise it returns groups in that service group plus those
     * in ServiceGroup.INIT_UNGROUP_ID. Each element is an Object[] of {id, name}, because the HQL
     * selects two items.
     */
    @Override
    public List<Object> readNameAndIdByServiceGrp(final Long id) {
        return getHibernateTemplate().executeFind(new HibernateCallback() {
            @Override
            public final Object doInHibernate(Session session) {
                String queryString = null;
                if (id == null) {
                    queryString = "select  a.id, a.name from AcmTerminalTypeGroup a  ";
                } else {
                    queryString = "select  a.id, a.name from AcmTerminalTypeGroup a where a.serviceGroupId = :serviceGroupId  or a.serviceGroupId = :ungroupId ";
                }
                Query query = session.createQuery(queryString);
                if (id != null) {
                    query.setParameter("serviceGroupId", id);
                    query.setParameter("ungroupId",
                            ServiceGroup.INIT_UNGROUP_ID);
                }

                return query.list();
            }

            private List<Object> queryNameAndIdByServiceGrp(Session session) {
                String queryString = null;
                if (id == null) {
                    queryString = "select  a.id, a.name from AcmTerminalTypeGroup a  ";
                } else {
                    queryString = "select  a.id, a.name from AcmTerminalTypeGroup a where a.serviceGroupId = :serviceGroupId  or a.serviceGroupId = :ungroupId ";
                }
                Query query = session.createQuery(queryString);
                if (id != null) {
                    query.setParameter("serviceGroupId", id);
                    query.setParameter("ungroupId",
                            ServiceGroup.INIT_UNGROUP_ID);
                }

                return query.list();
            }
        });
    }

    @Override
    public List<AcmTerminalTypeGroupSub> readAllTypeSubs() {
        // Loads every sub row of every group through the base class readAll.
        return super.readAll(AcmTerminalTypeGroupSub.class);
    }

    @Override
    public void deleteSubsByTerminalTypeGrp(
            final AcmTerminalTypeGroup acmTerminalTypeGrp) {
        // Runs as a bulk HQL delete in the database, so sub instances already loaded in the
        // session are not updated by it.
        getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                return session.createQuery(
                        "delete from AcmTerminalTypeGroupSub where "
                                + "acmTerminalTypeGroup = :acmTerminalTypeGroup")
                        .setParameter("acmTerminalTypeGroup",
                                acmTerminalTypeGrp).executeUpdate();
            }
        });
    }

    /**
     * Exact name match; with a non-null id that group is excluded, so when editing, a group's own
     * name does not count as a clash. Returns the first match or null.
     */
    @Override
    public AcmTerminalTypeGroup readByNameAndId(final String name, final Long id) {
        final StringBuffer hql = new StringBuffer();
        // id不为空，是修改终端组的情况，查看原来的终端组名称是否已经日存在
        hql.append("from AcmTerminalTypeGroup" + " where name = :name ");
        if (id != null) {
            hql.append(" and id <> :id");
        }
        return (AcmTerminalTypeGroup) getHibernateTemplate().execute(
                new HibernateCallback() {
                    public final Object doInHibernate(Session session) {
                        Query query = session.createQuery(hql.toString());
                        query.setParameter("name", name);
                        if (id != null) {
                            query.setParameter("id", id);
                        }
                        List rst = query.list();
                        if (rst != null && rst.size() > 0) {
                            return rst.get(0);
                        }
                        return null;
                    }
                });

    }

    @Override
    public boolean isExistsForTypeGroup(String type,
            AcmTerminalTypeGroup acmGroup) {
        // True only when this group already has a sub row with exactly this type.
        return (boolean) getHibernateTemplate().execute(
                new HibernateCallback() {
                    @Override
                    public final Object doInHibernate(Session session) {
                        String hql = "from AcmTerminalTypeGroupSub where type = :type and acmTerminalTypeGroup = :typeGroup";
                        return session.createQuery(hql)
                                .setParameter("type", type)
                                .setParameter("typeGroup", acmGroup).list()
                                .size() > 0;
                    }
                });
    }

    @Override
    public List<String> queryAllTerminalType() {
        // Returns the type of every sub row, so a type held by several groups appears more than
        // once.
        String hql = "select tt.type from AcmTerminalTypeGroupSub tt";
        return getHibernateTemplate().find(hql);
    }

    /**
     * With a non-null group, true when any other group has a sub of this type; with a null group,
     * true when any sub at all has it.
     */
    @Override
    public boolean isForTerminalTypeGroup(String typeName,
            AcmTerminalTypeGroup acmGroup) {

        final String type = typeName;
        final AcmTerminalTypeGroup group = acmGroup;
        return (boolean) getHibernateTemplate().execute(
                new HibernateCallback() {

                    @Override
                    public final Object doInHibernate(Session session) {
                        String hql = "from AcmTerminalTypeGroupSub a where a.type = :type ";
                        if (group != null) {
                            hql += " and  a.acmTerminalTypeGroup != :acmTerminalTypeGroup";
                        }
                        if (group != null) {
                            return session.createQuery(hql)
                                    .setParameter("type", type)
                                    .setParameter("acmTerminalTypeGroup", group)
                                    .list().size() > 0;
                        }
                        return session.createQuery(hql)
                                .setParameter("type", type).list().size() > 0;
                    }
                });
    }

    /**
     * Maps each used terminal type name to true; unused types are absent rather than mapped to
     * false, so callers test containsKey or a null get.
     */
    @Override
    public Map<String, Boolean> isUseForGroup(AcmTerminalTypeGroup group) {
        // Map<终端类型，是否被占用>
        final Map<String, Boolean> typeMap = new HashMap<String, Boolean>();
        // 取出终端类型组关联的终端类型
        final StringBuffer buffer = new StringBuffer();

        buffer.append("select t.NAME from TBL_TERMINAL_TYPE t , TBL_TERMINAL_TYPE_GROUP_SUB s , TBL_TERMINAL_TYPE_GROUP g ");
        // A sub whose TYPE is a parent name marks that parent's child types as used too, because
        // of the OR on PARENT_NAME.
        buffer.append(" where (t.NAME = s.TYPE or t.PARENT_NAME = s.TYPE) and g.ID =s.TYPE_GROUP_ID ");
        // 如果是修改界面，取排除修改组的其他组所关联的终端类型
        if (group != null) {
            // On the edit screen the edited group's own subs are excluded, so its current types
            // are not reported as taken.
            buffer.append(new StringBuilder(" and g.id != '")
                    .append(group.getId()).append("' ").toString());
        }

        final String sql = buffer.toString();

        List<Object> types = (List<Object>) getHibernateTemplate().execute(
                new HibernateCallback() {
                    @Override
                    public final Object doInHibernate(Session session) {
                        Query query = session.createSQLQuery(sql);
                        List<Object> result = query.list();
                        return result;
                    }
                });
        // 如果被占用了，放入map中
        if (types != null && types.size() > 0) {
            // The query selects a single column, so each row is the name value itself rather than
            // an array.
            for (Object type : types) {
                String key = ((String) type).toString();
                // A name matched through several subs or groups is stored once.
                if (!typeMap.containsKey(key)) {
                    typeMap.put(key, true);
                }
            }
        }

        return typeMap;
    }

    /**
     * Only subs with a null parentName are used; their type serves as a parent name to fetch child
     * terminal types. For example, subs {type "A", parent null} and {type "B", parent "A"} give
     * parentNames ["A"], which returns types whose parentName is "A".
     */
    @Override
    public List<TerminalType> queryTerminalType(
            List<AcmTerminalTypeGroupSub> typeSubs) {
        List<TerminalType> list = null;
        // Returns null for a null or empty list, and also when no sub has a null parentName.
        if (typeSubs != null && typeSubs.size() > 0) {
            int num = 0;
            StringBuffer buffer = new StringBuffer();
            buffer.append("from TerminalType t ");
            List<String> parentNames = new ArrayList<String>();
            for (AcmTerminalTypeGroupSub typeSub : typeSubs) {
                if (null == typeSub.getParentName()) {
                    parentNames.add(typeSub.getType());
                    num++;
                }

            }
            String con = " where t.parentName in ( :parentNames ) ";
            String sql = buffer.toString();
            if (num != 0) {
                sql += con;
            } else {
                return null;
            }
            list = getHibernateTemplate().findByNamedParam(sql, "parentNames", parentNames);
        }
        return list;
    }

    /**
     * Counts join rows, not distinct types, for types used by other groups. Filters apply only
     * when set: parentName restricts to that parent, typeName becomes LIKE %typeName%, selfType is
     * excluded by name and the sub's group is excluded by id. For example, typeName "pc" binds
     * "%pc%".
     */
    @Override
    public long numForTerminalTypeGroup(AcmTerminalTypeGroupSub type,
            String typeName) {

        // 获取该类型的父类组名称下相同类型的个数
        final StringBuffer buffer = new StringBuffer();
        final String parentName = type.getParentName();
        final String selfType = type.getType();
        buffer.append("select COUNT(*) from TBL_TERMINAL_TYPE t , TBL_TERMINAL_TYPE_GROUP_SUB s , TBL_TERMINAL_TYPE_GROUP g ");
        buffer.append(" where (t.NAME = s.TYPE or t.PARENT_NAME = s.TYPE) and g.ID =s.TYPE_GROUP_ID ");
        // 是否为父类
        if (null != parentName) {
            buffer.append(" and t.PARENT_NAME = :parentName  ");
        }

        // 类型名称是否加过
        if (typeName != null && typeName.length() > 0) {
            buffer.append(" and t.name like :typeName ");
        }

        // 当修改状态时，找去自己后的类型
        if (null != selfType) {
            buffer.append(" and t.NAME <> :selfType  ");
        }

        // The sub must carry a non-null group; only its id may be null, as it is for a group not
        // yet saved.
        if (null != type.getAcmTerminalTypeGroup().getId()) {
            buffer.append(new StringBuilder(" and g.ID <>'")
                    .append(type.getAcmTerminalTypeGroup().getId()).append("' ")
                    .toString());
        }

        final String sql = buffer.toString();
        // The cast unboxes the callback result into a long.
        long num = (long) getHibernateTemplate().execute(
                new HibernateCallback() {

                    @Override
                    public final Object doInHibernate(Session session) {
                        Query query = session.createSQLQuery(sql);
                        if (null != parentName) {
                            query.setParameter("parentName", parentName);
                        }
                        if (typeName != null && typeName.length() > 0) {
                            query.setParameter("typeName", "%" + typeName + "%");
                        }
                        if (null != selfType) {
                            query.setParameter("selfType", selfType);
                        }

                        // uniqueResult holds the single COUNT value, which FuncUtil.getLongValue
                        // handles before it is returned.
                        return FuncUtil.getLongValue(query.uniqueResult());
                    }
                });
        return num;
    }

    /**
     * Returns parent names of terminal types covered by subs of groups other than this one; each
     * join row adds an entry, so names can repeat. The group must be non-null, though its id may
     * be null.
     */
    @Override
    public List<String> queryOtherGroupParentNode(AcmTerminalTypeGroup group) {
        // 取出其他终端类型组关联的终端类型的父类名称
        final StringBuffer buffer = new StringBuffer();

        buffer.append("select t.PARENT_NAME from TBL_TERMINAL_TYPE_GROUP_SUB s ,TBL_TERMINAL_TYPE_GROUP g,TBL_TERMINAL_TYPE t ");
        buffer.append(" where (t.NAME = s.TYPE or t.PARENT_NAME = s.TYPE) and t.PARENT_NAME is not null and g.ID=s.TYPE_GROUP_ID ");
        // 如果是修改界面，取排除修改组的其他组所关联的终端类型
        if (null != group.getId()) {
            buffer.append(new StringBuilder(" and g.id != '")
                    .append(group.getId()).append("' ").toString());
        }

        final String sql = buffer.toString();

        List<String> types = (List<String>) getHibernateTemplate().execute(
                new HibernateCallback() {
                    @Override
                    public final Object doInHibernate(Session session) {
                        Query query = session.createSQLQuery(sql);
                        List<String> result = query.list();
                        return result;
                    }
                });
        return types;
    }
}
