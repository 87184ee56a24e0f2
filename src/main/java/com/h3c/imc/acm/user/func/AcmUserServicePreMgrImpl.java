/*
 * Looks up a user's reservations by passing only the user's id to the injected DAO.
 * setAcmUserServicePreDao must run before queryUserPreService, because the DAO field starts out
 * null.
 */
package com.h3c.imc.acm.user.func;

import com.h3c.imc.acm.entity.AcmServicePre;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.user.dao.AcmUserServicePreDao;

import java.util.List;

/**
 * 用户预约服务MGR的实现类，经AcmUserServicePreDao读取预约服务。
 */
public class AcmUserServicePreMgrImpl implements AcmUserServicePreMgr
{
    private AcmUserServicePreDao acmUserServicePreDao;

    public List<AcmServicePre> queryUserPreService(AcmUser user)
    {
        // A null user throws NullPointerException here, before the DAO is reached.
        return acmUserServicePreDao.readListByUserId(user.getUserId());
    }

    public AcmUserServicePreDao getAcmUserServicePreDao()
    {
        return acmUserServicePreDao;
    }

    public void setAcmUserServicePreDao(AcmUserServicePreDao acmUserServicePreDao)
    {
        this.acmUserServicePreDao = acmUserServicePreDao;
    }
}
