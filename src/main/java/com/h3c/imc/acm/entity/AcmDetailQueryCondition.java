package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;

import java.util.Date;

/*
  接入明细查询条件实体
 */
public class AcmDetailQueryCondition {

    /**
     * 用户Id
     */
    private Long userID;

    /**
     * 用户名
     */
    private String userName;
    
    /**
     * 用户组Id
     */
    private Long userGroupId = -1L;
    
    /**
     * Kept separately from userGroupId. Setting one never updates the other.
     */
    private String userGroupName;
    
    
    /**
     * 接入ip
     */
    private String framedIpAddress;
    
    /**
     * 接入ip范围（起始地址）
     */
    private String framedIpAddressFrom;

    /**
     * 接入ip范围（结束地址）
     */
    private String framedIpAddressTo;

    /**
     * MAC地址
     */
    private String macAddress;

    /**
     * NAS IP范围 起始地址
     */
    private String nasIpFrom;

    /**
     * NAS IP范围 结束地址
     */
    private String nasIpTo;

    /**
     * NAT IP 起始地址
     */
    private String natIpFrom;

    /**
     * NAT IP 结束地址
     */
    private String natIpTo;

    private String ipv6;

    private String deviceSn;
    
    private String imsiCode;

    /**
     * 用户费用类型
     */
    private Integer userFeeType;

    /**
     * 开始时间
     */
    private Date startTime;

    /**
     * 结束时间
     */
    private Date endTime;

    /**
     * 结束时间起始值 用于查询条件
     */
    private Date endTimeFrom;

    /**
     * 结束时间结束值 用于查询条件
     */
    private Date endTimeTo;
    
    /**
     * 用户服务
     */
    private Long serviceTemplateId;

    /**
     * 离线原因
     */
    private Integer offlineCause;

    /**
     * 认证方式
     */
    private Integer protocolType;

    /**
     * 扩展条件
     */
    private String extendFilter;
    
    /**
     * 代理用户
     */
    private String proxyuser;
    
    /**
     * 在线时长
     */
    private String accessSessionTime;
	
    /**
     * 客户端版本
     */
    private String clientVersion;
    /**
     * 是否为安全审计界面查询条件
     */
    private boolean isAudit = false;

    /**
     * 是否包含手动下线原因为下线服务的用户
     */
    private boolean isLogoutService = false;
    
    /**
     * 是否包含手动下线原因为下线用户的用户
     */
    private boolean isLogoutUser = false;
    
    /**
     * 是否为导出条件
     */
    private boolean isExport = false;

    /**
     * 是否开启服务Id过滤
     */
    private boolean enableServCondition = false;

    /**
     * 服务Id列表
     */
    private String servIdList;
    
    private String terminalType;
    
    private String terminalVendor;
    
    private String terminalOs;

    /**
     * Every field starts null, except userGroupId, which starts at -1, and the boolean flags,
     * which start false.
     */
    public AcmDetailQueryCondition() {
    }

    /**
     * The bean property is "audit", from the isAudit/setAudit pair, not the field name. The same
     * pattern gives "logoutService", "logoutUser" and "export". Binding by name uses these forms.
     */
    public boolean isAudit() {
        return isAudit;
    }

    public void setAudit(boolean isAudit) {
        this.isAudit = isAudit;
    }

    /**
     * Goes through CommonUtils.cloneDate, as startTime does. endTimeFrom and endTimeTo do not.
     */
    public Date getEndTime() {
        return CommonUtils.cloneDate(endTime);
    }

    public void setEndTime(Date endTime) {
        this.endTime = CommonUtils.cloneDate(endTime);
    }

    /**
     * @return the macAddress
     */
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * @param macAddress the macAddress to set
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public Integer getOfflineCause() {
        return offlineCause;
    }

    public void setOfflineCause(Integer offlineCause) {
        this.offlineCause = offlineCause;
    }

    public Long getServiceTemplateId() {
        return serviceTemplateId;
    }

    public void setServiceTemplateId(Long serviceTemplateId) {
        this.serviceTemplateId = serviceTemplateId;
    }

    public Date getStartTime() {
        return CommonUtils.cloneDate(startTime);
    }

    public void setStartTime(Date startTime) {
        this.startTime = CommonUtils.cloneDate(startTime);
    }

    /**
     * @return the userGroupId
     */
    public Long getUserGroupId() {
        // Defaults to -1, not null. A null check alone never sees an unset group id.
        return userGroupId;
    }

    /**
     * @param userGroupId
     *            the userGroupId to set
     */
    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the extendFilter
     */
    public String getExtendFilter() {
        return extendFilter;
    }

    /**
     * @param extendFilter
     *            the extendFilter to set
     */
    public void setExtendFilter(String extendFilter) {
        this.extendFilter = extendFilter;
    }

    /**
     * @return the framedIpAddressFrom
     */
    public String getFramedIpAddressFrom() {
        return framedIpAddressFrom;
    }

    /**
     * @param framedIpAddressFrom
     *            the framedIpAddressFrom to set
     */
    public void setFramedIpAddressFrom(String framedIpAddressFrom) {
        this.framedIpAddressFrom = framedIpAddressFrom;
    }

    /**
     * @return the framedIpAddressTo
     */
    public String getFramedIpAddressTo() {
        return framedIpAddressTo;
    }

    /**
     * @param framedIpAddressTo
     *            the framedIpAddressTo to set
     */
    public void setFramedIpAddressTo(String framedIpAddressTo) {
        this.framedIpAddressTo = framedIpAddressTo;
    }

    /**
     * @return the nasIpFrom
     */
    public String getNasIpFrom() {
        return nasIpFrom;
    }

    /**
     * @param nasIpFrom
     *            the nasIpFrom to set
     */
    public void setNasIpFrom(String nasIpFrom) {
        this.nasIpFrom = nasIpFrom;
    }

    /**
     * @return the nasIpTo
     */
    public String getNasIpTo() {
        return nasIpTo;
    }

    /**
     * @param nasIpTo
     *            the nasIpTo to set
     */
    public void setNasIpTo(String nasIpTo) {
        this.nasIpTo = nasIpTo;
    }
    
    /**
     * @return the framedIpAddress
     */
    public String getFramedIpAddress() {
        return this.framedIpAddress;
    }

    /**
     * @param framedIpAddress
     *            the framedIpAddress to set
     */
    public void setFramedIpAddress(String framedIpAddress) {
        this.framedIpAddress = framedIpAddress;
        // Order matters here. Calling this after setFramedIpAddressFrom or setFramedIpAddressTo
        // overwrites those ends. Setting the ends afterwards changes the range, while
        // framedIpAddress keeps its old value.
        this.framedIpAddressFrom = framedIpAddress;
        this.framedIpAddressTo = framedIpAddress;
    }
    

    /**
     * @return the protocolType
     */
    public Integer getProtocolType() {
        return protocolType;
    }

    /**
     * @param protocolType the protocolType to set
     */
    public void setProtocolType(Integer protocolType) {
        this.protocolType = protocolType;
    }
    
    public Integer getUserFeeType() {
        return this.userFeeType;
    }

    public void setUserFeeType(Integer value) {
        this.userFeeType = value;
    }

    /**
     * @return the isLogoutService
     */
    public boolean isLogoutService() {
        return isLogoutService;
    }

    /**
     * @param isLogoutService the isLogoutService to set
     */
    public void setLogoutService(boolean isLogoutService) {
        this.isLogoutService = isLogoutService;
    }

    /**
     * @return the proxyuser
     */
    public String getProxyuser() {
        return proxyuser;
    }

    /**
     * @param proxyuser the proxyuser to set
     */
    public void setProxyuser(String proxyuser) {
        this.proxyuser = proxyuser;
    }

    public String getAccessSessionTime() {
        return accessSessionTime;
    }

    public void setAccessSessionTime(String accessSessionTime) {
        this.accessSessionTime = accessSessionTime;
    }

    /**
     * @return the isLogoutUser
     */
    public boolean isLogoutUser() {
        return isLogoutUser;
    }

    /**
     * @param isLogoutUser the isLogoutUser to set
     */
    public void setLogoutUser(boolean isLogoutUser) {
        this.isLogoutUser = isLogoutUser;
    }

    /**
     * @return the ipv6
     */
    public String getIpv6() {
        return ipv6;
    }

    /**
     * @param ipv6 the ipv6 to set
     */
    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    /**
     * @return the natIpFrom
     */
    public String getNatIpFrom() {
        return natIpFrom;
    }

    /**
     * @param natIpFrom the natIpFrom to set
     */
    public void setNatIpFrom(String natIpFrom) {
        this.natIpFrom = natIpFrom;
    }

    /**
     * @return the natIpTo
     */
    public String getNatIpTo() {
        return natIpTo;
    }

    /**
     * @param natIpTo the natIpTo to set
     */
    public void setNatIpTo(String natIpTo) {
        this.natIpTo = natIpTo;
    }

    /**
     * @return the isExport
     */
    public boolean isExport() {
        return isExport;
    }

    /**
     * @param isExport the isExport to set
     */
    public void setExport(boolean isExport) {
        this.isExport = isExport;
    }

    /**
     * @return the userGroupName
     */
    public String getUserGroupName() {
        return userGroupName;
    }

    /**
     * @param userGroupName the userGroupName to set
     */
    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }

    /**
     * @return the clientVersion
     */
    public String getClientVersion() {
        return clientVersion;
    }

    /**
     * @param clientVersion the clientVersion to set
     */
    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    /**
     * @return the userID
     */
    public Long getUserID() {
        // With the getUserID/setUserID pair, JavaBeans introspection names the property "userID".
        // It is not "userId", because the first two letters after "get" are both capitals.
        return userID;
    }

    /**
     * @param userID the userID to set
     */
    public void setUserID(Long userID) {
        this.userID = userID;
    }

    /**
     * @return the enableServCondition
     */
    public boolean isEnableServCondition() {
        return enableServCondition;
    }

    /**
     * @param enableServCondition the enableServCondition to set
     */
    public void setEnableServCondition(boolean enableServCondition) {
        this.enableServCondition = enableServCondition;
    }

    /**
     * @return the servIdList
     */
    public String getServIdList() {
        // Stored as one String, not a parsed list. Setting it does not turn on
        // enableServCondition, and turning the flag on does not check this value.
        return servIdList;
    }

    /**
     * @param servIdList the servIdList to set
     */
    public void setServIdList(String servIdList) {
        this.servIdList = servIdList;
    }

    /**
     * @return the endTimeFrom
     */
    public Date getEndTimeFrom() {
        // Unlike startTime and endTime, this is stored and returned as the same Date reference. A
        // caller that changes that Date object later also changes this condition.
        return endTimeFrom;
    }

    /**
     * @param endTimeFrom the endTimeFrom to set
     */
    public void setEndTimeFrom(Date endTimeFrom) {
        this.endTimeFrom = endTimeFrom;
    }

    /**
     * @return the endTimeTo
     */
    public Date getEndTimeTo() {
        // Same as endTimeFrom: the Date reference is shared with the caller, not passed through
        // cloneDate.
        return endTimeTo;
    }

    /**
     * @param endTimeTo the endTimeTo to set
     */
    public void setEndTimeTo(Date endTimeTo) {
        this.endTimeTo = endTimeTo;
    }

    /**
     * @return the deviceSn
     */
    public String getDeviceSn() {
        return deviceSn;
    }

    /**
     * @param deviceSn the deviceSn to set
     */
    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getTerminalVendor() {
        return terminalVendor;
    }

    public void setTerminalVendor(String terminalVendor) {
        this.terminalVendor = terminalVendor;
    }

    public String getTerminalOs() {
        return terminalOs;
    }

    public void setTerminalOs(String terminalOs) {
        this.terminalOs = terminalOs;
    }

    public String getImsiCode() {
        return imsiCode;
    }

    public void setImsiCode(String imsiCode) {
        this.imsiCode = imsiCode;
    }
}
