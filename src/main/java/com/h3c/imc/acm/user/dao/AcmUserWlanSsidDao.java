/*
 * Contract for removing a user's WLAN SSID associations.
 */
package com.h3c.imc.acm.user.dao;

import com.h3c.imc.acm.entity.AcmUser;

public interface AcmUserWlanSsidDao {
    /**
     * 删除用户的WLAN SSID关联
     */
    void deleteByUser(AcmUser user);

}
