/*
 * Stores and queries access rules through the HibernateTemplate inherited from CommonDaoSupport.
 * Single-row reads, saves, merges and deletes go straight to the template. The name check and the
 * service-group lookup run HQL inside HibernateCallback instances. The paged list builds a
 * HibernetQueryImpl description of tables, join, columns, filters, paging and sort, runs it
 * through the template, and maps each row onto AccessRule setters by column position. For the name
 * check, a null id means an insert and a non-null id means an edit, in which that rule's own row
 * must not count.
 */
package com.h3c.imc.acm.accessrule.dao;

import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.AccessRule;
import com.h3c.imc.acm.entity.AccessRuleQueryCondition;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.transaction.annotation.Transactional;

public class AccessRuleDaoImpl extends CommonDaoSupport implements
		AccessRuleDao {

	/**
	 * 判断接入策略名称是否已存在
	 * 
	 * @param accessRuleName
	 * @param id
	 *            : 为null,添加; 否则为修改.
	 * @return
	 */
	@Override
	public boolean isNameExist(final String accessRuleName, final Long id) {
		// The id exclusion is appended only for edits, so renaming rule 5 to its current name
		// still finds nothing: row 5 is filtered out by "id <> :id".
		String hql = "from AccessRule where accessRuleName=:accessRuleName";
		if (id != null) {
			hql += " and id <> :id";
		}
		// hql is reassigned above, so it is copied into a final variable that the anonymous
		// callback can capture.
		final String fhql = hql;
		final AccessRule accessRule = getHibernateTemplate().execute(
				new HibernateCallback<AccessRule>() {
					private AccessRule queryUniqueByName(Session session) {
						final Query q = session.createQuery(fhql).setString(
								"accessRuleName", accessRuleName);
						// The parameter is bound under the same condition that appended its
						// placeholder, which keeps the query text and its bindings in step.
						if (id != null) {
							q.setLong("id", id);
						}
						// Hibernate's uniqueResult returns null when no row matches and throws if
						// more than one row does.
						return (AccessRule) q.uniqueResult();
					}

					@Override
					public final AccessRule doInHibernate(Session session) {
						return queryUniqueByName(session);
					}
				});
		// Any matching row means the name is taken.
		return accessRule == null ? false : true;
	}

	/**
	 * 添加接入策略,调用前接入策略名称不能重复
	 * 
	 * @param accessRule
	 */
	@Override
	public void insert(AccessRule accessRule) {
		// No duplicate check happens here; the manager calls isNameExist before every insert.
		this.getHibernateTemplate().save(accessRule);
	}

	/**
	 * 根据主键Id获取接入策略
	 * 
	 * @param id
	 * @return
	 */
	@Override
	public AccessRule readById(Long id) {
		// Returns null when no row has this id, and the manager methods test for that case.
		return this.getHibernateTemplate().get(AccessRule.class, id);
	}

	@Override
	public Object readById(Class<?> clazz, Serializable id) {
		// Delegates to CommonDaoSupport's generic read; the manager's updateAccessRule reads
		// through this overload.
		return super.readById(clazz, id);
	}

	/**
	 * 更新接入策略
	 * 
	 * @param accessRule
	 */
	@Override
	@Transactional
	public void update(AccessRule accessRule) {
		// merge, not update: the caller's instance may share its id with a rule that the session
		// already holds, such as the one updateAccessRule reads first.
		this.getHibernateTemplate().merge(accessRule);
	}

	/**
	 * 根据服务分组Id获取不分组或属于该服务分组的接入策略列表
	 * 
	 * @param servGrpId
	 * @return
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<AccessRule> readByServGrpId(final Long servGrpId) {
		List<AccessRule> accessRuleList = this.getHibernateTemplate()
				.executeFind(new HibernateCallback<List<AccessRule>>() {
					@SuppressWarnings("unchecked")
					private List<AccessRule> queryAccessRules(Session session) {
						// Returns the group's own rules plus the ungrouped ones, sorted by name.
						// When servGrpId is itself the ungrouped id, both parameters are the same
						// and only ungrouped rules come back.
						return session
								.createQuery(
										"from AccessRule as ar where ar.serviceGroupId=:serviceGroupId or ar.serviceGroupId=:ungroupId order by ar.accessRuleName")
								.setLong("serviceGroupId", servGrpId)
								.setLong("ungroupId",
										ServiceGroup.INIT_UNGROUP_ID).list();
					}

					@Override
					public final List<AccessRule> doInHibernate(Session session) {
						return queryAccessRules(session);
					};

				});
		return accessRuleList;
	}

	/**
	 * 获取接入策略对象列表
	 * 
	 * @param condition
	 *            :查询条件
	 * @param pageCondition
	 *            :若为null则不分页,并忽略排序.
	 * @return
	 */
	@Override
	@SuppressWarnings("unchecked")
	public ListResult<AccessRule> readList(
			AccessRuleQueryCondition condition, PageCondition pageCondition) {
		HibernetQueryImpl hibQuery = HibernetQueryImpl.getInstance();
		hibQuery.addTable("TBL_ACCESS_RULE", "ar"); // 主表是接入策略表TBL_ACCESS_RULE
		hibQuery.addTable("TBL_SERVICE_GROUP", "sg"); // 添加服务分组表为连接表
		// 接入策略表和服务分组表的连接关系
		hibQuery.addTableRelation("TBL_ACCESS_RULE", "SERVICE_GROUP_ID",
				"TBL_SERVICE_GROUP", "ID", (byte) 0,
				true, false);
		// 查询出字段
		hibQuery.addColumn("TBL_ACCESS_RULE", "ID");
		// Columns are numbered in the order they are added: ID, name, description, group id, group
		// name. These are the indices 0 to 4 that resultMap binds to setters below, so reordering
		// either side puts values into the wrong fields.
		hibQuery.addColumn("TBL_ACCESS_RULE", "ACCESS_RULE_NAME");
		hibQuery.addColumn("TBL_ACCESS_RULE", "DESCRIPTION");
		hibQuery.addColumn("TBL_ACCESS_RULE", "SERVICE_GROUP_ID");
		hibQuery.addColumn("TBL_SERVICE_GROUP", "NAME");
		// 设置过滤条件
		// 要查的服务分组ID
		if (condition.getIfNeedUngroup()) {// 是否需要查询未分组
			// 将其拼为(不分组ID,服务分组ID)这样的格式
			String groupIds = new StringBuilder("(").append(
					ServiceGroup.INIT_UNGROUP_ID).append(",").append(
					condition.getServiceGroupId()).append(")").toString();
			// For group 7 the list string is "(<ungroup id>,7)", passed with condition code 12.
			// The single-id filter below uses code 0 instead.
			hibQuery.addCondition("TBL_ACCESS_RULE", "SERVICE_GROUP_ID",
					Long.class, (byte) 12, groupIds);
		} else if (!condition.getServiceGroupId().equals(
				AccessRuleQueryCondition.ALL)) {
			// When the condition's group is ALL, neither branch adds a group filter, so every
			// group is returned.
			hibQuery.addCondition("TBL_ACCESS_RULE", "SERVICE_GROUP_ID",
					Long.class, (byte) 0, condition
							.getServiceGroupId());
		}

		// 要查的策略名称
		String accessRuleName = condition.getAccessRuleName();
		// An empty name adds no name filter. The name must be non-null, or the equals call throws.
		if (!accessRuleName.equals("")) {
			hibQuery.addCondition("TBL_ACCESS_RULE", "ACCESS_RULE_NAME",
					String.class, (byte) 1, accessRuleName);
		}
		// 设置分页以及排序
		// 不分页
		if (pageCondition == null) {
			// Unpaged mode reads up to Integer.MAX_VALUE rows from position 0 and never adds a
			// sort column.
			hibQuery.setMaxItems(Integer.MAX_VALUE);
			hibQuery.setStartPos(0);
		} else {// 分页
			hibQuery.setMaxItems(pageCondition.getCount());
			hibQuery.setStartPos(pageCondition.getStartIndex());
			// 字段排序
			String orderField = pageCondition.getSortField().trim();
			// Only three view property names map to columns. Any other non-empty field adds no
			// sort column.
			if (!orderField.equals("")) {
				if (orderField.equals("accessRuleName")) {
					hibQuery.addSortColumn("ACCESS_RULE_NAME");
				} else if (orderField.equals("serviceGroupName")) {
					hibQuery.addSortColumn("NAME");
				} else if (orderField.equals("description")) {
					hibQuery.addSortColumn("DESCRIPTION");
				}
			}
			// 升序降序
			if (!pageCondition.isAscend()) {// 降序
				// Only descending changes the order; ascending leaves the query's sort order as it
				// was.
				hibQuery.setSortOrder((byte) 1);
			}
		}
		// 映射实体类
		hibQuery.setEntityClass(AccessRule.class);
		// Keys are column indices, matching the addColumn order above.
		Map<Integer, String> resultMap = new LinkedHashMap<Integer, String>();
		resultMap.put(0, "setId");
		resultMap.put(1, "setAccessRuleName");
		resultMap.put(2, "setDescription");
		resultMap.put(3, "setServiceGroupId");
		resultMap.put(4, "setServiceGroupName");
		// With conversion on, each row comes back as an AccessRule built through these setters
		// instead of a raw array.
		hibQuery.setConvert(true);
		hibQuery.setResultMap(resultMap);
		ListResult<AccessRule> result;
		try {
			// hibQuery is passed to execute as the callback itself. Its result is cast to the
			// paged ListResult.
			result = (ListResult<AccessRule>) this
					.getHibernateTemplate().execute(hibQuery);
		} finally {
			// Released only after execute has finished, whether or not it succeeded.
			hibQuery.release();
		}
		return result;
	}

	@Override
	public void delete(AccessRule accessRule) {
		// Deletes without checks; deleteAccessRule first confirms the row exists and that no
		// service strategy still refers to it.
		this.getHibernateTemplate().delete(accessRule);
	}

	@Override
	public List<AccessRule> readAll() {
		return super.readAll(AccessRule.class);
	}

	@Override
	public AccessRule queryAccessRuleByName(final String accessRuleName) {
		// Matches the name exactly as given, without the lower-casing the manager applies for
		// duplicate checks.
		List<?> alist = getHibernateTemplate().find(
				"from AccessRule a where a.accessRuleName = ?", accessRuleName);
		// Returns null when nothing matches; if several rows match, the first one in result order
		// is returned.
		if (alist == null || alist.size() <= 0) {
			return null;
		}
		return (AccessRule) alist.get(0);
	}
}
