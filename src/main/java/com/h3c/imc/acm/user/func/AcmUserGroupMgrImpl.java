/*
 * Adds access-service handling to the platform's user group operations. initExtendInfo puts
 * service templates into the group's extendInfo under "acmServTmpList" for the add, modify and
 * view modes. addUserGroup and modifyUserGroup read that list back and store one binding row per
 * template flagged selected. deleteUserGroup moves users, online records, a guest-group parameter,
 * and LDAP and third-party settings to group UN_USER_GROUP, then drops the group's bindings.
 * Collaborators arrive through setters, and setUserGroupBaseMgr registers this instance with the
 * base manager.
 */
package com.h3c.imc.acm.user.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.acmservice.dao.AcmServiceDao;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmServiceStrategy;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.UserGroupService;
import com.h3c.imc.acm.ldap.dao.LdapServerDao;
import com.h3c.imc.acm.ldapconfig.dao.LdapConfigDao;
import com.h3c.imc.acm.ldapconfig.func.LdapConfigMgr;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.thirdPartconfig.dao.ThirdPartDao;
import com.h3c.imc.acm.usergroupservice.dao.UserGroupServiceDao;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;
import com.h3c.imc.plat.usergroup.func.UserGroupMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * HibernateDaoSupport supplies the getHibernateTemplate used for the native updates in
 * deleteUserGroup.
 */
public class AcmUserGroupMgrImpl extends HibernateDaoSupport implements
		UserGroupMgr {
	/**
	 * Resolves the localized exception messages and the "no safe strategy" label from the
	 * com.h3c.imc.acm bundle.
	 */
	private static StringManager stringManager = StringManager
			.getManager("com.h3c.imc.acm");

	private static Log log = LogFactory.getLog(AcmUserGroupMgrImpl.class);
	/**
	 * 未分组用户组Id
	 */
	public static final long UN_USER_GROUP = 1;
	/**
	 * Used to look up the parent's name for error 50605; its setter also registers this instance
	 * with it.
	 */
	private UserGroupBaseMgr userGroupBaseMgr;
	private LdapConfigDao ldapConfigDao;
	private ThirdPartDao thirdPartDao;
	private LdapServerDao ldapServerDao;

	private AcmServiceMgr acmServiceMgr;
	private UserGroupServiceDao userGroupServiceDao;
	private AcmServiceDao acmServiceDao;
	private LdapConfigMgr ldapConfigMgr;
	private ParameterMgr parameterMgr;

	/**
	 * Injected through setTransTempl; modifyUserGroup runs its delete-then-insert of bindings
	 * inside it, so a thrown AcmException also undoes the delete.
	 */
	private TransactionTemplate transactionTemplate;

	/**
	 * 初始化userGroup的扩展信息
	 * 
	 * @mode mode 1 添加 mode 2 修改 mode 3 查看
	 */
	@SuppressWarnings("unchecked")
	public void initExtendInfo(UserGroup userGroup, int mode) {
		//如果是自动审核模式，初始化服务列表
		if(FuncUtil.isAutoApplyService()){
			// Nothing happens when auto-apply is off or mode is not 1, 2 or 3; extendInfo is then
			// left untouched.
			List<AcmServiceTemplate> acmServTmpList;
			Map<String, Object> extendInfoMap;
			// Add mode: candidates are normal-status templates from queryAllCanApplyAndNoIP, and
			// none is marked selected.
			if (mode == 1) {
				//添加时,把静态效验通过的服务返回前台
				acmServTmpList = acmServiceMgr.queryAllCanApplyAndNoIP(
						AcmServiceTemplate.STATUS_NORMAL,0);
				// Fetched once per call; maps a safe-strategy id to its display name for every
				// template in the loop below.
				Map<Long, String> safeStrategyMap = acmServiceMgr
						.queryAllSafeStrategyMap();
				AcmServiceStrategy acmServiceStrategy;
				for (AcmServiceTemplate acmServiceTemplate : acmServTmpList) {
					// 转义安全策略
					acmServiceStrategy = acmServiceTemplate
							.getDefaultAcmServiceStrategy();
					// A real strategy id gets its name from the map, or null if the map lacks that
					// id; a null id or SAFE_STRATEGY_NOT_USE gets the localized "none" label. The
					// strategy and its template always receive the same text.
					if (null != acmServiceStrategy.getSafeStrategyId()
							&& !acmServiceStrategy.getSafeStrategyId().equals(
									AcmServiceStrategy.SAFE_STRATEGY_NOT_USE)) {
						acmServiceStrategy.setSafeStrategyName(safeStrategyMap
								.get(acmServiceStrategy.getSafeStrategyId()));
						acmServiceTemplate
								.setSafeStrategyDefaultName(safeStrategyMap
										.get(acmServiceStrategy
												.getSafeStrategyId()));
					} else {
						acmServiceStrategy
								.setSafeStrategyName(stringManager
										.getString("acmServiceTemplate.safestrategy.no"));
						acmServiceTemplate
								.setSafeStrategyDefaultName(stringManager
										.getString("acmServiceTemplate.safestrategy.no"));
					}
				}
				//按服务模板名称升序排序
				Collections.sort(acmServTmpList, new Comparator() {
					// Ascending by template name with String.compareTo, which is case-sensitive:
					// "Guest" sorts before "employee" because 'G' (71) is below 'e' (101).
					public final int compare(Object o1, Object o2) {
						AcmServiceTemplate template1 = (AcmServiceTemplate)o1;
						AcmServiceTemplate template2 = (AcmServiceTemplate)o2;
						return template1.getServiceTemplateName().compareTo(template2.getServiceTemplateName());
					}
				});
				// Assumes extendInfo is non-null; addUserGroup and modifyUserGroup read this same
				// key back after the page posts.
				extendInfoMap = userGroup.getExtendInfo();
				extendInfoMap.put("acmServTmpList", acmServTmpList);
			} else if (mode == 2) {
				//修改时，把静态效验通过的服务和当前组已选择服务返回
				acmServTmpList = acmServiceMgr.queryAllCanApplyAndNoIP(
						AcmServiceTemplate.STATUS_NORMAL,0);
				Map<Long, String> safeStrategyMap = acmServiceMgr
						.queryAllSafeStrategyMap();
				// Templates already bound to this group; used both to extend the candidates and to
				// mark selections.
				List<AcmServiceTemplate> createAcmServiceTemplates = acmServiceDao
						.readByUserGroupId(userGroup.getId());
				for (AcmServiceTemplate createAcmServiceTemplate : createAcmServiceTemplates) {
					// Bound templates in STATUS_CANNOT_APPLY are appended so the edit page still
					// shows them. A bound template in any other status appears only if the
					// candidate query returned it.
					if (createAcmServiceTemplate.getStatus().equals(
							AcmServiceTemplate.STATUS_CANNOT_APPLY)) {
						acmServTmpList.add(createAcmServiceTemplate);
					}
				}
				AcmServiceStrategy acmServiceStrategy;
				for (AcmServiceTemplate acmServiceTemplate : acmServTmpList) {
					// 转义安全策略
					acmServiceStrategy = acmServiceTemplate
							.getDefaultAcmServiceStrategy();
					if (null != acmServiceStrategy.getSafeStrategyId()
							&& !acmServiceStrategy.getSafeStrategyId().equals(
									AcmServiceStrategy.SAFE_STRATEGY_NOT_USE)) {
						acmServiceStrategy.setSafeStrategyName(safeStrategyMap
								.get(acmServiceStrategy.getSafeStrategyId()));
						acmServiceTemplate
								.setSafeStrategyDefaultName(safeStrategyMap
										.get(acmServiceStrategy
												.getSafeStrategyId()));
					} else {
						acmServiceStrategy
								.setSafeStrategyName(stringManager
										.getString("acmServiceTemplate.safestrategy.no"));
						acmServiceTemplate
								.setSafeStrategyDefaultName(stringManager
										.getString("acmServiceTemplate.safestrategy.no"));
					}
					// Matches by id value, because the two lists come from separate queries. For
					// example, candidate 5 with bound 5 is marked selected, and the inner loop
					// stops at the first match.
					for (AcmServiceTemplate serviceTemplate : createAcmServiceTemplates) {
						if (serviceTemplate.getServiceTemplateId().longValue() == acmServiceTemplate
								.getServiceTemplateId().longValue()) {
							acmServiceTemplate.setSelected(true);
							break;
						}
					}
				}
				//按服务模板名称升序排序
				Collections.sort(acmServTmpList, new Comparator() {
					public final int compare(Object o1, Object o2) {
						AcmServiceTemplate template1 = (AcmServiceTemplate)o1;
						AcmServiceTemplate template2 = (AcmServiceTemplate)o2;
						return template1.getServiceTemplateName().compareTo(template2.getServiceTemplateName());
					}
				});
				extendInfoMap = userGroup.getExtendInfo();
				extendInfoMap.put("acmServTmpList", acmServTmpList);
			} else if (mode == 3) {
				//查看时，把用户组绑定的服务返回
				Map<Long, String> safeStrategyMap = acmServiceMgr
						.queryAllSafeStrategyMap();
				// View mode lists only the bound templates and sets no selected flags.
				acmServTmpList = acmServiceDao.readByUserGroupId(userGroup
						.getId());
				AcmServiceStrategy acmServiceStrategy;

				for (AcmServiceTemplate acmServiceTemplate : acmServTmpList) {
					// 转义安全策略
					acmServiceStrategy = acmServiceTemplate
							.getDefaultAcmServiceStrategy();
					if (null != acmServiceStrategy.getSafeStrategyId()
							&& !acmServiceStrategy.getSafeStrategyId().equals(
									AcmServiceStrategy.SAFE_STRATEGY_NOT_USE)) {
						acmServiceStrategy.setSafeStrategyName(safeStrategyMap
								.get(acmServiceStrategy.getSafeStrategyId()));
						acmServiceTemplate
								.setSafeStrategyDefaultName(safeStrategyMap
										.get(acmServiceStrategy
												.getSafeStrategyId()));
					} else {
						acmServiceStrategy
								.setSafeStrategyName(stringManager
										.getString("acmServiceTemplate.safestrategy.no"));
						acmServiceTemplate
								.setSafeStrategyDefaultName(stringManager
										.getString("acmServiceTemplate.safestrategy.no"));
					}
				}
				//按服务模板名称升序排序
				Collections.sort(acmServTmpList, new Comparator() {
					public final int compare(Object o1, Object o2) {
						AcmServiceTemplate template1 = (AcmServiceTemplate)o1;
						AcmServiceTemplate template2 = (AcmServiceTemplate)o2;
						return template1.getServiceTemplateName().compareTo(template2.getServiceTemplateName());
					}
				});
				extendInfoMap = userGroup.getExtendInfo();
				extendInfoMap.put("acmServTmpList", acmServTmpList);
			}
		}
	}

	/**
	 * 新建用户组时绑定所选的服务模板。
	 * userGroup的extendInfo含有该用户组选择的服务模板
	 */
	public void addUserGroup(UserGroup userGroup, String operAccount,
			String host) {
		// Binding runs only when the group and its extendInfo exist and auto-apply is on.
		if (userGroup != null && null != userGroup.getExtendInfo()) {
			if(FuncUtil.isAutoApplyService()){
				boolean isBind = false;
				// A null list means no rows are inserted, which then only matters for the
				// PUB_ACCESS_IP_SERVICE check below.
				List<AcmServiceTemplate> acmServTmpList = (List<AcmServiceTemplate>) userGroup
						.getExtendInfo().get("acmServTmpList");
				//若选择了服务模板则将服务模板id和用户组的id存入TBL_USER_GROUP_SERVICE表中
				if (acmServTmpList != null) {
					for (AcmServiceTemplate apply : acmServTmpList) {
						if (apply.isSelected()) {
							// 校验>>服务模板已经变成未生效的服务模板则提示出来
							Integer status = acmServiceDao
									.readServStatusById(apply
											.getServiceTemplateId());
							if (!status.equals(AcmServiceTemplate.STATUS_NORMAL)) {
								throw new AcmException(60102, stringManager
										.getString("errorCode.60102",
												new Object[]{apply.getServiceTemplateName()}));
							}
							UserGroupService userGroupService = new UserGroupService();
							userGroupService.setServiceTemplateId(apply
									.getServiceTemplateId());
							userGroupService.setUserGroupId(userGroup.getId());
							// One binding row per selected template, keyed by the group id, so the
							// id must already be assigned.
							userGroupServiceDao.insert(userGroupService);
							isBind = true;
						}
					}
				}
		   		//人员管理-->适用策略-->接入配置-->公网IP地址分配方式，开关功能
		   		//用户组或者用户绑定的服务模板至少一个绑定了“不可访问但可二次申请IP”的服务
		   		Parameter parameter = parameterMgr.queryParameterByName("PUB_ACCESS_IP_SERVICE");
		   		if(!isBind && 1 == Integer.parseInt(parameter.getValue())){
		   			throw new AcmException(66601,stringManager.getString("user.accessConfig.must.bound.service"));
		   		}
			}
		}
		// Runs whether or not auto-apply is on. Groups whose extendInfo carries an "LDAP" entry
		// skip this check; any other group placed under an LDAP-linked parent fails with 50605,
		// which names the parent.
		if (userGroup != null) {
			// 父用户组是认证用户组时，不允许在其下手工创建用户组
			if (null == userGroup.getExtendInfo().get("LDAP") && userGroup.getParentId() != null) {
				boolean isLdapUserGroup = ldapServerDao
						.isLdapUserGroup(userGroup.getParentId());
				if (isLdapUserGroup) {
					String parentName = userGroupBaseMgr.queryById(
							userGroup.getParentId()).getName();
					throw new AcmException(50605, stringManager.getString(
							"errorCode.50605", new Object[]{parentName}));
				}
			}
		}
	}

	/**
	 * 修改用户组绑定的服务模板。userGroup的extendInfo含有该用户组选择的服务模板
	 */
	public void modifyUserGroup(final UserGroup userGroup, String operAccount,
			String host) {
			// The whole body runs in one transaction, so any exception below also restores the
			// bindings deleted first.
			transactionTemplate.execute(new TransactionCallback() {
				public final Object doInTransaction(TransactionStatus status) {
					
			   		if(FuncUtil.isAutoApplyService()){
  						//比较修改前的组绑定的服务模板和修改过后在的组绑定的服务模板是否一致
  						List<AcmServiceTemplate> acmServTmpListNoChange = acmServiceDao
  								.readByUserGroupId(userGroup.getId());
  						List<Long> oldServTmpIdList = new ArrayList<Long>();
  						List<Long> newServTmpIdList = new ArrayList<Long>();
  						for (AcmServiceTemplate old : acmServTmpListNoChange) {
  							oldServTmpIdList.add(old.getServiceTemplateId());
  						}
  						// 先删除绑定表中该用户组相关的服务
  						userGroupServiceDao.deleteByUserGroupId(userGroup
  								.getId());
  						// 再插入相关服务

  						boolean isBind = false;
  						// The binding set is replaced wholesale. With auto-apply on, this list
  						// must be present in extendInfo, because it is iterated without a null
  						// check.
  						List<AcmServiceTemplate> acmServTmpList = (List<AcmServiceTemplate>) userGroup
  								.getExtendInfo().get("acmServTmpList");

  						for (AcmServiceTemplate apply : acmServTmpList) {
  							if (apply.isSelected()) {
  								// 校验>>服务模板已经变成未生效的服务模板则提示出来
  								Integer servStatus = acmServiceDao
  										.readServStatusById(apply
  												.getServiceTemplateId());
  								// A non-normal template is rejected only if it is newly picked.
  								// For example, template 7, already bound and now unusable, is
  								// re-inserted, while a newly chosen template 9 in that state
  								// throws 60102.
  								if (!servStatus
  										.equals(AcmServiceTemplate.STATUS_NORMAL)) { //如果不可用
  									if (!oldServTmpIdList //而且是新添加的
  											.contains(apply.getServiceTemplateId())) {
  										throw new AcmException(
  												60102,
  												stringManager
  														.getString(
  																"errorCode.60102",
  																new Object[]{apply.getServiceTemplateName()}));//抛出异常
  									}
  								}

  								UserGroupService userGroupService = new UserGroupService();
  								userGroupService.setServiceTemplateId(apply
  										.getServiceTemplateId());
  								userGroupService.setUserGroupId(userGroup
  										.getId());
  								userGroupServiceDao.insert(userGroupService);
  								newServTmpIdList.add(apply
  										.getServiceTemplateId());
  								isBind = true;
  							}
  						}
  						
  				   		//人员管理-->适用策略-->接入配置-->公网IP地址分配方式，开关功能
  				   		//用户组或者用户绑定的服务模板至少一个绑定了“不可访问但可二次申请IP”的服务
  				   		Parameter parameter = parameterMgr.queryParameterByName("PUB_ACCESS_IP_SERVICE");
  				   		// Same rule as in addUserGroup: parameter value 1 with nothing selected
  				   		// throws 66601 and rolls back the whole change.
  				   		if(!isBind && 1 == Integer.parseInt(parameter.getValue())){
  				   			throw new AcmException(66601,stringManager.getString("user.accessConfig.must.bound.service"));
  				   		}
  						//判断用户组的服务是否更改过
  						if (!oldServTmpIdList.containsAll(newServTmpIdList)
  								|| !newServTmpIdList.containsAll(oldServTmpIdList)) {
  							// 如果不一样，联动修改相关的LDAP配置
  							ldapConfigMgr.modifyIfEdit(userGroup.getId());
  						}
			    	}
  					// TransactionTemplate requires a return value; nothing reads it.
  					return null;
				}
			});
	}

	/**
	 * userGroup 对应的记录应已从数据库读出
	 */
	public void deleteUserGroup(final UserGroup userGroup, String operAccount,
			String host) {
		// A group without an id has nothing stored to reassign, so the method returns silently.
		if (userGroup == null || userGroup.getId() == null) {
			return;
		}

		// Unless the call carries the "LDAP" marker, a group that is itself LDAP-linked or is used
		// by an LDAP server cannot be deleted.
		if (null != userGroup.getExtendInfo()
				&& null == userGroup.getExtendInfo().get("LDAP")) {
			boolean isLdapUserGroup = ldapServerDao.isLdapUserGroup(userGroup
					.getId());
			if (isLdapUserGroup) {
				throw new AcmException(50604, stringManager.getString(
						"errorCode.50603", new Object[]{userGroup.getName()}));
			}

			boolean usedByLdapServer = ldapServerDao
					.isUsedByLdapServer(userGroup.getId());
			if (usedByLdapServer) {
				throw new AcmException(50603, stringManager.getString(
						"errorCode.50604", new Object[]{userGroup.getName()}));
			}
		}

		/**
		 * 组中用户改为未分组
		 */

		StringBuffer deleteUser = new StringBuffer("");
		// The id is concatenated into the SQL; group 42 gives "update ead.TBL_ACM_USER set
		// USER_GROUP_ID = 1 where USER_GROUP_ID = 42".
		deleteUser.append(
				"update ead.TBL_ACM_USER"
						+ " set USER_GROUP_ID = " + UN_USER_GROUP)
				.append(" where USER_GROUP_ID = " + userGroup.getId());
		final String deleteUserSql = deleteUser.toString();

		StringBuffer updateOnline = new StringBuffer("");
		updateOnline.append("update ead.TBL_ONLINE"
				+ " set USER_GROUP_ID = " + UN_USER_GROUP);
		updateOnline.append(" where USER_GROUP_ID = " + userGroup.getId());
		final String onlineSql = updateOnline.toString();

		// Uses named parameters bound as strings, so group 42 matches a PUB_SELF_GUEST_USER_GROUP
		// row whose VALUE is "42", which becomes "1".
		final StringBuffer paramStr = new StringBuffer("");
		paramStr
				.append("update ead.TBL_PARAMETER"
						+ " set VALUE = :paraValue");
		paramStr.append(" where VALUE = :paraRefValue"
				+ " and PARAMETER_NAME = :paraName");
		// The three updates run in order in one Hibernate session: users, then online records,
		// then the guest-group parameter.
		this.getHibernateTemplate().execute(new HibernateCallback() {

			public Object doInHibernate(Session session) {
				log.debug("Batch Update HSQL : " + deleteUserSql);
				SQLQuery sqlQuery = session.createSQLQuery(deleteUserSql);
				sqlQuery.executeUpdate();

				// 在线表中的用户组也改为未分组
				sqlQuery = session.createSQLQuery(onlineSql.toString());
				sqlQuery.executeUpdate();

				// 自助访客用户组参数指向该组时改为未分组
				sqlQuery = session.createSQLQuery(paramStr.toString());
				sqlQuery.setParameter("paraValue", String
						.valueOf(AcmUserGroupMgrImpl.UN_USER_GROUP));
				sqlQuery.setParameter("paraRefValue", String
						.valueOf(userGroup.getId()));
				sqlQuery.setParameter("paraName",
						"PUB_SELF_GUEST_USER_GROUP");
				sqlQuery.executeUpdate();

				return null;
			}

		});

		// LDAP配置和第三方配置中的该用户组改为未分组
		ldapConfigDao.batchUpdateUserGroupIdField(userGroup.getId(),
				AcmUserGroupMgrImpl.UN_USER_GROUP);
		// After LDAP config rows are repointed, third-party config moves to UN_USER_GROUP; the
		// bindings are deleted last. The group row itself is not removed here.
		thirdPartDao.updateUserGroupIdField(userGroup.getId(),
				AcmUserGroupMgrImpl.UN_USER_GROUP, true);

		//删除用户组绑定的服务
		userGroupServiceDao.deleteByUserGroupId(userGroup.getId());

	}

	public UserGroupBaseMgr getUserGroupBaseMgr() {
		return userGroupBaseMgr;
	}

	/**
	 * Registering here is what lets the base manager call back into this instance, so this setter
	 * must be injected for the hooks to run.
	 */
	public void setUserGroupBaseMgr(UserGroupBaseMgr userGroupBaseMgr) {
		this.userGroupBaseMgr = userGroupBaseMgr;
		userGroupBaseMgr.registeGroupUserGroupMgr(this);
	}

	public void setLdapConfigDao(LdapConfigDao ldapConfigDao) {
		this.ldapConfigDao = ldapConfigDao;
	}

	public LdapServerDao getLdapServerDao() {
		return ldapServerDao;
	}

	public void setLdapServerDao(LdapServerDao ldapServerDao) {
		this.ldapServerDao = ldapServerDao;
	}

	public void setAcmServiceMgr(AcmServiceMgr acmServiceMgr) {
		this.acmServiceMgr = acmServiceMgr;
	}

	public void setAcmServiceDao(AcmServiceDao acmServiceDao) {
		this.acmServiceDao = acmServiceDao;
	}

	public LdapConfigMgr getLdapConfigMgr() {
		return ldapConfigMgr;
	}

	public void setLdapConfigMgr(LdapConfigMgr ldapConfigMgr) {
		this.ldapConfigMgr = ldapConfigMgr;
	}

	public void setUserGroupServiceDao(
			UserGroupServiceDao userGroupServiceDao) {
		this.userGroupServiceDao = userGroupServiceDao;
	}

	public void setParameterMgr(ParameterMgr parameterMgr) {
		this.parameterMgr = parameterMgr;
	}

	public TransactionTemplate getTransTempl() {
		return transactionTemplate;
	}

	/**
	 * The Spring property name is "transTempl", not "transactionTemplate", following the JavaBean
	 * name of this setter.
	 */
	public void setTransTempl(TransactionTemplate transTempl) {
		this.transactionTemplate = transTempl;
	}

	public void setThirdPartDao(ThirdPartDao thirdPartDao) {
		this.thirdPartDao = thirdPartDao;
	}

}
