/*
 * Reads and writes portal custom pages through Hibernate, leaving out the page with id 99 in both
 * list queries. readByTerminalType joins pages to templates in native SQL and maps each row by
 * position into a CustomPagePortal. It then attaches the sub pages fetched by readByCustomPortal,
 * a lookup that deletePageSub reuses. updatePortal rewrites the login page in two tables keyed by
 * the custom page id.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomPagePortal;
import com.h3c.imc.acm.entity.CustomPagePortalSub;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class CustomPagePortalDaoImpl extends CommonDaoSupport
  implements CustomPagePortalDao
{
  public List<CustomPagePortal> readAll(Long serviceGroupId)
  {
    // A null group id is read as the ungrouped id.
    if (serviceGroupId == null) {
      serviceGroupId = ServiceGroup.INIT_UNGROUP_ID;
    }

    String hqlTmp = "from CustomPagePortal where id !=99 order by id";
    // Unless the id matches INIT_ALLGROUP_ID under ==, only pages of that group or of the
    // ungrouped group are kept. For example, group 5 adds the condition serviceGroupId = 5 or
    // serviceGroupId equal to the ungrouped id.
    if (serviceGroupId != ServiceGroup.INIT_ALLGROUP_ID) {
      StringBuilder hql = new StringBuilder();
      hql.append("from CustomPagePortal where id !=99 ").append("and (serviceGroupId = ").append(serviceGroupId).append(" or serviceGroupId = ").append(ServiceGroup.INIT_UNGROUP_ID).append(") ").append("order by id");
      hqlTmp = hql.toString();
    }

    return getHibernateTemplate().find(hqlTmp);
  }

  public CustomPagePortal readById(Long id) {
    return (CustomPagePortal)readById(CustomPagePortal.class, id);
  }

  public List<CustomPagePortal> readByField(String fieldName, String fieldValue) {
    return (List<CustomPagePortal>)readByField(CustomPagePortal.class, fieldName, fieldValue);
  }

  /**
   * Loads the sub pages whose pagePortal association is the given page, bound as an entity
   * parameter and ordered by id.
   */
  public List<CustomPagePortalSub> readByCustomPortal(CustomPagePortal customPagePortal) {
    StringBuilder hql = new StringBuilder();
    hql.append("from CustomPagePortalSub where ");
    hql.append("pagePortal");
    hql.append(" = :");
    hql.append("pagePortal");
    hql.append(" order by id");
    final CustomPagePortal portal = customPagePortal;
    return (List)getHibernateTemplate().execute(
      new HibernateCallback()
      {
        public final Object doInHibernate(Session session)
        {
          return session.createQuery(hql.toString()).setParameter("pagePortal", portal).list();
        }
      });
  }
  public List<CustomPagePortal> readByTerminalType(Long customServiceGroupId, String terminalType) {
    if (customServiceGroupId == null) {
      customServiceGroupId = ServiceGroup.INIT_UNGROUP_ID;
    }

    StringBuffer sql = new StringBuffer();
    // All-group reads skip the group filter; any other id keeps that group's pages and the
    // ungrouped ones. Both queries exclude id 99 and bind terminalType at position 0. The
    // TERMINAL_TYPE condition also drops pages that the right outer join left without a template.
    if (customServiceGroupId == ServiceGroup.INIT_ALLGROUP_ID)
      sql.append("select pagePortal.*, template.TEMPLATE_NAME templateName, template.TERMINAL_TYPE terminalType, ").append("template.TEMPLATE_TYPE templateType from TBL_CUSTOM_TEMPLATE_PORTAL template ").append(" right outer join (select pagePortal.ID, pagePortal.CUSTOM_NAME, pagePortal.PATH_NAME, ").append("pagePortal.DESCRIPTION, pagePortal.TEMPLATE_ID, pagePortal.SERVICE_GROUP_ID,pagePortal.PAGE_TYPE").append(" from TBL_CUSTOM_PAGE_PORTAL pagePortal ) pagePortal ").append("on template.ID = pagePortal.TEMPLATE_ID").append(" where pagePortal.ID != 99  and template.TERMINAL_TYPE = ?").append(" order by pagePortal.id");
    else {
      sql.append("select pagePortal.*, template.TEMPLATE_NAME templateName, template.TERMINAL_TYPE terminalType, ").append("template.TEMPLATE_TYPE templateType from TBL_CUSTOM_TEMPLATE_PORTAL template ").append(" right outer join (select pagePortal.ID, pagePortal.CUSTOM_NAME, pagePortal.PATH_NAME, ").append("pagePortal.DESCRIPTION, pagePortal.TEMPLATE_ID, pagePortal.SERVICE_GROUP_ID,pagePortal.PAGE_TYPE").append(" from TBL_CUSTOM_PAGE_PORTAL pagePortal ) pagePortal ").append("on template.ID = pagePortal.TEMPLATE_ID").append(" where pagePortal.ID != 99 ").append(" and (pagePortal.SERVICE_GROUP_ID = ").append(customServiceGroupId).append(" or pagePortal.SERVICE_GROUP_ID = ").append(ServiceGroup.INIT_UNGROUP_ID).append(") ").append(" and template.TERMINAL_TYPE = ?").append(" order by pagePortal.id");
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
    List listCustomPagePortals = new ArrayList();
    if ((list == null) || (list.size() == 0)) {
      return listCustomPagePortals;
    }
    // A NumberFormatException on any numeric column ends the loop and returns the pages mapped so
    // far.
    try {
      for (int i = 0; i < list.size(); i++){
    	  // Indices 0 to 6 are the subquery's ID, CUSTOM_NAME, PATH_NAME, DESCRIPTION,
    	  // TEMPLATE_ID, SERVICE_GROUP_ID and PAGE_TYPE, and 7 to 9 are the template name,
    	  // terminal type and template type. PAGE_TYPE puts these one place later than in
    	  // CustomPageByodDaoImpl.
    	  Object[] array = (Object[])list.get(i);
    	  CustomPagePortal temp = new CustomPagePortal();
    	  temp.setId(Long.valueOf(array[0].toString()));
    	  temp.setCustomName((String)array[1]);
    	  temp.setPathName((String)array[2]);
    	  temp.setDescription((String)array[3]);
    	  temp.setTemplateId(Long.valueOf(array[4].toString()));
    	  temp.setServiceGroupId(Long.valueOf(array[5].toString()));
    	  // PAGE_TYPE parses as an Integer and the other numeric columns as Long. Each goes
    	  // through toString, so the driver's Number type does not matter.
    	  temp.setPageType(Integer.valueOf(array[6].toString()));
    	  temp.setTemplateName((String)array[7]);
    	  temp.setTerminalType((String)array[8]);
    	  temp.setTemplateType((String)array[9]);
    	  // One HQL query runs per page, and the sub list is set only when it has entries.
    	  List pagePortalSubList = readByCustomPortal(temp);
    	  if ((pagePortalSubList != null) && (pagePortalSubList.size() > 0)) {
    		  temp.setPagePortals(pagePortalSubList);
    	  }
          listCustomPagePortals.add(temp);
      }
    }
    catch (NumberFormatException e)
    {
    }
    return listCustomPagePortals;
  }

  public void insert(CustomPagePortal portal)
  {
    getHibernateTemplate().save(portal);
  }

  public void update(CustomPagePortal portal) {
    getHibernateTemplate().merge(portal);
  }

  public void delete(CustomPagePortal portal) {
    getHibernateTemplate().delete(portal);
  }

  public void deletePageSub(CustomPagePortal portal) {
    // Deletes the page's sub pages as loaded entities; the page row itself is kept.
    List list = readByCustomPortal(portal);
    getHibernateTemplate().deleteAll(list);
  }

  /**
   * Sets LOGIN_PAGE for customId first in TBL_PORTAL_PORT_GROUP and then in TBL_PORTAL_LOGIN_PAGE,
   * each through its own template call. loginPage is bound as parameter 0, while customId is
   * written into the SQL text. Both parameters are final so the callbacks can capture them.
   */
  public void updatePortal(final Long customId, final String loginPage)
  {
    StringBuilder sql = new StringBuilder();
    sql.append("update TBL_PORTAL_PORT_GROUP set LOGIN_PAGE = ? ");
    sql.append("where CUSTOM_ID = " + customId);
    final String sql1 = sql.toString();
    getHibernateTemplate().execute(new HibernateCallback(){
        public final Object doInHibernate(Session session) {
          // executeUpdate returns the number of changed rows, which the callback hands back and
          // updatePortal does not use, so zero matching rows raises no error.
          return session.createSQLQuery(sql1).setParameter(0, loginPage).executeUpdate();
        }
      });

    sql = new StringBuilder();
    sql.append("update TBL_PORTAL_LOGIN_PAGE set LOGIN_PAGE = ? ");
    sql.append("where CUSTOM_ID = " + customId);
    final String sql2 = sql.toString();
    getHibernateTemplate().execute(new HibernateCallback(){
        public final Object doInHibernate(Session session) {
          return session.createSQLQuery(sql2).setParameter(0, loginPage).executeUpdate();
        }
      });
  }
}
