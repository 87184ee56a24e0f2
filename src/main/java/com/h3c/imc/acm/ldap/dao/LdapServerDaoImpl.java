/*
 * Hibernate-backed data access for LDAP server records and the LdapUserGroup rows that map a
 * server's directory entries (by DN) to local user group IDs. Most queries run inside a
 * HibernateCallback on the session that getHibernateTemplate() provides, binding values as named
 * parameters, while simple saves, updates and deletes go through CommonDaoSupport. Server rows and
 * group rows are linked only through ldapServerId or serverIp, so callers must keep the two tables
 * consistent themselves. An empty result is usually a new ArrayList, though queryUserGroupId,
 * readUserGroupIdByDN and readByPrefix can return null.
 */
package com.h3c.imc.acm.ldap.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.LdapServer;
import com.h3c.imc.acm.entity.LdapUserGroup;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * Title: com.h3c.imc.acm.ldap.dao.LdapServerDaoImpl
 * <p> Description: 实现LdapServerDao接口，提供了访问数据库的基本方法，加入域外认证插件后的数据存放接口 </p>
 *
 */

public class LdapServerDaoImpl extends CommonDaoSupport implements LdapServerDao {
	
	/**
	 * 
	 * <p> Description: 加密密码后更新服务器的managerPasswd，并返回这些服务器的名字 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.updateLdapServerPwd(List<Long> serverIds, String pwd) </p>
	 * @return  List<String>服务器名字
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<String> updateLdapServerPwd(final List<Long> serverIds, String pwd) {
		// The password is encrypted once, outside the callback, so the same ciphertext is written
		// to every listed server; FuncUtil decides the encryption.
		final String encryptedPwd = FuncUtil.encryptData(pwd);
		// First callback: a bulk HQL update that changes managerPasswd on every matching row in
		// one statement, without loading or versioning the entities. Its row count is discarded.
		this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(final Session session) {
				String queryStr = "update LdapServer server set server.managerPasswd = :managerPasswd where server.serverId in (:serverId)";
				Query query = session.createQuery(queryStr);
				query.setString("managerPasswd", encryptedPwd);
				query.setParameterList("serverId", serverIds);
				return query.executeUpdate();
			}
		});
		
		// A second, separate callback reads the names of the same IDs after the update, so the
		// returned names reflect the rows that exist now. IDs with no row simply produce no name.
		final List<Long> serverIdList = serverIds;
		List<String> serverNames = (List<String>)this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(final Session session) {
				String queryStr = "select server.serverName from LdapServer server where server.serverId in (:serverId)";
				Query query = session.createQuery(queryStr);
				query.setParameterList("serverId", serverIdList);
				return query.list();
			}
		});
		
		return serverNames;
	}
	
	
	/**
	 * 
	 * <p> Description: 向数据库中插入（LDAP_SERVER）记录 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.insert(LdapServer server) </p>
	 * @return  void
	 */
	@Override
	public void insert(LdapServer server) {
		// save assigns the identifier through the Hibernate mapping and makes the instance
		// persistent in the current session.
		this.getHibernateTemplate().save(server);
	}
	
	
	/**
	 * 
	 * <p> Description: 实现对数据库中 LdapServer 表数据的查询，返回查询的所有结果 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readAll() </p>
	 * @return  List<LdapServer>LdapServer集合
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LdapServer> readAll() {
		// Loads every row with no filter or paging, so the cost grows with the table size.
		return this.getHibernateTemplate().loadAll(LdapServer.class);
	}

	/**
	 * Returns every LdapUserGroup row for all servers, again with no filter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LdapUserGroup> readAllLdapUserGroup() {
		return  this.getHibernateTemplate().loadAll(LdapUserGroup.class);
	}

	@Override
	public void updateLdapUserGroup(LdapUserGroup ldapUserGroup) {
		// Delegates to CommonDaoSupport; the entity is expected to already carry its identifier.
		super.update(ldapUserGroup);
	}


	/**
	 * 
	 * <p> Description: 运用数据库操作接口根据记录的ID值获取数据库中对应的LdapServer记录 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readById(java.lang.Long serverId) </p>
	 * @return  LdapServer
	 */
	@Override
	public LdapServer readById(Long serverId) {
		// get returns null when no row has this ID, instead of throwing.
		Object ldapServer = this.getHibernateTemplate().get(LdapServer.class, serverId);
		return (LdapServer)ldapServer;
	}
	

	/**
	 * 
	 * <p> Description: 根据ServerName获取数据库中对应的LdapServer记录 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readByName(String) </p>
	 * @return  LdapServer
	 */
	@SuppressWarnings("unchecked")
	@Override
	public LdapServer readByName(String serverName) {
        // The match ignores case because both the column and the argument are lowercased;
        // serverName must not be null, because toLowerCase is called on it. Example: "Corp-AD"
        // finds a row stored as "corp-ad".
        List<LdapServer> ldapServers = getHibernateTemplate().find("from LdapServer where LOWER(serverName)=? ", new Object[]{serverName.toLowerCase()});
        if (ldapServers.size() == 0) {
        	return null;
        } else {
        	// When several rows differ only in case, the first row the query returns is used.
        	return ldapServers.get(0);
        }
	}
	
	/**
	 * 
	 * <p> Description: 根据Ldap服务器地址获得服务器记录 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readByIp(String serverIp) </p>
	 * @return  List<LdapServer>
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LdapServer> readByIp(String serverIp) {
		
        // Exact match on serverIp; several servers may share one address, so a list is returned.
        List<LdapServer> ldapServers = super.readByField(LdapServer.class, "serverIp", serverIp);
		return ldapServers;
	}
	

	/**
	 * 
	 * <p> Description: 输入服务器组ID号，返回对应数据库内该服务器组的所有 LDAP SERVER(包括Default--初始版本默认分组) </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readByServGrpId(Long serviceGroupId) </p>
	 * @return  List<LdapServer>
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LdapServer> readByServGrpId(Long serviceGroupId) {
        // Servers in the fixed ServiceGroup.INIT_UNGROUP_ID group are always added to those of the
        // requested group. Example: asking for group 5 returns the servers of group 5 plus all
        // ungrouped servers.
        List<LdapServer> ldapServers = (List<LdapServer>) this.getHibernateTemplate().find(
        		"from LdapServer where serviceGroupId=? or serviceGroupId=?", 
        		new Object[]{serviceGroupId, ServiceGroup.INIT_UNGROUP_ID});
        if (ldapServers.size() == 0) {
        	// An empty result is swapped for a new ArrayList, so callers always receive a list
        	// they can modify.
        	return new ArrayList<LdapServer>();
        } else {
        	return ldapServers;
        }
	}
	

	/**
	 * 
	 * <p> Description: 根据条件查看Ldap服务器records </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readLdapServerByCondition(QueryInfo queryInfo) </p>
	 * @return ListResult<LdapServer> 
	 *
	 */
	@Override
	public ListResult<LdapServer> readLdapServerByCondition(QueryInfo queryInfo) {
		// Filtering, sorting and paging are all taken from queryInfo by
		// CommonDaoSupport.queryList.
		return super.queryList(queryInfo);
	}
	
	/**
	 * Unlike the single-ID overload, this one matches only the given groups and does not add the
	 * ungrouped servers.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LdapServer> readByServGrpId(Long[] serviceGroupIds) {
		
		// A null or empty array returns at once, because an empty IN list is not valid HQL.
		if (serviceGroupIds == null || serviceGroupIds.length <= 0) {
			return new ArrayList();
		}
        List<LdapServer> ldapServers = (List<LdapServer>) this.getHibernateTemplate().findByNamedParam(
        		"from LdapServer where serviceGroupId in( :serviceGroupIds )",
        		new String[] { "serviceGroupIds" },
        		new Object[] { serviceGroupIds });
        if (ldapServers.size() == 0) {
        	return new ArrayList<LdapServer>();
        } else {
        	return ldapServers;
        }
	}
	

	/**
	 * serverIds is a comma-separated list of numeric IDs, such as "3, 7,,9".
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LdapServer> readByIdList(String serverIds) {
		// Null, empty or whitespace-only input yields an empty list without touching the database.
		if (StringUtils.isBlank(serverIds)) {
			return new ArrayList<LdapServer>();
		}
		// bind the comma-separated ids as a parameter list instead of concatenating them into the query
		List<Long> idList = new ArrayList<Long>();
		// Each piece is trimmed and parsed; "3, 7,,9" becomes [3, 7, 9]. A piece that is not a
		// number makes Long.valueOf throw NumberFormatException, which reaches the caller.
		for (String id : serverIds.split(",")) {
			if (StringUtils.isNotBlank(id)) {
				idList.add(Long.valueOf(id.trim()));
			}
		}
		// Input made only of commas and blanks (such as ",, ,") leaves no IDs, so the query is
		// skipped.
		if (idList.isEmpty()) {
			return new ArrayList<LdapServer>();
		}
        List<LdapServer> ldapServers = (List<LdapServer>) this.getHibernateTemplate().findByNamedParam(
        		"from LdapServer where serverId in (:serverIds)", "serverIds", idList);
        if (ldapServers.size() == 0) {
        	return new ArrayList<LdapServer>();
        } else {
        	return ldapServers;
        }
	}
	
	/**
	 * 
	 * <p> Description: 实现对数据库中信息的更新，根据参数中的 LdapServer 对象更新数据库中记录 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.update(LdapServer server) </p>
	 * @return  void
	 */
	@Override
	public void update(LdapServer server) {
		// Delegates to CommonDaoSupport; the record must already exist and carry its ID.
		super.update(server);
	}

	
	/**
	 * 
	 * <p> Description: 实现对数据库中信息的删除，根据参数中所接受的 LdapServer 对象更新数据库中记录 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.delete(LdapServer server) </p>
	 * @return  void
	 */
	@Override
	public void delete(LdapServer server) {
		// Deletes the server row only; its LdapUserGroup rows are removed separately through
		// deleteLdapUserGroup.
		super.delete(server);
	}
	

	/** 
	 * <p> Description: 根据外服serverId查看是否有配置过域 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.queryLdapConfigByServerId(long serverId) </p>
	 * @return boolean
	 */
	public boolean queryLdapConfigByServerId(long serverId) {
		// The long ID is appended to the HQL text; being a primitive long, it can only produce a
		// number there.
		List<?> confList = this.getHibernateTemplate().find(
				"from LdapConfig as conf where conf.serverId = " + serverId);
        // Returns true when at least one LdapConfig row refers to this server.
        if (confList.size() == 0) {
        	return false;
        } else {
        	return true;
        }
	}
	
	
	/**
	 * 
	 * <p> Description: 查询用户组同步类型为按组织单元同步的LdapServer，serverIp不为null时按服务器IP过滤 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.querySyncUserTypeByOU(String serverIp) </p>
	 * @return  List<LdapServer>
	 *
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LdapServer> querySyncUserTypeByOU(final String serverIp) {
		
		List<LdapServer> serverList = (List<LdapServer>)this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(final Session session) {
				// userGroupSyncType = 1 marks servers that sync user groups by organizational
				// unit.
				String queryStr = "from LdapServer as ls where ls.userGroupSyncType = 1";
				// A null serverIp drops the IP filter and returns the OU-synced servers at every
				// address; the same check guards the binding below, so the clause and its
				// parameter always appear together.
				if (serverIp != null) {
					queryStr += "  and serverIp = :serverIp";
				}
				Query query = session.createQuery(queryStr);
				if (serverIp != null) {
					query.setString("serverIp", serverIp);
				}
				return query.list();
			}
		});
		return serverList;
	}


	/**
	 * 
	 * <p> Description: 根据服务器编号，将服务器代表的ou在usergroup表中对应的usergroupid查出来 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.queryUserGroupId(Long serverId) </p>
	 * @return  Long
	 *
	 */
	@Override
	public Long queryUserGroupId(Long serverId) {
		final Long serId = serverId;
		Long userGroupId = (Long)this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(final Session session) {
				// ifRoot = 1 picks the group row that stands for the server's own root OU.
				Query query = session.createQuery("select userGroupId from LdapUserGroup where ldapServerId = :serverId and ifRoot = 1 ");
				query.setLong("serverId", serId.longValue());
				// uniqueResult returns null when the server has no root row and throws when more
				// than one row matches, so one root row per server is assumed.
				return query.uniqueResult();
			}
		});
		return userGroupId;
	}


	/**
	 * 
	 * <p> Description: 向数据库中插入LdapUserGroup记录 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.insertLdapUserGroup(LdapUserGroup ldapUserGroup) </p>
	 * @return  void
	 */
	@Override
	public void insertLdapUserGroup(LdapUserGroup ldapUserGroup) {
		// Persists a new mapping between a directory entry and a local user group.
		this.getHibernateTemplate().save(ldapUserGroup);
	}


	/**
	 * 
	 * <p> Description: 根据 baseDN、serverIp 和父用户组ID 查询LdapUserGroup对象</p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readLdapUserGroupByServerIp(String baseDN, String serverIp, Long parentUserGroupId) </p>
	 * @return LdapUserGroup
	 *
	 */
	@Override
	public LdapUserGroup readLdapUserGroupByServerIp(String baseDN, String serverIp, Long parentUserGroupId) {
		final String dn = baseDN; 
		final String ip = serverIp;
		// A non-null parent is matched with "=", while the other branch below matches rows whose
		// parent is empty with "is null", since "= null" never matches.
		if (parentUserGroupId != null) {
			final Long pugId = parentUserGroupId;
			// Returns the first matching row or null. Rows are found here by serverIp, not by
			// server ID, so servers sharing one address share their rows.
			LdapUserGroup result = (LdapUserGroup)this.getHibernateTemplate().execute(new HibernateCallback() {
				@Override
				public final Object doInHibernate(final Session session) {
					Query query = session.createQuery("from LdapUserGroup where serverIp = :serverIp and dn = :baseDN " +
							" and parentUserGroupId =:parentUserGroupId");
					query.setString("serverIp", ip);
					query.setString("baseDN", dn);
					query.setLong("parentUserGroupId", pugId.longValue());
					if (null != query.list() && query.list().size() > 0) {
						return query.list().get(0);
					}
					return null;
				}
			 });
			return result;
		}
		// Reached only when parentUserGroupId is null, so this query looks only at rows with no
		// parent group.
		LdapUserGroup result = (LdapUserGroup)this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(final Session session) {
				Query query = session.createQuery("from LdapUserGroup where serverIp = :serverIp and dn = :baseDN " +
						" and parentUserGroupId is null");
				query.setString("serverIp", ip);
				query.setString("baseDN", dn);
				if (null != query.list() && query.list().size() > 0) {
					return query.list().get(0);
				}
				return null;
			}
		});
		return result;
	}

	/**
	 * 
	 * <p> Description: 根据 baseDN、LDAP服务器ID 和父用户组ID 查询LdapUserGroup对象</p>
	 * @return LdapUserGroup，不存在时为null
	 *
	 */
	@Override
	public LdapUserGroup readLdapUserGroupByServerId(final String baseDN, final Long ldapServerId,
			final Long parentUserGroupId) {
		// ldapServerId must not be null, because longValue is called on it inside the callback.
		return (LdapUserGroup)this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(final Session session) {
				// A null parent needs "is null", because "= null" never matches in SQL.
				Query query = session.createQuery("from LdapUserGroup where ldapServerId = :serverId and dn = :baseDN "
						+ (parentUserGroupId == null ? " and parentUserGroupId is null"
								: " and parentUserGroupId = :parentUserGroupId"));
				query.setLong("serverId", ldapServerId.longValue());
				query.setString("baseDN", baseDN);
				if (parentUserGroupId != null) {
					query.setLong("parentUserGroupId", parentUserGroupId.longValue());
				}
				List<?> list = query.list();
				// Returns the first row when several match, or null when none does.
				return list.isEmpty() ? null : list.get(0);
			}
		});
	}

	/**
	 * 
	 * <p> Description: 用来检查baseDN是否已经存在</p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.isCanAdd
	 * (String baseDN, String serverIp) </p>
	 * @return List<LdapUserGroup>
	 *
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LdapUserGroup> isCanAdd(String baseDN, String serverIp) {
		final String dn = baseDN; 
		final String ip = serverIp;
		
		// Returns every row with this DN at this server address; an empty list means the DN is not
		// mapped yet. The parent group is not taken into account.
		List<LdapUserGroup> result = (List<LdapUserGroup>)this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(final Session session) {
				Query query = session.createQuery("from LdapUserGroup where serverIp = :serverIp and dn = :baseDN ");
				query.setString("serverIp", ip);
				query.setString("baseDN", dn);
				return query.list();
			}
		});
		return result;
	}


	/**
	 * 
	 * <p> Description:通过ldap服务器ip获取该服务器底下的所有ou的dn </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.queryDNByIp(String serverIp) </p>
	 * @return  List<String>
	 *
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<String> queryDNByIp(String serverIp) {
		final String ip = serverIp;
		List<String> result = (List<String>)this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(final Session session) {
				// Returns the DN of every group row stored for this address, without removing
				// duplicates.
				Query query = session.createQuery("select dn from LdapUserGroup where serverIp = :serverIp ");
				query.setString("serverIp", ip);
				return query.list();
			}
		});
		return result;
	}


	/**
	 * 
	 * <p> Description: 通过usergroup表的usergroupid查询对应的LdapUserGroup记录</p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDaoImpl.queryGroupByUserGroupId(Long userGroupId) </p>
	 * @return  List<LdapUserGroup>
	 *
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LdapUserGroup> queryGroupByUserGroupId(Long userGroupId) {
		final Long gId = userGroupId;
		List<LdapUserGroup> result = (List<LdapUserGroup>)this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(final Session session) {
				// More than one row can match, because one local user group may be mapped under
				// several servers.
				Query query = session.createQuery("from LdapUserGroup where userGroupId = :userGroupId");
				query.setLong("userGroupId", gId);
				return query.list();
			}
		});
		return result;
	}

	/**
	 * 
	 * <p> Description: 根据userGroupId更新LdapUserGroup记录的ifExist状态</p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.updateStatus(Long userGroupId, long status) </p>
	 * @return void
	 *
	 */
	@Override
	public  void updateStatus(final Long userGroupId, final long status){
		// Bulk HQL update: sets ifExist on every row of this user group at once, whichever server
		// it belongs to.
		this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(final Session session) {
				String queryStr = "update LdapUserGroup lug set lug.ifExist = :status where lug.userGroupId = :userGroupId";
				Query query = session.createQuery(queryStr);
				query.setLong("status", status);
				query.setLong("userGroupId", userGroupId);
				return query.executeUpdate();
			}
		});
	}

	/**
	 * 
	 * <p> Description：判断该用户组对应记录的ifExist是否为1，无记录时按0处理</p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDaoImpl.queryIfExist(Long userGroupId) </p>
	 * @return boolean
	 *
	 */
	@Override
	public boolean queryIfExist(Long userGroupId) {
		final Long gId = userGroupId;
		// The callback returns 0L when no row exists, so the result unboxes to 0 and the method
		// returns false rather than throwing. When several rows exist, only the first one's flag
		// is checked.
		long ifExist = (Long) this.getHibernateTemplate().execute(
				new HibernateCallback() {
					@Override
					public final Object doInHibernate(final Session session) {
						String queryStr = "select ifExist from LdapUserGroup where userGroupId = :userGroupId";
						Query query = session.createQuery(queryStr);
						query.setLong("userGroupId", gId);
						if (null != query.list() && query.list().size() > 0) {
							return query.list().get(0);
						}
						return 0L;
					}
				});
		// Only the value 1 means the group exists; 0, or any other value such as 2, gives false.
		if (ifExist == 1) {
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * <p> Description: 获得该ldap服务器所有ou对应的usergroupid </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.queryUserGroupIds(Long serverId) </p>
	 * @return  List<Long>
	 *
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> queryUserGroupIds(Long serverId) {
		final Long  serverid = serverId;
		List<Long> result = (List<Long>)this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(final Session session) {
				// Returns the user group ID of every row for this server, root and child alike.
				Query query = session.createQuery("select userGroupId from LdapUserGroup where ldapServerId = :serverId");
				query.setLong("serverId", serverid);
				return query.list();
			}
		});
		return result;
	}
	
	/**
	 * 
	 * <p> Description: 查看该用户组是否用在外部服务器上 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.isUsedByLdapServer(long parentUserGroupId) </p>
	 * @return  boolean
	 *
	 */
	@Override
	public boolean isUsedByLdapServer(long parentUserGroupId) {
		// The primitive is boxed so its type matches the Long parentUserGroupId property that
		// CommonDaoSupport compares.
		return super.isExists(LdapServer.class, "parentUserGroupId", new Long(parentUserGroupId));
	}


	/**
	 * 
	 * <p> Description: 判断这个用户组是不是外部ou</p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.isLdapUserGroup(long userGroupId) </p>
	 * @return boolean
	 *
	 */
	@Override
	public boolean isLdapUserGroup(long userGroupId) {
		// True when at least one LdapUserGroup row refers to this user group ID, meaning it came
		// from a directory.
		return super.isExists(LdapUserGroup.class, "userGroupId", new Long(userGroupId));
	}


	/**
	 * 
	 * <p> Description: 通过一个外部ou得到对应的usergroupid</p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDaoImpl.readUserGroupIdByDN
	 * (String dn, long serverId) </p>
	 * @return Long
	 *
	 */
	@Override
	public Long readUserGroupIdByDN(String dn, long serverId) {
		final String dnStr = dn;
		final long svrId = serverId;
		Long usrGroupId = (Long)this.getHibernateTemplate().execute(new HibernateCallback() {
			
			@Override
			public final Object doInHibernate(final Session session) {
				// DN matching ignores case: the column is lowercased and the argument is trimmed
				// and lowercased. Example: " OU=Sales,DC=example " matches a stored
				// "ou=sales,dc=example".
				Query query = session.createQuery("select userGroupId from LdapUserGroup " +
						"where ldapServerId = :serverId and lower(dn) =:dn ");
				query.setLong("serverId", svrId);
				query.setString("dn", dnStr.trim().toLowerCase());
				// Returns null when no mapping exists; uniqueResult throws if the same DN is
				// mapped twice under one server.
				return query.uniqueResult();
			}
		});
		return usrGroupId;
	}


	/**
	 * 
	 * <p> Description: 查询服务器同步类型为按ou同步并且usergroup能对应上的</p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.queryServerIdByUserGroupId
	 * (Long userGroupId)</p>
	 * @return List<Long>
	 *
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> queryServerIdByUserGroupId(Long userGroupId) {
		final Long ugId = userGroupId;
		List<Long> result = (List<Long>)this.getHibernateTemplate().execute(new HibernateCallback() {
			
			@Override
			public final Object doInHibernate(final Session session) {
				// Joins each group row to its server and keeps only servers whose syncType is 1,
				// returning their IDs.
				Query query = session.createQuery("select a.ldapServerId " +
						"from LdapUserGroup a , LdapServer b " +
						"where a.ldapServerId = b.serverId and " +
						" a.userGroupId = :userGroupId and b.syncType = 1");
				query.setLong("userGroupId", ugId);
				return query.list();
			}
		});
		return result;
	}


	/**
	 * 
	 * <p> Description: 根据外部新增的usergroupid，查询有几个服务器对应这个usergroupid </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readCountByUserGroupId(Long userGroupId) </p>
	 * @return  Long
	 *
	 */
	@Override
	public Long readCountByUserGroupId(Long userGroupId) {
		final Long ugId = userGroupId; 
		Long result = (Long)this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(final Session session) {
				// count(*) always yields a row, so this returns 0 rather than null when nothing
				// matches.
				Query query = session.createQuery("select count(*) from LdapUserGroup where userGroupId = :userGroupId");
				query.setLong("userGroupId", ugId);
				return query.uniqueResult();
			}
		});
		return result;
	}


	/**
	 * 
	 * <p> Description:删除LdapUserGroup对应记录 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.deleteLdapUserGroup(Long userGroupId, Long ldapServerId) </p>
	 * @return   void
	 *
	 */
	@Override
	public void deleteLdapUserGroup(Long userGroupId, Long ldapServerId) {
		// With a null ldapServerId, every mapping of this user group is deleted, on all servers;
		// otherwise the statement is narrowed to one server. The values are placed directly into
		// the HQL text.
		String hql = "delete from LdapUserGroup where userGroupId = "
				+ userGroupId;
		if (ldapServerId != null) {
			hql = "delete from LdapUserGroup where userGroupId = "
					+ userGroupId + "and ldapServerId = " + ldapServerId;
		}
		final String finalHql = hql;
		// The bulk delete bypasses the session cache, so any LdapUserGroup objects already loaded
		// for these rows are not updated.
		this.getHibernateTemplate().execute(
				new HibernateCallback() {
					@Override
					public final Object doInHibernate(final Session session) {
						Query query = session.createQuery(finalHql);
						return query.executeUpdate();
					}
				});
	}


	/**
	 * 
	 * <p> Description: 按照域名前缀查询服务器</p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readByPrefix(String prefix)</p>
	 * @return List<LdapServer>
	 *
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LdapServer> readByPrefix(String prefix) {
		if(StringUtils.isNotBlank(prefix)){
			// The prefix is lowercased and trimmed and compared with the lowercased column, so "
			// ACME " matches "acme".
			List<LdapServer> ldapServers = getHibernateTemplate().find("from LdapServer where LOWER(prefix)=? ", new Object[]{prefix.toLowerCase().trim()});
			return ldapServers;
		}
		
		// A blank prefix returns null, not an empty list, so callers must check for null.
		return null;
	}

}
