package com.h3c.imc.acm.syncacmuser.dao;

import com.h3c.imc.acm.entity.AcmUserTemp;

import java.util.List;

/**
 * Reads the differences between the ACM user temp table and the ACM and platform user tables, and
 * writes temp values back to platform user tables during user synchronization.
 */
public interface SyncAcmUserDao {
	/**
	 * different of temp table and user table return new changes
	 * 
	 * @return List
	 */
	public List<String> queryInsertAcmUsers();

	/**
	 * different of user table and temp table return need delete users
	 * 
	 * @return List
	 */
	public List<Long> queryDeleteAcmUsers();

	/**
	 * update plat user info from user temp table
	 */
	public void updatePlatUserInfo();

	/**
	 * find ACMUserTemp by userName
	 * 
	 * @param userName
	 * @return ACMUserTemp
	 */
	public AcmUserTemp readByUserName(String userName);

	/**
	 * return synchronized users whose custom type differs from the temp table
	 * 
	 * @return List
	 */
	public List<Long> queryCustomTypeChanges();

	/**
	 * update plat user append
	 * 
	 * @param departmentName
	 * @param positionName
	 */
	public void updatePlatUserAppendInfo(String departmentName, String positionName);

	/**
	 * query max amount from temp table
	 * 
	 * @return int
	 */
	public int queryNeedAddCount();
	
	/**
	 * Query the count of users in the temp table.
	 * 
	 * @return long
	 */
	public long queryAllCount();
}
