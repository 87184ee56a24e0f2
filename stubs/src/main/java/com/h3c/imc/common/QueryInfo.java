/*
 * Stand-in for the host platform's query description: an entity class, optional selected fields, conditions on
 * the entity's property paths, sort fields and paging, turned into one HQL string with named parameters.
 */
package com.h3c.imc.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询条件
 */
public class QueryInfo implements Serializable
{
    private static final long serialVersionUID = -4521961296711309147L;

    /** addLike mode bit: a wildcard before the value. */
    private static final int LIKE_BEFORE = 1;

    /** addLike mode bit: a wildcard after the value. */
    private static final int LIKE_AFTER = 2;

    /** addLike mode bit: compare ignoring case. */
    private static final int LIKE_IGNORE_CASE = 4;

    /** addLike mode bit: the value's own %, _ and \ match literally. */
    private static final int LIKE_ESCAPE = 8;

    /** The alias of the entity in the HQL. */
    private static final String ALIAS = "obj";

    private Class<?> entityClass;

    /** True for "select distinct". */
    private boolean distinct;

    /** Index of the first row, -1 for no offset. */
    private int startRowIndex = -1;

    /** Most rows to read, -1 for no limit. */
    private int maxItems = -1;

    /** Selected property paths; empty selects the entity. */
    private final List<String> queryFields = new ArrayList<String>();

    /** Where-clause parts, joined with "and". */
    private final List<String> conditions = new ArrayList<String>();

    /** Order-by parts. */
    private final List<String> sortFields = new ArrayList<String>();

    /** Values of the named parameters, by name. */
    private final Map<String, Object> namedParams = new LinkedHashMap<String, Object>();

    /**
     * @param entityClass the queried entity; all rows, no paging
     */
    public QueryInfo(Class<?> entityClass)
    {
        this.entityClass = entityClass;
    }

    /**
     * @param entityClass the queried entity
     * @param distinct true to leave out repeated rows
     */
    public QueryInfo(Class<?> entityClass, boolean distinct)
    {
        this.entityClass = entityClass;
        this.distinct = distinct;
    }

    /**
     * @param entityClass the queried entity
     * @param startRowIndex index of the first row, -1 for none
     * @param maxItems most rows to read, -1 for no limit
     */
    public QueryInfo(Class<?> entityClass, int startRowIndex, int maxItems)
    {
        this.entityClass = entityClass;
        this.startRowIndex = startRowIndex;
        this.maxItems = maxItems;
    }

    public Class<?> getEntityClass()
    {
        return entityClass;
    }

    public void setEntityClass(Class<?> entityClass)
    {
        this.entityClass = entityClass;
    }

    public int getStartRowIndex()
    {
        return startRowIndex;
    }

    public void setStartRowIndex(int startRowIndex)
    {
        this.startRowIndex = startRowIndex;
    }

    public int getMaxItems()
    {
        return maxItems;
    }

    public void setMaxItems(int maxItems)
    {
        this.maxItems = maxItems;
    }

    /**
     * @return the alias of the entity in the HQL string
     */
    public String getAlias()
    {
        return ALIAS;
    }

    /**
     * @return the selected property paths (empty when the entity itself is selected)
     */
    public List<String> getQueryFields()
    {
        return queryFields;
    }

    /**
     * @return the values of the HQL string's named parameters, by name; an "in" value is a Collection
     */
    public Map<String, Object> getNamedParams()
    {
        return namedParams;
    }

    /**
     * Selects a property path. A query with exactly one selected path reads that path's values; otherwise it
     * reads the entities.
     */
    public void addQueryField(String field)
    {
        queryFields.add(field);
    }

    public void addQueryField(String[] fields)
    {
        queryFields.addAll(Arrays.asList(fields));
    }

    /** path = value; a null value matches a null path. */
    public void addEq(String field, Object value)
    {
        if (value == null)
        {
            addNull(field);
        }
        else
        {
            addCompare(field, "=", value);
        }
    }

    /** path &lt;&gt; value; a null value matches a non-null path. */
    public void addNe(String field, Object value)
    {
        if (value == null)
        {
            addNotNull(field);
        }
        else
        {
            addCompare(field, "<>", value);
        }
    }

    public void addGt(String field, Object value)
    {
        addCompare(field, ">", value);
    }

    public void addGe(String field, Object value)
    {
        addCompare(field, ">=", value);
    }

    public void addLe(String field, Object value)
    {
        addCompare(field, "<=", value);
    }

    /** path in (values); no values match no row. */
    public void addIn(String field, Collection<?> values)
    {
        if (values == null || values.isEmpty())
        {
            conditions.add("1 = 0");
            return;
        }
        conditions.add(path(field) + " in (:" + param(new ArrayList<Object>(values)) + ")");
    }

    public void addIn(String field, Object[] values)
    {
        addIn(field, values == null ? null : Arrays.asList(values));
    }

    /** path not in (values); no values leave the rows unrestricted. */
    public void addNotIn(String field, Collection<?> values)
    {
        if (values == null || values.isEmpty())
        {
            return;
        }
        conditions.add(path(field) + " not in (:" + param(new ArrayList<Object>(values)) + ")");
    }

    public void addNotIn(String field, Object[] values)
    {
        addNotIn(field, values == null ? null : Arrays.asList(values));
    }

    /** Matches the value anywhere in the path's text, ignoring case; the value's wildcards match literally. */
    public void addLike(String field, Object value)
    {
        addLike(field, value, LIKE_BEFORE | LIKE_AFTER | LIKE_IGNORE_CASE | LIKE_ESCAPE);
    }

    /**
     * @param mode sum of: 1 a wildcard before the value, 2 a wildcard after it, 4 ignore case, 8 the value's own
     *            %, _ and \ match literally (15: all of them)
     */
    public void addLike(String field, Object value, int mode)
    {
        String text = String.valueOf(value);
        if ((mode & LIKE_ESCAPE) != 0)
        {
            text = text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        }
        if ((mode & LIKE_BEFORE) != 0)
        {
            text = "%" + text;
        }
        if ((mode & LIKE_AFTER) != 0)
        {
            text = text + "%";
        }
        String column = path(field);
        if ((mode & LIKE_IGNORE_CASE) != 0)
        {
            column = "lower(" + column + ")";
            text = text.toLowerCase();
        }
        // The backslash is the database's (MariaDB's) default escape character of like.
        conditions.add(column + " like :" + param(text));
    }

    /** path is null; a null path adds nothing. */
    public void addNull(String field)
    {
        if (field != null)
        {
            conditions.add(path(field) + " is null");
        }
    }

    public void addNotNull(String field)
    {
        conditions.add(path(field) + " is not null");
    }

    /**
     * @param field property path to sort by, after the ones added before
     * @param ascend true ascending, false descending
     */
    public void addSortField(String field, boolean ascend)
    {
        sortFields.add(path(field) + (ascend ? " asc" : " desc"));
    }

    /**
     * @return the query: "select [distinct] &lt;the one field | the alias&gt; from &lt;Entity&gt; &lt;alias&gt;
     *         [where ...] [order by ...]", with the named parameters of getNamedParams
     */
    public String getHqlString()
    {
        StringBuilder hql = new StringBuilder("select ");
        if (distinct)
        {
            hql.append("distinct ");
        }
        hql.append(queryFields.size() == 1 ? path(queryFields.get(0)) : ALIAS);
        hql.append(getFromAndWhere());
        if (!sortFields.isEmpty())
        {
            hql.append(" order by ");
            join(hql, sortFields, ", ");
        }
        return hql.toString();
    }

    /**
     * @return the query counting the rows of getHqlString, without paging or order
     */
    String getCountHqlString()
    {
        StringBuilder hql = new StringBuilder("select count(");
        if (distinct)
        {
            hql.append("distinct ");
            hql.append(queryFields.size() == 1 ? path(queryFields.get(0)) : ALIAS);
        }
        else
        {
            hql.append("*");
        }
        return hql.append(")").append(getFromAndWhere()).toString();
    }

    private String getFromAndWhere()
    {
        StringBuilder hql = new StringBuilder(" from ").append(entityClass.getName()).append(' ').append(ALIAS);
        if (!conditions.isEmpty())
        {
            hql.append(" where ");
            join(hql, conditions, " and ");
        }
        return hql.toString();
    }

    private void addCompare(String field, String operator, Object value)
    {
        conditions.add(path(field) + " " + operator + " :" + param(value));
    }

    private String param(Object value)
    {
        String name = "p" + namedParams.size();
        namedParams.put(name, value);
        return name;
    }

    private static String path(String field)
    {
        return ALIAS + "." + field;
    }

    private static void join(StringBuilder out, List<String> parts, String separator)
    {
        for (int i = 0; i < parts.size(); i++)
        {
            if (i > 0)
            {
                out.append(separator);
            }
            out.append(parts.get(i));
        }
    }
}
