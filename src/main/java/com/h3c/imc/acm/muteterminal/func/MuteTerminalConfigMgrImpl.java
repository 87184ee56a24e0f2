/*
 * Manages mute terminal configurations and the pool of pre-created users that each configuration
 * drives. Configuration reads and writes go through MuteTerminalConfigDao, while bulk cleanup and
 * name synchronisation run hand-built SQL through DBUtilDao. In addAndDeletePreUser, stale
 * pre-created users are cancelled and deleted when a configuration is flagged as modified, then
 * paired platform and ACM users are created until the index reaches MAX_USER_CREATE_COUNT, and
 * finally the modified flag is cleared if nobody edited the configuration meanwhile. Platform
 * table names are resolved lazily into static fields by getPlatTblUserAppend, and the SQL builders
 * read platUserTableName directly, so that call must come first. The class also registers itself
 * as a user group callback so that deleting a group moves its configurations to the ungrouped
 * group.
 */
package com.h3c.imc.acm.muteterminal.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.MuteTerminalConfig;
import com.h3c.imc.acm.entity.MuteTerminalMacInfo;
import com.h3c.imc.acm.muteterminal.dao.MuteTerminalConfigDao;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;
import com.h3c.imc.usr.UserException;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.entity.UserAppendDefine;
import com.h3c.imc.usr.entity.UserAppendInfo;
import com.h3c.imc.usr.user.func.UserBaseMgr;
import com.h3c.imc.usr.user.func.UserBasicMgr;
import com.h3c.imc.usr.userappenddefine.func.UserAppendDefineMgr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.annotation.Transactional;

/**
 * 哑终端配置定义业务实现逻辑
 */
public class MuteTerminalConfigMgrImpl implements MuteTerminalConfigMgr,InitializingBean {

		
	/**
	 * 用户数据Dao接口，接口功能详见接口注释
	 */
	private MuteTerminalConfigDao muteTerminalConfigDao;

	/**
	 * 工具 dao
	 */
	private DBUtilDao dbUtilDao;

	/**
	 * 用户组业物质实现
	 */
	private UserGroupBaseMgr userGroupBaseMgr;
	
	/**
	 * ACM用户管理业务实现逻辑
	 */
	private AcmUserMgr acmUserMgr;
	
	/**
	 * 用户拓展定义管理
	 */
	private UserAppendDefineMgr userAppendDefineMgr;
	
	/**
	 * Creates platform users in addAndDeletePreUser and cancels one when ACM user creation fails;
	 * its setter also registers this object with userGroupBaseMgr.
	 */
	private UserBasicMgr platUserBasicMgr;
	
	/**
	 * Supplies the service template named by a configuration, which every pre-created ACM user is
	 * bound to.
	 */
	private AcmServiceMgr acmServiceMgr; 
	
	/**
	 * Receives two operation log entries for every platform user renamed by
	 * syncPlatUserNameByConfigId.
	 */
	private OperationLogMgr operationLogMgr;

	/**
	 * Used only to delete a platform user that is still in pre-create status after its ACM user
	 * could not be added.
	 */
	private UserBaseMgr userBaseMgr;

	public UserBaseMgr getUserBaseMgr() {
		return userBaseMgr;
	}

	public void setUserBaseMgr(UserBaseMgr userBaseMgr) {
		this.userBaseMgr = userBaseMgr;
	}

	/**TBL_USER表格的表的名称*/
	private static String platUserTableName = null;
	
	/**TBL_USER_APPEND表格的表的名称*/
	private static String platUserAppendTableName = null;
	
	/**
	 * 平台数据库设置的DbLink
	 */
	private static final String platDbLinkName = "platdb";

	/**
	 * Shared by all instances; failures in the SQL cleanup and sync paths are reported here before
	 * being rethrown or swallowed.
	 */
	private static Log log = LogFactory
			.getLog(MuteTerminalConfigMgrImpl.class);
	
	/**
	 * 全局静态常量：最大用户创建数
	 */
	private static final int MAX_USER_CREATE_COUNT = 1000;
	
	/**
	 * 系统登录用户名
	 */
	private static final String SYSTEM_OPERATOR = "$SYSTEM";
	
	/**
	 * 系统登录IP
	 */
	private static final String LOCAL_HOST_IP = "127.0.0.1";
	
	/**
	 * 最多可配置的哑终端定义的信息数量
	 */
	public static final long MUTE_CONFIG_MAX_NUMBER = 64L;

	/**
	 * Resolves message keys for the sync operation logs and for the error text attached to code
	 * 60102.
	 */
	private static StringManager stringManager = StringManager
			.getManager("com.h3c.imc.acm");
	
	/**
	 * 平台用户状态：预创建
	 */
	public static final int plat_user_pre_status = 2;
	
	/**
	 * 平台设置到IMC的配置文件中的DbName
	 */
	private static String platDbName;
	
	/**
	 * 平台设置到IMC的配置文件中的DbUserName
	 */
	private static String  platDbUserName;
	
	/**
	 * SimpleDateFormat keeps mutable state, so repairInvalidTime locks on this instance before
	 * parsing.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	// plat db username , that not UserName
	static {
		// Read once at class load; getPlatTblUserAppend later joins these two values into the
		// qualified platform table names.
		platDbName = FuncUtil.getPlatDBName();
		platDbUserName = FuncUtil.getPlatDBUserName();
	}

	/**
	 * 新增哑终端配置
	 */
	@Override
	@Transactional
	public void addMuteTerminalConfig(MuteTerminalConfig muteTerminalConfig) {
		// The name check runs before the count check, so a duplicate name fails with 62873 even
		// when the limit is already reached.
		MuteTerminalConfig flagMuteTerminalConfiguser = muteTerminalConfigDao
				.readMuteTerminalConfigByName(muteTerminalConfig.getName());
		if (flagMuteTerminalConfiguser != null) {// 判断名称是否重复
			throw new AcmException(62873);
		}
	    //判断配置数量是否超过规定值
		Long muteTerminalCount = muteTerminalConfigDao.readMuteConfigCount();
		// The limit is inclusive: with 64 stored configurations the count equals
		// MUTE_CONFIG_MAX_NUMBER and the next add throws 62874.
		if (muteTerminalCount >= MUTE_CONFIG_MAX_NUMBER) {
			throw new AcmException(
					62874);
		}
		// Filling in a missing invalid time before the insert means the stored row carries the
		// default date, provided the fixed date parses.
		this.repairInvalidTime(muteTerminalConfig);
		muteTerminalConfigDao.insertMuteTerminalConfig(muteTerminalConfig);
	}

	/**
	 * 查询哑终端定义
	 */
	@Override
	public Long queryMuteConfigCount(){
		return muteTerminalConfigDao.readMuteConfigCount();
	}
	
	/**
	 * 修改哑终端配置
	 */
	@Override
	@Transactional
	public void modifyMuteTerminalConfig(MuteTerminalConfig originConfig,
			MuteTerminalConfig newConfig) {
		// The stored row, not the caller's object, decides whether the edit is allowed; a missing
		// or cancelled configuration throws 62875.
		MuteTerminalConfig flag = muteTerminalConfigDao
				.readMuteTerminalConfigById(originConfig.getId());
		if ((flag == null) || MuteTerminalConfig.CONFIG_STATUS_CANCEL.equals(flag.getStatus())) {
			throw new AcmException(62875);
		}
		// Repairing originConfig first keeps the invalid time comparison from dereferencing null;
		// newConfig is not repaired, so its group id, invalid time and template id must be
		// non-null.
		this.repairInvalidTime(originConfig);
		Long userGroupId = newConfig.getUserGroupId();
		Date invalidTime = newConfig.getInvalidTime();
		Long serviceTemplateId = newConfig.getServiceTemplateId();
		// Only these three fields trigger regeneration of pre-created users; invalid times are
		// compared by milliseconds, so any change of even one millisecond counts. Changing other
		// fields such as the name leaves the flag alone.
		if(!userGroupId.equals(originConfig.getUserGroupId())
				||invalidTime.getTime()!=originConfig.getInvalidTime().getTime()
				||!serviceTemplateId.equals(originConfig.getServiceTemplateId())){
			// 设置修改时间为当前时间，修改标志为：有修改
			originConfig.setModifiedTime(new Date());
			// The new modifiedTime is what addAndDeletePreUser compares against the time it saw at
			// its start, so an edit during a run keeps the flag set for the next run.
			originConfig.setIfModify(MuteTerminalConfig.HAS_MODIFY);
		}else{
		    // 保持原来的修改标志
			originConfig.setIfModify(flag.getIfModify());
		}
		// originConfig is the object written; newConfig is only read for the comparison above.
		muteTerminalConfigDao.updateMuteTerminalConfig(originConfig);
	}
	
	/**
	 * 根据哑终端配置ID查询所匹配的哑终端MAC信息
	 */
	@Override
	public List<MuteTerminalMacInfo> queryMacInfosByMuteConfigId(Long configId) {
		return muteTerminalConfigDao.readMacInfosByMuteConfigId(configId);
	}
	
	/**
	 * 根据ID查询哑终端配置
	 */
	@Override
	public MuteTerminalConfig queryMuteTerminalConfigById(Long id) {
		return muteTerminalConfigDao.readMuteTerminalConfigById(id);
	}
	
	/**
	 * 根据名称查询哑终端配置
	 */
	@Override
	public MuteTerminalConfig queryMuteTerminalConfigByName(String name) {
		return muteTerminalConfigDao.readMuteTerminalConfigByName(name);
	}
	
	/**
	 * 根据用户名前缀查询哑终端配置
	 */
	@Override
	public MuteTerminalConfig queryMuteTerminalConfigByUserNamePrefix(
			String userNamePrefix) {
		return muteTerminalConfigDao
				.readMuteTerminalConfigByUserNamePrefix(userNamePrefix);
	}
	
	/**
	 * 查询哑终端配置
	 */
	@Override
	public ListResult<MuteTerminalConfig> queryMuteTerminalConfigList(QueryInfo info) {
		return muteTerminalConfigDao.readMuteTerminalConfigList(info);
	}
	
	/**
	 * 根据哑终端配置ID查询未匹配的哑终端数目
	 * @param configId
	 *            哑终端配置ID
	 */
	@Override
	public Long queryPreUserCountByMuteConfigId(Long configId){
		return muteTerminalConfigDao.readPreUserCountByMuteConfigId(configId);
	}
	
	/**
	 * 根据哑终端配置查询未匹配的哑终端列表
	 * @param configId
	 *            哑终端配置ID
	 */
	@Override
	public List<AcmUser> queryPreUserListByMuteConfigId(Long configId,Integer muteTerminalConfigIdsFlag){
		return muteTerminalConfigDao.readPreUserListByMuteConfigId(configId, muteTerminalConfigIdsFlag);
	}
	
	
	/**
	 * 删除哑终端定义
	 */
	@Override
	public void removeMuteTerminalConfig(MuteTerminalConfig muteTerminalConfig) {
		// Only existence is checked, so unlike modifyMuteTerminalConfig a cancelled configuration
		// can still be removed.
		MuteTerminalConfig flag = muteTerminalConfigDao
				.readMuteTerminalConfigById(muteTerminalConfig.getId());
		if (flag == null) {
			throw new AcmException(62875);
		}
		// The caller's object is passed to the delete, not the row just read back.
		muteTerminalConfigDao.deleteMuteTerminalConfig(muteTerminalConfig);
	}
	
	/**
	 * 校验物理地址，检查地址库中是否存在相同的物理地址
	 */
	@Override
	public Long queryRepeatMACAddressNumber(MuteTerminalMacInfo muteTerminalMacInfo) {
		return muteTerminalConfigDao.readRepeatMACAddressNumber(muteTerminalMacInfo);
	}
	
	/**
	 * 更新物理地址，检查地址库中是否存在与原地址不同的物理地址，
	 * 如果存在，则更新将失败
	 */
	@Override
	public Long queryRepeatMACAddressNumberByMuteTerminalId(MuteTerminalMacInfo muteTerminalMacInfo, 
			Long muteTerminalId){
		return muteTerminalConfigDao.readRepeatMACAddressNumberByMuteTerminalId(muteTerminalMacInfo, muteTerminalId);
	}
	
	/**
	 * 将预创建的哑终端相关的数据的状态更新为“已取消”
	 * @param configId
	 */
	@Override
	@Transactional
	public Integer cancelPreUserByMuteTerminalId(Long configId){
		// Returns the number of rows changed; callers run removePreUserByMuteConfigId only when
		// this is greater than zero.
		return muteTerminalConfigDao.updatePreUserByMuteTerminalId(configId);
	}
	
	/**
	 * 删除预创建用户
	 * @param configId
	 */
	@Override
	public void removePreUserByMuteConfigId(Long configId) {
        // Dependent rows are deleted before the TBL_ACM_USER rows because every statement locates
        // its targets through TBL_ACM_USER rows with status 6 and this configuration id; removing
        // those first would leave the other deletes matching nothing.
        StringBuilder sql = new StringBuilder();
		
		// 删除 ACM_Service
        sql.append("DELETE FROM TBL_ACM_SERVICE WHERE EXISTS ");
		sql.append("(SELECT A.USER_ID FROM TBL_ACM_USER A WHERE ");
		sql.append(" A.STATUS = ");
		sql.append(6);
		sql.append(" AND A.MUTE_TERMINAL_CONFIG_ID=");
		// The id is appended as text, so a null configId renders as "= null", which no row
		// satisfies in SQL.
		sql.append(configId);
		sql.append(" AND TBL_ACM_SERVICE.USER_ID = A.USER_ID)");
		this.dbUtilDao.updateBySql(sql.toString());
        // The builder is emptied between statements so each execution sees only its own SQL.
        sql.delete(0, sql.length());
		// 删除 user_Product ，这个表不支持级联删除。需要单独一条条sql删除
		sql.append("DELETE FROM TBL_USER_PRODUCTS WHERE EXISTS ");
		sql.append("(SELECT A.USER_ID FROM TBL_ACM_USER A WHERE ");
		sql.append(" A.STATUS = ");
		sql.append(6);
		sql.append(" AND A.MUTE_TERMINAL_CONFIG_ID=");
		sql.append(configId);
		sql.append(" AND TBL_USER_PRODUCTS.USER_ID = A.USER_ID)");
		this.dbUtilDao.updateBySql(sql.toString());
		sql.delete(0, sql.length());
		// 删除 user_Balance ，这个表不支持级联删除。需要单独一条条sql删除
		sql.append("DELETE FROM TBL_USER_BALANCE WHERE EXISTS ");
		sql.append("(SELECT A.USER_ID FROM TBL_ACM_USER A WHERE ");
		sql.append(" A.STATUS= ");
		sql.append(6);
		sql.append(" AND A.MUTE_TERMINAL_CONFIG_ID=");
		sql.append(configId);
		sql.append(" AND TBL_USER_BALANCE.USER_ID = A.USER_ID)");
		this.dbUtilDao.updateBySql(sql.toString());
		sql.delete(0, sql.length());
		
		
		// 删除用户相关的数据需要根据不同的数据库区分
		try {

			// 删除 TBL_USER_APPEND
			sql.append("DELETE FROM ");
			// This call also fills platUserTableName, which the next statement reads directly, so
			// it must stay ahead of the TBL_USER delete.
			sql.append(getPlatTblUserAppend());
			sql.append(" WHERE USER_ID IN ");
			sql.append("(SELECT A.PLAT_USER_ID FROM TBL_ACM_USER A WHERE ");
			sql.append(" A.STATUS = ");
			sql.append(6);
			sql.append(" AND A.MUTE_TERMINAL_CONFIG_ID=");
			sql.append(configId);
			sql.append(")");
			this.dbUtilDao.updateBySql(sql.toString());
			sql.delete(0, sql.length());
			
			// 删除 TBL_USER
			sql.append("DELETE FROM ");
			sql.append(platUserTableName);
			sql.append(" WHERE USER_ID IN ");
			sql.append("(SELECT A.PLAT_USER_ID FROM TBL_ACM_USER A WHERE ");
			sql.append(" A.STATUS = ");
			sql.append(6);
			sql.append(" AND A.MUTE_TERMINAL_CONFIG_ID=");
			sql.append(configId);
			sql.append(")");
			this.dbUtilDao.updateBySql(sql.toString());
			sql.delete(0, sql.length());
		} catch (Exception e) {
			log.error("MuteTerminalConfigMgrImpl::deletePreUser",e);
			throw new RuntimeException(e);
		}
		
		// 删除conditon里指定的数据
		sql.append(" DELETE FROM TBL_ACM_USER WHERE STATUS = ");
		sql.append(6);
		sql.append(" AND MUTE_TERMINAL_CONFIG_ID= "); 
		sql.append(configId);
		this.dbUtilDao.updateBySql(sql.toString());
		sql.delete(0, sql.length());

	}
	
	/**
	 * 获取平台用户扩展表的名称，同时初始化平台用户表的名称
	 */
	public static String getPlatTblUserAppend(){
        // The names are computed on the first call and then shared through static fields by every
        // instance. With a distributed Oracle setup the names use the platdb link, e.g.
        // "TBL_USER@platdb"; any other distributed database gets
        // "[uam2platdblink].<db>.<user>.TBL_USER". Without distribution, Oracle gives
        // "<user>.TBL_USER", MySQL "<db>.TBL_USER", and other databases "<db>.<user>.TBL_USER".
        if(null == platUserAppendTableName){
        	boolean  isDbTypeOracle = "Oracle".equals(FuncUtil.getUamDBType());
        	boolean  isDbTypeMysql = "MySQL".equals(FuncUtil.getUamDBType());
        	StringBuffer stringBuffer = new StringBuffer();
        	
        	if(FuncUtil.isDistributed()) {
        		if(isDbTypeOracle){
        			platUserTableName = "TBL_USER@platdb";
        			platUserAppendTableName ="TBL_USER_APPEND@platdb";
        		} else {
        		    stringBuffer.append("[uam2platdblink").append("].");
        		    stringBuffer.append(MuteTerminalConfigMgrImpl.platDbName).append(".");
        		    stringBuffer.append(MuteTerminalConfigMgrImpl.platDbUserName);
        		    platUserTableName = stringBuffer.toString();
        		    // platUserTableName is copied from the buffer before ".TBL_USER_APPEND" is
        		    // appended, so both names share the same linked-server prefix.
        		    platUserTableName = platUserTableName + ".TBL_USER";
        		    stringBuffer.append(".TBL_USER_APPEND");
        		    platUserAppendTableName = stringBuffer.toString();
        		}	
        	} else {
        		// Oracle omits the database part and MySQL omits the user part, so a type that is
        		// neither gets both qualifiers.
        		if(!isDbTypeOracle){
        			stringBuffer.append(MuteTerminalConfigMgrImpl.platDbName).append(".");
        		}
        		if(!isDbTypeMysql){
        			stringBuffer.append(MuteTerminalConfigMgrImpl.platDbUserName).append(".");
        		}
        		platUserTableName = stringBuffer.toString();
        		platUserTableName = platUserTableName + "TBL_USER";
        		stringBuffer.append("TBL_USER_APPEND");
        		platUserAppendTableName = stringBuffer.toString();
        	}
        }
        return platUserAppendTableName;
	}
	
	/**
	 * 将ACM用户表中的user_name 同步到平台TBL_USER中的user_name，平台用户名增加前缀
	 */
	@Override
	public void syncPlatUserNameByConfigId(){
		
		// Called for its side effect of setting platUserTableName, which both the query and the
		// update below read.
		this.getPlatTblUserAppend();
		// 直接使用SQL批量更新
		try {
			// The rows are read before the update because the update sets platform status to 0,
			// after which the status = 2 filter would no longer find them for logging.
			List<Object[]> listAcmuUerAndPlatUser = this.queryAcmUserNameAndPlatUserName();
			if(listAcmuUerAndPlatUser.size() == 0) {
				log.debug(" no plat user name need sync !");
				return;
			}
			
			StringBuilder sql = new StringBuilder();
		
			boolean flagOracle = "Oracle".equals(FuncUtil.getUamDBType());
			boolean flagMysql = "MySQL".equals(FuncUtil.getUamDBType());
			// Each dialect builds the same change: a platform user in status 2 whose ACM user has
			// status 1 under a non-cancelled configuration gets certification set to the ACM name,
			// user_name set to prefix, dash, ACM name, and status 0. With prefix "cam" and ACM
			// name "abc", the platform name becomes "cam-abc".
			if(flagOracle) {
				sql.append(" UPDATE ");
				sql.append(MuteTerminalConfigMgrImpl.platUserTableName);
				sql.append(" pu ");
				sql.append(" SET ");
				sql.append(" (user_name,certification , status) ");
				sql.append(" = ");
				sql.append(" (SELECT mt.USER_NAME_PREFIX || '-' || user_name ,user_name,0 ");
				sql.append(" FROM TBL_ACM_USER au, TBL_MUTE_TERMINAL_CONFIG mt ");
				sql.append(" WHERE au.plat_user_id = pu.user_id ");
				sql.append(" AND mt.ID = au.MUTE_TERMINAL_CONFIG_ID) ");
				sql.append(" WHERE exists ");
				sql.append(" (SELECT au.PLAT_USER_ID ");
	  			sql.append(" FROM TBL_ACM_USER au, TBL_MUTE_TERMINAL_CONFIG mt ");
	  			sql.append(" WHERE mt.STATUS <> ");
	  			sql.append(MuteTerminalConfig.CONFIG_STATUS_CANCEL);
	  			sql.append(" AND au.STATUS = ");
	  			sql.append(1);
	  			sql.append(" AND au.MUTE_TERMINAL_CONFIG_ID = mt.ID ");
	  			sql.append(" AND pu.user_id = au.plat_user_id ");
	  			sql.append(" AND pu.status = 2 )");
	  		} else if(flagMysql){
	  			// MySQL form: a multi-table UPDATE that joins a derived table C of ACM user, name
	  			// and prefix to the platform table.
	  			sql.append(" UPDATE ");
				sql.append(" (SELECT au.plat_user_id userId,au.user_name userName,mt.USER_NAME_PREFIX userNamePrefix ");
				sql.append(" FROM TBL_ACM_USER au, TBL_MUTE_TERMINAL_CONFIG mt ");
				sql.append(" WHERE mt.STATUS <> ");
				sql.append(MuteTerminalConfig.CONFIG_STATUS_CANCEL);
	  			sql.append(" AND au.STATUS = ");
	  			sql.append(1);
				sql.append(" AND au.MUTE_TERMINAL_CONFIG_ID = mt.ID) C, ");
				sql.append(MuteTerminalConfigMgrImpl.platUserTableName);
		  		sql.append(" pu ");
				sql.append(" SET ");
				sql.append(" certification = C.userName, ");
				sql.append(" user_name = concat(C.userNamePrefix,'-',C.userName), ");
				sql.append(" status = 0  ");
				sql.append(" where pu.user_id = C.userId AND pu.status =2 ");
				
	  		} else { 
	  			
  			        // sqlserver
	  			sql.append(" UPDATE ");
				sql.append(MuteTerminalConfigMgrImpl.platUserTableName);
				sql.append(" SET ");
				sql.append(" certification = C.userName, ");
				sql.append(" user_name = C.userNamePrefix + '-' + C.userName, ");
				sql.append(" status = 0  ");
				sql.append(" FROM (SELECT au.plat_user_id userId,au.user_name userName,mt.USER_NAME_PREFIX userNamePrefix ");
	  			sql.append(" FROM TBL_ACM_USER au, TBL_MUTE_TERMINAL_CONFIG mt ");
				sql.append(" WHERE mt.STATUS <> ");
				sql.append(MuteTerminalConfig.CONFIG_STATUS_CANCEL);
	  			sql.append(" AND au.STATUS = ");
	  			sql.append(1);
	  			sql.append(" AND au.MUTE_TERMINAL_CONFIG_ID = mt.ID) C, ");
				sql.append(MuteTerminalConfigMgrImpl.platUserTableName);
				sql.append(" pu ");
				sql.append(" where pu.user_id = C.userId AND pu.status =2 ");
				
	  		}

			log.debug(sql.toString());
	  		
			// Log entries are written only after the update succeeds, one pair per row captured
			// before it.
			try {
				this.dbUtilDao.updateBySql(sql.toString());
				Object platUserName = "";
				Object acmUserName = "";
				SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				for(Object[] dataSet : listAcmuUerAndPlatUser) {
					String strTime = "";
					acmUserName = dataSet[0];
					platUserName = dataSet[1];
					// Oracle returns the create time already formatted by TO_CHAR as a String,
					// while other databases return the raw column as a Date; any other type logs
					// an empty time.
					if(dataSet[2] instanceof Date){
						strTime = timeFormat.format((Date) dataSet[2]);
					} else if (dataSet[2] instanceof String) {
						strTime = (String) dataSet[2];
					}
					this.operationLogMgr.insertLog(SYSTEM_OPERATOR, LOCAL_HOST_IP, 43, 
							OperationLogMgr.OperationResult.SUCCESS, 
							stringManager.getString("muteTerminal.syncPlatUserName.createAcmUserOperateLog",
							 new Object[]{acmUserName ,strTime}), null);
					log.debug(" acm user name is " + acmUserName);
					this.operationLogMgr.insertLog(SYSTEM_OPERATOR, LOCAL_HOST_IP, 46, 
							OperationLogMgr.OperationResult.SUCCESS, 
							stringManager.getString("muteTerminal.syncPlatUserName.createPlatUserOperateLog",
							new Object[]{platUserName ,strTime}), null);
					log.debug(" plat user name is " + platUserName);
				}
				
				log.info(" sync plat user name number is " + listAcmuUerAndPlatUser.size());
			} catch (Exception e) {
				log.error(" sync plat user name is failed !" + e.getMessage());
				throw new Exception(" sync plat user name is failed !");
			}

		} catch (Exception e) {
			log.error(" query plat user name and user name is failed !" + e.getMessage());
		}
	}


	/**
	 * 获取ACM用户表的用户名和对应的平台用户表的用户名
	 */
	public List<Object[]> queryAcmUserNameAndPlatUserName(){
		
		StringBuilder sql = new StringBuilder();
		// Oracle concatenates with || and formats the time in SQL, while the other branch
		// concatenates with CONCAT on MySQL and + elsewhere. platUserTableName must already be set by getPlatTblUserAppend,
		// because this method does not set it.
		boolean flag = "Oracle".equals(FuncUtil.getUamDBType());
		if(flag){
			sql.append(" SELECT  A.USER_NAME , ");
			sql.append(" B.USER_NAME_PREFIX || '-' || A.USER_NAME PLAT_USER_NAME ,");
			sql.append(" TO_CHAR(A.USER_CREATE_TIME,'yyyy-mm-dd HH24:mi:ss') ");
			sql.append(" FROM TBL_ACM_USER A , ");
			sql.append(" TBL_MUTE_TERMINAL_CONFIG B, ");
			sql.append(MuteTerminalConfigMgrImpl.platUserTableName);
			sql.append(" C ");
			sql.append(" WHERE A.STATUS = ");
			sql.append(1);
			sql.append(" AND C.STATUS = 2 ");
			sql.append(" AND B.STATUS <> ");
			sql.append(MuteTerminalConfig.CONFIG_STATUS_CANCEL);
			sql.append(" AND A.MUTE_TERMINAL_CONFIG_ID = B.ID ");
			sql.append(" AND C.USER_ID = A.PLAT_USER_ID ");
		}else{
			sql.append(" SELECT  A.USER_NAME , ");
			if ("MySQL".equals(FuncUtil.getUamDBType())) {
				sql.append(" CONCAT(B.USER_NAME_PREFIX, '-', A.USER_NAME) PLAT_USER_NAME ,");
			} else {
				sql.append(" B.USER_NAME_PREFIX + '-' + A.USER_NAME PLAT_USER_NAME ,");
			}
			sql.append(" A.USER_CREATE_TIME ");
			sql.append(" FROM TBL_ACM_USER A , ");
			sql.append(" TBL_MUTE_TERMINAL_CONFIG B, ");
			sql.append(MuteTerminalConfigMgrImpl.platUserTableName);
			sql.append(" C ");
			sql.append(" WHERE A.STATUS = ");
			sql.append(1);
			sql.append(" AND C.STATUS = 2 ");
			sql.append(" AND B.STATUS <> ");
			sql.append(MuteTerminalConfig.CONFIG_STATUS_CANCEL);
			sql.append(" AND A.MUTE_TERMINAL_CONFIG_ID = B.ID ");
			sql.append(" AND C.USER_ID = A.PLAT_USER_ID ");
		}
		
		// Each row is ACM user name, platform user name and create time, in that position order;
		// syncPlatUserNameByConfigId reads them by index and relies on these filters matching its
		// UPDATE.
		return this.dbUtilDao.queryBySql(sql.toString());
	}
	
	/**
	 * 删除已经联动过的预注册用户 
	 */
	@Override
	public void removePreUserByAcmUserId(){
		// 1 、delete ACM_Service
		StringBuilder sql = new StringBuilder();
		
		// Same delete order as removePreUserByMuteConfigId, but it covers status-6 users of every
		// configuration (any non-null configuration id) rather than one.
		sql.append(" DELETE FROM TBL_ACM_SERVICE WHERE EXISTS ");
		sql.append(" (SELECT AU.USER_ID FROM TBL_ACM_USER AU WHERE TBL_ACM_SERVICE.USER_ID = AU.USER_ID ");
		sql.append(" AND AU.STATUS = ");
		sql.append(6);
		sql.append(" AND AU.MUTE_TERMINAL_CONFIG_ID IS NOT NULL) ");
		this.dbUtilDao.updateBySql(sql.toString());
		sql.delete(0, sql.length());
		
		// 删除 user_Product ，这个表不支持级联删除。需要单独一条条sql删除
		sql.append(" DELETE FROM TBL_USER_PRODUCTS WHERE EXISTS ");
		sql.append(" (SELECT AU.USER_ID FROM TBL_ACM_USER AU WHERE TBL_USER_PRODUCTS.USER_ID = AU.USER_ID ");
		sql.append(" AND AU.STATUS = ");
		sql.append(6);
		sql.append(" AND AU.MUTE_TERMINAL_CONFIG_ID IS NOT NULL) ");
		this.dbUtilDao.updateBySql(sql.toString());
		sql.delete(0, sql.length());
		
		// 删除 user_Balance ，这个表不支持级联删除。需要单独一条条sql删除
		sql.append(" DELETE FROM TBL_USER_BALANCE WHERE EXISTS ");
		sql.append(" (SELECT AU.USER_ID FROM TBL_ACM_USER AU WHERE TBL_USER_BALANCE.USER_ID = AU.USER_ID ");
		sql.append(" AND AU.STATUS = ");
		sql.append(6);
		sql.append(" AND AU.MUTE_TERMINAL_CONFIG_ID IS NOT NULL) ");
		this.dbUtilDao.updateBySql(sql.toString());
		sql.delete(0, sql.length());
		
		try {
			// 删除 TBL_USER_APPEND
			sql.append("DELETE FROM ");
			// As in the per-configuration variant, this call fills platUserTableName before the
			// TBL_USER statement reads it.
			sql.append(this.getPlatTblUserAppend());
			sql.append(" WHERE USER_ID IN ");
			sql.append("(SELECT A.PLAT_USER_ID FROM TBL_ACM_USER A WHERE ");
			sql.append(" A.STATUS = ");
			sql.append(6);
			sql.append(" AND A.MUTE_TERMINAL_CONFIG_ID IS NOT NULL ");
			sql.append(")");
			this.dbUtilDao.updateBySql(sql.toString());
			sql.delete(0, sql.length());
			
			// 删除 TBL_USER
			sql.append("DELETE FROM ");
			sql.append(platUserTableName);
			sql.append(" WHERE USER_ID IN ");
			sql.append("(SELECT A.PLAT_USER_ID FROM TBL_ACM_USER A WHERE ");
			sql.append(" A.STATUS = ");
			sql.append(6);
			sql.append(" AND A.MUTE_TERMINAL_CONFIG_ID IS NOT NULL ");
			sql.append(")");
			this.dbUtilDao.updateBySql(sql.toString());
			sql.delete(0, sql.length());
		} catch (Exception e) {
			log.error("MuteTerminalConfigMgrImpl::deletePreUser",e);
			throw new RuntimeException(e);
		}
		
		// delete TBL_ACM_USER where status = 6
		sql.append(" DELETE FROM TBL_ACM_USER WHERE STATUS = ");
		sql.append(6);
		sql.append(" AND MUTE_TERMINAL_CONFIG_ID IS NOT NULL ");
		this.dbUtilDao.updateBySql(sql.toString());
		sql.delete(0, sql.length());
		
	}
	
	/**
	 * 查询已取消的预注册用户
	 */
	@Override
	public List<AcmUser> queryCancelPreUser(){
		
		return muteTerminalConfigDao.readCancelPreUser();
		
	}
	
	/**
	 * 联动用户中新增和删除预注册用户（哑终端预注册）
	 * @param muteTerminalConfig
	 */
	@Override
	public void addAndDeletePreUser(MuteTerminalConfig muteTerminalConfig){
		// The stored row supplies the flag, group, template, invalid time and modifiedTime; the
		// argument supplies the id and name and is the object written back when the flag is
		// cleared.
		MuteTerminalConfig originMuteConfig = this.queryMuteTerminalConfigById(muteTerminalConfig.getId());
		if ((originMuteConfig != null) && !MuteTerminalConfig.CONFIG_STATUS_CANCEL.equals(originMuteConfig.getStatus())) {
			
			// Captured so that the final step can tell whether the configuration was edited while
			// users were being created.
			Date beforeModifyTime = originMuteConfig.getModifiedTime();
			log.debug("beforeModifyTime : " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(beforeModifyTime));
			
			// 哑终端配置中的modifyFlag如果是“有修改”，那么，就需要将已经创建了但是还没有和实体终端MAC相关联的预创建的平台用户的状态更新为“已取消”，且删除和预创建用户相关的关联数据
			if(MuteTerminalConfig.HAS_MODIFY.equals(originMuteConfig.getIfModify())){
				// After a modification, all unmatched pre-created users are cancelled and deleted
				// and preUserCount stays 0, so the loop rebuilds the full pool with the new group,
				// template and invalid time.
				Integer preUserNumber = this.cancelPreUserByMuteTerminalId(originMuteConfig.getId());
				log.debug(" cancel preUserNumber : " + preUserNumber);
				if(preUserNumber > 0){
					this.removePreUserByMuteConfigId(originMuteConfig.getId());
					log.debug(" delete preUserNumber success ! ");
				}
			}
			
			Long preUserCount = 0L;
			// 哑终端配置中的modifyFlag如果是“无修改”，那么，就需要更新还没有匹配的数据
			// 注意，哑终端的实体MAC地址关联数据不进行删除
			if(MuteTerminalConfig.NO_HAS_MODIFY.equals(originMuteConfig.getIfModify())){
				preUserCount = this.queryPreUserCountByMuteConfigId(originMuteConfig.getId());
				log.debug("renew preUser number :" + preUserCount);
			}
			
			// 获取用户组信息
			UserGroup defaultPlatUserGroup = this.userGroupBaseMgr.queryById(originMuteConfig.getUserGroupId());
			// 如果指定的用户组不存在，则将用户加入未分组中
			if (defaultPlatUserGroup == null) {
				defaultPlatUserGroup = this.userGroupBaseMgr.queryById(UserGroup.UNGROUPED_ID);
			}
			
			// One UserAppendInfo is filled with the default of each defined append column, with
			// the property name taken from the lowercased column id. The same instance is reused
			// for every user created below.
			List<UserAppendDefine> userAppendDefines = this.userAppendDefineMgr.queryAllUserAppends();
			UserAppendInfo customUserAppendInfo = new UserAppendInfo();
			for(UserAppendDefine userAppendDefine:userAppendDefines){
				try {
					BeanUtils.setProperty(customUserAppendInfo,userAppendDefine.getColumnId().toLowerCase(), userAppendDefine.getDefaultValue());
				} catch (Exception e) {
					// A setter failure stops the run with 60433, carrying the original text.
					throw new AcmException(60433, e.toString());
				}
			}
			
			// 获取服务模板信息
			AcmServiceTemplate defaultAcmServiceTemplate = this.acmServiceMgr.queryAcmServiceTemplateById(originMuteConfig.getServiceTemplateId());
			log.debug("acm service name is " + defaultAcmServiceTemplate.getServiceTemplateName());
			// addAcmUser takes a set of templates; here it always holds exactly this one template.
			Set<AcmServiceTemplate> templateSet = new LinkedHashSet<AcmServiceTemplate>();
			templateSet.add(defaultAcmServiceTemplate);
			
			// 预创建用户，直至数量达到上限
			for(int index = preUserCount.intValue(); index < MAX_USER_CREATE_COUNT; ++ index){
				
				User user = new User();
				user.setUserGroup(defaultPlatUserGroup);
				AcmUser acmUser = new AcmUser();
				acmUser.setMuteTerminalConfigId(originMuteConfig.getId());
				log.debug("userGroup name  is " + defaultPlatUserGroup.getName());
				
				
				// 用户名：$ + 当前时间 + 5位序号
				String userTimeName = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
				
				if (StringUtils.isBlank(userTimeName)) {
					userTimeName = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
				}
				StringBuilder sb = new StringBuilder();
				sb.append("00000").append(index);
				String nameIndex = sb.toString();
				String syncUserName = new StringBuilder().append("$").append(userTimeName).
			    append(nameIndex.substring(nameIndex.length() - 5)).toString();
				
				// Username and certification are the same generated value;
				// syncPlatUserNameByConfigId later replaces both.
				user.setUserName(syncUserName);
				user.setCertification(syncUserName);
				
				// Status plat_user_pre_status (2) is the value the sync SQL matches with "status =
				// 2".
				user.setStatus(plat_user_pre_status);
				log.debug("user name :" + user.getUserName());
				log.debug("certification :" + user.getCertification());

				// The shared append object is re-pointed to the current user and its id reset to 0
				// before each insert.
				customUserAppendInfo.setUser(user);
				user.setUserAppend(customUserAppendInfo);
				user.getUserAppend().setId(0L);
				user.getUserAppend().setUser(user);
				user.setAppendInfoId(null);
				
				log.debug("user append success !");
				
				// A failure to create the platform user skips only this index, so a run can end
				// with fewer users than the gap it set out to fill.
				try {
					platUserBasicMgr.addBasicUser(user);
				} catch (UserException e) {
					log.error("create plat user failed by "
							+ e.getErrorMsg(new Object[]{user.getUserName(),user.getCertification()}));
					continue;
				}
				
				
				// Status 5 is the value the ungrouped fallback update after the loop selects on.
				acmUser.setStatus(5);
				acmUser.setUserCreateTime(new Date());

				acmUser.setIfSelfModifyPsd(false);
				acmUser.setIfSelfPay(false);
				acmUser.setInvalidTime(originMuteConfig.getInvalidTime());
				acmUser.setFullName(syncUserName);
				acmUser.setUserName(syncUserName);
				acmUser.setUserGropuId(user.getUserGroup().getId());
				acmUser.setUserPassword(syncUserName);
				// The platform user id is read after addBasicUser, which is where it is assigned
				// to the user.
				acmUser.setPlatUserId(user.getId());
				
				
				// If the ACM user cannot be added, the platform user is deleted when it is still
				// in pre-create status and cancelled otherwise. Errors during that cleanup are
				// only logged, and then 60102 ends the whole run, so later indexes are not created
				// and the modified flag is not cleared.
				try {
					acmUserMgr.addAcmUser(acmUser, templateSet, false,
							SYSTEM_OPERATOR, LOCAL_HOST_IP,true);
				} catch (AcmException e) {
					
					try {
						// plat user check .
						if (( this.acmUserMgr.queryPlatUserById(acmUser.getPlatUserId()).getStatus()) == AcmUser.PLAT_USER_STATUS_PRECREATE.intValue()) {
							List<User> users = new ArrayList<User>();
							users.add(this.acmUserMgr.queryPlatUserById(acmUser.getPlatUserId()));
							for(int i=0; i < users.size(); i++){
								users.get(i).setStatus(this.acmUserMgr.queryPlatUserById(acmUser.getPlatUserId()).getStatus());
							}
							userBaseMgr.deleteUsersForUAM(users, SYSTEM_OPERATOR, LOCAL_HOST_IP);
						} else {
							platUserBasicMgr.cancelBasicUser(user);
							log.error("cancel plat user complete!");
						}
						
					} catch (Exception e1) {
						log.error("cancel plat user failed !");
					}
					
					throw new AcmException(60102, stringManager.getString("muteTerminal.muteTerminalJob.muteTerminalPrePlatUserCreateFailed"));
				}
				
			}
	
			// The group is looked up again; if it is missing, this configuration's status-5 ACM
			// users are moved to the ungrouped id.
			UserGroup defaultUserGroup = this.userGroupBaseMgr.queryById(originMuteConfig.getUserGroupId());
			if(defaultUserGroup == null){
				String sql = " UPDATE TBL_ACM_USER SET USER_GROUP_ID = ? "+
						" WHERE STATUS = ? AND MUTE_TERMINAL_CONFIG_ID = ? ";
				dbUtilDao.updateBySql(sql, UserGroup.UNGROUPED_ID,5,
						muteTerminalConfig.getId());
			}
			
			// A configuration deleted or cancelled while users were being created makes the run
			// fail with 62875 instead of writing its flag back.
			MuteTerminalConfig afterModifyConfig = this.queryMuteTerminalConfigById(muteTerminalConfig.getId());
			if ((afterModifyConfig == null) || MuteTerminalConfig.CONFIG_STATUS_CANCEL.equals(afterModifyConfig.getStatus())) {
				log.debug("after renew muteTerminalConfig" + muteTerminalConfig.getName() + " is not exist.");
				throw new AcmException(62875);
			}
			log.debug(" after operation the flag of modify :" + afterModifyConfig.getIfModify());
			// 任务完成后如果有修改需要将modifyFlag设置成“无修改”，用于再次联动用户
			if(MuteTerminalConfig.HAS_MODIFY.equals(afterModifyConfig.getIfModify())){
				Date afterModifyTime = afterModifyConfig.getModifiedTime();
				log.debug("after operation modify time :" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(afterModifyTime));
				// The flag is cleared only if modifiedTime is unchanged since the start. If an
				// edit at a later time stamped a new modifiedTime, the times differ and HAS_MODIFY
				// stays set, so the next run rebuilds the pool again.
				if((afterModifyTime.getTime() == beforeModifyTime.getTime())){
					muteTerminalConfig.setIfModify(MuteTerminalConfig.NO_HAS_MODIFY);
					this.modifyMuteTerminalConfigByUpdate(muteTerminalConfig);	
					log.debug(" modify muteTerminalConfig modifyFlag finish !");
				}
			}
			
			log.info(" muteTerminalConfig complete "+ muteTerminalConfig.getName());
		
		} else {
			// A missing or cancelled configuration creates no users.
			log.info("muteTerminalConfig" + muteTerminalConfig.getName() + " is not exist.");
			// 抛出异常 哑终端名称不存在
			throw new AcmException(62875);	
		}
		
	}
	
	/**
	 * 同步平台用户名称
	 * @param muteTerminalConfig
	 */
	@Override
	public void syncPlatUserName(MuteTerminalConfig muteTerminalConfig){
		
		// Unlike addAndDeletePreUser, a cancelled configuration is accepted here; only a missing
		// one throws 62875.
		MuteTerminalConfig originMuteTerminalConfig = this.queryMuteTerminalConfigById(muteTerminalConfig.getId());
		if (originMuteTerminalConfig == null) {
			log.debug("muteTerminalConfig" + muteTerminalConfig.getName() + " is not exist.");
			throw new AcmException(62875);	
		}
		// 将预创建的哑终端相关的数据的状态更新为“已取消”，且删除和预创建用户相关的关联数据
		Integer preUserNumber = this.cancelPreUserByMuteTerminalId(originMuteTerminalConfig.getId());
		log.info(" cancel preUserNumber : " + preUserNumber);
		// The dependent rows are deleted only when the cancel step changed at least one row.
		if(preUserNumber > 0){
			this.removePreUserByMuteConfigId(originMuteTerminalConfig.getId());
			log.debug("delete preUser success !");
		}
		// 将预创建的哑终端相关的数据删除
		this.removeMuteTerminalConfig(originMuteTerminalConfig);
		log.info("delete mute terminal success !");
	}
	
	/**
	 * 构造用户名：$ + 时间（yyyyMMddHHmmssSSS） + 5位序号
	 */
	private static String buildPlatUserName(String userTimeName, int suffixPos) {
		// Same format as the names built in addAndDeletePreUser; a blank timestamp is replaced by
		// the current time. Only the last five digits of the index are kept: 42 gives "00042",
		// while 123456 gives "23456".
		if(StringUtils.isBlank(userTimeName)){
			userTimeName = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		}
		StringBuilder sb = new StringBuilder();
		sb.append("00000").append(suffixPos);
		String nameIndex = sb.toString();
		return new StringBuilder().append("$").append(userTimeName).append(nameIndex.substring(nameIndex.length() - 5)).toString();
	}
	
	/**
	 * 有效时间为空时修复为2038年
	 * @param muteTerminalConfig
	 */
	private void repairInvalidTime(MuteTerminalConfig muteTerminalConfig) {
		// Only a null time is replaced; if the fixed date fails to parse, the exception is logged
		// at debug level and the time stays null.
		if (muteTerminalConfig.getInvalidTime() == null) {
			try {
				synchronized (dateFormat) {
					muteTerminalConfig.setInvalidTime(dateFormat.parse("2038-01-01"));
				}
			} catch (ParseException e) {
				if (log.isDebugEnabled()) {
					log.debug("MuteTerminalConfigMgr::repairInvalidTime ", e);
				}
			}
		}
	}

	/**
	 * 用户组新增回调接口
	 */
	public void addUserGroup(UserGroup ug, String operatorName, String clientIp) {

	}

	/**
	 * 用户组删除回调接口
	 */
	@Transactional
	public void deleteUserGroup(UserGroup ug, String operatorName, String clientIp) {
		// 有效性验证
		if (ug == null || ug.getId() == null) {
			// A group without an id has no configurations to move.
			return;
		}
		// 将哑终端配置中指定的用户组ID置为未分组（默认）
		String sql = "UPDATE TBL_MUTE_TERMINAL_CONFIG SET USER_GROUP_ID = ? WHERE USER_GROUP_ID = ? ";
		// Every configuration that pointed at the deleted group moves to the ungrouped group; this
		// runs because the setter for platUserBasicMgr registers this object as a group callback.
		dbUtilDao.updateBySql(sql, UserGroup.UNGROUPED_ID, ug.getId());
	}

	/**
	 * 初始化用户组扩展信息, 无扩展信息
	 */
	public void initExtendInfo(UserGroup userGroup, int role) {

	}

	/**
	 * 用户组变更回调接口
	 */
	public void modifyUserGroup(UserGroup ug, String operatorName, String clientIp) {

	}

	/**
	 * 更新哑终端的值
	 * @param muteTerminalConfig
	 */
	@Override
	public void modifyMuteTerminalConfigByUpdate(MuteTerminalConfig muteTerminalConfig) {
		// addAndDeletePreUser writes the cleared modified flag back through this method.
		this.muteTerminalConfigDao.updateMuteTerminalConfigByUpdate(muteTerminalConfig);
	}

	// 注入成员
	
	/**
	 * @return the mutTerminalConfigDao
	 */
	public MuteTerminalConfigDao getMuteTerminalConfigDao() {
		return muteTerminalConfigDao;
	}

	/**
	 * @param mutTerminalConfigDao the mutTerminalConfigDao to set
	 */
	public void setMuteTerminalConfigDao(
			MuteTerminalConfigDao mutTerminalConfigDao) {
		// The parameter is stored as given; a null value surfaces only when a DAO method is first
		// called.
		this.muteTerminalConfigDao = mutTerminalConfigDao;
	}

	/**
	 * @return the dbUtilDao
	 */
	public DBUtilDao getDbUtilDao() {
		return dbUtilDao;
	}

	/**
	 * @param dbUtilDao the dbUtilDao to set
	 */
	public void setDbUtilDao(DBUtilDao dbUtilDao) {
		this.dbUtilDao = dbUtilDao;
	}

	/**
	 * @return the userGroupBaseMgr
	 */
	public UserGroupBaseMgr getUserGroupBaseMgr() {
		return userGroupBaseMgr;
	}

	/**
	 * @param userGroupBaseMgr the userGroupBaseMgr to set
	 */
	public void setUserGroupBaseMgr(UserGroupBaseMgr userGroupBaseMgr) {
		this.userGroupBaseMgr = userGroupBaseMgr;
	}

	/**
	 * @return the acmUserMgr
	 */
	public AcmUserMgr getAcmUserMgr() {
		return acmUserMgr;
	}

	/**
	 * @param acmUserMgr the acmUserMgr to set
	 */
	public void setAcmUserMgr(AcmUserMgr acmUserMgr) {
		this.acmUserMgr = acmUserMgr;
	}

	/**
	 * @return the userAppendDefineMgr
	 */
	public UserAppendDefineMgr getUserAppendDefineMgr() {
		return userAppendDefineMgr;
	}

	/**
	 * @param userAppendDefineMgr the userAppendDefineMgr to set
	 */
	public void setUserAppendDefineMgr(UserAppendDefineMgr userAppendDefineMgr) {
		this.userAppendDefineMgr = userAppendDefineMgr;
	}

	/**
	 * @return the platUserBasicMgr
	 */
	public UserBasicMgr getPlatUserBasicMgr() {
		return platUserBasicMgr;
	}

	/**
	 * @param platUserBasicMgr the platUserBasicMgr to set
	 */
	public void setPlatUserBasicMgr(UserBasicMgr platUserBasicMgr) {
		this.platUserBasicMgr = platUserBasicMgr;
		// The registration reads userGroupBaseMgr, so that field must be injected before
		// platUserBasicMgr or this call meets a null reference.
		this.userGroupBaseMgr.registeGroupUserGroupMgr(this);
	}

	/**
	 * @return the acmServiceMgr
	 */
	public AcmServiceMgr getAcmServiceMgr() {
		return acmServiceMgr;
	}

	/**
	 * @param acmServiceMgr the acmServiceMgr to set
	 */
	public void setAcmServiceMgr(AcmServiceMgr acmServiceMgr) {
		this.acmServiceMgr = acmServiceMgr;
	}

	/**
	 * @return the operationLogMgr
	 */
	public OperationLogMgr getOperationLogMgr() {
		return operationLogMgr;
	}

	/**
	 * @param operationLogMgr the operationLogMgr to set
	 */
	public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
		this.operationLogMgr = operationLogMgr;
	}

	/**
	 * The InitializingBean hook does no work; callback registration happens in setPlatUserBasicMgr
	 * instead.
	 */
	public void afterPropertiesSet() {
	}
}
