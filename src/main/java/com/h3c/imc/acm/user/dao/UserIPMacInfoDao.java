/*
 * Persistence contract for UserIPMACInfo records: lookup by id, insert, update and delete of one
 * record, and listing or removing every record tied to an AcmUser.
 */
package com.h3c.imc.acm.user.dao;

import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.UserIPMACInfo;

import java.util.List;

public interface UserIPMacInfoDao {
	public UserIPMACInfo readById(Long id);

	public void insert(UserIPMACInfo userIPMACInfo);
	
	public void update(UserIPMACInfo userIPMACInfo);
	
	public void delete(UserIPMACInfo userIPMACInfo);

	public List<UserIPMACInfo> readByUser(AcmUser acmUser);

	public void deleteByUser(AcmUser acmUser);
}
