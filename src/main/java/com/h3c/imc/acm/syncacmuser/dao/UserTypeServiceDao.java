/*
 * Declares storage for mapping a custom user type to its services: one UserTypeService per type,
 * carrying a WLAN SSID, plus UserTypeServiceSub rows listing service template ids. Both are read,
 * inserted and deleted by type.
 */
package com.h3c.imc.acm.syncacmuser.dao;

import com.h3c.imc.acm.entity.UserTypeService;
import com.h3c.imc.acm.entity.UserTypeServiceSub;

import java.util.List;

public interface UserTypeServiceDao {

	public List<Long> queryByUserType(String userType);

	public String querySsidByUserType(String userType);

	public UserTypeService readByUserType(String customType);

	public List<UserTypeService> readAll(boolean orderAsc, String orderField);

	public void insertUserTypeService(UserTypeService userTypeService);

	public void insertUserTypeServiceSub(UserTypeServiceSub userTypeServiceSub);

	public void deleteUserTypeServiceByType(String customType);

	public void deleteUserTypeServiceSubByType(String customType);

}
