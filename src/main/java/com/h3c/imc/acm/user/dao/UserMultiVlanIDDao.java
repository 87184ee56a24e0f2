/*
 * Contract for removing every multi-VLAN record owned by a user.
 */
package com.h3c.imc.acm.user.dao;

import com.h3c.imc.acm.entity.AcmUser;

public interface UserMultiVlanIDDao {
	void deleteByUser(AcmUser acmUser);
}
