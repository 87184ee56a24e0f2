/*
 * Declares the lookups and maintenance for mapping a user type to its services and SSID, which the
 * sync manager uses to pick service templates for accounts.
 */
package com.h3c.imc.acm.syncacmuser.func;

import com.h3c.imc.acm.entity.UserTypeService;
import com.h3c.imc.acm.entity.UserTypeServiceSub;

import java.util.List;

public interface UserTypeServiceMgr
{

    /**
     * 查询所有的服务名称及用户类型
     */
    public List<UserTypeService> queryAll(boolean ifPage, String sortCol);

    /**
     * 插入一条服务记录
     */
    public void insertUserTypeService(UserTypeService userTypeService);

    /**
     * 插入一条用户服务关联表记录
     */
    public void insertUserTypeServiceSub(UserTypeServiceSub UserTypeServiceSub);

    /**
     * 判断用户类型是否存在
     */
    public boolean isExists(String userServiceType);

    /**
     * Returns the service template ids for the type; the sync code treats null and empty results
     * alike.
     */
    public List<Long> queryIdByUserType(String userServiceType);
    
    /**
     * A null result means the synced account gets no SSID.
     */
    public String querySsidByUserType(String userServiceType);
    
    /**
     * 删除一条服务记录
     */
    public void deleteUserTypeService(String userType);
    
    /**
     * 删除一条用户服务关联表记录
     */
    public void deleteUserTypeServiceSub(String userType);

}
