/*
 * Carries the filter values for a user search; callers set them field by field and read them back
 * through getters, with no logic beyond storage. Most filters are nullable wrappers that start
 * null. However, userGroupId, servTmpId and fastAuthMacLimit start at -1, feeStragetyId at 0 and
 * userType at 1, so a fresh object already holds those values. Ranges are split into From/To or
 * Start/End pairs, and nothing here checks their order. Most Date accessors pass values through
 * CommonUtils.cloneDate in both directions; the two service-cycle end range accessors do not.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.usr.entity.AppendInfoDefineView;

import java.util.Date;
import java.util.List;

/**
 * <br>
 * <strong>功能 : </strong>用户查询条件实体<br>
 * <strong>用法 : </strong><br>
 * <strong>备注 : </strong><br>
 */
public class AcmUserQueryCondition {

    /**
     * 用户名
     */
    private String userName;

    /** 用户全名 */
    private String fullName;

    /** 证件号码 */
    private String identity;

    /** 地址 */
    private String address;

    /** 用户邮箱 */
    private String email;
    /** 用户电话 */
    private String phone;
    /** 平台用户状态 */
    private Integer platUserStatus;
    /** 用户所属用户组的ID */
    private Long userGroupId = -1l;

    /** 用户所属用户组名 */
    private String userGroupName;

    /** 用户创建时间的开始时间 */
    private Date createTimeStart;

    /** 用户创建时间的结束时间 */
    private Date createTimeEnd;

    /** 用户下线时间的开始时间 */
    private Date offlineTimeStart;

    /** 用户下线时间的结束时间 */
    private Date offlineTimeEnd;

    /** 用户生效时间的开始时间 */
    private Date validTimeStart;

    /** 用户生效时间的结束时间 */
    private Date validTimeEnd;

    /** 用户失效时间的开始时间 */
    private Date invalidTimeStart;

    /** 用户失效时间的结束时间 */
    private Date invalidTimeEnd;

    /** 业务模版的ID */
    private Long servTmpId = -1l;

    /** NAS-IP的起始地址 */
    private String nasIpFrom;

    /** NAS-IP的结束地址 */
    private String nasIpTo;
    /** nasIpv6 */
    private String nasIpv6;
    /** NAS-PORT */
    private Integer nasPort;

    /** 设备SN序列号 */
    private String deviceSn;
    /** VLAN ID */
    private Integer vlanId;
    
    /** 第二个VLAN ID */
    private Integer vlanId2;

    /** IP地址范围的起始地址 */
    private String ipAddrFrom;

    /** IP地址范围的结束地址 */
    private String ipAddrTo;
    /** wlan ssid*/
    private String wlanSsid;
    /** imsi值 */
    private String imsiCode;

    /** MAC地址 */
    private String macAddr;
    /** 用户IPV6 */
    private String userIpv6;

    /** 服务失效时间 */
    private Date servInvalidTime;

    /** 同时在线限制 */
    private Integer onlineLimit;

    /** 空闲断开 */
    private Long idleTimeout;
    /** 外部LDAP或域服务器的ID */
    private Long ldapConfigId;
    /** 第三方用户的状态 */
    private Integer thirdPartyUserStatus;
    /** LDAP或域服务器用户的状态 */
    private Integer ldapUserStatus;

    /** 计算机名称 */
    private String computerName;

    /** 所属域名称 */
    private String boundDomainName;

    /**
     * A general status filter with no description, kept separate from the platform, third-party
     * and LDAP user status fields.
     */
    private Integer status;
    /** 用户扩展信息过滤 */
    private String extendFilter;
    /** 计费类型 */
    private Integer feeType;

    /** 计费策略ID */
    private Long feeStragetyId = 0l;

    /** 余额范围起始值 */
    private Long balanceFrom;

    /** 余额范围结束值 */
    private Long balanceTo;

    /** 服务周期开始时间 */
    private Date serviceCycleStart;
    /** 服务周期终止时间 */
    private Date serviceCycleEnd;
    /** 服务周期终止时间区间起始值 */
    private Date serviceCycleEndRangeFrom;
    /** 服务周期终止时间区间终止值 */
    private Date serviceCycleEndRangeTo;

    /** 附加属性配置list */
    private List<AppendInfoDefineView> appendInfoList;

    /** 是否是访客管理员 */
    private Integer ifManageGuest;

    /** 管理员ID */
    private Long guestManagerId;

    /** 管理员所在部门 */
    private String guestDepartment;

    /**
     * Undocumented text filter, distinct from guestName and guestManagerName; null until set.
     */
    private String guest;
    /** 用户类型 */
    private Integer userType = 1;

    /** 管理员名称 */
    private String guestManagerName;
    /**
     * Guest name text, null until setGuestName is called.
     */
    private String guestName;
    /** 已有服务过滤条件 */
    private Integer existServicePre;

    /**
     * A primitive flag, so it reads false until set and can never be null, unlike the Integer
     * filters.
     */
    private boolean filterMuteUser;

    /**
     * The explicit false matches the primitive default; isIfFiletSpecialUsers and
     * setIfFiletSpecialUsers read and write it.
     */
    private boolean ifFiletSpecialUsers = false;
    /** 快速认证免认证MAC地址个数限制 */
    private Integer fastAuthMacLimit = -1;
    /** 快速认证认证MAC地址 */
    private String fastAuthMacAdress;

    /** 手机号 */
    private String cellphone;

    /** WSM控制 */
    private Integer ifWsmEnable;

    //客户端文件类型
    private Integer clientFileType;
    //客户端文件子类型
    private Integer clientFileSubType;
    //客户端文件选用方式
    private Integer taskDefault;

    public boolean isFilterMuteUser() {
        return filterMuteUser;
    }

    public void setFilterMuteUser(boolean filterMuteUser) {
        this.filterMuteUser = filterMuteUser;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Date getCreateTimeEnd() {
        // The getter and setter both route through CommonUtils.cloneDate, the pattern every
        // Start/End date pair here follows; createTimeStart and createTimeEnd are never compared
        // with each other.
        return CommonUtils.cloneDate(createTimeEnd);
    }

    public void setCreateTimeEnd(Date createTimeEnd) {
        this.createTimeEnd = CommonUtils.cloneDate(createTimeEnd);
    }

    public Date getCreateTimeStart() {
        return CommonUtils.cloneDate(createTimeStart);
    }

    public void setCreateTimeStart(Date createTimeStart) {
        this.createTimeStart = CommonUtils.cloneDate(createTimeStart);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExtendFilter() {
        return extendFilter;
    }

    public void setExtendFilter(String extendFilter) {
        this.extendFilter = extendFilter;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public Long getIdleTimeout() {
        // A Long wrapper that is null until set, so unboxing it without a check throws
        // NullPointerException.
        return idleTimeout;
    }

    public void setIdleTimeout(Long idleTimeout) {
        this.idleTimeout = idleTimeout;
    }

    public String getMacAddr() {
        // A single MAC text filter; the fast-auth MAC address is a separate field.
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public Integer getNasPort() {
        // Returns null when no port filter was set; unboxing that to int throws
        // NullPointerException.
        return nasPort;
    }

    public void setNasPort(Integer nasPort) {
        this.nasPort = nasPort;
    }

    public Date getOfflineTimeEnd() {
        return CommonUtils.cloneDate(offlineTimeEnd);
    }

    public void setOfflineTimeEnd(Date offlineTimeEnd) {
        this.offlineTimeEnd = CommonUtils.cloneDate(offlineTimeEnd);
    }

    public Date getOfflineTimeStart() {
        return CommonUtils.cloneDate(offlineTimeStart);
    }

    public void setOfflineTimeStart(Date offlineTimeStart) {
        this.offlineTimeStart = CommonUtils.cloneDate(offlineTimeStart);
    }

    public Integer getOnlineLimit() {
        // Null until set, unlike fastAuthMacLimit, which starts at -1.
        return onlineLimit;
    }

    public void setOnlineLimit(Integer onlineLimit) {
        this.onlineLimit = onlineLimit;
    }

    public Date getServInvalidTime() {
        // A single date rather than a range, still passed through CommonUtils.cloneDate.
        return CommonUtils.cloneDate(servInvalidTime);
    }

    public void setServInvalidTime(Date servInvalidTime) {
        this.servInvalidTime = CommonUtils.cloneDate(servInvalidTime);
    }

    public Long getServTmpId() {
        // A fresh condition returns -1 here, not null, because the field starts at -1.
        return servTmpId;
    }

    public void setServTmpId(Long servTmpId) {
        this.servTmpId = servTmpId;
    }

    public Long getUserGroupId() {
        // Starts at -1 like servTmpId, so a null check alone will not spot a group that was never
        // chosen.
        return userGroupId;
    }

    public void setUserGroupId(Long userGroupId) {
        // Null is accepted and replaces the -1 default.
        this.userGroupId = userGroupId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getVlanId() {
        return vlanId;
    }

    public void setVlanId(Integer vlanId) {
        this.vlanId = vlanId;
    }

    public List<AppendInfoDefineView> getAppendInfoList() {
        // Hands back the stored list object itself, so changes a caller makes to it show up in
        // this condition. Unlike the date fields, nothing here goes through a helper.
        return appendInfoList;
    }

    public void setAppendInfoList(List<AppendInfoDefineView> appendInfoList) {
        this.appendInfoList = appendInfoList;
    }

    public String getIpAddrFrom() {
        // The IP range ends stay as text; nothing here parses them or checks that From is not
        // after To.
        return ipAddrFrom;
    }

    public void setIpAddrFrom(String ipAddrFrom) {
        this.ipAddrFrom = ipAddrFrom;
    }

    public String getIpAddrTo() {
        return ipAddrTo;
    }

    public void setIpAddrTo(String ipAddrTo) {
        this.ipAddrTo = ipAddrTo;
    }

    public String getNasIpFrom() {
        // The NAS IP range ends are text here, while AcmUserNasIp keeps an address as a Long.
        return nasIpFrom;
    }

    public void setNasIpFrom(String nasIpFrom) {
        this.nasIpFrom = nasIpFrom;
    }

    public String getNasIpTo() {
        return nasIpTo;
    }

    public void setNasIpTo(String nasIpTo) {
        this.nasIpTo = nasIpTo;
    }

    public String getComputerName() {
        return computerName;
    }

    public void setComputerName(String computerName) {
        this.computerName = computerName;
    }

    public Integer getVlanId2() {
        // A second VLAN filter, held apart from vlanId; both are nullable Integers.
        return vlanId2;
    }

    public void setVlanId2(Integer vlanId2) {
        this.vlanId2 = vlanId2;
    }

    public String getWlanSsid() {
        // One SSID string, whereas a user may hold several AcmUserWlanSsid rows.
        return wlanSsid;
    }

    public void setWlanSsid(String wlanSsid) {
        this.wlanSsid = wlanSsid;
    }

    public Long getLdapConfigId() {
        return ldapConfigId;
    }

    public void setLdapConfigId(Long ldapConfigId) {
        this.ldapConfigId = ldapConfigId;
    }

    public Integer getThirdPartyUserStatus() {
        // The third-party and LDAP user statuses are separate nullable Integers; this class
        // defines no meaning for their numbers.
        return thirdPartyUserStatus;
    }

    public void setThirdPartyUserStatus(Integer thirdPartyUserStatus) {
        this.thirdPartyUserStatus = thirdPartyUserStatus;
    }

    public Integer getLdapUserStatus() {
        return ldapUserStatus;
    }

    public void setLdapUserStatus(Integer ldapUserStatus) {
        this.ldapUserStatus = ldapUserStatus;
    }

    public Integer getStatus() {
        // Undocumented status value, null until set, read independently of platUserStatus.
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getBoundDomainName() {
        return boundDomainName;
    }

    public void setBoundDomainName(String boundDomainName) {
        this.boundDomainName = boundDomainName;
    }

    public Integer getFeeType() {
        return feeType;
    }

    public void setFeeType(Integer feeType) {
        this.feeType = feeType;
    }

    public Long getFeeStragetyId() {
        // Starts at 0, not -1 as the group and template IDs do, so a fresh condition returns 0.
        return feeStragetyId;
    }

    public void setFeeStragetyId(Long feeStragetyId) {
        this.feeStragetyId = feeStragetyId;
    }

    public Long getBalanceFrom() {
        // The balance bounds are nullable Longs set independently; either can be null while the
        // other is set.
        return balanceFrom;
    }

    public void setBalanceFrom(Long balanceFrom) {
        this.balanceFrom = balanceFrom;
    }

    public Long getBalanceTo() {
        return balanceTo;
    }

    public void setBalanceTo(Long balanceTo) {
        this.balanceTo = balanceTo;
    }

    public Date getServiceCycleStart() {
        // The service cycle start and end go through CommonUtils.cloneDate like the other date
        // pairs.
        return CommonUtils.cloneDate(serviceCycleStart);
    }

    public void setServiceCycleStart(Date serviceCycleStart) {
        this.serviceCycleStart = CommonUtils.cloneDate(serviceCycleStart);
    }

    public Date getServiceCycleEnd() {
        return CommonUtils.cloneDate(serviceCycleEnd);
    }

    public void setServiceCycleEnd(Date serviceCycleEnd) {
        this.serviceCycleEnd = CommonUtils.cloneDate(serviceCycleEnd);
    }

    public Integer getIfManageGuest() {
        // An Integer rather than a boolean, so an unset null can be told apart from any value a
        // caller sets.
        return ifManageGuest;
    }

    public void setIfManageGuest(Integer ifManageGuest) {
        this.ifManageGuest = ifManageGuest;
    }

    public Long getGuestManagerId() {
        return guestManagerId;
    }

    public void setGuestManagerId(Long guestManagerId) {
        this.guestManagerId = guestManagerId;
    }

    public String getGuestDepartment() {
        return guestDepartment;
    }

    public void setGuestDepartment(String guestDepartment) {
        this.guestDepartment = guestDepartment;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getUserIpv6() {
        return userIpv6;
    }

    public void setUserIpv6(String userIpv6) {
        this.userIpv6 = userIpv6;
    }

    public Date getValidTimeStart() {
        // The valid-time and invalid-time ranges each use a Start/End pair routed through
        // CommonUtils.cloneDate.
        return CommonUtils.cloneDate(validTimeStart);
    }

    public void setValidTimeStart(Date validTimeStart) {
        this.validTimeStart = CommonUtils.cloneDate(validTimeStart);
    }

    public Date getValidTimeEnd() {
        return CommonUtils.cloneDate(validTimeEnd);
    }

    public void setValidTimeEnd(Date validTimeEnd) {
        this.validTimeEnd = CommonUtils.cloneDate(validTimeEnd);
    }

    public Date getInvalidTimeEnd() {
        return CommonUtils.cloneDate(invalidTimeEnd);
    }

    public void setInvalidTimeEnd(Date invalidTimeEnd) {
        this.invalidTimeEnd = CommonUtils.cloneDate(invalidTimeEnd);
    }

    public Date getInvalidTimeStart() {
        return CommonUtils.cloneDate(invalidTimeStart);
    }

    public void setInvalidTimeStart(Date invalidTimeStart) {
        this.invalidTimeStart = CommonUtils.cloneDate(invalidTimeStart);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getPlatUserStatus() {
        // The platform user status is a nullable Integer, separate from the plain status field.
        return platUserStatus;
    }

    public void setPlatUserStatus(Integer platUserStatus) {
        this.platUserStatus = platUserStatus;
    }

    public Integer getUserType() {
        // Returns 1 on a fresh condition, because the field starts at 1.
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getGuestManagerName() {
        return guestManagerName;
    }

    public void setGuestManagerName(String guestManagerName) {
        this.guestManagerName = guestManagerName;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }

    public Date getServiceCycleEndRangeFrom() {
        // Unlike the other date getters, this returns the stored Date without
        // CommonUtils.cloneDate, so mutating the result changes this condition.
        return serviceCycleEndRangeFrom;
    }

    public void setServiceCycleEndRangeFrom(Date serviceCycleEndRangeFrom) {
        // Stores the caller's Date as given, so later changes to that object reach this field; the
        // same holds for serviceCycleEndRangeTo.
        this.serviceCycleEndRangeFrom = serviceCycleEndRangeFrom;
    }

    public Date getServiceCycleEndRangeTo() {
        return serviceCycleEndRangeTo;
    }

    public void setServiceCycleEndRangeTo(Date serviceCycleEndRangeTo) {
        this.serviceCycleEndRangeTo = serviceCycleEndRangeTo;
    }

    public Integer getExistServicePre() {
        return existServicePre;
    }

    public void setExistServicePre(Integer existServicePre) {
        this.existServicePre = existServicePre;
    }

    public String getImsiCode() {
        // IMSI text, null until set, kept apart from the phone and cellphone filters.
        return imsiCode;
    }

    public void setImsiCode(String imsiCode) {
        this.imsiCode = imsiCode;
    }

    public Integer getFastAuthMacLimit() {
        // Returns -1 until set, because the field starts at -1.
        return fastAuthMacLimit;
    }

    public void setFastAuthMacLimit(Integer fastAuthMacLimit) {
        this.fastAuthMacLimit = fastAuthMacLimit;
    }

    public String getFastAuthMacAdress() {
        // A single MAC string paired with fastAuthMacLimit; it starts null.
        return fastAuthMacAdress;
    }

    public void setFastAuthMacAdress(String fastAuthMacAdress) {
        this.fastAuthMacAdress = fastAuthMacAdress;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getNasIpv6() {
        // A single IPv6 string, not a From/To range like the IPv4 NAS filter.
        return nasIpv6;
    }

    public void setNasIpv6(String nasIpv6) {
        this.nasIpv6 = nasIpv6;
    }

    public String getCellphone() {
        // Separate from phone; each is a nullable string set on its own.
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public Integer getIfWsmEnable() {
        // A nullable Integer, like ifManageGuest.
        return ifWsmEnable;
    }

    public void setIfWsmEnable(Integer ifWsmEnable) {
        this.ifWsmEnable = ifWsmEnable;
    }

    public boolean isIfFiletSpecialUsers() {
        // A plain boolean, false on a fresh condition.
        return ifFiletSpecialUsers;
    }

    public void setIfFiletSpecialUsers(boolean ifFiletSpecialUsers) {
        this.ifFiletSpecialUsers = ifFiletSpecialUsers;
    }

    public Integer getClientFileType() {
        // The client file type, subtype and taskDefault are three independent nullable Integers,
        // and nothing links their values.
        return clientFileType;
    }

    public void setClientFileType(Integer clientFileType) {
        this.clientFileType = clientFileType;
    }

    public Integer getClientFileSubType() {
        return clientFileSubType;
    }

    public void setClientFileSubType(Integer clientFileSubType) {
        this.clientFileSubType = clientFileSubType;
    }

    public Integer getTaskDefault() {
        return taskDefault;
    }

    public void setTaskDefault(Integer taskDefault) {
        this.taskDefault = taskDefault;
    }

}
