/*
 * Keeps LdapConfig sync policy rows in the database through the HibernateTemplate from
 * CommonDaoSupport. Insert and update pass configXml through FuncUtil.zipCompress and then Base64
 * before saving, so the stored column holds the encoded form. The paged search builds one WHERE
 * clause and one parameter map, which feed both a count query and a list query in the same
 * session. The other methods are single HQL reads, bulk updates of the ifEdited, ifPreCreating and
 * userGroupId columns, and three readers that fold user-to-value tables into per-user sets.
 */
package com.h3c.imc.acm.ldapconfig.dao;

import com.h3c.imc.acm.common.Base64;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.LdapConfig;
import com.h3c.imc.acm.entity.LdapConfigQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.plat.entity.UserGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.metadata.ClassMetadata;
import org.springframework.orm.hibernate3.HibernateCallback;

public class LdapConfigDaoImpl extends CommonDaoSupport implements LdapConfigDao {

    @Override
    public void insert(LdapConfig ldapConfig) {
    	// Rewrites configXml on the caller's object before saving, so after the call that object
    	// holds the compressed, Base64-encoded text rather than the plain XML.
    	ldapConfig.setConfigXml(new String(Base64.encode(FuncUtil.zipCompress(ldapConfig.getConfigXml()))));
        this.getHibernateTemplate().save(ldapConfig);
    }

    @Override
    public List<LdapConfig> readAll() {
        return this.getHibernateTemplate().loadAll(LdapConfig.class);
    }
    
    @Override
    public LdapConfig readById(Long id) {
        return this.getHibernateTemplate().get(LdapConfig.class, id);
    }
    
    @Override
    public LdapConfig readByName(String name) {
        // Takes the first element readByField returns when several rows share the name, and null
        // when none do.
        List<LdapConfig> objs = readByField(LdapConfig.class, "name", name);
        if(objs.size() == 0) {
            return null;
        }
        return objs.get(0);
    }
    
    @Override
    public void update(LdapConfig ldapConfig) {
    	// Encodes configXml the same way as insert, so the object passed in must carry plain XML;
    	// its field is encoded again on every call.
    	ldapConfig.setConfigXml(new String(Base64.encode(FuncUtil.zipCompress(ldapConfig.getConfigXml()))));
        super.update(ldapConfig);
    }
    
    @Override
    public void delete(LdapConfig ldapConfig) {
        super.delete(ldapConfig);
    }
    
    @Override
    public ListResult<LdapConfig> readLdapConfig(LdapConfigQueryCondition condition,
            Set<Long> serviceGroupIds) {
        
        // A LinkedHashMap keeps the parameters in insertion order. The same map is bound to both
        // the list and the count query, so every named placeholder added to whereHQL needs an
        // entry here.
        final Map<String, Object> params = new LinkedHashMap<String, Object>();
        // WHERE 1=1 lets every filter below start with AND, whether or not an earlier filter was
        // added.
        StringBuffer hql = new StringBuffer("SELECT count(*) FROM LdapConfig ldapConfig WHERE 1=1 ");
        StringBuffer listHql = new StringBuffer("FROM LdapConfig ldapConfig WHERE 1=1 ");
        StringBuffer whereHQL = new StringBuffer();

        if (condition.getUserGroupList() != null
                && condition.getUserGroupList().size() != 0) {
            List<UserGroup> userGroupList = condition.getUserGroupList();
            // The always-false seed 2 = 3 opens an OR chain. With two groups the clause reads AND
            // ( 2 = 3 OR ldapConfig.userGroupId = :userGroupId1 OR ldapConfig.userGroupId =
            // :userGroupId2 ).
            whereHQL.append(" AND ( 2 = 3 ");
            int i = 0;
            for (UserGroup userGroup : userGroupList) {
                i++;
                whereHQL.append(" OR ldapConfig.userGroupId = :userGroupId"
                        + i + " ");

                params.put("userGroupId" + i, userGroup.getId());
            }
            whereHQL.append(" ) ");

        }

        // The name filter ignores case: the column is wrapped in LOWER and the search text is
        // lowercased before CommonUtils.transformLikeCondition turns it into a LIKE pattern.
        if (condition.getName() != null && !condition.getName().equals("")) {
            String queryName = CommonUtils.transformLikeCondition(condition.getName()
                    .toLowerCase(), true);
            whereHQL.append(" AND LOWER(ldapConfig.name) "
                    + "LIKE :name ");
            // The text from FuncUtil.getEscapeDiagonal is appended directly after the LIKE
            // placeholder, so it must stay next to it.
            whereHQL.append(FuncUtil.getEscapeDiagonal());
            params.put("name", queryName);

        }
        
        if (condition.getIfSynAccordingNeed() != null) {
            whereHQL.append(" AND ldapConfig.ifSynAccordingNeed=:ifSynAccordingNeed ");
            // Only the value 1 selects true; any other non-null value, such as 0 or 2, filters for
            // false.
            if (condition.getIfSynAccordingNeed().intValue() == 1) {
                params.put("ifSynAccordingNeed", true);
              } else {
                params.put("ifSynAccordingNeed", false);
              }
        }
        
        if (condition.getServerId() != null) {
            whereHQL.append(" AND ldapConfig.serverId=:serverId ");
            params.put("serverId", condition.getServerId());
        }

        // A non-null serviceGroupIds set takes precedence over the condition's own serviceGroupId.
        // That id is used only when the set is null and the id is positive.
        if (serviceGroupIds != null) {
            // toArray follows the set's iteration order, and ids[i] is bound to
            // serviceGroupId(i+1). For example, a set of 10, 20, 30 becomes serviceGroupId1=10,
            // serviceGroupId2=20 and serviceGroupId3=30 in the OR chain.
            Object[] ids = serviceGroupIds.toArray();
            if (serviceGroupIds.size() == 1) {
                whereHQL
                        .append(" AND ldapConfig.serviceGroupId=:serviceGroupId1 ");
                params.put("serviceGroupId1", ids[0]);

            } else if (serviceGroupIds.size() == 2) {
                whereHQL
                        .append(" AND ldapConfig.serviceGroupId in"
                                + "( :serviceGroupId1, :serviceGroupId2 )");
                params.put("serviceGroupId1", ids[0]);
                params.put("serviceGroupId2", ids[1]);
            } else {
                // Same OR chain as the user group filter, so an empty set matches no rows.
                whereHQL.append(" AND ( 2 = 3 ");
                for (int i = 0; i < ids.length; i++) {
                    whereHQL.append(" OR ldapConfig.serviceGroupId = :serviceGroupId" + (i + 1) + " ");
                    params.put("serviceGroupId" + (i + 1), ids[i]);
                }
                whereHQL.append(" ) ");
            }

        } else if (condition.getServiceGroupId() != null
                && condition.getServiceGroupId() > 0) {
            whereHQL.append(" AND ldapConfig.serviceGroupId=:serviceGroupId1 ");
            params.put("serviceGroupId1", condition.getServiceGroupId());
        }
        
        if (condition.getSyncUserType() != null) {
            whereHQL.append(" AND ldapConfig.syncUserType=:syncUserType ");
            params.put("syncUserType", condition.getSyncUserType());
        }
        
        // The sort column enters the HQL text only after isSortableProperty accepts it; otherwise
        // no ORDER BY is added and the database decides row order.
        String orderBy = "";
        String column = condition.getSortColumn();
        if(column != null && isSortableProperty(column)) {
          String orderResult = condition.isAscending() ? "ASC" : "DESC";
          orderBy = " ORDER BY " + column + " " + orderResult;
        }
        
        final int startRow = condition.getStartRowIndex();
        final int maxItems = condition.getMaxItems();
        
        // The count query gets the same WHERE clause but no ORDER BY and no paging, so its total
        // covers all matching rows while the list holds one page.
        hql.append(whereHQL);
        final String countHql = hql.toString();
        listHql.append(whereHQL);
        listHql.append(orderBy);
        final String listHqlStr = listHql.toString();
        
        /*
         * select data
         */
        ListResult<LdapConfig> result =  (ListResult<LdapConfig>)this.getHibernateTemplate().execute
        (new HibernateCallback(){
            public final Object doInHibernate(final Session session){
                Query listQuery = session.createQuery(listHqlStr);
         
                FuncUtil.associateVariables(listQuery, params);
                
                // A negative start row is clamped to 0, and a negative maxItems means no limit.
                // For example, startRow -1 with maxItems 20 returns the first 20 matching rows.
                int start = (startRow < 0 ? 0 : startRow);
                listQuery.setFirstResult(start);
                int maxRows = (maxItems < 0 ? Integer.MAX_VALUE : maxItems);
                listQuery.setMaxResults(maxRows);
                
                List<LdapConfig> data = listQuery.list();
                
                Query countQuery = session.createQuery(countHql);
                FuncUtil.associateVariables(countQuery, params);
                
                Long count = (Long)countQuery.uniqueResult();
                
                ListResult<LdapConfig> ret = new ListResult<LdapConfig>(data, count.longValue());
                return ret;
                
            }
        });

        return result;
    }
    
    /**
     * Accepts a column only if it names the identifier or a mapped property of LdapConfig, after
     * trimming and dropping an optional ldapConfig. prefix. For example, ' ldapConfig.name' is
     * checked as name. When there is no class metadata, every column is rejected.
     */
    private boolean isSortableProperty(String column) {
        String property = column.trim();
        if (property.startsWith("ldapConfig.")) {
            property = property.substring("ldapConfig.".length());
        }
        ClassMetadata metadata = this.getHibernateTemplate().getSessionFactory()
                .getClassMetadata(LdapConfig.class);
        if (metadata == null) {
            return false;
        }
        if (property.equals(metadata.getIdentifierPropertyName())) {
            return true;
        }
        return Arrays.asList(metadata.getPropertyNames()).contains(property);
    }
    
    /**
     * Splits on commas, trims each piece and skips empty ones, e.g. '3, ,5,' gives [3, 5]. A
     * non-numeric piece makes Long.valueOf throw NumberFormatException. The input must not be
     * null.
     */
    private static List<Long> parseIdList(String ids) {
        List<Long> result = new ArrayList<Long>();
        for (String id : ids.split(",")) {
            String trimmed = id.trim();
            if (trimmed.length() > 0) {
                result.add(Long.valueOf(trimmed));
            }
        }
        return result;
    }
    
    @Override
    public List<LdapConfig> readByServerName(final String serverName){

		List<LdapConfig> objs = (List<LdapConfig>) this
				.getHibernateTemplate().execute(new HibernateCallback() {
					public final Object doInHibernate(final Session session) {
						// The join matches on server.serverName, so configs of every server
						// carrying that name are returned together.
						String hql = "select config from LdapConfig config, LdapServer server where config.serverId = server.serverId and server.serverName = :serverName";
						Query query = session.createQuery(hql);
						query.setString("serverName", serverName);
						return query.list();
					}
				});
		return objs;
	}

    @Override
    public List<LdapConfig> readByServiceGroupIds(Long[] serviceGroupIds) {
      // Null elements are dropped first; if nothing is left, no query runs and an empty list comes
      // back.
      Long[] ids = FuncUtil.filtArrayNullElement(serviceGroupIds);
      if (ids == null || ids.length <= 0) {
        return new ArrayList<LdapConfig>();
      }
      
      // Builds a comma-separated literal, e.g. [4, 7] gives '4,7' and the clause serviceGroupId in
      // (4,7).
      String idString= "";
      for(int i=0;i<ids.length;i++){
    	  idString += ids[i].toString();
    	  if(i + 1 < ids.length){
    		  idString += ",";
    	  }
      }
      StringBuffer hqlSb = new StringBuffer("FROM LdapConfig ldapConfig " + 
              "WHERE ldapConfig.serviceGroupId in (");
      hqlSb.append(idString);
      hqlSb.append(")");
      final String hql = hqlSb.toString();
      List<LdapConfig> objs = (List<LdapConfig>) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(final Session session) {
                return session.createQuery(hql).list();
            }
        });
      return objs;
    }
    
    /**
     * 统计开启按需同步的同步策略个数，id不为空时只统计该策略
     * @param id
     */
    @Override
    public Long countSynAccordingNeed(final Long id){
        // The buffer is created on each call, so the id condition appended inside the callback is
        // added at most once per query.
        final StringBuffer hql = new StringBuffer("SELECT count(*) FROM LdapConfig ldapConfig " +
                "WHERE ldapConfig.ifSynAccordingNeed=1 ");
        
        Long result = (Long) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(final Session session) {
                // With a null id the count covers every policy with ifSynAccordingNeed=1; with an
                // id, only that policy is counted.
                if(id != null){
                    hql.append("AND ldapConfig.id=:ldapConfigId");
                    Query query = session.createQuery(hql.toString()).setLong("ldapConfigId", id);
                    return query.uniqueResult();
                } else {
                    return session.createQuery(hql.toString()).uniqueResult();
                }
            }
        });

        return result;
    }
    
    /** 
     * 查询同步策略是否存在
     * @param id       同步策略编号
     * @return        true|存在, false|不存在
     */
    @Override
    public boolean isExistent(final Long id){
        
        Long result = (Long) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(final Session session) {
                // setLong takes a primitive long, so id must not be null.
                Query query = session.createQuery("SELECT count(*) FROM LdapConfig ldapConfig " +
                        "WHERE ldapConfig.id = :id ".toString()).setLong("id", id);
                return query.uniqueResult();
            }
        });
        
        // A null count and a zero count both map to false.
        if(result != null && result > 0){
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * BatchUpdateIfPreCreatingField(批量更新同步策略预建模字段)
     * @param id       同步策略编号
     * @param ifPreCreating    同步策略预建模字段的值
     * @return 被更新的记录数
     */
    @Override
    public int updateIfPreCreatingField(Long id, Integer ifPreCreating) {
        // The values are concatenated into the HQL text. id must not be null because toString is
        // called on it, and a null ifPreCreating produces the literal null in the SET clause.
        // bulkUpdate returns the number of rows changed.
        String hql = "update LdapConfig set ifPreCreating=" + ifPreCreating + " where id=" + id.toString();
        return this.getHibernateTemplate().bulkUpdate(hql);
    }
    
    /**
     * updateIfEditedField(更新同步策略是否已编辑字段)
     * @param id       同步策略编号
     * @param ifEdited    同步策略是否已编辑字段的值
     * @return 被更新的记录数
     */
    @Override
    public int updateIfEditedField(Long id, Integer ifEdited) {
        // Follows the same pattern as updateIfPreCreatingField: writes ifEdited for one id and
        // returns the affected row count.
        String hql = "update LdapConfig set ifEdited=" + ifEdited + " where id=" + id.toString();
        return this.getHibernateTemplate().bulkUpdate(hql);
    }
    
    /**
     * readSynConfigIds获取所有开启按需同步的同步策略ID
     * @return 同步策略ID列表
     */
    @Override
    public List<Long> readSynConfigIds() {
        List<Long> objs = (List<Long>) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(final Session session) {
                // Binds Boolean.TRUE, so only policies whose ifSynAccordingNeed is true are
                // listed.
                return session.createQuery("SELECT ldapConfig.id " + 
                        "FROM LdapConfig ldapConfig " + 
                        " WHERE ldapConfig.ifSynAccordingNeed = :ifSynAccordingNeed ")
                        .setParameter("ifSynAccordingNeed", Boolean.TRUE)
                        .list();
            }
        });
        return objs;
    }
	
    /**
     * 按用户组更新同步策略中的用户组信息
     * @param oldUserGroupId 旧用户组ID
     * @param newUserGroupId 新用户组ID
     * @return  被修改的同步策略个数
     */
    @Override
    public int batchUpdateUserGroupIdField(Long oldUserGroupId, Long newUserGroupId) {
        // Moves every policy of the old user group to the new one in a single statement. Both ids
        // must be non-null because toString is called on them. The result is the number of
        // policies moved.
        String hql = "update LdapConfig set userGroupId=" + newUserGroupId.toString() +
                " where userGroupId=" + oldUserGroupId.toString();
        return this.getHibernateTemplate().bulkUpdate(hql);
    }
    
    /**
     * 获取所有开启按需同步，且同步用户为临时用户的同步策略ID
     * @return 同步策略ID列表
     */
    @Override
    public List<Long> readSynConfigIdsByIfSynLdapTmpUser() {
        List<Long> objs = (List<Long>) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(final Session session) {
                // Both ifSynAccordingNeed and ifSyncingLdapTmpUser must be true for an id to be
                // listed.
                return session.createQuery("SELECT ldapConfig.id " + 
                        "FROM LdapConfig ldapConfig " + 
                        " WHERE ldapConfig.ifSynAccordingNeed = :ifSynAccordingNeed " +
                        "and ldapConfig.ifSyncingLdapTmpUser = :ifSyncingLdapTmpUser")
                        .setParameter("ifSynAccordingNeed", Boolean.TRUE)
                        .setParameter("ifSyncingLdapTmpUser", Boolean.TRUE)
                        .list();
            }
        });
        return objs;
    }
    
    /**
	 * 查询同步策略是否存在
	 * @param serverId
	 * @param subBaseDn
	 * @param filter
	 * @param syncUserType
	 */
	@Override
	public LdapConfig readByDNInfo(final Long serverId, final String subBaseDn,final String filter, final Integer syncUserType) {
		List<LdapConfig> objs = (List<LdapConfig>) this
				.getHibernateTemplate().execute(new HibernateCallback() {
					public final Object doInHibernate(final Session session) {
						// Matches on subBaseDn, filter and syncUserType, and on server IP rather
						// than server id. A policy whose server row has the same serverIp as the
						// server with the given serverId also matches, so two server records
						// sharing one IP share policies here.
						String hql = "from LdapConfig ldapConfig where ldapConfig.subBaseDn = :subBaseDn " 
								+ "and ldapConfig.filter = :filter "
								+ "and ldapConfig.syncUserType = :syncUserType "
								+ "and exists (select a.id from LdapServer a where a.id=ldapConfig.serverId "
								+ "and exists(select b.serverIp from LdapServer b where b.id = :serverId and b.serverIp = a.serverIp))";
						Query query = session.createQuery(hql);
						query.setParameter("subBaseDn", subBaseDn);
						query.setParameter("filter", filter);
						query.setParameter("syncUserType", syncUserType);
						query.setParameter("serverId", serverId);
						return query.list();
					}
				});
		// Returns the first match, or null when there is none. The query sets no order, so with
		// several matches the database decides which one is first.
		if(objs.size()==0) {
            return null;
        }
		return objs.get(0);
	}

	/**
	 * 根据ID列表获取LDAP同步策略信息
	 * 
	 * @param idList
	 */
	@Override
	public List<LdapConfig> readByIdList(String idList) {
		// Null, blank or comma-only input returns an empty list without querying. For example,
		// '1,2' binds [1, 2] to the :ids list.
		if (idList == null) {
			return new ArrayList<LdapConfig>();
		}
		List<Long> ids = parseIdList(idList);
		if (ids.isEmpty()) {
			return new ArrayList<LdapConfig>();
		}
		List<LdapConfig> ldapConfigs = getHibernateTemplate().findByNamedParam(
				"from LdapConfig where id in (:ids)", "ids", ids);
		if (ldapConfigs.size() == 0) {
			return new ArrayList<LdapConfig>();
		}

		return ldapConfigs;
	}
	
	/**
	 * 根据用户组ID获取同步策略ID
	 * 
	 * @param userGroupId
	 */
	@Override
	public List<Long> readConfigIdByUserGroupId(final Long userGroupId){
		return (List<Long>) this.getHibernateTemplate().execute(new HibernateCallback(){
			public final Object doInHibernate(final Session session) {
				String hql = "select id from LdapConfig where userGroupId = :userGroupId";
				Query query = session.createQuery(hql);
				// setLong takes a primitive long, so userGroupId must not be null.
				query.setLong("userGroupId", userGroupId);
				return query.list();
			}
		});
	}
	/**
	 * 根据服务器id获取ID集合
	 * @param serverId
	 */
	@Override
	public List<Long> readConfigIdByServerId(final Long serverId){
		List<Long> ids = (List<Long>) this.getHibernateTemplate().execute(new HibernateCallback(){
			public final Object doInHibernate(final Session session) {
				String hql = "select id from LdapConfig where serverId = :serverId";
				Query query = session.createQuery(hql);
				query.setLong("serverId", serverId);
				return query.list();
			}
		});
		return ids;
	}
	
	/**
	 * 用户组变更，将该用户组下开启按需同步的同步策略置为已编辑(1)
	 * @param userGroupId
	 */
	@Override
	public void updateIfEdit(final Long userGroupId) {
		this.getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(final Session session) {
				// Only policies with ifSynAccordingNeed = 1 are flagged; the group's other
				// policies keep their ifEdited value. The row count from executeUpdate goes back
				// to the template and is discarded here.
				String hql = "update LdapConfig set ifEdited = 1 "
						+ "where userGroupId =:userGroupId "
						+ " and ifSynAccordingNeed = 1";
				Query query = session.createQuery(hql);
				query.setLong("userGroupId", userGroupId);
				return query.executeUpdate();
			}
		});
	}
	/** 
     * 服务器配置变更，遍历更新同步策略为编辑状态
     * @param serverIds    服务器Ids
     */
    @Override
    public void updateIfEdit(final List<Long> serverIds) {
    	this.getHibernateTemplate().execute(new HibernateCallback() {
    		public final Object doInHibernate(final Session session) {
    			// serverIds is bound as a list to the IN clause, under the same ifSynAccordingNeed
    			// = 1 restriction as the user group variant.
    			String hql = "update LdapConfig set ifEdited = 1 "
    					+ "where serverId in (:serverIdList) "
    					+ " and  ifSynAccordingNeed = 1";
    			Query query = session.createQuery(hql)
    					.setParameterList("serverIdList", serverIds);
    			return query.executeUpdate();
    		}
    	});
    }
	
	/**
	 * 查询用户vlanID表
	 */
	@Override
	public Map<Long, Set<String>> queryLdapUserVlanID() {
		// The HibernetQueryImpl instance is filled with one table and two columns, executed
		// through the template and then released. The loop below reads index 0 of each row as the
		// user id and index 1 as the VLAN id.
		HibernetQueryImpl hibernetQuery = HibernetQueryImpl.getInstance();
		hibernetQuery.addTable("TBL_USER_VLAN", "a");
		hibernetQuery.addColumn("TBL_USER_VLAN", "a.USER_ID");
		hibernetQuery.addColumn("TBL_USER_VLAN", "a.VLAN_ID");
		hibernetQuery.setConvert(false);
		ListResult<Object[]> listResult = (ListResult<Object[]>) this
				.getHibernateTemplate().execute(hibernetQuery);
		hibernetQuery.release();
		List<Object[]> datas = listResult.getData();
		// Groups rows by user id. The LinkedHashMap keeps the order in which users are first seen,
		// and each LinkedHashSet keeps each value once in first-seen order. For example, rows
		// (5,10), (5,10), (5,20) give 5 -> {'10', '20'}.
		Map<Long, Set<String>> userVlan = new LinkedHashMap<Long, Set<String>>();
		for (Object[] data : datas) {
			Long userId = FuncUtil.getLongValue(data[0]);
			Long vlanId = FuncUtil.getLongValue(data[1]);
			if (userVlan.containsKey(userId)) {
				Set<String> tempVlan = userVlan.get(userId);
				tempVlan.add(String.valueOf(vlanId));
				userVlan.put(userId, tempVlan);
			} else {
				Set<String> vlanSet = new LinkedHashSet<String>();
				vlanSet.add(vlanId.toString());
				userVlan.put(userId, vlanSet);
			}
		}
		return userVlan;
	}
	
	/**
	 * 查询无线用户SSID表
	 */
	@Override
	public Map<Long, Set<String>> queryLdapUserWlanSsID() {
		HibernetQueryImpl hibernetQuery = HibernetQueryImpl.getInstance();
		hibernetQuery.addTable("TBL_ACM_USER_WLAN_SSID", "a");
		hibernetQuery.addColumn("TBL_ACM_USER_WLAN_SSID", "a.USER_ID");
		hibernetQuery.addColumn("TBL_ACM_USER_WLAN_SSID", "a.WLAN_SSID");
		hibernetQuery.setConvert(false);
		ListResult<Object[]> listResult = (ListResult<Object[]>) this
				.getHibernateTemplate().execute(hibernetQuery);
		hibernetQuery.release();
		List<Object[]> datas = listResult.getData();
		Map<Long, Set<String>> userSSID = new LinkedHashMap<Long, Set<String>>();
		for (Object[] data : datas) {
			Long userId = FuncUtil.getLongValue(data[0]);
			// The SSID column is cast straight to String rather than converted through FuncUtil
			// like the numeric columns of the other two readers.
			String wlanSSID = (String) data[1];
			if (userSSID.containsKey(userId)) {
				Set<String> tempSSID = userSSID.get(userId);
				tempSSID.add(wlanSSID);
				userSSID.put(userId, tempSSID);
			} else {
				Set<String> wlanSsIdSet = new LinkedHashSet<String>();
				wlanSsIdSet.add(wlanSSID);
				userSSID.put(userId, wlanSsIdSet);
			}
		}
		return userSSID;
	}
	
	/**
	 * 查询用户NAS_IP表
	 */
	@Override
	public Map<Long, Set<String>> queryLdapUserNasIPv4() {
		HibernetQueryImpl hibernetQuery = HibernetQueryImpl.getInstance();
		hibernetQuery.addTable("TBL_ACM_USER_NAS_IP", "a");
		hibernetQuery.addColumn("TBL_ACM_USER_NAS_IP", "a.USER_ID");
		hibernetQuery.addColumn("TBL_ACM_USER_NAS_IP", "a.NAS_IP");
		hibernetQuery.setConvert(false);
		ListResult<Object[]> listResult = (ListResult<Object[]>) this
				.getHibernateTemplate().execute(hibernetQuery);
		hibernetQuery.release();
		List<Object[]> datas = listResult.getData();
		Map<Long, Set<String>> userNasIP = new LinkedHashMap<Long, Set<String>>();
		for (Object[] data : datas) {

			Long userId = FuncUtil.getLongValue(data[0]);
			// NAS IPs are read as numbers through FuncUtil.getLongValue and stored as the decimal
			// text of that number.
			Long nasIP = FuncUtil.getLongValue(data[1]);
			if (userNasIP.containsKey(userId)) {
				Set<String> tempIP = userNasIP.get(userId);
				tempIP.add(String.valueOf(nasIP));
				userNasIP.put(userId, tempIP);
			} else {
				Set<String> nasIpSet = new LinkedHashSet<String>();
				nasIpSet.add(nasIP.toString());
				userNasIP.put(userId, nasIpSet);
			}
		}
		return userNasIP;
	}
	
	@Override
	public boolean existSynchronizedPolicy(final String serviceGroupIds){
            // The service group filter is added only when parsing yields at least one id, so a
            // null, blank or comma-only argument checks enabled policies in every group.
            StringBuilder builder = new StringBuilder();
            builder.append("SELECT id FROM LdapConfig ldapConfig " +
                        "WHERE ldapConfig.ifSynAccordingNeed = :ifSynAccordingNeed");
            builder.append(" and ldapConfig.state = :state");
            final List<Long> groupIds = StringUtils.isNotBlank(serviceGroupIds)
                    ? parseIdList(serviceGroupIds) : new ArrayList<Long>();
            if (!groupIds.isEmpty()) {
                builder.append(" and ldapConfig.serviceGroupId in (:serviceGroupIds)");
            }
            final String hql = builder.toString(); 
            List<Long> result = (List<Long>)this.getHibernateTemplate().execute(new HibernateCallback(){
                public final Object doInHibernate(final Session session) {
                    // serviceGroupIds is bound only when its clause was added, because Hibernate
                    // rejects a named parameter that is absent from the HQL.
                    Query query = session.createQuery(hql.toString()).setInteger("ifSynAccordingNeed", LdapConfig.CONFIG_STATUS_VALID.intValue()).setInteger("state", LdapConfig.CONFIG_STATUS_VALID.intValue());
                    if (!groupIds.isEmpty()) {
                        query.setParameterList("serviceGroupIds", groupIds);
                    }
                    return query.list();
                }
            });
            // Returns true as soon as one matching id comes back.
            if (result != null && result.size()> 0) {
                return true;
            }
            return false;
        }
}
