package com.h3c.imc.acm.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class QueryCondition
{
  public static class ClauseCondition
  {
    private String key;
    private int relation;
    private Object value;

    public ClauseCondition(String paramString, int paramInt, Object paramObject)
    {
      this.key = paramString;
      this.relation = paramInt;
      this.value = paramObject;
    }

    public String getKey() {
      return this.key; } 
    public int getRelation() {
      return this.relation; } 
    public Object getValue() {
      return this.value; } 
    public void setKey(String key) {
      this.key = key; } 
    public void setRelation(int relation) {
      this.relation = relation; } 
    public void setValue(Object value) {
      this.value = value;
    }
  }

  private List<QueryCondition.ClauseCondition> conditions = new ArrayList();

  public void addEqual(String paramString, Object paramObject)
  {
    if ((StringUtils.isNotBlank(paramString)) && (paramObject != null)) {
      paramObject = escapeValue(paramObject);
      QueryCondition.ClauseCondition localClauseCondition = new QueryCondition.ClauseCondition(paramString, 1, paramObject);

      this.conditions.add(localClauseCondition);
    }
  }

  public void addLt(String paramString, Object paramObject)
  {
    if ((StringUtils.isNotBlank(paramString)) && (paramObject != null) && ((paramObject instanceof Number))) {
      QueryCondition.ClauseCondition localClauseCondition = new QueryCondition.ClauseCondition(paramString, 5, paramObject);

      this.conditions.add(localClauseCondition);
    }
  }

  public void addLe(String paramString, Object paramObject)
  {
    if ((StringUtils.isNotBlank(paramString)) && (paramObject != null) && ((paramObject instanceof Number))) {
      QueryCondition.ClauseCondition localClauseCondition = new QueryCondition.ClauseCondition(paramString, 4, paramObject);

      this.conditions.add(localClauseCondition);
    }
  }

  public void addGt(String paramString, Object paramObject)
  {
    if ((StringUtils.isNotBlank(paramString)) && (paramObject != null) && ((paramObject instanceof Number))) {
      QueryCondition.ClauseCondition localClauseCondition = new QueryCondition.ClauseCondition(paramString, 3, paramObject);

      this.conditions.add(localClauseCondition);
    }
  }

  public void addGe(String paramString, Object paramObject)
  {
    if ((StringUtils.isNotBlank(paramString)) && (paramObject != null) && ((paramObject instanceof Number))) {
      QueryCondition.ClauseCondition localClauseCondition = new QueryCondition.ClauseCondition(paramString, 2, paramObject);

      this.conditions.add(localClauseCondition);
    }
  }

  public void addLike(String paramString, Object paramObject)
  {
    if ((StringUtils.isNotBlank(paramString)) && (paramObject != null)) {
      paramObject = escapeValue(paramObject);
      QueryCondition.ClauseCondition localClauseCondition = new QueryCondition.ClauseCondition(paramString, 15, paramObject);

      this.conditions.add(localClauseCondition);
    }
  }

  public void addNotEqual(String paramString, Object paramObject)
  {
    if ((StringUtils.isNotBlank(paramString)) && (paramObject != null)) {
      paramObject = escapeValue(paramObject);
      QueryCondition.ClauseCondition localClauseCondition = new QueryCondition.ClauseCondition(paramString, 6, paramObject);

      this.conditions.add(localClauseCondition);
    }
  }

  public void addIn(String paramString, Object[] fields)
  {
    if ((StringUtils.isNotBlank(paramString)) && (fields != null) && (fields.length > 0))
    {
      LinkedHashSet localLinkedHashSet = new LinkedHashSet();
      for (int i = 0; i < fields.length; i++) {
        if ((fields[0] instanceof String) || (fields[i] instanceof String)) {
          localLinkedHashSet.add(new StringBuilder("'").append(escapeValue(String.valueOf(fields[i]))).append("'").toString());
        } else {
          localLinkedHashSet.add(fields[i].toString());
        }
      }
      addInClause(paramString, StringUtils.join(localLinkedHashSet.iterator(), ","));
    }
  }

  public void addIn(String paramString, Collection paramCollection)
  {
    if ((StringUtils.isNotBlank(paramString)) && (paramCollection != null) && (paramCollection.size() > 0)) {
      LinkedHashSet localLinkedHashSet = new LinkedHashSet();
      for (Object localObject : paramCollection) {
        if ((localObject instanceof String))
          localLinkedHashSet.add(new StringBuilder("'").append(escapeValue(localObject)).append("'").toString());
        else {
          localLinkedHashSet.add(localObject.toString());
        }
      }
      addInClause(paramString, StringUtils.join(localLinkedHashSet.iterator(), ","));
    }
  }

  private void addInClause(String paramString, Object paramObject)
  {
    if ((StringUtils.isNotBlank(paramString)) && (paramObject != null)) {
      QueryCondition.ClauseCondition localClauseCondition = new QueryCondition.ClauseCondition(paramString, 11, paramObject);

      this.conditions.add(localClauseCondition);
    }
  }

  public List<QueryCondition.ClauseCondition> getConditionList()
  {
    return this.conditions;
  }

  public QueryCondition.ClauseCondition getClauseCondition(String paramString)
  {
    for (QueryCondition.ClauseCondition localClauseCondition : this.conditions) {
      if (StringUtils.equals(paramString, localClauseCondition.getKey())) {
        return localClauseCondition;
      }
    }
    return null;
  }

  public void addClauseCondition(QueryCondition.ClauseCondition paramClauseCondition)
  {
    this.conditions.add(paramClauseCondition);
  }

  public void remove(String paramString)
  {
    Iterator localIterator = this.conditions.iterator();
    while (localIterator.hasNext()) {
      QueryCondition.ClauseCondition localClauseCondition = (QueryCondition.ClauseCondition)localIterator.next();
      if (StringUtils.equals(paramString, localClauseCondition.getKey()))
        localIterator.remove();
    }
  }

  public boolean containQueryField(String paramString)
  {
    for (QueryCondition.ClauseCondition localClauseCondition : getConditionList()) {
      String str = localClauseCondition.getKey();
      if (str.equals(paramString))
        return true;
    }
    return false;
  }

  // Doubles single quotes in string values; other values are returned unchanged.
  private static Object escapeValue(Object paramObject)
  {
    if ((paramObject instanceof String)) {
      paramObject = StringUtils.replace((String)paramObject, "'", "''");
    }

    return paramObject;
  }

  public Boolean isEmpty() {
    return Boolean.valueOf(this.conditions.size() == 0);
  }
}
