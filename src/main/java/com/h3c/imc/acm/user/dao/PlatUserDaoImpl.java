/*
 * Looks up platform users in the TBL_USER table with native SQL and maps the first result row onto
 * a new User that holds only the selected columns. Each method runs its query in a
 * HibernateCallback and gets back a list of Object arrays in column order. It returns null when no
 * row matches. Null id or group columns become 0 instead of causing an error.
 */
package com.h3c.imc.acm.user.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.usr.entity.User;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class PlatUserDaoImpl extends CommonDaoSupport implements PlatUserDao {
	@SuppressWarnings("unchecked")
	public User readByNameAndCertification(final String userName, final String certification) {
		List list = (List)getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) {
				StringBuilder sql = new StringBuilder("SELECT USER_ID,USER_GROUP FROM TBL_USER");
				sql.append(" WHERE USER_NAME=:userName AND CERTIFICATION=:cert");
				Query query = session.createSQLQuery(sql.toString())
						.setString("userName", userName).setString("cert", certification);
				return query.list();
			}
		});		
		// Rows after the first are ignored. Only id and group are set, and the other User fields
		// keep their defaults.
		if(list != null && list.size()>0){
			User user = new User();
			Object[] objects = (Object[])list.get(0);
			user.setId(objects[0] != null ? FuncUtil.getLongValue(objects[0]):0);
			user.setGroupId(objects[1] != null ? FuncUtil.getLongValue(objects[1]):0);
			return user;
		}
		
		return null;
	}
	
	public User readById(final Long userId){
		List list = (List)getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) {
				StringBuilder sql = new StringBuilder("SELECT USER_ID,USER_GROUP,STATUS,USER_NAME,PHONE FROM TBL_USER");
				sql.append(" WHERE USER_ID=:userId");
				Query query = session.createSQLQuery(sql.toString())
						.setLong("userId", userId);				
				return query.list();
			}
		});		
		if(list != null && list.size()>0){
			User user = new User();
			Object[] objects = (Object[])list.get(0);
			user.setId(objects[0] != null ? FuncUtil.getLongValue(objects[0]):0);
			user.setGroupId(objects[1] != null ? FuncUtil.getLongValue(objects[1]):0);
			// Status is read through Number, so any numeric type the driver returns works. A null
			// status becomes 0.
			user.setStatus(objects[2] != null ? ((Number)objects[2]).intValue() : 0);
			
			// A null name becomes an empty string while a null phone stays null, so callers must
			// handle these two fields differently.
			user.setUserName(objects[3] != null ? (String)objects[3] : "");
			user.setPhone(objects[4] != null ? (String)objects[4] : null);
			
			return user;
		}
		
		return null;
	}

	public User readByIdNameAndCertification(final Long userId, final String userName, final String certification){
		// A row matches only when id, name and certification number all agree. This method
		// therefore also confirms the name and certificate against the id.
		final StringBuilder sql = new StringBuilder("SELECT USER_ID,USER_GROUP FROM TBL_USER");
		sql.append(" WHERE USER_ID=:userId AND USER_NAME=:userName AND CERTIFICATION=:cert");
		List list = (List)getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) {
				Query query = session.createSQLQuery(sql.toString())
						.setLong("userId", userId).setString("userName", userName)
						.setString("cert", certification);
				return query.list();
			}
		});		
		if(list != null && list.size()>0){
			User user = new User();
			Object[] objects = (Object[])list.get(0);
			user.setId(objects[0] != null ? FuncUtil.getLongValue(objects[0]):0);
			user.setGroupId(objects[1] != null ? FuncUtil.getLongValue(objects[1]):0);
			return user;
		}
		
		return null;
	}
}
