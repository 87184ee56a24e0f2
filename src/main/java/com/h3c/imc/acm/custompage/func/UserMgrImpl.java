/*
 * Keeps custom pre-registration pages in step with user append-field definitions, and acts as a
 * user-manager extension whose user callbacks do nothing. When a definition is added, a property
 * is inserted on every existing page that reports a highest field index, one past that index.
 * Modify updates, deletes or adds those properties depending on two things: whether properties
 * with the column id already exist, and whether the definition is still shown to pre-registered
 * users. Delete removes every property bearing the column id. All persistence goes through the
 * injected page DAO, and setUserBaseMgr registers the instance with the user base manager when it
 * is injected.
 */
package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.custompage.dao.CustomPagePreregDao;
import com.h3c.imc.acm.entity.CustomPagePrereg;
import com.h3c.imc.acm.entity.CustomPreregProperty;
import com.h3c.imc.acm.entity.CustomPreregPropertyOpt;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.entity.UserAppendDefine;
import com.h3c.imc.usr.entity.UserAppendOptions;
import com.h3c.imc.usr.user.func.UserBaseMgr;
import com.h3c.imc.usr.user.func.UserMgr;
import com.h3c.imc.usr.userappenddefine.func.UserAppendDefineMgr;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserMgrImpl implements UserMgr {

	private Log log = LogFactory.getLog(UserMgrImpl.class);

	/**
	 * DAO for {@link CustomPagePrereg}
	 */
	private CustomPagePreregDao pagePreregDao;
	/**
	 * MGR for {@link UserAppendDefine}
	 */
	private UserAppendDefineMgr appendDefineMgr;
	/**
	 * MGR for {@link User}
	 */
	private UserBaseMgr userBaseMgr;

	/** NO_FIELD_INDEX. */
	private static final Integer NO_FIELD_INDEX = -100;

	/**
	 * addUserAppendDefine
	 * 
	 */
	public void addUserAppendDefine(UserAppendDefine userAppendDefine) {
		// Any exception from the DAO or from parsing max/min as BigDecimal is caught below and
		// only logged, so the caller never sees a failure and the loop stops at the failing page.
		try {
			// Nothing is synced for a null definition or for one not shown to pre-registered
			// users.
			if (userAppendDefine != null
					&& userAppendDefine.isShowForPreRegisterUser()) {

				// 获取所有自定义注册页面
				List<CustomPagePrereg> prerByList = pagePreregDao.readAll();
				log.info("add append info counts : "
						+ prerByList.size());

				// 同步添加到自定义注册页面
				for (int i = 0; i < prerByList.size(); i++) {
					CustomPagePrereg bean = prerByList.get(i);
					// A null highest index from the DAO comes back as the sentinel -100; such a
					// page is skipped and gets no new property.
					if (NO_FIELD_INDEX.intValue() == getMaxFieldIndex(bean)) {
						continue;
					}
					// The new property goes after the page's current fields: a highest index of 7
					// gives it field index 8.
					int maxIndex = getMaxFieldIndex(bean);
					// 生成新的选项字段
					CustomPreregProperty newAddBean = new CustomPreregProperty();
					// 设置字段信息
					newAddBean.setPagePrereg(bean);
					// Column name holds the definition's column id, which modify and delete later
					// use to find this property again.
					newAddBean.setColumnName(userAppendDefine.getColumnId());
					newAddBean.setName(userAppendDefine.getFieldName());
					newAddBean
							.setType("append"); // 该字段是append字段
					newAddBean.setAlias(userAppendDefine.getFieldName());
					newAddBean.setFieldIndex(maxIndex + 1);
					newAddBean.setDataType(userAppendDefine.getFieldType());
					// A required field gets default type "fixed" and disallows null at init and in
					// the UI; an optional one gets "none" and allows null.
					newAddBean.setDefaultType(userAppendDefine.getRequired() ? 
							"fixed" : "none");
					newAddBean.setDefaultValue(userAppendDefine
							.getDefaultValue());
					newAddBean.setInitIfNull(!userAppendDefine.getRequired());
					newAddBean.setUiIfNull(!userAppendDefine.getRequired());
					// Blank max/min strings become null; non-blank ones must parse as BigDecimal
					// or the whole call ends in the catch block.
					newAddBean.setMaxValue(StringUtils.isNotBlank(userAppendDefine.getFieldMax())?
							new BigDecimal(userAppendDefine.getFieldMax()):null);
					newAddBean.setMinValue(StringUtils.isNotBlank(userAppendDefine.getFieldMin())?
							new BigDecimal(userAppendDefine.getFieldMin()):null);
					newAddBean.setStringMaxLen(userAppendDefine.getFieldLen());
					newAddBean.setTipMessage("");
					// The property starts hidden, with an empty tip message.
					newAddBean.setIfVisible(false);
					// Only option-type fields get options: one per append option, each pointing
					// back to the new property, in the order the Set iterates.
					if (userAppendDefine.getFieldType().equals(
							CustomPreregProperty.DATATYPE_OPTION)) {
						List<CustomPreregPropertyOpt> optionList = new ArrayList<CustomPreregPropertyOpt>();
						Set<UserAppendOptions> options = userAppendDefine
								.getOptions();
						for (UserAppendOptions tmpOp : options) {
							CustomPreregPropertyOpt propertyOption = new CustomPreregPropertyOpt();
							propertyOption.setOptValue(tmpOp.getOptionsValue());
							propertyOption.setProperty(newAddBean);
							optionList.add(propertyOption);
						}
						newAddBean.setOptions(optionList);
					}

					// add this bean
					pagePreregDao.insertPreregProperty(newAddBean);
				}
			}

		} catch (Exception ex) {
			log.error("addUserAppendDefine : " + ex.getMessage());
		}
	}

	/**
	 * getMaxFieldIndex.
	 * 
	 * @param bean
	 *            bean
	 * @return int
	 */
	private int getMaxFieldIndex(CustomPagePrereg bean) {

		// A null result maps to NO_FIELD_INDEX; otherwise the value is read again and converted
		// with FuncUtil.getIntegerValue.
		Object count1 = pagePreregDao.readMaxFiledIndexByColumnId(bean.getId());
		if (null == count1) {
			return NO_FIELD_INDEX;
		}

		return FuncUtil.getIntegerValue(pagePreregDao
				.readMaxFiledIndexByColumnId(bean.getId()));

	}

	/**
	 * modifyUserAppendDefine
	 */
	public void modifyUserAppendDefine(UserAppendDefine userAppendDefine) {
		// A null definition is ignored.
		if (userAppendDefine != null) {
			
			List<CustomPreregProperty> list = pagePreregDao
					.readPreregPropertyByColumnName(userAppendDefine
							.getColumnId());
			// No property exists for this column id yet, so one is added to the pages only if the
			// definition is now shown to pre-registered users.
			if(list ==null || list.size() <= 0){
				if(userAppendDefine.isShowForPreRegisterUser()){
					this.addUserAppendDefine(userAppendDefine);
				}
				
			}else {
				// Properties exist but the definition is no longer shown, so all of them are
				// removed through deleteUserAppendDefine.
				if(!userAppendDefine.isShowForPreRegisterUser()){
					this.deleteUserAppendDefine(userAppendDefine);
					
				}else{
					// Each matching property is refreshed with the same required-field rules as in
					// addUserAppendDefine; alias, field index, visibility and tip message keep
					// their current values.
					for (CustomPreregProperty customPreregProperty : list) {
						customPreregProperty.setName(userAppendDefine.getFieldName());
						customPreregProperty.setDataType(userAppendDefine.getFieldType());
						customPreregProperty.setInitIfNull(!userAppendDefine.getRequired());
						customPreregProperty.setUiIfNull(!userAppendDefine.getRequired());
						customPreregProperty.setDefaultType(userAppendDefine.getRequired() ? 
								"fixed" : "none");
						customPreregProperty.setDefaultValue(userAppendDefine.getDefaultValue());
						customPreregProperty.setMaxValue(StringUtils.isNotBlank(userAppendDefine.getFieldMax())?
								new BigDecimal(userAppendDefine.getFieldMax()):null);
						customPreregProperty.setMinValue(StringUtils.isNotBlank(userAppendDefine.getFieldMin())?
								new BigDecimal(userAppendDefine.getFieldMin()):null);
						customPreregProperty.setStringMaxLen(userAppendDefine.getFieldLen());
						// Existing options are cleared in place and refilled only for option-type
						// fields, so a field switched away from option type ends with an empty
						// list.
						List<CustomPreregPropertyOpt> options2 = customPreregProperty.getOptions();
						
						if(options2 != null && options2.size() >0){
							options2.clear();
						}
						if(userAppendDefine.getFieldType().equals(CustomPreregProperty.DATATYPE_OPTION)){
							
							Set<UserAppendOptions> options = userAppendDefine
									.getOptions();
							for (UserAppendOptions tmpOp : options) {
								CustomPreregPropertyOpt propertyOption = new CustomPreregPropertyOpt();
								propertyOption.setOptValue(tmpOp.getOptionsValue());
								propertyOption.setProperty(customPreregProperty);
								options2.add(propertyOption);
							}
							customPreregProperty.setOptions(options2);
						}
						
						// Each property is written back with its own DAO call.
						pagePreregDao.updatePreregProp(customPreregProperty);
					}
				}
				
			}

		}
	}

	/**
	 * deleteUserAppendDefine
	 */
	public void deleteUserAppendDefine(UserAppendDefine userAppendDefine) {
		if (userAppendDefine != null) {
			List<CustomPreregProperty> list = pagePreregDao
					.readPreregPropertyByColumnName(userAppendDefine
							.getColumnId());

			// Deletes each property whose column name equals the definition's column id, one DAO
			// call per property; a null or empty result deletes nothing.
			if (list != null && list.size() > 0) {
				for (CustomPreregProperty customPreregProperty : list) {
					pagePreregDao.deletePreregProperty(customPreregProperty);
				}
			}
		}
	}

	/**
	 * extend , but not used.
	 * 
	 * @param user
	 *            user
	 * @param sessionUserId
	 *            sessionUserId
	 * @param fatherNode
	 *            fatherNode
	 */
	public void addUser(User user, String sessionUserId, String fatherNode) {

	}

	/**
	 * cancelUser
	 * 
	 * @param user
	 *            参数为需要注销的用户
	 * @param sessionUserId
	 *            当前登录账户的ID
	 * @param fatherNode
	 *            父节点
	 */
	@Override
	public void cancelUser(User user, String sessionUserId, String fatherNode) {

	}

	/**
	 * delete Users
	 * 
	 * @param users
	 *            用户列表
	 * @param sessionUserId
	 *            当前登录账户的ID
	 * @param fatherNodePrefix
	 *            父节点前缀
	 */
	public void deleteUsers(List<User> users, String sessionUserId,
			String fatherNodePrefix) {

	}

	/**
	 * initUser.
	 * 
	 * @param user
	 *            user
	 */
	public void initUser(User user) {

	}

	/**
	 * modifyUser.
	 * 
	 * @param user
	 *            user
	 * @param sessionUserId
	 *            sessionUserId
	 * @param fatherNodePrefix
	 *            fatherNodePrefix
	 */
	@Override
	public void modifyUser(User user, String sessionUserId,
			String fatherNodePrefix) {

	}

	/**
	 * modifyUserGroup
	 * 
	 * @param user
	 *            参数为用户列表
	 * @param sessionUserId
	 *            当前登录账户的ID
	 * @param fatherNodePrefix
	 *            父节点前缀
	 */
	public void modifyUserGroup(User user, String sessionUserId,
			String fatherNodePrefix) {

	}

	/**
	 * queryExtendInfo()
	 * 
	 * @param user
	 *            用户
	 * @return User
	 */
	public User queryExtendInfo(User user) {
		// No extend info is provided for any user.
		return null;

	}

	/**
	 * refreshData
	 * 
	 * @param user
	 *            user
	 */
	public void refreshData(User user) {

	}

	/**
	 * setUserBaseMgr.
	 * 
	 * @param userBaseMgr
	 *            userBaseMgr
	 */
	public void setUserBaseMgr(UserBaseMgr userBaseMgr) {
		this.userBaseMgr = userBaseMgr;
		// Registration happens as soon as the container injects the manager, under a fixed key;
		// the injected manager must not be null.
		userBaseMgr.registerExtendMgr("iMC-UAM", this);
	}

	/**
	 * get PagePrereg Dao.
	 * 
	 * @return the pagePreregDao
	 */
	public CustomPagePreregDao getPagePreregDao() {
		return pagePreregDao;
	}

	/**
	 * @param pagePreregDao
	 *            the pagePreregDao to set
	 */
	public void setPagePreregDao(CustomPagePreregDao pagePreregDao) {
		this.pagePreregDao = pagePreregDao;
	}

	/**
	 * @return the appendDefineMgr
	 */
	public UserAppendDefineMgr getAppendDefineMgr() {
		return appendDefineMgr;
	}

	/**
	 * @param appendDefineMgr
	 *            the appendDefineMgr to set
	 */
	public void setAppendDefineMgr(UserAppendDefineMgr appendDefineMgr) {
		this.appendDefineMgr = appendDefineMgr;
	}

	/**
	 * @return the userBaseMgr
	 */
	public UserBaseMgr getUserBaseMgr() {
		return userBaseMgr;
	}

}
