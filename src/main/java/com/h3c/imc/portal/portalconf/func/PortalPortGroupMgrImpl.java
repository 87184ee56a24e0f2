/*
 * Validates and stores portal port groups, each a named port range on a device tied to an IP
 * group. Add and modify run the same checks in the same order: a unique port name, no range
 * overlap with another group on the same device and IP group, an existing IP group, and for IPv4
 * groups bound to another device a SAME_IP_BIND parameter of 1. Heartbeat interval and timeout
 * arrive in minutes and are stored in seconds, and queryPortalPortGroupById converts them back.
 * Each successful write is logged with code 43 and the device and port names.
 */
package com.h3c.imc.portal.portalconf.func;

import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.parameter.dao.ParameterDao;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.portal.PortalException;
import com.h3c.imc.portal.entity.PortalIpGroup;
import com.h3c.imc.portal.entity.PortalPortGroup;
import com.h3c.imc.portal.entity.PortalPortGroupQueryCondition;
import com.h3c.imc.portal.portalconf.dao.PortalIpGroupDao;
import com.h3c.imc.portal.portalconf.dao.PortalPortGroupDao;

import java.util.List;

public class PortalPortGroupMgrImpl implements PortalPortGroupMgr {

    private PortalPortGroupDao portalPortGroupDao;
    private PortalIpGroupDao portalIpGroupDao;

    private OperationLogMgr optLog;
    /**
     * Resolves the localized log messages for add, modify and delete, each filled with the device
     * name and then the port name.
     */
    private static StringManager stringManager = StringManager
            .getManager("com.h3c.imc.portal");

    @Override
    public void addPortalPortGroup(PortalPortGroup portGroup,
            String currentUserNmae, String currentIp) {

        // 端口名已存在
        PortalPortGroup portGroupList = this.portalPortGroupDao
                .readByName(portGroup.getPortName());
        // Port names are checked across all port groups, not only those on the same device.
        if (portGroupList != null) {
            throw new PortalException(70051);
        }

        // 同一设备上，同一IP组的端口范围不能重叠
        List<PortalPortGroup> portGrouplist = this.portalPortGroupDao
                .readByDeviceId(portGroup.getDeviceId());
        for (PortalPortGroup tmpPortGroup : portGrouplist) {
            // Two ranges overlap when the new end is not below the existing start and the new
            // start is not above the existing end, compared as lowercase strings. Example: new
            // 10–20 against existing 15–25 gives 20 ≥ 15 and 10 ≤ 25, so with the same IP group
            // name it is rejected with 70053.
            if (portGroup.getEndPort().toLowerCase()
                    .compareTo(tmpPortGroup.getStartPort().toLowerCase()) >= 0
                    && portGroup.getStartPort().toLowerCase()
                            .compareTo(tmpPortGroup.getEndPort().toLowerCase()) <= 0
                    && tmpPortGroup.getIpgroupName().equals(
                            portGroup.getIpgroupName())) {
                throw new PortalException(70053);
            }
        }
        // IP组不存在，不添加端口组
        PortalIpGroup ipgrouplist = this.portalIpGroupDao
                .readByIpGroupName(portGroup.getIpgroupName());
        if (ipgrouplist == null) {
            throw new PortalException(70204);
        }

        // IPv4地址组已属于其他设备时，仅在允许同IP绑定(SAME_IP_BIND)时可用
        if (ipgrouplist.getIfIpv6().intValue() == PortalIpGroup.IPV6_FLAG_NO) {
            // Reached only for IPv4 groups; IPv6 groups, IPv4 groups with no device name and
            // groups already on the same device name all skip the binding check.
            if (ipgrouplist.getDeviceName() != null) {
                if (!ipgrouplist.getDeviceName().equals(
                        portGroup.getDeviceName())) {
                    // The parameter DAO is fetched from the root application context on each call
                    // instead of being injected.
                    ParameterDao parameterDao = (ParameterDao) ServerContext
                            .getRootAppContext().getBean("acmParameterDao");
                    Parameter sipBind = parameterDao.readByName("SAME_IP_BIND");
                    boolean isSameBind = false;
                    if (sipBind != null) {
                        try {
                            // A missing parameter or a value that does not parse as an integer
                            // leaves isSameBind false, so the add is rejected with 70205; only the
                            // value 1 allows it.
                            isSameBind = Integer.parseInt(sipBind.getValue()) == 1 ? true
                                    : false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!isSameBind) {
                        throw new PortalException(70205);
                    }
                }
            }
        }

        // 心跳间隔和超时按分钟输入，以秒保存
        portGroup.setBeatInterval(portGroup.getBeatInterval() * 60);
        // The conversion changes the caller's object, so after the call it holds seconds. Example:
        // 5 minutes becomes 300.
        portGroup.setBeatTimeout(portGroup.getBeatTimeout() * 60);
        // Insertion happens only after every check has passed, so a failed check stores and logs
        // nothing.
        this.portalPortGroupDao.insert(portGroup);
        optLog.insertLog(currentUserNmae, currentIp,
                43,
                OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("portalPortGroup.log.add",
                        new Object[] { portGroup.getDeviceName(),
                                portGroup.getPortName() }), null);

    }

    @Override
    public void deletePortalPortGroup(Long portGroupId, String currentUserNmae,
            String currentIp) {
        PortalPortGroup portalPortGroup = this.portalPortGroupDao
                .readById(portGroupId);
        // The group is loaded first so that a missing id is reported as 70052 and its device and
        // port names are kept for the log.
        if (portalPortGroup == null) {
            throw new PortalException(70052);
        }
        this.portalPortGroupDao.delete(portalPortGroup);
        optLog.insertLog(
                currentUserNmae,
                currentIp,
                43,
                OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("portalPortGroup.log.delete",
                        new Object[] { portalPortGroup.getDeviceName(),
                                portalPortGroup.getPortName() }), null);
    }

    @Override
    public void modifyPortalPortGroup(PortalPortGroup portalPortGroup,
            String currentUserNmae, String currentIp) {
        // 端口名已存在
        PortalPortGroup oldport = this.portalPortGroupDao
                .readByName(portalPortGroup.getPortName());
        // A matching name is allowed only when it belongs to the group being edited. Because this
        // check comes before the existence check, an unknown id with a taken name reports 70051
        // rather than 70052.
        if (oldport != null
                && oldport.getPortId().longValue() != portalPortGroup
                        .getPortId().longValue()) {
            throw new PortalException(70051);
        }
        // 端口不存在
        PortalPortGroup oldport1 = this.portalPortGroupDao
                .readById(portalPortGroup.getPortId());
        if (oldport1 == null) {
            throw new PortalException(70052);
        }

        // 同一设备上，同一IP组的端口范围不能与其他端口组重叠
        List<PortalPortGroup> portGrouplist = this.portalPortGroupDao
                .readByDeviceId(portalPortGroup.getDeviceId());
        for (PortalPortGroup tmpPortGroup : portGrouplist) {
            // Same overlap rule as in addPortalPortGroup, but the group's own stored range is
            // skipped so an unchanged range does not collide with itself.
            if (tmpPortGroup.getPortId().longValue() != portalPortGroup
                    .getPortId().longValue()
                    && portalPortGroup
                            .getEndPort()
                            .toLowerCase()
                            .compareTo(
                                    tmpPortGroup.getStartPort().toLowerCase()) >= 0
                    && portalPortGroup
                            .getStartPort()
                            .toLowerCase()
                            .compareTo(
                                    tmpPortGroup.getEndPort().toLowerCase()) <= 0
                    && tmpPortGroup.getIpgroupName().equals(
                            portalPortGroup.getIpgroupName())) {
                throw new PortalException(70053);
            }
        }

        // 查询端口组所属的IP组
        PortalIpGroup ipgrouplist = this.portalIpGroupDao
                .readByIpGroupName(portalPortGroup.getIpgroupName());
        if (ipgrouplist == null) {
            throw new PortalException(70204);
        }

        // IPv4地址组已属于其他设备时，仅在允许同IP绑定(SAME_IP_BIND)时可用
        if (ipgrouplist.getIfIpv6().intValue() == PortalIpGroup.IPV6_FLAG_NO) {
            // Same IPv4 device-binding rule as in addPortalPortGroup, including rejection when
            // SAME_IP_BIND is absent or not 1.
            if (ipgrouplist.getDeviceName() != null) {
                if (!ipgrouplist.getDeviceName().equals(
                        portalPortGroup.getDeviceName())) {
                    ParameterDao parameterDao = (ParameterDao) ServerContext
                            .getRootAppContext().getBean("acmParameterDao");
                    Parameter sipBind = parameterDao.readByName("SAME_IP_BIND");
                    boolean isSameBind = false;
                    if (sipBind != null) {
                        try {
                            isSameBind = Integer.parseInt(sipBind.getValue()) == 1 ? true
                                    : false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!isSameBind) {
                        throw new PortalException(70205);
                    }
                }
            }
        }

        // Callers must pass minutes here, as queryPortalPortGroupById returns them; passing stored
        // seconds would multiply them by 60 again.
        portalPortGroup.setBeatInterval(portalPortGroup.getBeatInterval() * 60);
        portalPortGroup.setBeatTimeout(portalPortGroup.getBeatTimeout() * 60);
        this.portalPortGroupDao.update(portalPortGroup);
        optLog.insertLog(
                currentUserNmae,
                currentIp,
                43,
                OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("portalPortGroup.log.modify",
                        new Object[] { portalPortGroup.getDeviceName(),
                                portalPortGroup.getPortName() }), null);
    }

    @Override
    public List<PortalPortGroup> queryAllPortalPortGroup() {
        // Returns the stored values, so the heartbeat fields here are in seconds, unlike those
        // from queryPortalPortGroupById.
        return this.portalPortGroupDao.readAll();
    }

    @Override
    public List<PortalPortGroup> queryByCustomId(Long customerId) {
        return this.portalPortGroupDao.readByCustomId(customerId);
    }

    @Override
    public PortalPortGroup queryPortalPortGroupById(Long portGroupId) {
        PortalPortGroup portGroup = this.portalPortGroupDao
                .readById(portGroupId);
        // Unlike the other reads, a missing group throws 70052 instead of returning null.
        if (portGroup == null) {
            throw new PortalException(70052);
        }
        // Integer division converts back to minutes and changes the loaded entity itself; 300
        // seconds gives 5, and any remainder is dropped, so 90 gives 1.
        portGroup.setBeatInterval(portGroup.getBeatInterval() / 60);
        portGroup.setBeatTimeout(portGroup.getBeatTimeout() / 60);
        return portGroup;
    }

    @Override
    public ListResult queryPortalPortGroupList(
            PortalPortGroupQueryCondition pQueryInfo, PageCondition pageQueryInfo) {
        // Filtering and paging are left entirely to the DAO.
        return this.portalPortGroupDao.readPortalPortGroupList(pQueryInfo,
                pageQueryInfo);
    }

    public PortalPortGroupDao getPortalPortGroupDao() {
        return portalPortGroupDao;
    }

    public void setPortalPortGroupDao(PortalPortGroupDao portalPortGroupDao) {
        this.portalPortGroupDao = portalPortGroupDao;
    }

    public PortalIpGroupDao getPortalIpGroupDao() {
        return portalIpGroupDao;
    }

    public void setPortalIpGroupDao(PortalIpGroupDao portalIpGroupDao) {
        this.portalIpGroupDao = portalIpGroupDao;
    }

    public OperationLogMgr getOptLog() {
        return optLog;
    }

    public void setOptLog(OperationLogMgr optLog) {
        this.optLog = optLog;
    }
}
