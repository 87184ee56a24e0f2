/*
 * Implements LdapUserDao on Spring's HibernateTemplate. Saves, merges, deletes and single lookups
 * go straight to the template or to BaseDaoImpl helpers. The two flag methods run HQL bulk updates
 * over one configuration's LdapUser rows. The two paged list methods build SQL through a
 * HibernetQueryImpl builder, execute it as a template callback and then release the builder. The
 * count methods run HQL aggregates over LdapUser or UserPool and convert the first result row
 * through its string form.
 */
package com.h3c.imc.acm.ldapconfig.dao;

import com.h3c.imc.acm.common.BaseDaoImpl;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.common.QueryCondition;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.LdapBindUserInfo;
import com.h3c.imc.acm.entity.LdapUser;
import com.h3c.imc.acm.entity.LdapUserQueryCondition;
import com.h3c.imc.acm.entity.NoLdapUserQueryCondition;
import com.h3c.imc.acm.entity.UserPool;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class LdapUserDaoImpl extends BaseDaoImpl implements LdapUserDao {
	public LdapUserDaoImpl() {
		super();
	}

	public void insert(LdapUser ldapUser) {
		getHibernateTemplate().save(ldapUser);
	}
	
	/**
	 * Rows saved here are the UserPool records that the countTempUser and contTempUserCount
	 * methods aggregate.
	 */
	public void insertTempUser(UserPool ldapUser) {
			getHibernateTemplate().save(ldapUser);
		}

	/**
	 * merge copies the state onto the persistent instance, so the passed object itself is not
	 * attached to the session afterwards.
	 */
	public void update(LdapUser ldapUser) {
		getHibernateTemplate().merge(ldapUser);
	}


	//查找该LDAP配置对应的所有用户
	@SuppressWarnings("unchecked")
	public List<LdapUser> readByconfigId(Long configId) {
		return this.readByField(LdapUser.class, "configId", configId);
	}


	//状态小于4且未同步的条目，直接把标志位置为3，说明原本有该条目 现在不存在ldap中
	public void updateLdapUserNoExist(Long configId) {
		// configId is appended as text, so it must be non-null; bulkUpdate goes past the session
		// cache, so LdapUser objects already loaded keep their old ifExist value.
		String hql = new StringBuilder()
				.append("update LdapUser set ifExist=3 where ifExist<4 and synFlag=0 and configId=")
				.append(configId.toString()).toString();
		getHibernateTemplate().bulkUpdate(hql);
	}
	
	public void resetLdapUserSysFlag(Long configId) {
		// Uses the same ifExist<4 filter as updateLdapUserNoExist: calling this and then
		// updateLdapUserNoExist with no synFlag change in between would set ifExist to 3 on every
		// such row.
		String hql = new StringBuilder()
				.append("update LdapUser set synFlag=0 where ifExist<4 and configId=")
				.append(configId.toString()).toString();
		getHibernateTemplate().bulkUpdate(hql);
	}



	public void delete(LdapUser user) {
		super.delete(user);
	}

	@SuppressWarnings("unchecked")
	public LdapUser readByUserId(Long userId) {
		// An empty match returns null; otherwise only the first element is returned, even if
		// several rows share the userId.
		List<LdapUser> list = super.readByField(LdapUser.class, "userId", userId);

		if(list.size() == 0){
			return null;
		}
		else{
			return list.get(0);
		}
	}

	
	/**
	 * Builds a distinct join of TBL_ACM_USER and TBL_LDAP_USER on USER_ID, then adds optional
	 * filters from qc and paging and sorting from pc. Each row is mapped into an LdapBindUserInfo.
	 */
	public ListResult readList(LdapUserQueryCondition qc, PageCondition pc) {
		HibernetQueryImpl hq = HibernetQueryImpl.getInstance();
		hq.addTable("TBL_ACM_USER", "us");// 普通用户表

		hq.addTable("TBL_LDAP_USER", "ldap");
		hq.setDistinct(true);

		hq.addTableRelation("TBL_ACM_USER", "USER_ID",
				"TBL_LDAP_USER", "USER_ID", (byte) 0, false,
				false);
		// The order of these addColumn calls fixes the result indices 0 to 5 that resultMap below
		// binds to setters, so inserting a column here shifts every mapping.
		hq.addColumn("TBL_ACM_USER", "USER_ID");// 用户id
		hq.addColumn("TBL_ACM_USER", "USER_NAME");// 用户名
		hq.addColumn("TBL_ACM_USER", "FULL_NAME");// 真实姓名
		hq.addColumn("TBL_ACM_USER", "USER_GROUP_ID");// 所属用户组

		hq.addColumn("TBL_LDAP_USER", "CONFIG_ID");//在哪台服务器上使用LDAP
		hq.addColumn("TBL_LDAP_USER", "IF_EXIST");// 该条目是否存在于ldap中

		hq.addCondition("TBL_ACM_USER", "USER_TYPE", Integer.class,
				(byte) 2, 4);// 用户类型条件

		hq.addCondition("TBL_ACM_USER", "STATUS", Integer.class,
				(byte) 0, 1, false,
				true, false, true);// 用户状态为活动中,用户name相等

		hq.addCondition("TBL_ACM_USER", "STATUS", Integer.class,
				(byte) 0, 3, false, false,
				false, true);// 普通用户组条目信息不存在
		hq.addCondition("TBL_ACM_USER", "STATUS", Integer.class,
				(byte) 0, 4, false, false, false,
				true);// 用户状态为删除
		hq.addCondition("TBL_ACM_USER", "STATUS", Integer.class,
				(byte) 0, 6, false, false, false,
				true);// 用户状态为在线用户
		hq.addCondition("TBL_ACM_USER", "STATUS", Integer.class,
				(byte) 0, 7, false, false, true,
				false);// 用户状态为未入库

		// With a null qc, only the fixed USER_TYPE and STATUS conditions above apply.
		if (qc != null) {
			Long configId = qc.getConfigId();
			System.out.println(new StringBuilder().append("configValue").append(configId).toString());
			if (configId != null) {
				hq.addCondition("TBL_LDAP_USER", "CONFIG_ID", Long.class, (byte) 0, configId);
			}
			// Server columns are appended only in this branch, giving indices 6 to 11, which match
			// the extra resultMap entries added under the same isGetServerInfo test.
			if (qc.isGetServerInfo()) { // 返回ldap服务器信息
				hq.addTable("TBL_LDAP_CONFIG", "ldapConfig");
				hq.addTable("TBL_LDAP_SERVER", "ldapServer");
				hq.addTableRelation("TBL_LDAP_USER", "CONFIG_ID",
						"TBL_LDAP_CONFIG", "ID",
						(byte) 0, false, false);
				hq.addTableRelation("TBL_LDAP_CONFIG", "SERVER_ID",
						"TBL_LDAP_SERVER", "SERVER_ID",
						(byte) 0, false, false);

				hq.addColumn("TBL_LDAP_SERVER", "SERVER_ID"); // LDAP
																		// server
																		// 的id
				hq.addColumn("TBL_LDAP_SERVER", "SERVER_NAME"); // LDAP
																			// server
																			// 的名字
				hq.addColumn("TBL_LDAP_SERVER", "SERVER_IP_OR_NAME"); // LDAP
																				// 服务器的ip地址
				hq.addColumn("TBL_LDAP_SERVER", "BASE_DN"); // LDAP server
																		// 的基节点范围

				hq.addColumn("TBL_LDAP_SERVER", "STATUS");// LDAP server状态
				hq.addColumn("TBL_LDAP_SERVER", "SYN_TYPE"); // LDAP
																		// server
																		// 同步方式

				Integer serverType = qc.getServerType();
				if (serverType != null) {
					hq.addCondition("TBL_LDAP_SERVER", "SERVER_TYPE",
							Integer.class, (byte) 0, serverType);
				}
				Long serverId = qc.getServerId();
				if (serverId != null) {
					hq.addCondition("TBL_LDAP_SERVER", "SERVER_ID",
							Long.class, (byte) 0, serverId);
				}
			}

			String userName = qc.getUserName();// 用户名
			if (!StringUtils.isEmpty(userName)) {
				hq.addCondition("TBL_ACM_USER", "USER_NAME",
						String.class, (byte) 1, userName, true);
			}

			// A user group id of -1 or null counts as no specific group. In that case the first
			// condition value of the extend filter is used with operator code 12; if there is no
			// extend filter, no group condition is added.
			if (qc.getAllUserGroups() == false) {
				Long userGroupId = qc.getUserGroupId();
				if (userGroupId != null && userGroupId != -1) {
					hq.addCondition("TBL_ACM_USER", "USER_GROUP_ID",
							Long.class, (byte) 0, userGroupId);// 用户所属用户组,全部的话，就不拼hql中的补充条件
				} else if (qc.getExtendFilter() != null) {
					hq.addCondition("TBL_ACM_USER", "USER_GROUP_ID",
							Long.class, (byte) 12,
							qc.getExtendFilter().getConditionList().get(0).getValue());
				}
			}

			Long servTmpId = qc.getServTmpId();//所购买的服务模版
			// The service tables add joins and conditions but no columns, so the result indices
			// stay unchanged.
			if (servTmpId != null && servTmpId != -1) {
				hq.addTable("TBL_ACM_SERVICE", "serv");// 用户服务表
				hq.addTable("TBL_ACM_SERVICE_TEMPLATE", "st");// 服务模板表

				hq.addCondition("TBL_ACM_SERVICE", "STATUS", Integer.class,
						(byte) 2, 2);// 服务状态条件
				hq.addTableRelation("TBL_ACM_USER", "USER_ID",
						"TBL_ACM_SERVICE", "USER_ID",
						(byte) 0, true, false);
				hq.addTableRelation("TBL_ACM_SERVICE",
						"SERVICE_TEMPLATE_ID", "TBL_ACM_SERVICE_TEMPLATE",
						"SERVICE_TEMPLATE_ID", (byte) 0, true,
						false);
				hq.addCondition("TBL_ACM_SERVICE_TEMPLATE",
						"SERVICE_TEMPLATE_ID", Long.class, (byte) 0,
						servTmpId);
			}
			Integer ifExist = qc.getUserState();//导入等待还是创建成功
			// A state of -1 or null adds no IF_EXIST filter.
			if (ifExist != null && ifExist != -1) {
				hq.addCondition("TBL_LDAP_USER", "IF_EXIST", Long.class, (byte) 0, ifExist);//如何是导入或者已创建，就要看ldap用户表中的if exist字段
			}
		}

		// Without a page condition, every row is returned from position 0.
		if (pc == null) {
			hq.setMaxItems(Integer.MAX_VALUE);
			hq.setStartPos(0);
		} else {
			hq.setMaxItems(pc.getCount());// 每页多少条记录
			hq.setStartPos(pc.getStartIndex());// 显示起始条目
			String sortField = pc.getSortField() == null ? null : pc.getSortField().trim();// 都是从外网传入的
			// Only these five field names map to a sort column; any other trimmed value adds no
			// sort column.
			if (sortField != null) {
				if (sortField.equals("userName")) {
					hq.addSortColumn("us.USER_NAME");
				} else if (sortField.equals("fullName")) {
					hq.addSortColumn("us.FULL_NAME");
				} else if (sortField.equals("userGroupId")) {
					hq.addSortColumn("us.USER_GROUP_ID");
				} else if (sortField.equals("configId")) {
					hq.addSortColumn("ldap.CONFIG_ID");
				} else if (sortField.equals("ifExist")) {
					hq.addSortColumn("ldap.IF_EXIST");
				}
			}
			if (!pc.isAscend()) {// 降序
				hq.setSortOrder((byte)1);
			}
		}

		hq.setEntityClass(LdapBindUserInfo.class);// 表映射

		// A LinkedHashMap keeps the index-to-setter order; with setConvert(true), each column
		// index is applied through the named setter of LdapBindUserInfo.
		LinkedHashMap<Integer, String>   resultMap = new LinkedHashMap<Integer,String>();
		resultMap.put(0, "setUserId");
		resultMap.put(1, "setUserName");
		resultMap.put(2, "setFullName");
		resultMap.put(3, "setUserGroupId");
		resultMap.put(4, "setConfigId");
		resultMap.put(5, "setIfExist");

		if (qc != null && qc.isGetServerInfo()) {
			resultMap.put(6, "setServerId");
			resultMap.put(7, "setServerName");
			resultMap.put(8, "setServerIp");
			resultMap.put(9, "setBaseDn");
			resultMap.put(10, "setStatus");
			resultMap.put(11, "setSyncType");
		}
		hq.setConvert(true);
		hq.setResultMap(resultMap);
		// The builder is released only after execute returns a result.
		ListResult result = (ListResult) this.getHibernateTemplate().execute(hq);
		hq.release();
		return result;
	}

	/**
	 * 导入ldap用户向导将非ldap用户升级为ldap用户时，会调用该方法
	 */
	public ListResult readNoLdapUserList(NoLdapUserQueryCondition qc,
			PageCondition pc) {
		// Selects whole TBL_ACM_USER rows that have no matching TBL_LDAP_USER row, filtered by qc
		// and paged by pc. Unlike readList, qc is dereferenced without a null check, so callers
		// must pass one.
		HibernetQueryImpl hq = HibernetQueryImpl.getInstance();
		hq.addTable("TBL_ACM_USER", "us");// 普通用户表
		hq.setDistinct(true);
		hq.addColumn("TBL_ACM_USER", "us.*");
		// Operator code 17 is combined with a subquery correlated on us.USER_ID.
		hq.addCondition("TBL_ACM_USER", "USER_ID", Long.class, (byte) 17, "SELECT USER_ID FROM TBL_LDAP_USER lu WHERE us.USER_ID=lu.USER_ID ");
		// 不存在于ldap_user表的用户

		String userName = qc.getUserName();// 用户名
		if (!StringUtils.isEmpty(userName)) {
			hq.addCondition("TBL_ACM_USER", "USER_NAME", String.class,
					(byte) 1, userName, true);
		}
		String fullName = qc.getFullName();
		if (!StringUtils.isEmpty(fullName)) {
			hq.addCondition("TBL_ACM_USER", "FULL_NAME", String.class,
					(byte) 1, fullName, true);
		}

		Long userGroupId = qc.getUserGroupId();
		if (userGroupId != null && userGroupId != -1) {
			hq.addCondition("TBL_ACM_USER", "USER_GROUP_ID", Long.class, (byte) 0, userGroupId);// 用户所属用户组,全部的话，就不拼hql中的补充条件
		} else if (qc.getExtendFilter() != null) {
			hq.addCondition("TBL_ACM_USER", "USER_GROUP_ID",
					Long.class, (byte) 12,
					qc.getExtendFilter());
		}

		Long servTmpId = qc.getServTmpId();
		if (servTmpId != null && servTmpId != -1) {
			hq.addTable("TBL_ACM_SERVICE", "serv");// 用户服务表
			hq.addTable("TBL_ACM_SERVICE_TEMPLATE", "st");// 服务模板表
			hq.addTableRelation("TBL_ACM_SERVICE", "SERVICE_TEMPLATE_ID", "TBL_ACM_SERVICE_TEMPLATE", "SERVICE_TEMPLATE_ID", (byte) 0, true, false);
			hq.addTableRelation("TBL_ACM_SERVICE", "USER_ID", "TBL_ACM_USER", "USER_ID", (byte) 0, true, false);
			hq.addCondition("TBL_ACM_SERVICE_TEMPLATE", "SERVICE_TEMPLATE_ID", Long.class, (byte) 0, servTmpId);

		}

		Date createTimeStart = qc.getCreateTimeStart();
		// The start and end dates use different operator codes (5 and 7) on the same
		// USER_CREATE_TIME column; each bound is added only when it is set.
		if ( createTimeStart != null) {
			hq.addCondition("TBL_ACM_USER", "USER_CREATE_TIME", Date.class, (byte) 5, createTimeStart);
		}
		Date createTimeEnd = qc.getCreateTimeEnd();
		if (createTimeEnd != null) {
			hq.addCondition("TBL_ACM_USER", "USER_CREATE_TIME", Date.class, (byte) 7,createTimeEnd);
		}

		hq.addCondition("TBL_ACM_USER", "USER_TYPE", Integer.class,(byte) 2, 4);
		// 用户状态为活动中
		hq.addCondition("TBL_ACM_USER", "STATUS", Integer.class,(byte) 0, 1, false, true, false, true);
		// 普通用户信息不存在
		hq.addCondition("TBL_ACM_USER", "STATUS", Integer.class, (byte) 0, 3, false, false, false, true);
		// 用户状态为删除
		hq.addCondition("TBL_ACM_USER", "STATUS", Integer.class, (byte) 0, 4, false, false, false,true);
		// 用户状态为在线用户
		hq.addCondition("TBL_ACM_USER", "STATUS", Integer.class,(byte) 0, 6, false, false, false, true);
		// 用户状态为未入库用户
		hq.addCondition("TBL_ACM_USER", "STATUS", Integer.class,(byte) 0, 7, false, false, true, false);

		// Paging works as in readList, but only userName, fullName and userGroupId select a sort
		// column.
		if (pc == null) {
			hq.setMaxItems(Integer.MAX_VALUE);
			hq.setStartPos(0);
		} else {
			hq.setMaxItems(pc.getCount());// 每页多少条记录
			hq.setStartPos(pc.getStartIndex());// 显示起始条目
			String sortField = pc.getSortField() == null ? null : pc.getSortField().trim();// 都是从外网传入的
			if (sortField != null) {
				if (sortField.equals("userName")) {
					hq.addSortColumn("us.USER_NAME");
				} else if (sortField.equals("fullName")) {
					hq.addSortColumn("us.FULL_NAME");
				} else if (sortField.equals("userGroupId")) {
					hq.addSortColumn("us.USER_GROUP_ID");
				}
			}
			if (!pc.isAscend()) {
				hq.setSortOrder((byte)1);
			}
		}

		// No result map is set, so rows are mapped straight onto AcmUser.
		hq.setEntityClass(AcmUser.class);// 表映射
		ListResult result = (ListResult) this.getHibernateTemplate().execute(hq);
		hq.release();
		return result;
	}

	@SuppressWarnings("unchecked")
	public List<AcmUser> readAllUser() {
		// loadAll returns every AcmUser row, with no configuration or status filter.
		return this.getHibernateTemplate().loadAll(AcmUser.class);
	}

	@SuppressWarnings("unchecked")
	public List<LdapUser> readAllLdapUser() {
		return this.getHibernateTemplate().loadAll(LdapUser.class);
	}
	 public  List<LdapUser>  readListByConfigIdAndStatus (Long configId,Integer ifExist) {
		 List<LdapUser>  list = null;
		 // Positional parameters bind configId and ifExist in that order.
		 list =  getHibernateTemplate().find("from LdapUser where configId=? and ifExist=?",new Object[] {configId,ifExist});
		 return list;
	 }
	 public List<LdapUser>  readListByConfigIdAndSynFlag (long configId,Integer synFlag) {
		 List<LdapUser>  list = null;
		 list = getHibernateTemplate().find("from LdapUser where configId=? and synFlag=?",new Object[] {configId,synFlag});
		 return list;
		}
	 public int countLdapUser(Long configId,Integer ifExist){
		 int result = 0;
		 List<?>  list = null;
		 // An empty result list leaves the count at 0. The Long from count(*) is turned into an
		 // int through its string form.
		 list = getHibernateTemplate().find("SELECT count(*) FROM LdapUser WHERE configId=? and ifExist=?",new Object[]{configId, ifExist});
		 if (list != null && list.size() > 0) {
				result = Integer.valueOf(list.get(0).toString());
			}
		 return result;		 
	 }
	 //根据配置ID和用户组ID返回该用户组下ifExist为4的用户数
	 public int countLdapUserByuserGroupId(Long configId,Long userGroupId){
		 int result = 0;
		 List<?>  list = null;
		 // The ifExist value is fixed at 4 in the HQL; only configId and userGroupId are bound.
		 String hql = "SELECT count(*) FROM LdapUser WHERE configId=? and userGroupId=? and ifExist=4";
		 list = getHibernateTemplate().find(hql, new Object[]{configId, userGroupId});
		 if (list != null && list.size() > 0) {
				result = Integer.valueOf(list.get(0).toString());
			}
		 return result;	 
	 }
	 public Long countTempUserfromLdapTempTable(Long configId) {
		 StringBuffer hql = new StringBuffer("SELECT count(*) FROM UserPool userPool WHERE userPool.configId = :configId ");
		  // Runs a named-parameter query inside a session callback and returns uniqueResult
		  // directly, which for count(*) is a Long. configId must be non-null because longValue()
		  // is called on it.
		  Long count = (Long) getHibernateTemplate().execute(new HibernateCallback()
          {
              public final Object doInHibernate(Session session)
              {
                  Query query = session.createQuery(hql.toString()).setLong("configId", configId.longValue());
                  return query.uniqueResult();
              } });
		  return count;	
	 }
	 //根据服务模版ID返回在临时表该用户数
	 public Long countTempUserfromLdapTempTable(Long configId,Long userGroupId) {
		 // The second argument is matched against UserPool.serviceTemplateId. The count is parsed
		 // as an Integer, widened to long and returned boxed as a Long.
		 long result = 0;
		 List<?>  list = null;
		 list = getHibernateTemplate().find("SELECT count(*) FROM UserPool userPool WHERE userPool.configId=? AND userPool.serviceTemplateId =?",
		 new Object[]{configId, userGroupId});
		 if (list != null && list.size() > 0) {
			 result =  Integer.valueOf(list.get(0).toString());
			}
		 return result;		 
	 }
	 
	 //根据用户组ID返回各组中的数量
	 public Map<Long,Long> countTempUserByUserGroupId(Long configId) {
		 Map<Long, Long> res = new HashMap<Long, Long>();
		List<?>  list = null;
		// Each grouped row is an Object[] of {userGroupId, count}. Each group id appears once, so
		// every put adds a new key.
		list = getHibernateTemplate().find("SELECT userPool.userGroupId, count(*) FROM UserPool userPool WHERE userPool.configId=?" + " group by userPool.userGroupId",
			 new Object[]{configId});
		
		if (list != null && list.size() > 0) {
			for (Object obj : list) {
				Object[] objs = (Object[])obj;
				res.put(Long.valueOf(objs[0].toString()), Long.valueOf(objs[1].toString()));
			}
		}
		return res; 
	 }
	 
	 public Map<String,Map<Long,Long>> contTempUserCount(Long configId){
		 Map<String,Map<Long,Long>> res = new HashMap<String, Map<Long,Long>>();
		 List<?> list = null;
		 // The ORDER BY groupName keeps rows with the same name next to each other, which the
		 // lastName check below relies on.
		 String hql = "SELECT groupName, userGroupId, count(*) FROM UserPool WHERE configId=? group by groupName,userGroupId order by groupName";
		 list = getHibernateTemplate().find(hql,new Object[]{configId});
		 if(list != null && list.size() > 0){
			 String lastName = null;
			 Map<Long,Long> userGroupMap = null;
			 for(Object obj: list){
				 Object[] objs = (Object[]) obj;
				 String groupName = objs[0].toString();
				 Long userGroupId = Long.valueOf(objs[1].toString());
				 Long count = Long.valueOf(objs[2].toString());
				 // A new inner map is started only when the group name changes. For example, rows
				 // (A,1,5), (A,2,3), (B,1,4) give {A={1=5, 2=3}, B={1=4}}. Without the ordering, a
				 // name that came back later would get a fresh map that replaces its earlier one.
				 if (lastName == null || !lastName.equals(groupName)) {
						userGroupMap = new HashMap<Long, Long>();
				 }
				 userGroupMap.put(userGroupId, count);
				 res.put(groupName, userGroupMap);
				 lastName = groupName;				 
			 }
			 
		 }
		 return res;		 
	 }
	 
	 public Integer countLdapUserByGroupName(Long configId,String groupName,Long userGroupId) {
		 Integer result = 0;
		 List<?>  list = null;
		 String hql = "SELECT count(*) FROM LdapUser WHERE configId=? and ifExist=? and groupName=? and userGroupId =?";
		 // ifExist is bound as the constant 4, so only rows in that state are counted for the
		 // given group name and user group.
		 list = getHibernateTemplate().find(hql,new Object[]{configId, Integer.valueOf(4),groupName,userGroupId});
		 if (list != null && list.size() > 0) {
				result = Integer.valueOf(list.get(0).toString());
			}
		 return result;		 
	 }
	 public int countLdapUser(Long configId,Integer ifExist, Long serviceTemplateId) {
		 int result = 0;
		 List<?>  list = null;
		  // All three values are bound positionally. A row matches only when configId, ifExist and
		  // serviceTemplateId all match.
		  String hql = "SELECT count(*) FROM LdapUser WHERE configId=? and ifExist=? and serviceTemplateId=?";
		 list = getHibernateTemplate().find(hql,new Object[]{configId, ifExist,serviceTemplateId});
		 if (list != null && list.size() > 0) {
				result = Integer.valueOf(list.get(0).toString());
			}
		 return result;		 
	 }
	 
}
