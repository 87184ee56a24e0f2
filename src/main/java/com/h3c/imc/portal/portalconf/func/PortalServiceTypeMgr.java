package com.h3c.imc.portal.portalconf.func;

import com.h3c.imc.portal.entity.PortalServiceType;

import java.util.List;

/**
 * 
 * Portal服务器服务类型管理接口
 * 
 */
public interface PortalServiceTypeMgr {

    /**
     * 修改Portal服务器服务类型
     * 
     * @param serviceTypeList
     *            服务类型列表
     */
    public void modifyPortalServiceType(List<PortalServiceType> serviceTypeList);

    /**
     * 查询所有的Portal服服务类型
     * 
     * @return 服务类型列表
     */
    public List<PortalServiceType> queryAllPortalServiceType();

}
