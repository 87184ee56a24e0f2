/*
 * Implements private attribute access on Hibernate, through the base DAO query helper and the
 * Spring Hibernate template. loadByProperties turns a map of conditions into a QueryInfo and hands
 * it to queryList. Some map keys are special: they ask for a greater-than test, a fuzzy match, an
 * id set, sorting or paging. readByProperties builds a Criteria of equality tests and sort orders
 * inside a template callback. Deletion runs one bulk HQL delete, and queryAllIds selects the id
 * column only.
 */
package com.h3c.imc.acm.adtprivateattribute.dao;

import com.h3c.imc.acm.common.BaseDaoImpl;
import com.h3c.imc.acm.entity.PrivateAttribute;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.orm.hibernate3.HibernateCallback;

public class PrivateAttributeDaoImpl extends BaseDaoImpl implements PrivateAttributeDao{
	
	@Override
	public ListResult<PrivateAttribute> loadByProperties(Map<String, Object> map) {
		QueryInfo  cond = new QueryInfo( PrivateAttribute.class );
		// With a null or empty map, no filter, paging, sort or deployEnable condition is added, so
		// queryList runs on the bare entity condition.
		if(map!=null && map.size() >0){
			Set<String> set = map.keySet();
			String[][] orderMap  = null;
			int startIndex = 0;
			// By default the query starts at row 0 with no row limit, unless startRowIndex or
			// maxItems are supplied as Integer values.
			int count = Integer.MAX_VALUE;
			for(String key : set){
				Object value = map.get(key);
				// Keys with null values are skipped, so a null value cannot express an "is null"
				// test.
				if(value==null){
					continue;
				}
				if("accessDeviceType.displayMode".equals(key)){
					cond.addGt(key,value);
				} else if("name".equals(key) || "description".equals(key)){
					cond.addLike(key, value, 15);
				} else if("idNotInList".equals(key)){
					// The value must be a List, or the cast throws ClassCastException; the same
					// holds for idInList.
					cond.addNotIn("id", (List<Object>)value);
				} else if("idInList".equals(key)){
					cond.addIn("id", (List<Object>)value);
				} else if("order".equals(key)){
					// Expects rows of field and direction, for example
					// {{"name","asc"},{"id","desc"}}.
					orderMap = (String[][])value;
				} else if("startRowIndex".equals(key)){
					startIndex = (Integer)value;
				} else if("maxItems".equals(key)){
					count = (Integer)value;
				} else{
					cond.addEq(key, value);
				}
			}
			// Whenever a non-empty map is given, only deploy-enabled records are returned.
			cond.addEq("deployEnable", true);
			cond.setStartRowIndex(startIndex);
			cond.setMaxItems(count);
			if(null!=orderMap){
				for(String[] orderInfo : orderMap){
					// Any direction other than asc, in any case and including null, sorts
					// descending.
					if("asc".equalsIgnoreCase(orderInfo[1])){
						cond.addSortField(orderInfo[0], true);
					}else{
						cond.addSortField(orderInfo[0], false);
					}
				}
			}
		}
		return queryList( cond );
	}

	@Override
	public List<PrivateAttribute> readByProperties(
			final Map<String, Object> properties, final Map<String, String> sortMap) {
		return getHibernateTemplate().executeFind(new HibernateCallback(){
			public final Object doInHibernate(Session session){
				Criteria crit = session.createCriteria(PrivateAttribute.class);
				if(properties != null && properties.size() > 0){
					Set<String> keys = properties.keySet();
					for(String key : keys){
						// Only name compares case-insensitively; every other key is an exact
						// equality, with the map value passed to Restrictions.eq as is.
						if("name".equals(key)){
							crit.add(Restrictions.eq(key, properties.get(key)).ignoreCase());
						} else {
							crit.add(Restrictions.eq(key, properties.get(key)));
						}
					}
				}
				if (sortMap != null && sortMap.size() > 0) {
		            Set<String> keys = sortMap.keySet();
		            for (String key : keys) {
		                String order = sortMap.get(key);
		                if (order != null) {
		                    // Unlike loadByProperties, a direction other than asc or desc adds no
		                    // ordering at all.
		                    if ("asc".equalsIgnoreCase(order))
		                        crit.addOrder(org.hibernate.criterion.Order
		                                .asc(key));
		                    else if ("desc".equalsIgnoreCase(order))
		                        crit.addOrder(org.hibernate.criterion.Order
		                                .desc(key));
		                } //if1
		            }  //for
		        } //if0
		        return crit.list();
			}
		});
	}

	@Override
	public int deleleByDeviceType(Long deviceTypeId) {
		// Bulk HQL delete runs straight against the database, bypassing session cascades and any
		// entities already loaded; the affected row count is returned.
		String sql = "delete from PrivateAttribute p where p.accessDeviceType.id = ?";		
		return getHibernateTemplate().bulkUpdate(sql, deviceTypeId);
	}

	@Override
	public List<Long> queryAllIds() {
		return getHibernateTemplate().executeFind(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				Query query = session
						.createQuery("select p.id from PrivateAttribute p");
				return query.list();
			}
		});
	}

}
