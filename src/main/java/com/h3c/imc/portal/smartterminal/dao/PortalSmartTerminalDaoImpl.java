/*
 * Implements the terminal DAO on a shared Hibernate support base. Insert, update, id reads,
 * existence checks and QueryInfo lists go to inherited helpers, while delete, readByField and
 * readByName use the Hibernate template directly. readByFields turns paired field and value arrays
 * into a QueryInfo and runs it through readByQueryInfo.
 */
package com.h3c.imc.portal.smartterminal.dao;

import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.portal.entity.PortalSmartTerminal;

import java.util.List;

public class PortalSmartTerminalDaoImpl extends CommonDaoSupport implements PortalSmartTerminalDao
{
  public void insert(PortalSmartTerminal obj)
  {
    super.insert(obj);
  }

  public void update(PortalSmartTerminal obj)
  {
    super.update(obj);
  }

  public PortalSmartTerminal readById(Long id)
  {
    return (PortalSmartTerminal)super.readById(PortalSmartTerminal.class, id);
  }

  public boolean isExist(String[] fields, Object[] values)
  {
    return super.isExists(PortalSmartTerminal.class, fields, values);
  }

  public void delete(PortalSmartTerminal obj)
  {
    getHibernateTemplate().delete(obj);
  }

  public ListResult<?> readByQueryInfo(QueryInfo qi)
  {
    return queryList(qi);
  }

  /**
   * Returns the distinct values of one property, sorted by that value; field is written into the
   * HQL text, so it must be a property name of PortalSmartTerminal.
   */
  public List<String> readByField(String field){
    return super.getHibernateTemplate().find(
    		"select distinct(pst." + field 
			+ ") from PortalSmartTerminal pst order by pst."+ field);
  }
  
  public PortalSmartTerminal readByFields(String[] fields, Object[] values){
	  QueryInfo qi=new QueryInfo(PortalSmartTerminal.class);
	  // This id filter is always added, so rows with an id of zero or below never match.
	  qi.addGt("id", Long.valueOf(0L));
	  for (int i = 0; i < fields.length; ++i) {
		if(values[i]==null){
			qi.addNull(fields[i]);
		}
		else{
			qi.addEq(fields[i],values[i]);
		}
	}
	  List list=this.readByQueryInfo(qi).getData();
	  if(list.isEmpty()){
		  return null;
	  }else{
		  return (PortalSmartTerminal) list.get(0);
	  }
  }
  
  public PortalSmartTerminal readByName(String name)
  {
	    List list = super.getHibernateTemplate()
	    .find("from PortalSmartTerminal a where a.name = ?", new Object[] { (name == null) ? "" : name });
	    if ((list == null) || (list.size() <= 0)) {
	      return null;
	    }
	    PortalSmartTerminal pst = (PortalSmartTerminal)list.get(0);
	    // The result is evicted from the Hibernate session, so later changes to it are not flushed
	    // on their own.
	    super.getHibernateTemplate().evict(list.get(0));
	    return pst;
  }
}
