/*
 * Collects query filters as an ordered list of key, relation code and value triples. The public
 * add methods check their input, double single quotes in string values and append a
 * ClauseCondition. The in-list methods first render every value into one comma-joined string. Keys
 * are never deduplicated, so several clauses may share a key. Callers read the list through
 * getConditionList, or look up, test and remove clauses by key.
 */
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
  /**
   * Mutable holder for one clause; its setters change a clause that is already stored in the list.
   */
  public static class ClauseCondition
  {
    private String key;
    private int relation;
    private Object value;

    public ClauseCondition(String key, int relation, Object value)
    {
      this.key = key;
      this.relation = relation;
      this.value = value;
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

  /**
   * Insertion order is kept, and getConditionList returns this same list, so edits made by a
   * caller change this object.
   */
  private List<QueryCondition.ClauseCondition> conditions = new ArrayList();

  public void addEqual(String key, Object value)
  {
    // A blank key or a null value is dropped silently, with no error.
    if ((StringUtils.isNotBlank(key)) && (value != null)) {
      value = escapeValue(value);
      QueryCondition.ClauseCondition condition = new QueryCondition.ClauseCondition(key, 1, value);

      this.conditions.add(condition);
    }
  }

  public void addLt(String key, Object value)
  {
    // The comparison adders also require a Number, so a String such as "5" is ignored. Numbers
    // skip escaping because escapeValue changes only strings.
    if ((StringUtils.isNotBlank(key)) && (value != null) && ((value instanceof Number))) {
      QueryCondition.ClauseCondition condition = new QueryCondition.ClauseCondition(key, 5, value);

      this.conditions.add(condition);
    }
  }

  public void addLe(String key, Object value)
  {
    if ((StringUtils.isNotBlank(key)) && (value != null) && ((value instanceof Number))) {
      QueryCondition.ClauseCondition condition = new QueryCondition.ClauseCondition(key, 4, value);

      this.conditions.add(condition);
    }
  }

  public void addGt(String key, Object value)
  {
    if ((StringUtils.isNotBlank(key)) && (value != null) && ((value instanceof Number))) {
      QueryCondition.ClauseCondition condition = new QueryCondition.ClauseCondition(key, 3, value);

      this.conditions.add(condition);
    }
  }

  public void addGe(String key, Object value)
  {
    if ((StringUtils.isNotBlank(key)) && (value != null) && ((value instanceof Number))) {
      QueryCondition.ClauseCondition condition = new QueryCondition.ClauseCondition(key, 2, value);

      this.conditions.add(condition);
    }
  }

  public void addLike(String key, Object value)
  {
    if ((StringUtils.isNotBlank(key)) && (value != null)) {
      value = escapeValue(value);
      QueryCondition.ClauseCondition condition = new QueryCondition.ClauseCondition(key, 15, value);

      this.conditions.add(condition);
    }
  }

  public void addNotEqual(String key, Object value)
  {
    if ((StringUtils.isNotBlank(key)) && (value != null)) {
      value = escapeValue(value);
      QueryCondition.ClauseCondition condition = new QueryCondition.ClauseCondition(key, 6, value);

      this.conditions.add(condition);
    }
  }

  public void addIn(String key, Object[] fields)
  {
    if ((StringUtils.isNotBlank(key)) && (fields != null) && (fields.length > 0))
    {
      // The set removes duplicate rendered values and keeps first-seen order, so {"a", "a", "b"}
      // becomes "'a','b'".
      LinkedHashSet inValues = new LinkedHashSet();
      for (int i = 0; i < fields.length; i++) {
        // When the first element is a String, every element is quoted through String.valueOf, so
        // {"x", 3} gives "'x','3'". Otherwise only String elements are quoted: {3, "x"} gives
        // "3,'x'". In that case a null element reaches toString and throws NullPointerException.
        if ((fields[0] instanceof String) || (fields[i] instanceof String)) {
          inValues.add(new StringBuilder("'").append(escapeValue(String.valueOf(fields[i]))).append("'").toString());
        } else {
          inValues.add(fields[i].toString());
        }
      }
      addInClause(key, StringUtils.join(inValues.iterator(), ","));
    }
  }

  public void addIn(String key, Collection values)
  {
    if ((StringUtils.isNotBlank(key)) && (values != null) && (values.size() > 0)) {
      LinkedHashSet inValues = new LinkedHashSet();
      // Each element is judged alone, with no first-element rule. A null element throws
      // NullPointerException at toString.
      for (Object value : values) {
        if ((value instanceof String))
          inValues.add(new StringBuilder("'").append(escapeValue(value)).append("'").toString());
        else {
          inValues.add(value.toString());
        }
      }
      addInClause(key, StringUtils.join(inValues.iterator(), ","));
    }
  }

  /**
   * Stores the already joined text as the value.
   */
  private void addInClause(String key, Object value)
  {
    if ((StringUtils.isNotBlank(key)) && (value != null)) {
      QueryCondition.ClauseCondition condition = new QueryCondition.ClauseCondition(key, 11, value);

      this.conditions.add(condition);
    }
  }

  public List<QueryCondition.ClauseCondition> getConditionList()
  {
    return this.conditions;
  }

  /**
   * Returns only the first clause with a matching key, or null if there is none.
   * StringUtils.equals lets a null key match a clause whose key is null.
   */
  public QueryCondition.ClauseCondition getClauseCondition(String key)
  {
    for (QueryCondition.ClauseCondition condition : this.conditions) {
      if (StringUtils.equals(key, condition.getKey())) {
        return condition;
      }
    }
    return null;
  }

  /**
   * Skips the key, null and escaping checks that the add methods apply.
   */
  public void addClauseCondition(QueryCondition.ClauseCondition condition)
  {
    this.conditions.add(condition);
  }

  public void remove(String key)
  {
    // Removing through the iterator avoids ConcurrentModificationException and deletes every
    // clause with that key.
    Iterator iterator = this.conditions.iterator();
    while (iterator.hasNext()) {
      QueryCondition.ClauseCondition condition = (QueryCondition.ClauseCondition)iterator.next();
      if (StringUtils.equals(key, condition.getKey()))
        iterator.remove();
    }
  }

  public boolean containQueryField(String key)
  {
    for (QueryCondition.ClauseCondition condition : getConditionList()) {
      String str = condition.getKey();
      // Unlike getClauseCondition, this calls equals on the stored key, so a clause with a null
      // key, added through addClauseCondition or setKey, throws here.
      if (str.equals(key))
        return true;
    }
    return false;
  }

  // Doubles single quotes in string values; other values are returned unchanged.
  private static Object escapeValue(Object value)
  {
    // For example, it's becomes it''s.
    if ((value instanceof String)) {
      value = StringUtils.replace((String)value, "'", "''");
    }

    return value;
  }

  /**
   * Returns a boxed Boolean that is true only for an empty list.
   */
  public Boolean isEmpty() {
    return Boolean.valueOf(this.conditions.size() == 0);
  }
}
