/*
 * Manages client upgrade tasks stored as ClientUpgrade rows, plus two mapping tables that target a
 * task at user groups (ClientUpgradeGroup) or at single users (ClientUpgradeAcmUser). Every query
 * is an HQL string sent through clientUpgradeDao, built from the shared constructor-expression
 * column lists. A task is targeted at a list of users, or at the groups carried on the entity when
 * that list is null or empty. User lookups prefer a per-user mapping and fall back to the user's
 * group, or to the default task when no user is given. The DAO, user-group manager, user DAO and
 * log manager are injected through setters and must be set before use.
 */
package com.h3c.imc.acm.clientupgrade.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.clientupgrade.dao.ClientUpgradeDao;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.ClientUpgrade;
import com.h3c.imc.acm.entity.ClientUpgradeAcmUser;
import com.h3c.imc.acm.entity.ClientUpgradeGroup;
import com.h3c.imc.acm.entity.UserNotifyAcmUser;
import com.h3c.imc.acm.user.dao.AcmUserDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Transactional;

public class ClientUpgradeMgrImpl implements ClientUpgradeMgr {
	/**
	 * HQL constructor expression that builds ClientUpgrade objects from eighteen columns of an
	 * unaliased query. The argument order must match a ClientUpgrade constructor, so adding a
	 * column means changing both. It is used as "select" + selectColumns + "from ...", so its
	 * leading and trailing spaces are what separate the keywords.
	 */
	private static final String selectColumns = " new ClientUpgrade(id, "
			+ "version, newVersion, updateType, userType,  fileName, "
			+ "fileLength, insertTime, editionUpdateType, time_fmt, "
			+ "taskName, md5Code, downloadSpeed, URL, clientFileType, "
			+ "clientFileSubType, taskDefault, description) ";
	
	/**
	 * The same column list with the alias c, for the getByAcmUser queries that name ClientUpgrade
	 * as c next to a second entity.
	 */
	private static final String selectAliasColumns = " new ClientUpgrade(c.id, "
		+ "c.version, c.newVersion, c.updateType, c.userType,  c.fileName, "
		+ "c.fileLength, c.insertTime, c.editionUpdateType, c.time_fmt, "
		+ "c.taskName, c.md5Code, c.downloadSpeed, c.URL, c.clientFileType, "
		+ "c.clientFileSubType, c.taskDefault, c.description) ";
	

	/**
	 * Bundle for the localized operation-log messages under the acm.supplicantList.msg keys.
	 */
	private static StringManager stringManager = StringManager
			.getManager("com.h3c.imc.acm");
	private ClientUpgradeDao clientUpgradeDao;
	private UserGroupBaseMgr userGroupBaseMgr;
	private AcmUserDao acmUserDao;
	private OperationLogMgr optLog;
	private static Log log = LogFactory.getLog(ClientUpgradeMgrImpl.class);

	/**
	 * 用户和推荐升级版本的映射关系
	 */
	public ClientUpgradeAcmUser acmUserMappingForClientUpgrade(
			ClientUpgrade clientUpgrade, AcmUser acmUser) {
		ClientUpgradeAcmUser clientUpgradeAcmUser = new ClientUpgradeAcmUser();
		clientUpgradeAcmUser.setClientUpgrade(clientUpgrade);
		clientUpgradeAcmUser.setUserId(acmUser.getUserId());
		clientUpgradeAcmUser.setIfShow(UserNotifyAcmUser.IF_SHOW_0);
		return clientUpgradeAcmUser;
	}


	/**
	 * <p>
	 * 添加客户端
	 * </p>
	 * 
	 * @param clientUpgrade id必须为null才可以添加
	 */
	@Override
	@Transactional
	public void add(ClientUpgrade clientUpgrade) {
		// A null entity and an entity that already has an id are both rejected with 61601, so this
		// path only inserts. saveUserGroups runs after the save and keys the group rows on
		// clientUpgrade.getId().
		if (clientUpgrade == null) {
			throw new AcmException(61601,
					"ClientUpgrade can not be null when add.");
		} else if (clientUpgrade.getId() != null) {
			throw new AcmException(61601,
					"ClientUpgrade id must be null when add.");
		}
		clientUpgradeDao.saveOrUpdate(clientUpgrade);
		saveUserGroups(clientUpgrade);
	}
	
	/**
	 * <p>
	 * 添加客户端
	 * </p>
	 */
	@Override
	public synchronized void addClintUpgrade(ClientUpgrade clientUpgrade, List<AcmUser> acmUserList,
			String operatorUserName, String loginIp) {
		// Checks run in this order: a null entity or task name, then an existing id (both 61601),
		// then a duplicate task name (61604), then a clash with an existing default task as judged
		// by isExistDefaultTask (61605). The method is synchronized, so two adds on this instance
		// cannot both pass the name check before either one saves.
		if (clientUpgrade == null || clientUpgrade.getTaskName() == null) {
			throw new AcmException(61601,
					"ClientUpgrade can not be null when add.");
		} else if (clientUpgrade.getId() != null) {
			throw new AcmException(61601,
					"ClientUpgrade id must be null when add.");
		} else {
			boolean b = clientUpgradeDao.isExistent(clientUpgrade.getTaskName());
			if (b) {
				// 任务名重名异常
				throw new AcmException(61604,
						AcmErrorCodes.getErrorMsg(61604, clientUpgrade.getTaskName()));
			}
			else if (clientUpgradeDao.isExistDefaultTask(clientUpgrade)) {
				// 该类型需作为默认升级任务 存在异常
				throw new AcmException(61605,
						AcmErrorCodes.getErrorMsg(61605));
			}
		}
		// The task is saved before any mapping rows, because each ClientUpgradeAcmUser holds the
		// task and saveUserGroups keys its rows on the task id.
		clientUpgradeDao.saveOrUpdate(clientUpgrade);
		List<ClientUpgradeAcmUser> clientUpgradeAcmUserList = new ArrayList<ClientUpgradeAcmUser>();
		// With no users given, the task is targeted at the groups on the entity. Otherwise one
		// ClientUpgradeAcmUser per user is written in one saveOrUpdateAll and the entity's groups
		// are not saved. For example, two users yield two user mappings and no group rows.
		if(acmUserList == null || acmUserList.size() == 0){
			saveUserGroups(clientUpgrade);
		}else{
			for(AcmUser acmUser: acmUserList){
				clientUpgradeAcmUserList.add(
						acmUserMappingForClientUpgrade(clientUpgrade, acmUser));
			}
			clientUpgradeDao.saveOrUpdateAll(clientUpgradeAcmUserList);
		}
		// Log entry of type 43 with the task name as the message argument. Any exception above
		// skips it, so it is written only after the save succeeded.
		optLog.insertLog(operatorUserName, loginIp, 43,
				OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("acm.supplicantList.msg.addSuccess", new Object[]{clientUpgrade.getTaskName()}), null);
	}
	
	@Override
	@Transactional
	public void deleteById(Long id) {
		if (id == null) {
			throw new AcmException(61601,
					"id can not be null when deleteById.");
		}

		// Removes only the group mappings for the id; the ClientUpgrade row and any user mappings
		// stay in place.
		clientUpgradeDao.update(
				"delete from ClientUpgradeGroup where clientUpgradeId=?",
				new Object[] { id });
	}

	/**
	 * 根据客户端升级文件ID删除客户端升级表数据 
	 * 从客户端升级与用户组联表中删除与之关联的映射数据
	 * 从客户端升级与用户联表中删除与之关联的映射数据
	 */
	@Override
	public void deleteClintUpgrade(ClientUpgrade clientUpgrade, String operatorUserName, String loginIp) {
		// clientUpgrade itself must be non-null; only a null id is reported as AcmException 61601.
		Long id = clientUpgrade.getId();
		if (id == null) {
			throw new AcmException(61601,
					"id can not be null when deleteById.");
		}

		// The task row goes first, then its group mappings and its user mappings. Each is a
		// separate bulk HQL delete keyed on the same id.
		clientUpgradeDao
				.update("delete from ClientUpgrade where id=?",
						new Object[] { id });


		clientUpgradeDao.update(
				"delete from ClientUpgradeGroup where clientUpgradeId=?",
				new Object[] { id });
	
		clientUpgradeDao.update(
				"delete from ClientUpgradeAcmUser where clientUpgrade.id=?",
				new Object[] { id });
		
		optLog.insertLog(operatorUserName, loginIp, 43,
				OperationLogMgr.OperationResult.SUCCESS, 
				stringManager.getString("acm.supplicantList.msg.deleteSuccess", new Object[]{clientUpgrade.getTaskName()}), null);
	}
	
	@Override
	public ListResult<ClientUpgrade> getAll() {

		// Returns every task without its groups or users; the total equals the list size because
		// nothing is paged.
		List<ClientUpgrade> l = clientUpgradeDao.read(
				"select" + selectColumns + "from ClientUpgrade", null);
		ListResult<ClientUpgrade> listResult = new ListResult<ClientUpgrade>(l, l.size());

		return listResult;
	}

	/**
	 * 根据客户端升级类型查询客户端升级文件列表，并查询其用户组
	 */
	@Override
	@Deprecated
	public ListResult<ClientUpgrade> getAllByType(Integer editionUpgradeType) {

		// Only tasks with userType 1 are returned. Each then gets its groups from queryUserGroups,
		// which costs one query per task plus one lookup per group.
		List<ClientUpgrade> l = clientUpgradeDao.read(
				"select"
						+ selectColumns + "from ClientUpgrade where editionUpdateType="
						+ editionUpgradeType + " and userType=1" , null);
		
		for(ClientUpgrade clientUpg : l){
			 List<UserGroup> userGroups = this.queryUserGroups(clientUpg);
			 clientUpg.setUserGroups(userGroups);
		}
		
		ListResult<ClientUpgrade> listResult = new ListResult<ClientUpgrade>(l, l.size());

		return listResult;
	}
	
	/**
     * 根据acmUser查询用户所需的客户端升级包，获取推荐升级版本
     * @return List<ClientUpgrade> 无结果时返回null
     * @see com.h3c.imc.acm.clientupgrade.func.ClientUpgradeMgr#getByAcmUser
     */
    @Override
    public List<ClientUpgrade> getByAcmUser(AcmUser acmUser_, HashMap<String, String> condition_) {
    	
    	// These defaults feed only the per-user count query below; they apply as they stand when
    	// no condition map is given.
    	Integer clientFileType = ClientUpgrade.CLIENT_FILE_TYPE_2;
    	Integer clientFileSubType = ClientUpgrade.CLIENT_FILE_SUB_TYPE_0;
    	if(condition_ != null && condition_.size() > 0){
    		if(condition_.containsKey("clientFileType") && !condition_.containsKey("clientFileSubType")){
    			// PC clients ask without a subtype; their tasks have none
    			clientFileSubType = null;
    		}
    		// Explicit entries override the defaults. For example, {clientFileType=1} gives type 1
    		// and a null subtype, so the count query leaves out its subtype clause.
    		for (Map.Entry<String,String> e : condition_.entrySet()) {  
    		    log.debug(e.getKey() + " " + e.getValue());
    		    if(e.getKey().equals("clientFileSubType")){
    		    	clientFileSubType = Integer.valueOf(e.getValue());
    		    }
    		    if(e.getKey().equals("clientFileType")){
    		    	clientFileType = toIntegerParam(e.getValue());
    		    }
    		}
    	}
    	String hql = "";
    	// With a user, the user-specific join is chosen first, and the count below decides whether
    	// it is kept.
    	if(acmUser_ != null){
    		//首先查询是否有为该用户指定了客户端升级
    		hql = "select" + selectAliasColumns 
        			+ " from ClientUpgrade c, ClientUpgradeAcmUser clientUpgradeUser "
        			+ "where c.id = clientUpgradeUser.clientUpgrade.id and "
        			+ " clientUpgradeUser.userId=  " + acmUser_.getUserId();
    		//判断是否有为用户指定的升级
    		long acmUserId_count = clientUpgradeDao.queryCount(
    				"from ClientUpgradeAcmUser clientUpgradeUser where clientUpgradeUser.userId=? and "
    				+ "clientUpgradeUser.clientUpgrade.clientFileType = ? "
    				+ (clientFileSubType == null ? "" : " and clientUpgradeUser.clientUpgrade.clientFileSubType = ? "),
    				clientFileSubType == null ? new Object[]{acmUser_.getUserId(), clientFileType}
    						: new Object[]{acmUser_.getUserId(), clientFileType, clientFileSubType});
    		//未给该用户指定升级包，则查询为用户组指定的升级
    		if(acmUserId_count == 0){
    			// Falls back to the group mapping for the user's group id. The count only looked
    			// at tasks of the requested file type and subtype, so a user mapped only to tasks
    			// of another type also falls through to the group.
    			hql = "select" + selectAliasColumns 
            			+ " from  ClientUpgrade c, ClientUpgradeGroup clientUpgradeGroup " 
            			+ " where c.id = clientUpgradeGroup.clientUpgradeId and "
            			+ " clientUpgradeGroup.userGroupId=  " + acmUser_.getUserGroupId();
    		}
    		
    	}else{
    		//如果acmUser为空，则查询特殊标记的默认升级版本
    		hql = "select" + selectAliasColumns 
        			+ " from ClientUpgrade c "
        			+ "  where c.taskDefault = 1 ";
    	}
    	
    	//将查询的其他限制条件拼接
    	List<Object> params = new ArrayList<Object>();
    	// Conditions are appended as and-clauses with positional parameters in map iteration
    	// order, which keeps params aligned with the ? markers. Each base query already ends in a
    	// where clause, so a leading and is valid. For example, {editionUpdateType=2} adds " and
    	// c.editionUpdateType = ?" with the parameter 2.
    	if(condition_ != null && condition_.size() > 0){
    		for (Map.Entry<String,String> e : condition_.entrySet()) {  
    		    log.debug(e.getKey() + " " + e.getValue());
    		    if(e.getKey().equals("editionUpdateType")){
    		    	hql += " and c.editionUpdateType = ?";
    		    	params.add(toIntegerParam(e.getValue()));
    		    }
    		    if(e.getKey().equals("clientFileType")){
    		    	hql += " and c.clientFileType = ?";
    		    	params.add(toIntegerParam(e.getValue()));
    		    }
    		    if(e.getKey().equals("clientFileSubType")){
    		    	hql += " and c.clientFileSubType = ?";
    		    	params.add(toIntegerParam(e.getValue()));
    		    }
    		}
    	}
    	log.debug(hql);
    	// When no condition key matched, null is passed instead of an empty parameter array.
    	List<ClientUpgrade> retList = clientUpgradeDao.read(hql, params.isEmpty() ? null : params.toArray());
    	// An empty result comes back as null, not as an empty list, so callers must check for
    	// null.
    	if(retList.size() > 0){
    		return retList;
    	}else{
    		return null;
    	}
    }
	
	/**
	 * 根据客户端升级类型的条件查询客户端升级文件列表，并查询其用户组
	 * @param editionUpgradeType_ 升级类型
	 * @param condition_ 其他查询的条件
	 */
	@Override
	public ListResult<ClientUpgrade> getAllByCondition(Integer editionUpgradeType_,
			HashMap<String, String> condition_) {
		
		//类型是动态地需要判断，例如clientFileType  clientFileSubType 
		//如果有增加的话，注意需要将条件拼接上，否则该条件将失效
		String hql = "select" + selectColumns + " from ClientUpgrade " 
		+ "where editionUpdateType=" + editionUpgradeType_;
		// Only the clientFileType and clientFileSubType keys are read; any other key in the map is
		// ignored. Values go through toIntegerParam, so a non-numeric value throws
		// NumberFormatException.
		List<Object> params = new ArrayList<Object>();
		if(condition_ != null && condition_.size() > 0){
			for (Map.Entry<String,String> e : condition_.entrySet()) {  
			    if(e.getKey().equals("clientFileType")){
			    	hql += " and clientFileType = ?";
			    	params.add(toIntegerParam(e.getValue()));
			    }
			    if(e.getKey().equals("clientFileSubType")){
			    	hql += " and clientFileSubType = ?";
			    	params.add(toIntegerParam(e.getValue()));
			    }
			}
		}
		// userType=1 is appended after any condition clauses, and the base where clause gives each
		// appended and a left operand.
		hql += " and userType=1";
		List<ClientUpgrade> l = clientUpgradeDao.read(hql , params.isEmpty() ? null : params.toArray());
		
		for(ClientUpgrade clientUpg : l){
			 List<UserGroup> userGroups = this.queryUserGroups(clientUpg);
			 clientUpg.setUserGroups(userGroups);
		}
		ListResult<ClientUpgrade> listResult = new ListResult<ClientUpgrade>(l, l.size());

		return listResult;
	}

	/**
	 * 将查询条件的值转换为整数参数，防止拼接HQL
	 */
	private static Integer toIntegerParam(String value) {
		// Trims before parsing, so " 3 " becomes 3. A null value yields a null parameter, and a
		// non-numeric value throws NumberFormatException.
		return value == null ? null : Integer.valueOf(value.trim());
	}


	@Override
	public ClientUpgrade getById(Long id, boolean queryOnlyEntity_) {
		if (id == null) {
			throw new AcmException(61601,
					"Id can't be null when getById");
		}

		// With queryOnlyEntity_ true the query is just "from ClientUpgrade where id=?", which
		// loads the mapped entity. Otherwise the constructor expression builds a new object from
		// the selected columns.
		StringBuffer sb = new StringBuffer();
		if (!queryOnlyEntity_) {
			sb.append("select");
			sb.append(selectColumns);
		}
		sb.append("from ClientUpgrade where id=?");

		List<ClientUpgrade> l = clientUpgradeDao.read(sb.toString(),
				new Object[] { id });
		// A missing id returns null. A found task is filled with its groups and with its user
		// mappings as a set of ClientUpgradeAcmUser.
		if (l.size() == 0) {
			return null;
		}
		ClientUpgrade clientUpgrade = l.get(0);
		clientUpgrade.setUserGroups(queryUserGroups(clientUpgrade));
		clientUpgrade.setAcmUserList(queryAcmUsers(clientUpgrade));
		return clientUpgrade;
	}

	@Override
	public ListResult<ClientUpgrade> getByParameter(
			ClientUpgrade clientUpgrade_, int start_, int limit_) {
		// Version is the only filter taken from the example entity; "where 1=1" lets each filter
		// start with and.
		StringBuffer sb = new StringBuffer();
		List<Object> args = new ArrayList<Object>();
		sb.append("select");
		sb.append(selectColumns);
		sb.append("from ClientUpgrade where 1=1");
		if (clientUpgrade_.getVersion() != null) {
			sb.append(" and version=?");
			args.add(clientUpgrade_.getVersion());
		}

		// The count runs on the same query text. When it is zero, the paged read is skipped and an
		// empty list with total 0 is returned. Otherwise the list holds at most limit_ rows from
		// start_, while the result carries the full count.
		long count = clientUpgradeDao.queryCount(sb.toString(), args.toArray());
		List<ClientUpgrade> l = null;
		if (count == 0) {
			l = new ArrayList<ClientUpgrade>(0);
		} else {
			l = clientUpgradeDao.read(sb.toString(), args.toArray(), start_,
					limit_);
		}
		for (ClientUpgrade suppli : l) {
			suppli.setUserGroups(queryUserGroups(suppli));
		}
		ListResult<ClientUpgrade> listResult = new ListResult<ClientUpgrade>(l, count);

		return listResult;
	}

	@Override
	public Long getClientUpgradeIdByUserGroupId(Long userGroupId) {
		if (userGroupId == null) {
			throw new AcmException(61601,
					"userGroupId can't be null when getSupplicantIdByUserGroupId");
		}
		// Returns the first task id mapped to the group, or null when there is none. If a group
		// has several tasks, which one comes first depends on the database's order.
		List<Long> l = clientUpgradeDao
				.read("select clientUpgradeId from ClientUpgradeGroup where userGroupId=?",
						new Object[] { userGroupId });
		if (l.size() == 0) {
			return null; // 该用户组没有对应的客户端升级
		} else {
			return l.get(0);
		}
	}

	/**
	 * @param clientUpgradeDao
	 *            The clientUpgradeDao to set.
	 */
	public void setClientUpgradeDao(ClientUpgradeDao clientUpgradeDao) {
		this.clientUpgradeDao = clientUpgradeDao;
	}

	/**
	 * @param userGroupBaseMgr
	 *            The userGroupBaseMgr to set.
	 */
	public void setUserGroupBaseMgr(UserGroupBaseMgr userGroupBaseMgr) {
		this.userGroupBaseMgr = userGroupBaseMgr;
	}

	@Override
	@Transactional
	public void update(ClientUpgrade clientUpgrade, List<AcmUser> acmUserList,
			String operatorUserName, String loginIp) {
		if (clientUpgrade == null) {
			throw new AcmException(61601,
					"ClientUpgrade can not be null when update.");
		} else if (clientUpgrade.getId() == null) {
			throw new AcmException(61601,
					"ClientUpgrade id can not be null when update.");
		}
		// Validation order: a null entity or id (61601), then no row with that id (61602), then a
		// default-task clash (61605).
		long count_h = clientUpgradeDao
				.queryCount("from ClientUpgrade where id=?",
						new Object[] { clientUpgrade.getId() });
		if (count_h == 0) {
			throw new AcmException(61602,
					"ClientUpgrade must exist in database when update.");
		}
		if (clientUpgradeDao.isExistDefaultTask(clientUpgrade)) {
			// 该类型需作为默认升级任务 存在异常
			throw new AcmException(61605,
					AcmErrorCodes.getErrorMsg(61605));
		}

		// A null download speed is stored as 0.
		Long downloadSpeed = clientUpgrade.getDownloadSpeed();
		if (downloadSpeed == null) {
			downloadSpeed = 0L;
		}
		
		// Only updateType, downloadSpeed, userType, URL, taskDefault and description are written.
		// Version, file data, task name and file types keep their stored values.
		clientUpgradeDao
				.update("update ClientUpgrade set updateType=?, downloadSpeed=?, userType=?, URL=?, taskDefault=?, description=? where id=?",
						new Object[] { clientUpgrade.getUpdateType(),
								downloadSpeed, clientUpgrade.getUserType(), 
								clientUpgrade.getURL(), clientUpgrade.getTaskDefault(),
								clientUpgrade.getDescription(), clientUpgrade.getId() });
		List<ClientUpgradeAcmUser> clientUpgradeAcmUserList = new ArrayList<ClientUpgradeAcmUser>();
		
		// With no users given, the user mappings are removed and the entity's groups replace the
		// group mappings. With users, both the group mappings and the old user mappings are
		// removed, then one new mapping per user is saved. Either way, a task ends up targeted by
		// groups or by users, never both.
		if(acmUserList == null || acmUserList.size() == 0){
			deleteAcmUsers(clientUpgrade);
			saveUserGroups(clientUpgrade);
		}else{
			deleteUserGroups(clientUpgrade);
			deleteAcmUsers(clientUpgrade);
			
			for (AcmUser acmUser : acmUserList) {
				clientUpgradeAcmUserList.add(
						acmUserMappingForClientUpgrade(clientUpgrade, acmUser));
				
			}
			clientUpgradeDao.saveOrUpdateAll(clientUpgradeAcmUserList);
		}
		optLog.insertLog(operatorUserName,loginIp,
				43,OperationLogMgr.OperationResult.SUCCESS,
				stringManager.getString("acm.supplicantList.msg.modifySuccess", 
						new Object[]{clientUpgrade.getTaskName()}), null);
	}

	/**
	 * Replaces the task's group mappings. The existing rows for its id are removed, then one
	 * ClientUpgradeGroup is saved for each group on the entity that has an id; groups with a null
	 * id are skipped. getUserGroups() must not return null.
	 */
	private void saveUserGroups(ClientUpgrade clientUpgrade) {
		deleteUserGroups(clientUpgrade);
		clientUpgradeDao.update(
				"delete from ClientUpgradeGroup where clientUpgradeId=?",
				new Object[] { clientUpgrade.getId() });
		for (UserGroup userGroup : clientUpgrade.getUserGroups()) {
			if (userGroup.getId() != null) {
				ClientUpgradeGroup clientUpgradeGroup = new ClientUpgradeGroup(
						clientUpgrade.getId(), userGroup.getId());
				clientUpgradeDao.saveOrUpdate(clientUpgradeGroup);
			}
		}
	}

	private void deleteUserGroups(ClientUpgrade clientUpgrade) {
		clientUpgradeDao.update(
				"delete from ClientUpgradeGroup where clientUpgradeId=?",
				new Object[] { clientUpgrade.getId() });

	}
	
	private void deleteAcmUsers(ClientUpgrade clientUpgrade) {
		clientUpgradeDao.update(
				"delete from ClientUpgradeAcmUser where clientUpgrade.id=?",
				new Object[] { clientUpgrade.getId() });
	}

	/**
	 * Resolves each group mapping to its UserGroup. A mapping whose group no longer exists is
	 * deleted, so this read can also change the table.
	 */
	private List<UserGroup> queryUserGroups(ClientUpgrade suppli) {
		List<ClientUpgradeGroup> suppliGroups = clientUpgradeDao.read(
				"from ClientUpgradeGroup where clientUpgradeId=?",
				new Object[] { suppli.getId() });
		List<UserGroup> userGroups = new Vector<UserGroup>();
		for (ClientUpgradeGroup suppliGroup : suppliGroups) {
			UserGroup group = userGroupBaseMgr
					.queryBasicInfoById(suppliGroup.getUserGroupId());
			if (group == null) {
				// 该用户组不存在
				clientUpgradeDao.delete(suppliGroup);
			} else {
				userGroups.add(group);
			}
		}
		return userGroups;
	}
	
	/**
	 * 根据客户端升级任务 查询出全部的映射在表clientUpgrade_acmUser中
	 * @param clientUpgrade
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Set queryAcmUsers(ClientUpgrade clientUpgrade) {
		// Returns the mapping rows themselves, not AcmUser objects, as an untyped HashSet; rows
		// collapse when ClientUpgradeAcmUser's equals treats them as equal.
		List<ClientUpgradeAcmUser> clientUpgradeAcmUserList = clientUpgradeDao
				.read("from ClientUpgradeAcmUser where clientUpgrade.id=?",
						new Object[] { clientUpgrade.getId() });
		Set acmUserSet = new HashSet();
		for(ClientUpgradeAcmUser cua: clientUpgradeAcmUserList){
			acmUserSet.add(cua);
		}
		return acmUserSet;
	}
	public OperationLogMgr getOptLog() {
		return optLog;
	}

	public void setOptLog(OperationLogMgr optLog) {
		this.optLog = optLog;
	}

	public List<Long> queryexpoundUser() {
		// Returns the user id of every user mapping, one entry per row, so a user mapped to
		// several tasks appears several times.
		return clientUpgradeDao.read("select userId from ClientUpgradeAcmUser", null);
	}

	@Override
	public AcmUser queryAcmUserById(Long userId) {
		// Reads the user through acmUserDao, which must be injected through setAcmUserDao first.
		return acmUserDao.readById(userId);
	}

	public AcmUserDao getAcmUserDao() {
		return acmUserDao;
	}

	public void setAcmUserDao(AcmUserDao acmUserDao) {
		this.acmUserDao = acmUserDao;
	}
}
