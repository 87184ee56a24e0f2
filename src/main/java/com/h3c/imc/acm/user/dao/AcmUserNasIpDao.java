package com.h3c.imc.acm.user.dao;

import com.h3c.imc.acm.entity.AcmUser;

/**
 * 用户绑定的NAS IP Dao
 * 
 */
public interface AcmUserNasIpDao
{
    /**
     * 删除用户绑定的Ipv4 NAS IP地址。
     * 
     * @param acmUser
     */
    void deleteIpv4ByUser(AcmUser acmUser);

    /**
     * 删除用户绑定的Ipv6 NAS IP地址。
     * 
     * @param acmUser
     */
    void deleteIpv6ByUser(AcmUser acmUser);
}
