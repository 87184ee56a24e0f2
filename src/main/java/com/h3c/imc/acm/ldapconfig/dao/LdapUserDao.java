/*
 * Declares the persistence operations for LDAP-bound user records (LdapUser) and pending import
 * records (UserPool). It covers saving and merging rows, bulk flag updates, and paged list queries
 * joined with the account table. It also counts rows by existence state, user group, group name or
 * service template. Many methods take an LDAP configuration id that limits the rows they touch.
 */
package com.h3c.imc.acm.ldapconfig.dao;

import com.h3c.imc.acm.common.BaseDao;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.LdapUser;
import com.h3c.imc.acm.entity.LdapUserQueryCondition;
import com.h3c.imc.acm.entity.NoLdapUserQueryCondition;
import com.h3c.imc.acm.entity.UserPool;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;
import java.util.Map;

public interface LdapUserDao extends BaseDao {
	// 增加LdapUser表记录
	public void insert(LdapUser ldapUser);
	
	//插入临时用户
	public void insertTempUser(UserPool ldapUser);

	// 更新LdapUser表的某条记录
	public void update(LdapUser ldapUser);

	// 查找该LDAP配置对应的所有用户
	public List<LdapUser> readByconfigId(Long configId) ;
	
	/**
	 * Sets ifExist to 3 on this configuration's rows whose ifExist is below 4 and whose synFlag is
	 * 0; resetLdapUserSysFlag clears synFlag over the same ifExist range.
	 */
	public void updateLdapUserNoExist(Long configId) ;
	
	public void resetLdapUserSysFlag(Long configId) ;
	
	public void delete(LdapUser user);
	
	public LdapUser readByUserId(Long userId);

	/**
	 * 用户列表页面调用该方法
	 */
	public ListResult readList(LdapUserQueryCondition qc, PageCondition pc);
	
	/**
	 * 利用导入ldap用户向导将非ldap用户升级为ldap用户时，会调用该方法
	 */
	public ListResult readNoLdapUserList(NoLdapUserQueryCondition qc,
			PageCondition pc);
	
	public List<AcmUser> readAllUser();
	
	public List<LdapUser> readAllLdapUser();
	
	public  List<LdapUser>  readListByConfigIdAndStatus (Long configId,Integer ifExist);
	public  List<LdapUser>  readListByConfigIdAndSynFlag (long configId,Integer synFlag);
	public int countLdapUser(Long configId,Integer ifExist);
	
	// 根据配置和用户组统计普通用户数
	public int countLdapUserByuserGroupId(Long configId, Long userGroupId);
	//计算待导入的用户数
	public Long countTempUserfromLdapTempTable(Long configId,Long serviceTemplateId);
	/**
	 * Counts every UserPool row of the configuration whatever its template; the two-argument
	 * overload also filters by serviceTemplateId.
	 */
	public Long countTempUserfromLdapTempTable(Long configId);//总共有多少没对接的用户
	//计算每个用户组中要对接用户数
	public Map<Long,Long> countTempUserByUserGroupId(Long configId);
	/**
	 * Result maps each group name to a map from user group id to the number of UserPool rows.
	 */
	public Map<String,Map<Long,Long>> contTempUserCount(Long configId);	
	public Integer countLdapUserByGroupName(Long configId,String groupName,Long userGroupId);
	public int countLdapUser(Long configId,Integer ifExist,Long serviceTemplateId);
}
