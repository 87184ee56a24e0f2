/*
 * Implements the user-type service mapping by passing each call straight to UserTypeServiceDao,
 * with no caching or checks of its own. The DAO must be injected through setUserTypeServiceDao
 * before any call. Lookup results such as template ids and the SSID come back unchanged, so a null
 * or empty answer from the DAO reaches the sync manager as it is.
 */
package com.h3c.imc.acm.syncacmuser.func;

import com.h3c.imc.acm.entity.UserTypeService;
import com.h3c.imc.acm.entity.UserTypeServiceSub;
import com.h3c.imc.acm.syncacmuser.dao.UserTypeServiceDao;

import java.util.List;

public class UserTypeServiceMgrImpl implements UserTypeServiceMgr
{
	
	private UserTypeServiceDao userTypeServiceDao;

	@Override
	public List<UserTypeService> queryAll(boolean ifPage, String sortCol)
	{
		// ifPage and sortCol are passed through unchanged, so paging and ordering are left to the
		// DAO.
		List<UserTypeService> typeServices = userTypeServiceDao.readAll(ifPage, sortCol);
		return typeServices;
	}

	@Override
	public void insertUserTypeService(UserTypeService userTypeService)
	{
		userTypeServiceDao.insertUserTypeService(userTypeService);
	}

    @Override
    public boolean isExists(String userType)
    {
        // A type exists when the DAO returns a non-null record for it; the record itself is
        // discarded.
        UserTypeService service = userTypeServiceDao.readByUserType(userType);
        if (service == null)
        {
            return false;
        }
        return true;
    }

    @Override
    public List<Long> queryIdByUserType(String userServiceType)
    {
        return userTypeServiceDao.queryByUserType(userServiceType);
    }
    
    @Override
    public String querySsidByUserType(String userServiceType){
        return userTypeServiceDao.querySsidByUserType(userServiceType);
    }

    @Override
    public void insertUserTypeServiceSub(UserTypeServiceSub userTypeServiceSub)
    {
        this.userTypeServiceDao.insertUserTypeServiceSub(userTypeServiceSub);
    }

    @Override
    public void deleteUserTypeService(String userType)
    {
        this.userTypeServiceDao.deleteUserTypeServiceByType(userType);
    }

    @Override
    public void deleteUserTypeServiceSub(String userType)
    {
        this.userTypeServiceDao.deleteUserTypeServiceSubByType(userType);
    }

    public UserTypeServiceDao getUserTypeServiceDao()
    {
        return userTypeServiceDao;
    }

    public void setUserTypeServiceDao(UserTypeServiceDao userTypeServiceDao)
    {
        this.userTypeServiceDao = userTypeServiceDao;
    }



}
