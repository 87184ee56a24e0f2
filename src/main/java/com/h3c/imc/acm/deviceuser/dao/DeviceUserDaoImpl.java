/*
 * Implements DeviceUser persistence on Hibernate through the HibernateTemplate inherited from
 * CommonDaoSupport. readDeviceUser builds a list query and a count query from one shared set of
 * filter clauses and named parameters, then runs both in one callback to return a page plus the
 * total. Single-object reads flush and evict their result so callers get detached objects, and
 * delete also removes the user's log rows by name.
 */
package com.h3c.imc.acm.deviceuser.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.DeviceUser;
import com.h3c.imc.acm.entity.DeviceUserQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 业务终端的数据库操作接口
 */
@SuppressWarnings({ "rawtypes", "unchecked", "serial" })
public class DeviceUserDaoImpl extends CommonDaoSupport implements
		DeviceUserDao {
	private static Log log = LogFactory.getLog(DeviceUserDaoImpl.class);

	// A service type equal to -1 in the query condition means no login-service filter.
	private static Integer noServiceType = -1;

	public ListResult<DeviceUser> readDeviceUser(DeviceUserQueryCondition condition) {
		// Bound to both the list and the count query, so each filter is added once and used by
		// both.
		final Map params = new LinkedHashMap();
		// WHERE 1=1 lets every optional filter start with AND whether or not an earlier one was
		// added.
		StringBuffer countSb = new StringBuffer(
				"SELECT count(*) FROM DeviceUser devUser WHERE 1=1 ");
		StringBuffer querySb = new StringBuffer(
				"FROM DeviceUser devUser WHERE 1=1 ");
		StringBuffer viewConBuf = new StringBuffer("");
		StringBuilder orderSb = new StringBuilder("");
		if (condition.getUserName() != null
				&& !condition.getUserName().equals("")) {
			String userNameLower = CommonUtils.transformLikeCondition(
					condition.getUserName().toLowerCase(), true);
			viewConBuf.append(" AND LOWER(devUser.userName) LIKE :userNameLower ");
			viewConBuf.append(FuncUtil.getEscapeDiagonal());
			params.put("userNameLower", userNameLower);
		}
		if (condition.getServiceType() != null
				&& !noServiceType.equals(condition.getServiceType())) {

			int loginService = condition.getServiceType();
			viewConBuf.append(" AND devUser.loginService = :serviceType ");
			params.put("serviceType", loginService);

		}
		//根据认证源来过滤
		if(condition.getLdapConfigId() != null)
		{
		    viewConBuf.append(" AND devUser.ldapConfigId = :ldapConfigId ");
            params.put("ldapConfigId", condition.getLdapConfigId());		    
		}
		// The sort column is put into the HQL text rather than bound, so it is used only when it
		// has the shape of a dotted property path; otherwise no ORDER BY is added.
		String sortColNum = condition.getSortColumn();

		if (sortColNum != null && isPropertyPath(sortColNum)) {
			String sbc = null;
			if (condition.isAscending()) {

				sbc = "ASC";
			} else {
				sbc = "DESC";
			}
			orderSb.append(" ORDER BY ").append(sortColNum).append(" ").append(
					sbc);

		}
		int startIndex = condition.getStartIndex();
		int maxItems = condition.getMaxItems();

		final String hql = querySb.toString() + viewConBuf.toString()
				+ orderSb;
		log.debug("Method queryDeviceUser : " + hql);
		// The count query reuses the filters but not the ORDER BY, so it gives the total across
		// all pages.
		final String countHql = countSb.toString() + viewConBuf.toString();
		log.debug("Method queryDeviceUser count: " + countHql);
		ListResult result = (ListResult) this.getHibernateTemplate().execute(
				new HibernateCallback() {
					private DeviceUserDaoImpl daoImpl;

					public final Object doInHibernate(Session session) {
						Query query = session.createQuery(hql);
						FuncUtil.associateVariables(query, params);

						// A negative start becomes 0, and a negative page size means no limit; for
						// example, maxItems -1 returns every row from startIndex on.
						query.setFirstResult(startIndex < 0 ? 0 : startIndex);
						query
								.setMaxResults(maxItems < 0 ? Integer.MAX_VALUE
										: maxItems);
						List list = query.list();
						query = session.createQuery(countHql);
						FuncUtil.associateVariables(query, params);
						Long longValue = (Long) query.uniqueResult();
						return new ListResult(list, longValue.longValue());
					}
				});
		return result;

	}

	// Accepts only dot-separated Java identifiers. For example, "ldapConfig.name" passes, while
	// "a..b", "a.", "name desc" and "" fail; the -1 limit keeps trailing empty parts, so a
	// trailing dot is caught.
	private static boolean isPropertyPath(String path) {
		if (path.length() == 0) {
			return false;
		}
		for (String part : path.split("\\.", -1)) {
			if (part.length() == 0
					|| !Character.isJavaIdentifierStart(part.charAt(0))) {
				return false;
			}
			for (int i = 1; i < part.length(); i++) {
				if (!Character.isJavaIdentifierPart(part.charAt(i))) {
					return false;
				}
			}
		}
		return true;
	}

	public void insert(DeviceUser deviceUser) {
		getHibernateTemplate().save(deviceUser);

	}

	// Log rows are matched by user name, not by id, so every log entry with this name is removed
	// after the user row is deleted.
	public void delete(DeviceUser deviceUser) {
		getHibernateTemplate().delete(deviceUser);
		// 同时删除该用户对应的日志数据
		String userName = deviceUser.getUserName();
		String sb = "DELETE FROM DeviceUserLog WHERE USER_NAME = ?";
		getHibernateTemplate().bulkUpdate(sb, userName);

	}

	public boolean existById(Long id) {
		// Goes through readByUserId, so a found user is also flushed and evicted.
		DeviceUser roleProfile = this.readByUserId(id);
		if (roleProfile != null) {
			return true;
		} else {
			return false;
		}
	}

	public void update(DeviceUser deviceUser) {
		// merge copies the state onto the session's persistent instance; the argument itself does
		// not become attached.
		getHibernateTemplate().merge(deviceUser);

	}

	public DeviceUser readByUserId(Long userId) {
		DeviceUser obj = this.getHibernateTemplate().get(
				DeviceUser.class, userId);
		if (null != obj) {
			// The flush runs before the evict so pending changes reach the database first; the
			// caller then gets a detached object whose later edits are not saved automatically.
			this.getHibernateTemplate().flush();
			this.getHibernateTemplate().evict(obj);
		}
		return obj;
	}
	public DeviceUser readByUserName(String userName) {
		 List<DeviceUser> objs =  this.readByField(DeviceUser.class, "userName", userName);
	      // Both zero matches and several users with this name yield null.
	      if (objs != null && objs.size() == 1)
	      {
	         return objs.get(0);
	      }
	      return null;
		
	}
	public boolean existByUserName(String userName) {
		// Any number of matches counts, so duplicate names still report true where readByUserName
		// returns null.
		List objs = this.readByField(DeviceUser.class, "userName",
				userName);
		if (objs.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	public void deleteDeviceUserIp(Long userId) {
		// Bulk HQL delete of every IP row whose owning device user has this id, without loading
		// the rows.
		String sb = "DELETE FROM DeviceUserIp dev WHERE dev.deviceUser.userId="
				+ userId;
		getHibernateTemplate().bulkUpdate(sb);
	}

	public void deleteDeviceUserRole(Long userId) {
		String sb = "DELETE FROM DeviceUserMultiRole role WHERE role.deviceUser.userId="
				+ userId;
		getHibernateTemplate().bulkUpdate(sb);
	}

}
