package com.h3c.imc.acm.usernotify.func;

import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.UserNotify;
import com.h3c.imc.acm.entity.UserNotifyAcmUser;
import com.h3c.imc.acm.entity.UserNotifyQueryCondition;
import com.h3c.imc.acm.entity.UserNotifyTemplate;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.usergroup.func.UserGroupMgr;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Extends the user-group callbacks so that an implementation can be told when user groups are
 * added, changed or deleted.
 */
public interface UserNotifyMgr extends UserGroupMgr {
	
	/**
	 * 添加用户通知
	 * @param userNotify
	 */
	public void addUserNotify(UserNotify userNotify);
	
	/**
	 * 按用户组添加用户通知
	 */
	public void addUserNotify(UserNotify userNotify, List<UserGroup> userGroups);
	
	/**
	 * 仅执行一次账号展示
	 * @param userNotify
	 * @param data
	 */
	public void addUserOnceNotify(UserNotify userNotify, List data);

	/**
	 * 仅执行一次修改用户通知
	 * @param userNotify
	 * @param acmUserList
	 */
	public void modifyUserOnceNotify(UserNotify userNotify, List acmUserList);

	/**
	 * 查询Acm bean
	 * @param userId
	 * @return
	 */
	public AcmUser queryAcmUserById(Long userId);
	
	/**
	 * 修改用户通知
	 * @param userNotify
	 */
	public void modifyUserNotify(UserNotify userNotify);
	
	/**
	 * Rejects groups already used by another notify with the same cycle type, then replaces the
	 * notify's group links.
	 */
	public void modifyUserNotify(UserNotify userNotify, List<UserGroup> userGroups);
	
	/**
	 * 删除用户通知
	 * @param userNotify
	 */
	public void deleteUserNotify(UserNotify userNotify);
	
	/**
	 * 获取所有用户通知
	 * @return
	 */
	public List<UserNotify> queryAll();
	
	/**
	 * 根据多个条件查询用户通知信息
	 * @param condition
	 * @param pageCondition
	 * @return
	 */
	public ListResult<UserNotify> queryByCondition(UserNotifyQueryCondition condition, PageCondition pageCondition);
	
	/**
	 * 根据id（主键）查询用户通知
	 * @param id
	 */
	public UserNotify queryUserNotifyById(Long id);
	
	/**
	 * 查询所有的消息模板
	 * @return
	 */
	public LinkedHashMap<Integer, UserNotifyTemplate> queryAllMsgTemplate();
	
	/**
	 * 根据消息Id查询已选用户组
	 * @param id
	 * @return
	 */
	public List<UserGroup> queryUserGroup(Long id);
	
	/**
	 * 根据规则类型查询已选用户组
	 * @param userNotify
	 * @return
	 */
	public List<UserGroup> queryUserGroup(UserNotify userNotify);
	
	/**
	 * 判断id（主键）是否存在
	 * @param id
	 * @return
	 */
	public boolean isExists(Long id);
	
	/**
	 * 根据权限判断用户通知是否可以管理
	 * @param id
	 * @return
	 */
	public boolean isCanManage(Long id, List<UserGroup> userGroups);
	
	/**
	 * 判断用户组是否存在
	 * @param userGroupId
	 * @return
	 */
	public boolean isExistsUserGroup(Long userGroupId);
	
	/**
	 * 判断用户通知数量是否达到限制32个
	 * @return
	 */
	public boolean isMaxLimitedSize();
	
	/**
	 * 判断用户通知名字是否存在
	 * @param notifyName
	 * @return
	 */
	public boolean isExistNotifyName(String notifyName);
	
	/**
	 * 查询用户通知列表的数目
	 * @return
	 */
	public int queryNotifyListSize();
	
	/**
	 * 给用户绑定消息通知信息
	 * @param userNotify
	 * @param acmUser
	 * @return
	 */
	public UserNotifyAcmUser acmUserMappingForNotify(UserNotify userNotify, AcmUser acmUser);
	
	/**
	 * 是否存在新的通知
	 * @return
	 */
	public boolean isNewNotifyExist();
}
