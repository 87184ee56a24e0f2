/*
 * Holds the filters for a device search as a mutable bean with no persistence mapping. The mode
 * field chooses between the IPv4 and IPv6 filters through the IPV4_MODE (1) and IPV6_MODE (2)
 * constants. Next to it are the address ranges and counts, a label and comment, a protocol type, a
 * service group, begin/end pairs for the last sync and deploy times, and result and config-type
 * strings. A caller fills in the fields it needs, and reads of unset filters return the declared
 * defaults: "" for most strings, null for deviceLabel and the wrapper and Date fields, and 0 for
 * mode.
 */
package com.h3c.imc.acm.entity;

import java.util.Date;

/**
 * 设备查询条件
 * 
 */

public class AccessDeviceQueryCondition {
    /**
     * The default of 0 is neither IPV4_MODE nor IPV6_MODE, so callers must set one of them
     * explicitly.
     */
    private int mode;
    private Long deviceTypeId;
    /**
     * Unset address and text filters are empty strings and not null, while deviceLabel starts as
     * null. Code that tests whether a filter is "not given" has to treat both "" and null that
     * way.
     */
    private String deviceIp = "";
    private String deviceIPv6 = "";

    private String deviceLabel = null;
    private String ipFrom = "";
    private String ipTo = "";
    private String ipv6From = "";
    private String ipv6To = "";
    /**
     * ipv6Count is a nullable Integer, and null means it was never set.
     */
    private Integer ipv6Count;
    private String comment = "";
    /**
     * protocolType and serviceGroupId are nullable wrappers, so an unset value reads back as null
     * and not 0.
     */
    private Integer protocolType;
    private Long serviceGroupId;
    // 设备列表的查询条件
    private Date theLastSynchronousTimeBegin;
    /**
     * Each time filter is a begin/end pair. This class does not check that the begin comes before
     * the end.
     */
    private Date theLastSynchronousTimeEnd;
    private Date theLastDeployTimeBegin;
    private Date theLastDeployTimeEnd;
    /**
     * The result filters are plain strings with no allowed values enforced here, and they default
     * to null.
     */
    private String deployResult;
    private String synchronousResult;
    // 下发配置的查询条件
    private String deployConfigType;

    /**
     * @return serviceGroupId 的 Get 方法
     */
    public Long getServiceGroupId() {
        return serviceGroupId;
    }

    /**
     * @param serviceGroupId
     *            serviceGroupId 的 Set 方法
     */
    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    public Long getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(Long deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    /**
     * @return the deviceIp
     */
    public String getDeviceIp() {
        return deviceIp;
    }

    /**
     * @param deviceIp
     *            the deviceIp to set
     */
    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    /**
     * @return the deviceLabel
     */
    public String getDeviceLabel() {
        return deviceLabel;
    }

    /**
     * @param deviceLabel
     *            the deviceLabel to set
     */
    public void setDeviceLabel(String deviceLabel) {
        this.deviceLabel = deviceLabel;
    }

    /**
     * @return the ipFrom
     */
    public String getIpFrom() {
        return ipFrom;
    }

    /**
     * @param ipFrom
     *            the ipFrom to set
     */
    public void setIpFrom(String ipFrom) {
        this.ipFrom = ipFrom;
    }

    /**
     * @return the ipTo
     */
    public String getIpTo() {
        return ipTo;
    }

    /**
     * @param ipTo
     *            the ipTo to set
     */
    public void setIpTo(String ipTo) {
        this.ipTo = ipTo;
    }

    /**
     * @return the protocolType
     */
    public Integer getProtocolType() {
        return protocolType;
    }

    /**
     * @param protocolType
     *            the protocolType to set
     */
    public void setProtocolType(Integer protocolType) {
        this.protocolType = protocolType;
    }

    /**
     * @return the ipv6From
     */
    public String getIpv6From() {
        return ipv6From;
    }

    /**
     * @param ipv6From
     *            the ipv6From to set
     */
    public void setIpv6From(String ipv6From) {
        this.ipv6From = ipv6From;
    }

    /**
     * @return the mode
     */
    public int getMode() {
        // getMode returns the primitive int, so an unset mode reads as 0.
        return mode;
    }

    /**
     * @param mode
     *            the mode to set
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * @return the ipv6Count
     */
    public Integer getIpv6Count() {
        return ipv6Count;
    }

    /**
     * @param ipv6Count
     *            the ipv6Count to set
     */
    public void setIpv6Count(Integer ipv6Count) {
        // Accepts null, which returns the count to its unset state.
        this.ipv6Count = ipv6Count;
    }

    public String getDeviceIPv6() {
        return deviceIPv6;
    }

    /**
     * The IPv6 device address is kept separately from deviceIp, so both filters can hold values at
     * once.
     */
    public void setDeviceIPv6(String deviceIPv6) {
        this.deviceIPv6 = deviceIPv6;
    }

    public String getIpv6To() {
        return ipv6To;
    }

    public void setIpv6To(String ipv6To) {
        this.ipv6To = ipv6To;
    }

    /**
     * 模式为IPV4
     */
    public final static int IPV4_MODE = 1;
    /**
     * 模式为IPV6
     */
    public final static int IPV6_MODE = 2;

    /**
     * @return the comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * @param comment
     *            the comment to set
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getTheLastSynchronousTimeBegin() {
        return theLastSynchronousTimeBegin;
    }

    /**
     * The date setters keep the given Date reference as it is.
     */
    public void setTheLastSynchronousTimeBegin(Date theLastSynchronousTimeBegin) {
        this.theLastSynchronousTimeBegin = theLastSynchronousTimeBegin;
    }

    public Date getTheLastSynchronousTimeEnd() {
        return theLastSynchronousTimeEnd;
    }

    public void setTheLastSynchronousTimeEnd(Date theLastSynchronousTimeEnd) {
        this.theLastSynchronousTimeEnd = theLastSynchronousTimeEnd;
    }

    public Date getTheLastDeployTimeBegin() {
        return theLastDeployTimeBegin;
    }

    public void setTheLastDeployTimeBegin(Date theLastDeployTimeBegin) {
        this.theLastDeployTimeBegin = theLastDeployTimeBegin;
    }

    public Date getTheLastDeployTimeEnd() {
        return theLastDeployTimeEnd;
    }

    public void setTheLastDeployTimeEnd(Date theLastDeployTimeEnd) {
        this.theLastDeployTimeEnd = theLastDeployTimeEnd;
    }

    public String getDeployResult() {
        return deployResult;
    }

    public void setDeployResult(String deployResult) {
        this.deployResult = deployResult;
    }

    public String getSynchronousResult() {
        return synchronousResult;
    }

    public void setSynchronousResult(String synchronousResult) {
        this.synchronousResult = synchronousResult;
    }

    public String getDeployConfigType() {
        return deployConfigType;
    }

    /**
     * deployConfigType is a free string with a null default.
     */
    public void setDeployConfigType(String deployConfigType) {
        this.deployConfigType = deployConfigType;
    }

}
