package com.h3c.imc.acm.user.func;

import com.h3c.imc.acm.entity.AcmServicePre;
import com.h3c.imc.acm.entity.AcmUser;

import java.util.List;

/**
 * 用户预约服务MGR接口
 */
public interface AcmUserServicePreMgr
{
    /**
     * 读取用户的预约服务
     * @param user 用户
     * @return 该用户的预约服务列表
     */
    List<AcmServicePre> queryUserPreService(AcmUser user);
}
