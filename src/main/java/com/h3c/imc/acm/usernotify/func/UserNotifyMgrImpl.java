/*
 * Manages user notifications: it checks each notification and its target accounts or groups,
 * builds UserNotifyAcmUser mapping rows in the notification's acmUserList, and stores the result
 * through UserNotifyDao. The add and modify paths reject null input, check that the chosen groups
 * exist and look for conflicts before inserting or updating. Group conflicts are checked by cycle
 * type in checkUserGroupConflict. The one-time paths use checkNotifyMapExist,
 * checkUserNotifyTemplate and checkNotifyOldExist, and ifNeedToCheck decides when those apply.
 * Modify paths delete the stored mappings and clear the in-memory sets before rebuilding them. The
 * class also registers itself with the group manager, and deleteUserGroup reacts when a group is
 * removed.
 */
package com.h3c.imc.acm.usernotify.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.BaseDao;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.UserNotify;
import com.h3c.imc.acm.entity.UserNotifyAcmUser;
import com.h3c.imc.acm.entity.UserNotifyGroup;
import com.h3c.imc.acm.entity.UserNotifyQueryCondition;
import com.h3c.imc.acm.entity.UserNotifyTemplate;
import com.h3c.imc.acm.user.dao.AcmUserDao;
import com.h3c.imc.acm.usernotify.dao.UserNotifyDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;
import com.h3c.imc.usr.user.func.UserBaseMgr;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Collaborators are injected through the setters below and stay null until set, so every DAO call
 * needs that wiring first.
 */
public class UserNotifyMgrImpl implements UserNotifyMgr{
	// 用户通知模块Dao层
	private UserNotifyDao userNotifyDao;
	// 用户组Bean
	private UserGroupBaseMgr userGroupBaseMgr;
	// acm 用户Dao
	private AcmUserDao acmUserDao;
	// 平台-用户bean
	private UserBaseMgr userBaseMgr;
	
	/**
	 * Resolves localized message keys such as "errorCode.60113", filling in the group name as the
	 * argument.
	 */
	private StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
	//基础Dao层
	private BaseDao baseDao;

	@Override
	@Transactional
	public void addUserNotify(UserNotify userNotify) {
		if (userNotify == null) {
			throw new AcmException(60500);
		}
		// Every listed group is checked before the insert, so one missing group aborts the whole
		// add. Unlike the two-argument overload, a null group set here fails when the loop runs.
		for (UserNotifyGroup userGroup : userNotify.getUserGroupList()) {
			if (!isExistsUserGroup(userGroup.getUserGroupId())) {
				throw new AcmException(60113, stringManager.getString("errorCode.60113", new Object[] { userGroup.getUserGroupName() }));
			}
		}
		userNotifyDao.insert(userNotify);
	}

	@Override
	@Transactional
	public void addUserNotify(UserNotify userNotify, List<UserGroup> userGroups) {
		if (userNotify == null) {
			throw new AcmException(60500);
		}
		// Replaces a null group set with an empty one before the conflict check and the insert.
		if(userNotify.getUserGroupList()==null){
			userNotify.setUserGroupList(new HashSet<UserNotifyGroup>());
		}
		// The conflict check runs before any mapping is added, so a conflict throws while the
		// notification is still unchanged.
		checkUserGroupConflict(userNotify,userGroups);
		if (userGroups != null) {
			for (UserGroup userGroup : userGroups) {
				if (!isExistsUserGroup(userGroup.getId())) {
					throw new AcmException(60113, stringManager.getString("errorCode.60113", new Object[] { userGroup.getName() }));
				}
				// Each group becomes a row in acmUserList, not in userGroupList, with only the
				// group id set.
				userNotify.getAcmUserList().add(acmUserGroupMappingForNotify(userNotify, userGroup));
			}
		}
		userNotifyDao.insert(userNotify);
	}
	
	@Override
	public AcmUser queryAcmUserById(Long userId) {
		return acmUserDao.readByIdForNotify(userId);
	}

	@Override
	@Transactional
	public void addUserOnceNotify(UserNotify userNotify, List data) {
		if (userNotify == null) {
			throw new AcmException(60500);
		}
		// onceNotifyDealWith changes the object it is given and returns that same object, so the
		// insert stores the mappings it rebuilt.
		userNotify = onceNotifyDealWith(userNotify, data, false);
		userNotifyDao.insert(userNotify);
	}
	
	@Override
	@Transactional
	public void modifyUserOnceNotify(UserNotify userNotify, List acmUserList) {
		if (userNotify == null) {
			throw new AcmException(60500);
		}
		// In modify mode the helper deletes this notification's stored mappings before rebuilding
		// them, so the update writes only the new set.
		userNotify = onceNotifyDealWith(userNotify, acmUserList, true);
		userNotifyDao.update(userNotify);
	}
	
	/**
	 * Chooses by userType. Type 1 expects a raw list of AcmUser, type 2 expects UserGroup, and
	 * type 3 ignores the list and adds one all-accounts row. Any other element type throws
	 * ClassCastException. The two conflict lists are read once and reused for every element.
	 * ifModify makes the checks skip the notification's own rows.
	 */
	public UserNotify onceNotifyDealWith(UserNotify userNotify, List acmUserList, boolean ifModify){
		//展示类型2时清除url信息
		if (userNotify.getShowType() == UserNotify.SHOW_TYPE_2) {
			// Show type 2 keeps no URL, so both URL fields are cleared before saving.
			userNotify.setUrl(null);
			userNotify.setUrlDesc(null);
		}
		//查询所有已关联的通知映射
		List<UserNotifyAcmUser> notifyList = userNotifyDao.readAllRelated();
		//查询老业务的消息通知
		List<UserNotify> notifyAllList = userNotifyDao.readAllOldEmpty();
		//账号
		if (UserNotify.USER_TYPE_1 == userNotify.getUserType()) {
			// A null list leaves the existing mappings as they are, even in modify mode.
			if (acmUserList != null) {
				//修改场景需要删除之前已经mapping的账号，重新写入
				if(ifModify){
					// The old rows are deleted before the new accounts are checked. A later
					// conflict exception, being unchecked, aborts the transactional caller after
					// this delete.
					userNotifyDao.deleteUserNotifyAcmUserByNotifyId(userNotify.getId());
					userNotify.getAcmUserList().clear();
				}
				for (Object obj : acmUserList) {
					AcmUser acmUser = (AcmUser) obj;
					if (acmUser != null) {
						// Each account is read again from the database, and ids that don't resolve
						// are skipped silently. The conflict check takes the user id from the
						// database copy but the group id from the incoming object.
						AcmUser acmUserDb = acmUserDao.readByIdForNotify(acmUser.getUserId());
						if (null != acmUserDb) {
							if (userNotify.getAcmUserList() == null) {
								userNotify.setAcmUserList(new HashSet<UserNotifyAcmUser>());
							}
							//老业务还要检查哪些是不需要检查冲突的
							if(ifNeedToCheck(userNotify)){
								//功能完全相同，不允许
								if(checkNotifyMapExist(userNotify,acmUserDb.getUserId(), acmUser
										.getUserGroupId(),notifyList,ifModify)){
									throw new AcmException(62437);
								}
								// This check does not depend on the account, so it gives the same
								// answer on every pass and throws on the first account if it
								// matches.
								if(checkNotifyOldExist(notifyAllList,userNotify,ifModify)){
									throw new AcmException(62437);
								}
							}
							userNotify.getAcmUserList().add(acmUserMappingForNotify(userNotify, acmUserDb));
						}
					}
				}
			}
		} else if (UserNotify.USER_TYPE_2 == userNotify.getUserType()) {
			if (acmUserList != null) {
				//和上面一样的道理，修改场景需要删除之前已经mapping的组，重新写入
				if(ifModify){
					userNotifyDao.deleteUserNotifyAcmUserByNotifyId(userNotify.getId());
					userNotify.getAcmUserList().clear();
				}
				for (Object obj : acmUserList) {
					UserGroup usergroup = (UserGroup) obj;
					// Groups that no longer exist are skipped without an error.
					if (isExistsUserGroup(usergroup.getId())) {
						if (userNotify.getUserGroupList() == null)
							userNotify.setUserGroupList(new HashSet<UserNotifyGroup>());
						if(ifNeedToCheck(userNotify)){
							//必须是全部相同mapping才不允许，其他都允许mapping
							List<Long> acmUserIds = acmUserDao.readUserIdByUserGrpId(usergroup.getId());
							for(Long acmUserId : acmUserIds){
								if(checkNotifyMapExist(userNotify, acmUserId, usergroup.getId(),
										notifyList,ifModify)){
									throw new AcmException(62437);
								}
							}
							// An empty group is still checked once with a null user id, so
							// conflicts on the same group or on the all-groups row are caught.
							if(acmUserIds.size()<=0){
								if(checkNotifyMapExist(userNotify, null, usergroup.getId(),
										notifyList,ifModify)){
									throw new AcmException(62437);
								}
							}
							if(checkNotifyOldExist(notifyAllList,userNotify,ifModify)){
								throw new AcmException(62437);
							}
						}
						userNotify.getAcmUserList().add(acmUserGroupMappingForNotify(userNotify, usergroup));
					}
				}
			}
		} else if(UserNotify.USER_TYPE_3 == userNotify.getUserType()){//全部账号
			// Both ids are null here, which turns on the all-targets branch of
			// checkUserNotifyTemplate.
			if(ifNeedToCheck(userNotify)){
				if(checkNotifyMapExist(userNotify,null,null,notifyList,ifModify)){
					throw new AcmException(62437);
				}
				if(checkNotifyOldExist(notifyAllList,userNotify,ifModify)){
					throw new AcmException(62437);
				}
			}
			// Unlike types 1 and 2, the old rows are deleted only after the conflict checks pass.
			if(ifModify){
				userNotifyDao.deleteUserNotifyAcmUserByNotifyId(userNotify.getId());
				userNotify.getAcmUserList().clear();
			}
			
			// One row with no user id and group id ALL_USERGROUP stands for every account.
			UserNotifyAcmUser userNotifyAcmUser = new UserNotifyAcmUser();
			userNotifyAcmUser.setIfShow(UserNotifyAcmUser.IF_SHOW_0);
			userNotifyAcmUser.setUserGroupId(UserNotify.ALL_USERGROUP);
			userNotifyAcmUser.setUserNotify(userNotify);
			userNotify.getAcmUserList().add(userNotifyAcmUser);
		}
		return userNotify;
	}
	
	/**
	 * 老业务的消息mapping，需要判断哪些版本需要检查
	 * @param userNotify
	 * @return
	 */
	public boolean ifNeedToCheck(UserNotify userNotify){
		// Template type 5 is never checked. Worked case: template 4 with after-auth popup and new
		// version fails the second test and is not old, so it returns false. Template 4 with
		// another popup type and new version returns true.
		if(userNotify.getNotifyTemplateType().equals(UserNotify.MSG_TEMPLATE_TYPE_5)){
			return false;
		}
		if(!(userNotify.getNotifyTemplateType().equals(UserNotify.MSG_TEMPLATE_TYPE_4) && 
				userNotify.getPopUpRunType().equals(UserNotify.POPUP_RUN_TYPE_AFTERAUTH)) &&
				userNotify.getNewVersion().intValue() == UserNotify.VERSION_NEW.intValue()){
			return true;
		}
		if(userNotify.getNewVersion().intValue() == UserNotify.VERSION_OLD.intValue()){
			return true;
		}
		return false;
	}
	
	/**
	 * 判断是否已经存在相同的老业务mapping
	 * @param notifyList
	 * @param userNotify
	 * @param ifModify
	 * @return
	 */
	public boolean checkNotifyOldExist(List<UserNotify> notifyList,UserNotify userNotify,boolean ifModify){
		// Conflict here depends only on template type. In modify mode the notification's own
		// record is skipped by id. An empty or null list gives false.
		if(notifyList!=null && notifyList.size()>0){
			for(UserNotify notify : notifyList){
				if(ifModify){
					if(userNotify.getNotifyTemplateType().equals(notify.getNotifyTemplateType()) && 
							userNotify.getId().longValue()!=notify.getId().longValue()){
						return true;
					}
				}else{
					if(userNotify.getNotifyTemplateType().equals(notify.getNotifyTemplateType())){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 校验账号和组信息等是否存在通知展示规则冲突
	 * @param userNotify
	 * @param acmUserId
	 * @param userGroupId
	 * @param notifyList
	 * @param ifModify
	 * @return
	 */
	public boolean checkNotifyMapExist(UserNotify userNotify, Long acmUserId, Long userGroupId,List<UserNotifyAcmUser> notifyList,boolean ifModify){
		// Rows with no parent notification are skipped. In modify mode rows of the notification
		// being edited are skipped too, and Objects.equals copes with null ids. Returns true at
		// the first conflict found.
		for(UserNotifyAcmUser notifyMap : notifyList){
			if(notifyMap.getUserNotify()!=null){
				if(ifModify){
					if(!Objects.equals(notifyMap.getUserNotify().getId(), userNotify.getId())){
						boolean result = checkUserNotifyTemplate(userNotify,acmUserId,
								userGroupId,notifyMap);
						if(result){
							return result;
						}
					}
				}else{
					boolean result = checkUserNotifyTemplate(userNotify,acmUserId,
							userGroupId,notifyMap);
					if(result){
						return result;
					}
				}
			}
		}
		return false;
	}
	
	public boolean checkUserNotifyTemplate(UserNotify userNotify,Long acmUserId,Long userGroupId,UserNotifyAcmUser notifyMap){
		// Same-account rule. A null acmUserId never matches, because the stored user id must be
		// non-null. ifNeedToCheck is also applied to the existing notification, so its exempt
		// templates never conflict.
		if(notifyMap.getUserId()!=null && 
				notifyMap.getUserId().equals(acmUserId)){
			//已存在重复用户
			if(ifNeedToCheck(notifyMap.getUserNotify()) &&
					notifyMap.getUserNotify().getNotifyTemplateType().equals(
							userNotify.getNotifyTemplateType()) &&
							notifyMap.getUserNotify().getPopUpRunType().equals(
									userNotify.getPopUpRunType())){
				return true;
			}
		}
		// An existing all-groups row conflicts with any new target that has the same template and
		// popup type. A row for the same group conflicts under the same terms.
		if(notifyMap.getUserGroupId()!=null){
			//已存在mapping全部组
			if(notifyMap.getUserGroupId().equals(UserNotify.ALL_USERGROUP) &&
					ifNeedToCheck(notifyMap.getUserNotify()) &&
					notifyMap.getUserNotify().getNotifyTemplateType().equals(
							userNotify.getNotifyTemplateType()) &&
							notifyMap.getUserNotify().getPopUpRunType().equals(
									userNotify.getPopUpRunType())){
				return true;
			}
			//已存在重复组
			if(notifyMap.getUserGroupId().equals(userGroupId) &&
					ifNeedToCheck(notifyMap.getUserNotify()) &&
					notifyMap.getUserNotify().getNotifyTemplateType().equals(
							userNotify.getNotifyTemplateType()) &&
							notifyMap.getUserNotify().getPopUpRunType().equals(
									userNotify.getPopUpRunType())){
				return true;
			}
		}
		
		// For an all-accounts target, any existing account row with the same template conflicts
		// even if the popup type differs. Example: a stored row for user 7 with template 3 and
		// popup X blocks a new all-accounts notification with template 3 and popup Y. Group rows
		// also need the popup type to match.
		if(acmUserId==null && userGroupId==null){
			//全部账号和全部分组直接比较
			if(notifyMap.getUserId()!=null &&
					ifNeedToCheck(notifyMap.getUserNotify()) && 
					notifyMap.getUserNotify().getNotifyTemplateType().equals(
							userNotify.getNotifyTemplateType())){
				return true;
			}
			if(notifyMap.getUserGroupId()!=null && 
					ifNeedToCheck(notifyMap.getUserNotify()) &&
					notifyMap.getUserNotify().getNotifyTemplateType().equals(
							userNotify.getNotifyTemplateType()) &&
							notifyMap.getUserNotify().getPopUpRunType().equals(
									userNotify.getPopUpRunType())){
				return true;
			}
		}
		
		return false;
	}

	@Override
	public UserNotifyAcmUser acmUserMappingForNotify(UserNotify userNotify,
			AcmUser acmUser) {
		// Account mapping: the user id is set, the group id is left unset, and the row starts with
		// IF_SHOW_0 and points back to its notification.
		UserNotifyAcmUser userNotifyAcmUser = new UserNotifyAcmUser();
		userNotifyAcmUser.setUserNotify(userNotify);
		userNotifyAcmUser.setUserId(acmUser.getUserId());
		userNotifyAcmUser.setIfShow(UserNotifyAcmUser.IF_SHOW_0);
		return userNotifyAcmUser;
	}

	public UserNotifyAcmUser acmUserGroupMappingForNotify(UserNotify userNotify,
			UserGroup userGroup) {
		// Group mapping: the same as the account row, but with the group id set instead of a user
		// id.
		UserNotifyAcmUser userNotifyAcmUser = new UserNotifyAcmUser();
		userNotifyAcmUser.setUserNotify(userNotify);
		userNotifyAcmUser.setUserGroupId(userGroup.getId());
		userNotifyAcmUser.setIfShow(UserNotifyAcmUser.IF_SHOW_0);
		return userNotifyAcmUser;
	}

	@Override
	@Transactional
	public void deleteUserNotify(UserNotify userNotify) {
		if(userNotify==null){
			throw new AcmException(60500);
		}
		// Existence is checked by reading the record by id. A missing record throws before the
		// delete is attempted.
		if(!isExists(userNotify.getId())){
			throw new AcmException(60204);
		}
		userNotifyDao.delete(userNotify);
	}
	
	@Override
	@Transactional
	public void modifyUserNotify(UserNotify userNotify) {
		if(userNotify==null){
			throw new AcmException(60500);
		}
		// Group rows are deleted before the group checks. A missing group then throws inside this
		// same @Transactional method, after the delete.
		userNotifyDao.deleteUserNotifyGroupByNotifyId(userNotify.getId());
		for (UserNotifyGroup userGroup : userNotify.getUserGroupList()) {
			if (!isExistsUserGroup(userGroup.getUserGroupId())) {
				throw new AcmException(60113, stringManager.getString("errorCode.60113", new Object[] { userGroup.getUserGroupName() }));
			}
		}
		userNotifyDao.update(userNotify);
	}
	
	@Override
	@Transactional
	public void modifyUserNotify(UserNotify userNotify, List<UserGroup> userGroups) {
		if (userNotify == null) {
			throw new AcmException(60500);
		}
		if(userNotify.getUserGroupList()==null){
			userNotify.setUserGroupList(new HashSet<UserNotifyGroup>());
		}
		// The conflict check runs before any delete, so a conflict leaves the stored rows
		// untouched.
		checkUserGroupConflict(userNotify,userGroups);
		userNotifyDao.deleteUserNotifyGroupByNotifyId(userNotify.getId());
		userNotify.getUserGroupList().clear();
		// The groups are mapped in acmUserList (see addUserNotify), so the old mappings go too.
		userNotifyDao.deleteUserNotifyAcmUserByNotifyId(userNotify.getId());
		// Clears the in-memory set as well, so the update does not write the old rows again.
		userNotify.getAcmUserList().clear();
		
		if (userGroups != null) {
			for (UserGroup userGroup : userGroups) {
				if (!isExistsUserGroup(userGroup.getId())) {
					throw new AcmException(60113, stringManager.getString("errorCode.60113", new Object[] { userGroup.getName() }));
				}
				userNotify.getAcmUserList().add(acmUserGroupMappingForNotify(userNotify, userGroup));
			}
		}
		userNotifyDao.update(userNotify);
	}

	@Override
	public List<UserNotify> queryAll() {
		return userNotifyDao.readAll();
	}

	@Override
	public ListResult<UserNotify> queryByCondition(UserNotifyQueryCondition condition,PageCondition pageCondition) {
		return userNotifyDao.queryByCondition(condition,pageCondition);
	}
	
	@Override
	public LinkedHashMap<Integer, UserNotifyTemplate> queryAllMsgTemplate(){
	    // The map is keyed by template type in list order. If a type appears twice, the later
	    // template replaces the value but keeps the first one's position, which is how
	    // LinkedHashMap behaves.
	    List<UserNotifyTemplate> list=baseDao.readAll(UserNotifyTemplate.class, true, "id");
	    LinkedHashMap<Integer, UserNotifyTemplate> linkMap=new LinkedHashMap<Integer, UserNotifyTemplate>();
	    for(UserNotifyTemplate template:list){
	      linkMap.put(template.getTemplateType(), template);
	    }
	    return linkMap;
	}

	@Override
	public List<UserGroup> queryUserGroup(Long id) {
		// A null id collects groups across every notification returned by readUserNotifyAllGroup.
		// The same group can appear more than once, and lookups that return null are dropped.
		List<UserGroup> result = new ArrayList<UserGroup>();
		if (null == id) {
			List<UserNotify> userNotifyList = userNotifyDao.readUserNotifyAllGroup();
			if(userNotifyList!=null && userNotifyList.size()>0){
				for(UserNotify userNotify: userNotifyList){
					for(UserNotifyAcmUser notifyAcm : userNotify.getAcmUserList()){
						UserGroup group = userGroupBaseMgr.queryById(notifyAcm.getUserGroupId());
						if(group!=null){
							result.add(group);
						}
					}
				}
			}
		} else {
			UserNotify userNotify = userNotifyDao.readById(id);
			if(userNotify!=null && userNotify.getAcmUserList()!=null){
				for(UserNotifyAcmUser notifyAcm : userNotify.getAcmUserList()){
					UserGroup group = userGroupBaseMgr.queryById(notifyAcm.getUserGroupId());
					if(group!=null){
						result.add(group);
					}
				}
			}
		}
		return result;
	}

	@Override
	@Transactional(propagation=Propagation.SUPPORTS, readOnly=true)
	public UserNotify queryUserNotifyById(Long id) {
		// Throws instead of returning null. With SUPPORTS and read-only, it joins the caller's
		// transaction when there is one.
		UserNotify   userNotify = userNotifyDao.readById(id);
		if (null == userNotify) {
			throw new AcmException(60204);
		} 
		return userNotify;
	}
	
	@Override
	public boolean isCanManage(Long id, List<UserGroup> userGroups) {
		// True when any group in the list has an id equal to the argument. The loop runs to the
		// end even after a match, and an empty list gives false.
		boolean result = false;
		for(UserGroup userGroup : userGroups){
			if(userGroup.getId().equals(id)){
				result = true;
			} 
		}
		return result;
	}
	
	@Override
	public boolean isExists(Long id) {
		UserNotify userNotify = userNotifyDao.readById(id);
		if (null == userNotify) {
			return false;
		}
		return true;
	}
	
	@Override
	public boolean isExistsUserGroup(Long userGroupId) {
		return userGroupBaseMgr.isExists(userGroupId);
	}
	
	/**
	 * These are UserGroupMgr callbacks. Only deleteUserGroup does any work; add, initExtendInfo
	 * and modify are empty.
	 */
	@Transactional
	public void addUserGroup(UserGroup userGroup, String operator, String terminal) {}
	
	@Transactional
	public void deleteUserGroup(UserGroup userGroup, String operator, String terminal) {
		// Removes the notification-group rows that refer to the deleted group's id.
		userNotifyDao.deleteUserNotifyGroupByGroupId(userGroup.getId());
	}
	
	@Transactional
	public void initExtendInfo(UserGroup userGroup, int operType) {}
	
	@Transactional
	public void modifyUserGroup(UserGroup userGroup, String operator, String terminal) {}

	public UserNotifyDao getUserNotifyDao() {
		return userNotifyDao;
	}

	public void setUserNotifyDao(UserNotifyDao userNotifyDao) {
		this.userNotifyDao = userNotifyDao;
	}

	public UserGroupBaseMgr getUserGroupBaseMgr() {
		return userGroupBaseMgr;
	}

	public void setUserGroupBaseMgr(UserGroupBaseMgr userGroupBaseMgr) {
		this.userGroupBaseMgr = userGroupBaseMgr;
		// Registers this instance with the group manager, which lets it invoke the group callbacks
		// above.
		userGroupBaseMgr.registeGroupUserGroupMgr(this);
	}

	public AcmUserDao getAcmUserDao() {
		return acmUserDao;
	}

	public void setAcmUserDao(AcmUserDao acmUserDao) {
		this.acmUserDao = acmUserDao;
	}
	
	public UserBaseMgr getUserBaseMgr() {
		return userBaseMgr;
	}

	public void setUserBaseMgr(UserBaseMgr userBaseMgr) {
		this.userBaseMgr = userBaseMgr;
	}
	
	/**
	 * For each requested group, every stored notification with the same cycle type is scanned,
	 * except the one being edited; a new one with a null id excludes nothing. Example: stored
	 * notification 5 with cycle 1 maps group 12, so a new cycle-1 notification choosing group 12
	 * throws, while cycle 2 is allowed.
	 */
	private void checkUserGroupConflict(UserNotify userNotify,List<UserGroup> userGroups) {
		if (userGroups==null || userGroups.isEmpty()) {
			return ;
		}
		List<UserNotify> userNotifyList = userNotifyDao.readAll();
		for(UserGroup userGroup : userGroups){
			if(userNotifyList!=null && userNotifyList.size()>0){
				for(UserNotify notify : userNotifyList){
					if(notify.getCycleType().intValue()==userNotify.getCycleType().intValue()){
						if(userNotify==null || userNotify.getId()==null || userNotify.getId().longValue()!=notify.getId().longValue()){
							for(UserNotifyAcmUser notifyGroup : notify.getAcmUserList()){
								if(userGroup.getId().equals(notifyGroup.getUserGroupId())){
									throw new AcmException(60240, stringManager.getString("errorCode.60240",new Object[] {userGroup.getName()}));
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public List<UserGroup> queryUserGroup(UserNotify notify) {
		List<UserGroup> result = new ArrayList<UserGroup>();
		List<UserNotify> userNotifyList = new ArrayList<UserNotify>();
		// A new-version notification is compared against all notifications, otherwise only against
		// the old ones. Matches need the same template type, and only rows that carry a group id
		// count.
		if(notify.getNewVersion().equals(UserNotify.VERSION_NEW)){
			userNotifyList = userNotifyDao.readAll();
		}else{
			userNotifyList = userNotifyDao.readAllOldNotify();
		}
		if(userNotifyList!=null && userNotifyList.size()>0){
			for(UserNotify userNotify : userNotifyList){
				if(userNotify.getNotifyTemplateType().intValue()==notify.getNotifyTemplateType().intValue()){
					for(UserNotifyAcmUser notifyAcm : userNotify.getAcmUserList()){
						if(notifyAcm.getUserGroupId()!=null){
							UserGroup group = userGroupBaseMgr.queryById(notifyAcm.getUserGroupId());
							if(group!=null){
								result.add(group);
							}
						}
					}
				}
			}
		}
		return result;
	}

	@Override
	public boolean isMaxLimitedSize() {
		int countNotify = userNotifyDao.countNotify();
		// True only when the count equals exactly 32.
		if (countNotify == 32) {
			return true;
		}
		return false;
	}

	@Override
	public int queryNotifyListSize() {
		return userNotifyDao.countNotify();
	}

	@Override
	public boolean isExistNotifyName(String notifyName) {
		// A name exists when the DAO returns a non-empty list for it.
		if (userNotifyDao.readByUserNotifyName(notifyName).size()>0) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isNewNotifyExist() {
		// True when the DAO counts at least one new notification.
		if(userNotifyDao.countNewNotify()>0){
			return true;
		}
		return false;
	}

	public BaseDao getBaseDao() {
		return baseDao;
	}

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}
}
