/*
 * Replaces the stored portal service types with a given list, and reads them back through
 * PortalServiceTypeDao. A modify call deletes every existing row before inserting the new ones, so
 * the result matches the given list.
 */
package com.h3c.imc.portal.portalconf.func;

import com.h3c.imc.portal.PortalException;
import com.h3c.imc.portal.entity.PortalServiceType;
import com.h3c.imc.portal.portalconf.dao.PortalServiceTypeDao;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * 
 * Portal服务器服务类型管理实现类
 * 
 */
public class PortalServiceTypeMgrImpl implements PortalServiceTypeMgr {
    private PortalServiceTypeDao portalServiceTypeDao;

    @Override
    public void modifyPortalServiceType(
            List<PortalServiceType> serviceTypeList) {

        // 删除原先的服务类型
        List<PortalServiceType> oldServiceType = portalServiceTypeDao.readAll();
        // A null read fails with PortalException(70103) before anything is deleted.
        if (oldServiceType == null) {
            throw new PortalException(70103);
        }
        if (oldServiceType.size() > 0) {
            // The existing rows are passed to deleteAll as a set; the delete is skipped when the
            // table is already empty.
            LinkedHashSet<PortalServiceType> nameSet = new LinkedHashSet<PortalServiceType>();
            nameSet.addAll(oldServiceType);
            portalServiceTypeDao.deleteAll(nameSet);
        }

        // 将修改后的服务类型保存起来
        for (PortalServiceType portalServiceType : serviceTypeList) {
            portalServiceTypeDao.insert(portalServiceType);
        }
    }

    @Override
    public List<PortalServiceType> queryAllPortalServiceType() {
        return portalServiceTypeDao.readAll();
    }

    public PortalServiceTypeDao getPortalServiceTypeDao() {
        return portalServiceTypeDao;
    }

    public void setPortalServiceTypeDao(
            PortalServiceTypeDao portalServiceTypeDao) {
        this.portalServiceTypeDao = portalServiceTypeDao;
    }

}
