/*
 * Reads and writes terminal type records in TBL_TERMINAL_TYPE through the HibernateTemplate
 * inherited from CommonDaoSupport. A HibernetQueryImpl builder serves the existence check and the
 * paged list: it is configured, run by the template, and then released. HQL serves id, name,
 * parent and sorted lookups, the two fuzzy searches, and a batch lookup by a set of names. Native
 * SQL counts child rows per parent name. The tree shape comes only from the parentName property,
 * and the class holds no state between calls.
 */
package com.h3c.imc.acm.fingerPrint.dao;

import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.TerminalType;
import com.h3c.imc.acm.entity.TerminalTypeQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.metadata.ClassMetadata;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 终端类型Dao实现
 * 
 */
public class TerminalTypeDaoImpl extends CommonDaoSupport implements
        TerminalTypeDao {

    /**
     * 插入新的终端类型
     * 
     * @param terminalType
     */
    @Override
    public void insert(TerminalType terminalType) {
        this.getHibernateTemplate().save(terminalType);
    }

    /**
     * 删除终端类型
     * 
     * @param terminalType
     */
    @Override
    public void delete(TerminalType terminalType) {
        super.delete(terminalType);
    }

    /**
     * 根据终端类型名称判断终端类型是否存在
     * 
     * @param name
     * @return 是否存在
     */
    @Override
    @SuppressWarnings("unchecked")
    public Boolean readByName(String name) {
        // 初始化HibernetQueryImpl
        HibernetQueryImpl hibernetQueryImpl = HibernetQueryImpl.getInstance();
        // 配置查询表
        hibernetQueryImpl.addTable("TBL_TERMINAL_TYPE", "av");
        // 配置返回字段
        hibernetQueryImpl.addColumn("TBL_TERMINAL_TYPE", "ID");
        hibernetQueryImpl.addColumn("TBL_TERMINAL_TYPE", "NAME");
        hibernetQueryImpl.addColumn("TBL_TERMINAL_TYPE", "DESCRIPTION");
        // 设置名称查询条件
        if (name != null && !"".equals(name.trim())) {
            // A trimmed, non-blank name adds the only filter. A null or blank name adds none, so
            // the row count below covers the unfiltered query and the result is true whenever any
            // row comes back.
            String nameCondition = name.trim();
            // Match mode 0 is used here, while readList passes mode 1 for the same column.
            hibernetQueryImpl.addCondition("TBL_TERMINAL_TYPE", "NAME",
                    String.class, (byte) 0, nameCondition, true);
        }

        // 设置hibernetQueryImpl
        hibernetQueryImpl.setEntityClass(TerminalType.class);
        // The three setter keys follow the order of the three addColumn calls above, so columns
        // and setters stay paired by position.
        Map<Integer, String> resultMap = new LinkedHashMap<Integer, String>();
        resultMap.put(0, "setId");
        resultMap.put(1, "setName");
        resultMap.put(2, "setDescription");

        // Conversion is enabled only for this existence check, not in readList.
        hibernetQueryImpl.setConvert(true);
        hibernetQueryImpl.setResultMap(resultMap);
        // 查询
        ListResult<TerminalType> listResult = (ListResult<TerminalType>) this
                .getHibernateTemplate().execute(hibernetQueryImpl);
        // 执行hibernetQueryImpl释放的方法
        hibernetQueryImpl.release();

        // Only the row count decides the answer; the entities in the result are not inspected.
        return (listResult.getRowCount() != 0);
    }

    /**
     * 读取所有的终端类型
     * 
     * @return
     */
    @Override
    @SuppressWarnings({ "unchecked" })
    public List<TerminalType> readAll(Boolean orderedByName) {
        // The Boolean is unboxed, so null here throws a NullPointerException.
        if (orderedByName) {
            return (List<TerminalType>) this.getHibernateTemplate().find(
                    "from TerminalType order by name");
        } else {
            // Passing (null, null) makes readAllSortByColumn fall back to ordering by parentName
            // ascending.
            return this.readAllSortByColumn(null, null);
        }
    }

    /**
     * 根据ID获取指定终端类型对象
     * 
     * @param id
     * @return
     */
    @Override
    public TerminalType readById(Long id) {
        // Returns null when no row has this id, rather than throwing.
        return this.getHibernateTemplate().get(
                TerminalType.class, id);
    }

    /**
     * Set TerminalTypeQueryCondition中不为空的条件，生成HibernetQueryImpl类对象。
     * 按照设定条件查询数据库，绑定从数据库获取数据集合到自定义数据集合对象ListResult中。
     * 
     * @param qc
     * @param pageCondition
     * @return
     */
    @Override
    @SuppressWarnings("unchecked")
    public ListResult<TerminalType> readList(TerminalTypeQueryCondition qc,
            PageCondition pageCondition) {
        // 初始化HibernetQueryImpl
        HibernetQueryImpl hibernetQueryImpl = HibernetQueryImpl.getInstance();
        // 配置查询表
        hibernetQueryImpl.addTable("TBL_TERMINAL_TYPE", "at");
        // 配置返回字段
        hibernetQueryImpl.addColumn("TBL_TERMINAL_TYPE", "ID");
        hibernetQueryImpl.addColumn("TBL_TERMINAL_TYPE", "NAME");
        hibernetQueryImpl.addColumn("TBL_TERMINAL_TYPE", "DESCRIPTION");

        // A missing query condition becomes an empty one, so the name check can call getName
        // without a null test on qc.
        TerminalTypeQueryCondition tmpQc;
        if (qc == null) {
            tmpQc = new TerminalTypeQueryCondition();
        } else {
            tmpQc = qc;
        }
        // 设置名称查询条件
        if (tmpQc.getName() != null && !"".equals(tmpQc.getName().trim())) {
            // The trimmed name filters with match mode 1, and only when it is non-blank.
            String nameCondition = tmpQc.getName().trim();
            hibernetQueryImpl.addCondition("TBL_TERMINAL_TYPE", "NAME",
                    String.class, (byte) 1, nameCondition, true);
        }
        // 设置排序与分页
        if (pageCondition == null) {
            // No page condition means the whole result from position 0, with no sort column and no
            // sort order set.
            hibernetQueryImpl.setMaxItems(Integer.MAX_VALUE);
            hibernetQueryImpl.setStartPos(0);
        } else {
            hibernetQueryImpl.setMaxItems(pageCondition.getCount());
            hibernetQueryImpl.setStartPos(pageCondition.getStartIndex());

            // Only the exact trimmed values "name" and "description" choose a sort column. Other
            // values leave the sort unset but keep the page bounds.
            String sortColumn = pageCondition.getSortField();
            if (sortColumn != null) {
                sortColumn = sortColumn.trim();

                if (sortColumn.equals("name")) {
                    hibernetQueryImpl.addSortColumn("NAME");
                }

                if (sortColumn.equals("description")) {
                    hibernetQueryImpl.addSortColumn("DESCRIPTION");
                }
            }

            // A descending request sets sort order 1 even when no sort column was chosen.
            if (!pageCondition.isAscend()) {
                hibernetQueryImpl.setSortOrder((byte) 1);
            }
        }

        // 设置hibernetQueryImpl
        hibernetQueryImpl.setEntityClass(TerminalType.class);
        // Only ID, NAME and DESCRIPTION are read here, so no setter is mapped for the parent
        // fields of the returned entities.
        Map<Integer, String> resultMap = new LinkedHashMap<Integer, String>();
        resultMap.put(0, "setId");
        resultMap.put(1, "setName");
        resultMap.put(2, "setDescription");
        hibernetQueryImpl.setResultMap(resultMap);
        // 查询
        ListResult<TerminalType> listResult = (ListResult<TerminalType>) this
                .getHibernateTemplate().execute(hibernetQueryImpl);
        // 执行hibernetQueryImpl释放的方法
        hibernetQueryImpl.release();

        return listResult;
    }

    /**
     * 根据ID获取终端类型名称
     * 
     * @param id
     * @return
     */
    @Override
    public String readNameById(final Long id) {
        // Yields the name of the first row with this id, or null when none exists.
        return (String) this.getHibernateTemplate().execute(
                new HibernateCallback() {
                    public final Object doInHibernate(Session session) {
                        Query query = session
                                .createQuery("select o.name from TerminalType o where o.id = :id");
                        query.setParameter("id", id);
                        if (query.list().size() > 0) {
                            return query.list().get(0);
                        }
                        return null;
                    }
                });
    }

    @Override
    public TerminalType readObjByName(final String name) {
        // When several rows share the name, only the first row returned is used; no match gives
        // null.
        return (TerminalType) this.getHibernateTemplate().execute(
                new HibernateCallback() {
                    public final Object doInHibernate(Session session) {
                        Query query = session
                                .createQuery("from TerminalType o where o.name = :name");
                        query.setParameter("name", name);
                        if (query.list().size() > 0) {
                            return query.list().get(0);
                        }
                        return null;
                    }
                });
    }

    @Override
    public void update(TerminalType terminalType) {
        this.getHibernateTemplate().update(terminalType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<TerminalType> readChildrenByParentName(String parentName) {
        // A null parentName binds as NULL, and an equality test against NULL matches no row.
        return (List<TerminalType>) this.getHibernateTemplate().find(
                "from TerminalType where parentName = ?", parentName);
        
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<TerminalType> readAllSortByColumn(String sortColumn,
            String sortWay) {
        List<TerminalType> list = null;
        StringBuffer sb = new StringBuffer("from TerminalType ");

        // The custom order applies only when the column is a mapped property of TerminalType and
        // the trimmed direction is asc or desc in any case; otherwise the query sorts by
        // parentName ascending.
        if ((sortColumn != null) && !sortColumn.equalsIgnoreCase("")
                && (sortWay != null) && !sortWay.equalsIgnoreCase("")
                && isSortableProperty(sortColumn.trim())
                && ("asc".equalsIgnoreCase(sortWay.trim())
                        || "desc".equalsIgnoreCase(sortWay.trim()))) {
            // Only values that passed both checks reach the HQL string. For example,
            // ("description", " asc ") gives "from TerminalType  order by description asc".
            sb.append(" order by ").append(sortColumn.trim()).append(" ")
                    .append(sortWay.trim());
            list = this.getHibernateTemplate().find(sb.toString());
        } else {
            // Unknown columns, bad directions or empty arguments all produce "from TerminalType
            // order by parentName asc".
            sb.append(" order by parentName asc");
            list = this.getHibernateTemplate().find(sb.toString());
        }
        return list;
    }

    private boolean isSortableProperty(String property) {
        // Looked up on every call; if TerminalType has no metadata, no column is sortable.
        ClassMetadata metadata = this.getHibernateTemplate()
                .getSessionFactory().getClassMetadata(TerminalType.class);
        if (metadata == null) {
            return false;
        }
        // Hibernate's getPropertyNames leaves out the identifier, so it needs its own check.
        if (property.equals(metadata.getIdentifierPropertyName())) {
            return true;
        }
        // The match is case-sensitive: "parentName" passes, while "parentname" does not.
        return Arrays.asList(metadata.getPropertyNames()).contains(property);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<TerminalType> queryTypeByName(String name) {
        // A non-null name such as "Pc" becomes "%pc%" to match against lower(tt.name). A null name
        // is bound unchanged, and a like test against NULL matches no row; queryOsByName instead
        // searches "%null%".
        if (name != null) {
            name = new StringBuilder("%").append(name).append("%")
                    .toString().toLowerCase();
        }
        return (List<TerminalType>) this.getHibernateTemplate().find(
                "from TerminalType tt "
                        + "where lower(tt.name) like ? order by tt.parentName",
                name);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Long> countNumOfChildNodes() {
        Map<String, Long> map = new HashMap<String, Long>();
        StringBuffer sbf = new StringBuffer();
        // Counts child rows per non-null PARENT_NAME; a parent with no children has no entry.
        sbf.append("select o.PARENT_NAME,COUNT(*) from TBL_TERMINAL_TYPE o ")
           .append("where o.PARENT_NAME is not null group by o.PARENT_NAME ");
        final String sql = sbf.toString();
        // 查询
        List<Object[]>  statList = (List<Object[]>) this.getHibernateTemplate()
                .execute(new HibernateCallback() {
                    public final Object doInHibernate(Session session) {
                    	SQLQuery query = session
                                .createSQLQuery(sql);
                        return query.list();
                    }
                });
        
        if(statList != null && statList.size() > 0) {
            for (int i = 0; i < statList.size(); i++) {
                Object[] objects = statList.get(i);
                // The count is read as a Number because the driver decides its Java type. Two rows
                // under "B" yield "B" mapped to 2, and no rows yield an empty map.
                map.put((String)(objects[0]),((Number)objects[1]).longValue());
            }
        }

        return map;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public List<TerminalType> queryTypeByConditionName(String name) {
        // name is trimmed before the null test could apply, so a null argument throws. For
        // example, " Pad " becomes "%pad%".
        String nameCondition = "%" + name.trim().toLowerCase() + "%";
        // Returns rows whose name contains the text, plus the parents of those rows, found by
        // matching lowercased names against their parentName. Searching "2" with "Beta 2" under
        // "Beta" returns both, each once. The one pattern fills both placeholders.
        List<TerminalType> resultList = this
                .getHibernateTemplate()
                .find(new StringBuilder(
                                " select t from TerminalType t  where lower(t.name) like ? ")
                                .append(" or lower(t.name) in ( ")
                                .append("select lower(a.parentName) from TerminalType a ")
                                .append(" where lower(a.name) like ? ")
                                .append("group by  a.parentName")
                                .append(") ").toString(),
                        new Object[] { nameCondition, nameCondition });
        return resultList;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public List countNumOfChildNodesList(final String name) {
        StringBuffer sbf = new StringBuffer();
        // Counts, per parent name, only the child rows passing the optional filter below.
        sbf.append("select o.PARENT_NAME,COUNT(*) from TBL_TERMINAL_TYPE o")
           .append(" where o.PARENT_NAME is not null ");
        // The clause is added, and parameter 0 is later bound, under the same test, so they always
        // agree. The name is used as given, without trimming or lowercasing.
        if (name != null && name.length() > 0) {
            sbf.append(" and o.NAME like ? ");
        }
        sbf.append(" group by o.PARENT_NAME ");
        final String sql = sbf.toString();
        // 查询
        List<Object[]>  statList = (List<Object[]>) this.getHibernateTemplate()
                .execute(new HibernateCallback() {
                    public final Object doInHibernate(Session session) {
                    	SQLQuery query = session
                                .createSQLQuery(sql);
                        if (name != null && name.length() > 0) {
                            query.setString(0, "%" + name + "%");
                        }
                        return query.list();
                    }
                });
        // Returns raw [parent name, count] Object[] rows with the driver's own count type.
        return statList;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public List<TerminalType> readListByName(Set<String> names) {
        // A null or empty set returns null, not an empty list, so callers must check for null.
        if (names == null || names.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("from TerminalType where ");
        sb.append("name").append(" in ").append("( ");
        // 每个名称一个占位符
        for (Object obj : names) {
            sb.append("?,");
        }
        // Drops the trailing comma. The set {"PC", "Phone"} builds "from TerminalType where name
        // in ( ?,?)".
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");
        String hql = sb.toString();
        // Parameters follow the set's iteration order. Every placeholder is identical and all are
        // inside one IN list, so that order does not change the result.
        Object[] params = names.toArray(new String[names.size()]);
        return (List<TerminalType>) this.getHibernateTemplate().find(hql, params);
    }
}
