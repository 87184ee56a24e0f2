/*
 * Holds one user's access-session record: user and service IDs, session start and end times,
 * access IP, MAC address, NAS location (IP, slot, subslot, port), two VLAN IDs, session duration,
 * up and down traffic counters, SSID and terminal/OS type. Every field except the two Date fields
 * is a plain stored value with a matching getter and setter. The Date fields pass through
 * CommonUtils.cloneDate on both set and get, so callers never hand in or receive the field
 * reference directly.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;

import java.util.Date;

public class AcmCommonUserInfo {
    /**
     * acm服务系统的用户ID
     */
    private Long userId;

    private String userName;

    /**
     * acm服务系统的用户服务ID
     */
    private Long serviceId;

    /**
     * 上线时间
     */
    private Date accessStartTime;

    /**
     * End of the session; it is handled the same way as accessStartTime.
     */
    private Date accessEndTime;

    /**
     * 接入IP地址
     */
    private Long framedIpAddress;

    /**
     * MAC地址
     */
    private String macAddress;

    /**
     * NAS IP
     */
    private Long nasIp;

    /**
     * NAS槽
     */
    private Integer nasSlot;

    /**
     * NAS子槽
     */
    private Integer nasSubSlot;

    /**
     * NAS端口
     */
    private Integer nasPort;

    /**
     * VLAN
     */
    private Integer vlanId;

    /**
     * 内层VLAN
     */
    private Integer vlanId2;

    /**
     * 在线时长
     */
    private Long accessSessionTime;

    /**
     * 上行流量
     */
    private Long inOctets;

    /**
     * 下行流量
     */
    private Long outOctets;

    /**
     * 上行溢出（上行流量+溢出*2的32次方为总上行流量）
     */
    private Long inGigaWords;

    /**
     * 下行溢出，同上行溢出
     */
    private Long outGigaWords;

    /**
     * wlan ssid
     */
    private String wlanSsid;

    private String terminalType;

    private String osType;

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    /**
     * Stored as given; this class does not derive it from accessStartTime and accessEndTime, so
     * the three values agree only if the caller sets them consistently.
     */
    public Long getAccessSessionTime() {
        return accessSessionTime;
    }

    public void setAccessSessionTime(Long accessSessionTime) {
        this.accessSessionTime = accessSessionTime;
    }

    /**
     * Returns what CommonUtils.cloneDate yields for the field rather than the field itself, so
     * what a null field returns depends on that helper.
     */
    public Date getAccessStartTime() {
        return CommonUtils.cloneDate(accessStartTime);
    }

    /**
     * Stores CommonUtils.cloneDate's result instead of the argument, so later changes the caller
     * makes to its Date do not go through this reference.
     */
    public void setAccessStartTime(Date accessStartTime) {
        this.accessStartTime = CommonUtils.cloneDate(accessStartTime);
    }

    /**
     * The address is held as a Long, not as a dotted string; any conversion to or from text
     * happens outside this class.
     */
    public Long getFramedIpAddress() {
        return framedIpAddress;
    }

    public void setFramedIpAddress(Long framedIpAddress) {
        this.framedIpAddress = framedIpAddress;
    }

    /**
     * Together with inOctets this gives total upstream traffic; for example, inGigaWords 2 and
     * inOctets 100 give 2 * 4294967296 + 100 = 8589934692.
     */
    public Long getInGigaWords() {
        return inGigaWords;
    }

    public void setInGigaWords(Long inGigaWords) {
        this.inGigaWords = inGigaWords;
    }

    public Long getInOctets() {
        return inOctets;
    }

    public void setInOctets(Long inOctets) {
        this.inOctets = inOctets;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public Long getNasIp() {
        return nasIp;
    }

    public void setNasIp(Long nasIp) {
        this.nasIp = nasIp;
    }

    public Integer getNasPort() {
        return nasPort;
    }

    public void setNasPort(Integer nasPort) {
        this.nasPort = nasPort;
    }

    public Integer getNasSlot() {
        return nasSlot;
    }

    public void setNasSlot(Integer nasSlot) {
        this.nasSlot = nasSlot;
    }

    public Integer getNasSubSlot() {
        return nasSubSlot;
    }

    public void setNasSubSlot(Integer nasSubSlot) {
        this.nasSubSlot = nasSubSlot;
    }

    /**
     * Combined with outOctets by the same rule as the upstream pair: outGigaWords * 2^32 +
     * outOctets.
     */
    public Long getOutGigaWords() {
        return outGigaWords;
    }

    public void setOutGigaWords(Long outGigaWords) {
        this.outGigaWords = outGigaWords;
    }

    public Long getOutOctets() {
        return outOctets;
    }

    public void setOutOctets(Long outOctets) {
        this.outOctets = outOctets;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getVlanId() {
        return vlanId;
    }

    public void setVlanId(Integer vlanId) {
        this.vlanId = vlanId;
    }

    public Integer getVlanId2() {
        return vlanId2;
    }

    public void setVlanId2(Integer vlanId2) {
        this.vlanId2 = vlanId2;
    }

    public String getWlanSsid() {
        return wlanSsid;
    }

    public void setWlanSsid(String wlanSsid) {
        this.wlanSsid = wlanSsid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Date getAccessEndTime() {
        return CommonUtils.cloneDate(accessEndTime);
    }

    public void setAccessEndTime(Date accessEndTime) {
        this.accessEndTime = CommonUtils.cloneDate(accessEndTime);
    }

}
