/*
 * Reads and writes BYOD custom pages through Hibernate. readByTerminalType runs a native join of
 * pages to their templates and maps each result row by column position into a CustomPageByod. It
 * then calls readByCustomByod once per page to attach that page's CustomPageByodSub list.
 * deletePageSub reuses readByCustomByod to load the sub pages it deletes.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomByodProperty;
import com.h3c.imc.acm.entity.CustomPageByod;
import com.h3c.imc.acm.entity.CustomPageByodSub;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class CustomPageByodDaoImpl extends CommonDaoSupport
  implements CustomPageByodDao
{
  public List<CustomPageByod> readAll()
  {
    return getHibernateTemplate().find("from CustomPageByod order by id");
  }

  public CustomPageByod readById(Long id) {
    return (CustomPageByod)readById(CustomPageByod.class, id);
  }

  public List<CustomPageByod> readByField(String fieldName, String fieldValue) {
    return (List<CustomPageByod>)readByField(CustomPageByod.class, fieldName, fieldValue);
  }

  /**
   * Loads the sub pages whose pageByod association is the given page, ordered by id. The page is
   * bound as an entity parameter, so Hibernate matches it by its id.
   */
  public List<CustomPageByodSub> readByCustomByod(CustomPageByod customPageByod) {
    StringBuilder hql = new StringBuilder();
    hql.append("from CustomPageByodSub where ");
    hql.append("pageByod");
    hql.append(" = :");
    hql.append("pageByod");
    hql.append(" order by id");
    final CustomPageByod byod = customPageByod;
    return (List)getHibernateTemplate().execute(
      new HibernateCallback()
      {
        public final Object doInHibernate(Session session)
        {
          return session.createQuery(hql.toString()).setParameter("pageByod", byod).list();
        }
      });
  }
  public List<CustomPageByod> readByTerminalType(Long customServiceGroupId, String terminalType) {
    // A null group id is read as the ungrouped id; in the filtered query both OR terms then name
    // the ungrouped group.
    if (customServiceGroupId == null) {
      customServiceGroupId = ServiceGroup.INIT_UNGROUP_ID;
    }

    StringBuffer sql = new StringBuffer();
    // When the id matches INIT_ALLGROUP_ID under ==, pages of every service group are read.
    // Otherwise only pages of the given group or of the ungrouped group are kept. Both queries
    // bind terminalType at position 0.
    if (customServiceGroupId == ServiceGroup.INIT_ALLGROUP_ID)
      sql.append("select pageByod.*, template.TEMPLATE_NAME templateName, template.TERMINAL_TYPE terminalType, ").append("template.TEMPLATE_TYPE templateType from TBL_CUSTOM_TEMPLATE_BYOD template ").append(" right outer join (select pageByod.ID, pageByod.CUSTOM_NAME, pageByod.PATH_NAME, ").append("pageByod.DESCRIPTION, pageByod.TEMPLATE_ID, pageByod.SERVICE_GROUP_ID").append(" from TBL_CUSTOM_PAGE_BYOD pageByod ) pageByod ").append("on template.ID = pageByod.TEMPLATE_ID").append(" where template.TERMINAL_TYPE = ?").append(" order by pageByod.id");
    else {
      // The condition on template.TERMINAL_TYPE also drops the rows the right outer join adds for
      // pages without a matching template, because their template columns are null.
      sql.append("select pageByod.*, template.TEMPLATE_NAME templateName, template.TERMINAL_TYPE terminalType, ").append("template.TEMPLATE_TYPE templateType from TBL_CUSTOM_TEMPLATE_BYOD template ").append(" right outer join (select pageByod.ID, pageByod.CUSTOM_NAME, pageByod.PATH_NAME, ").append("pageByod.DESCRIPTION, pageByod.TEMPLATE_ID, pageByod.SERVICE_GROUP_ID").append(" from TBL_CUSTOM_PAGE_BYOD pageByod ) pageByod ").append("on template.ID = pageByod.TEMPLATE_ID").append(" where (pageByod.SERVICE_GROUP_ID = ").append(customServiceGroupId).append(" or pageByod.SERVICE_GROUP_ID = ").append(ServiceGroup.INIT_UNGROUP_ID).append(") ").append(" and template.TERMINAL_TYPE = ?").append(" order by pageByod.id");
    }
    List list = (List)getHibernateTemplate().execute(
      new HibernateCallback()
      {
        private List listQuery(Session session)
        {
          SQLQuery query = session.createSQLQuery(sql.toString());
          query.setParameter(0, terminalType);
          return query.list();
        }

        public final Object doInHibernate(Session session)
        {
          SQLQuery query = session.createSQLQuery(sql.toString());
          query.setParameter(0, terminalType);
          List list2 = query.list();
          return list2;
        }

      });
    List listCustomPageByods = new ArrayList();
    // Both this early exit and the normal path return a list object, never null.
    if ((list == null) || (list.size() == 0)) {
      return listCustomPageByods;
    }
    // A NumberFormatException from any numeric column ends the loop, and the pages mapped before
    // it are still returned.
    try {
      for (int i = 0; i < list.size(); i++){
    	  // Columns follow the select order. Indices 0 to 5 are the subquery's ID, CUSTOM_NAME,
    	  // PATH_NAME, DESCRIPTION, TEMPLATE_ID and SERVICE_GROUP_ID, and 6 to 8 are the template
    	  // name, terminal type and template type. Adding a subquery column shifts the template
    	  // indices.
    	  Object[] array = (Object[])list.get(i);
    	  CustomPageByod temp = new CustomPageByod();
    	  // Numeric columns pass through toString and Long.valueOf, so any Number type the driver
    	  // returns parses the same way.
    	  temp.setId(Long.valueOf(array[0].toString()));
    	  temp.setCustomName((String)array[1]);
    	  temp.setPathName((String)array[2]);
    	  temp.setDescription((String)array[3]);
    	  temp.setTemplateId(Long.valueOf(array[4].toString()));
    	  temp.setServiceGroupId(Long.valueOf(array[5].toString()));
    	  temp.setTemplateName((String)array[6]);
    	  temp.setTerminalType((String)array[7]);
    	  temp.setTemplateType((String)array[8]);
    	  // One extra HQL query runs per page. The sub page list is set only when it has entries.
    	  List pageByodSubList = readByCustomByod(temp);
    	  if ((pageByodSubList != null) && (pageByodSubList.size() > 0)) {
    		  temp.setPageByods(pageByodSubList);
    	  }
          listCustomPageByods.add(temp);
      }
    }
    catch (NumberFormatException e)
    {
    }
    return listCustomPageByods;
  }

  public void insert(CustomPageByod byod)
  {
    getHibernateTemplate().save(byod);
  }

  public void update(CustomPageByod byod) {
    getHibernateTemplate().merge(byod);
  }

  public void delete(CustomPageByod byod) {
    getHibernateTemplate().delete(byod);
  }

  public void deletePageSub(CustomPageByod byod) {
    // The sub pages are loaded and deleted as entities, so their Hibernate mappings apply; the
    // page row itself stays.
    List list = readByCustomByod(byod);
    getHibernateTemplate().deleteAll(list);
  }

  public List<CustomByodProperty> readAllProperty(CustomPageByodSub pageByodSub)
  {
    StringBuilder hql = new StringBuilder();
    // pageByodSub must be non-null, since its id is read into the HQL text. The properties come
    // back ordered by fieldIndex.
    hql.append("from CustomByodProperty cbp where cbp.subId=").append(pageByodSub.getId()).append(" order by cbp.fieldIndex");
    return getHibernateTemplate().find(hql.toString());
  }

  public List<CustomByodProperty> readPropertyByField(String fieldName, String fieldValue)
  {
    return (List<CustomByodProperty>)readByField(CustomByodProperty.class, fieldName, fieldValue);
  }
}
