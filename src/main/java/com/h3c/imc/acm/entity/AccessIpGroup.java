/*
 * Persists one named IP address range of a service group as a JPA entity in TBL_ACCESS_IP_GROUP,
 * with ids drawn from the SEQ_ACCESS_IP_GROUP sequence and fields read directly by Hibernate. An
 * IPv4 range is held as two Long numbers and an IPv6 range as two strings, and getBeginIpStr and
 * getEndIpStr turn whichever is present into display text. The serviceGroupStr and selected fields
 * are marked transient, so they are not written to the table.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.common.CommonUtils;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;

/**
 * <pre>
 * ACM准入资源IP分组
 * </pre>
 *
 */
@Entity
@AccessType("field")
@SequenceGenerator(name="SEQ_GEN",sequenceName="SEQ_ACCESS_IP_GROUP")
@Table(name="TBL_ACCESS_IP_GROUP")
public class AccessIpGroup  implements Serializable{

    public static final Integer IP_TYPE_V4 = 1;

    public static final Integer IP_TYPE_V6 = 2;

    private static final long serialVersionUID = 6122965173092148819L;

    @Id
    @Column(name="ID")
    @GeneratedValue(strategy=GenerationType.AUTO,generator="SEQ_GEN")
    private Long id;

    @Column(name="NAME")
    private String name;
    
    /**
     * IPv4 start address held as a number and turned back into text by getBeginIpStr; endIp below
     * is its pair.
     */
    @Column(name="BEGIN_IP")
    private Long beginIp;
    
    @Column(name="END_IP")
    private Long endIp;

    /**
     * IPv6 start address kept as text; when non-blank it takes precedence over beginIp for
     * display.
     */
    @Column(name="BEGIN_IPV6")
    private String beginIPv6;
    
    @Column(name="END_IPV6")
    private String endIPv6;
    
    @Column(name="SERVICE_GROUP_ID")
    private Long serviceGroupId;

    /**
     * Not mapped to any column, like selected below, so its value is not kept when the entity is
     * reloaded.
     */
    @Transient
    private String serviceGroupStr;

    @Transient
    private boolean selected;
    
    /**
     * Starts as IP_TYPE_V4 for new instances; getBeginIpStr and getEndIpStr do not consult it and
     * choose the format only by whether the IPv6 string is blank.
     */
    @Column(name="IP_TYPE")
    private Integer ipType = IP_TYPE_V4;

    
    /**
     * @return the serviceGroupStr
     */
    public String getServiceGroupStr() {
        return serviceGroupStr;
    }

    
    /**
     * @param serviceGroupStr the serviceGroupStr to set
     */
    public void setServiceGroupStr(String serviceGroupStr) {
        this.serviceGroupStr = serviceGroupStr;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        // Trims surrounding spaces before storing, so name must not be null; " lab " is stored as
        // "lab".
        this.name = name.trim();
    }

    /**
     * @return the beginIp
     */
    public Long getBeginIp() {
        return beginIp;
    }

    /**
     * @param beginIp the beginIp to set
     */
    public void setBeginIp(Long beginIp) {
        this.beginIp = beginIp;
    }

    /**
     * @return the endIp
     */
    public Long getEndIp() {
        return endIp;
    }

    /**
     * @param endIp the endIp to set
     */
    public void setEndIp(Long endIp) {
        this.endIp = endIp;
    }

    /**
     * @return the selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * @param selected the selected to set
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    /**
     * Returns the start address as text: a non-blank beginIPv6 wins and goes through
     * FuncUtil.simpleIpv6Addr, otherwise beginIp is converted by CommonUtils.convertLongToHostIp.
     * A beginIPv6 of only spaces counts as blank and falls through to the IPv4 branch.
     */
    public String getBeginIpStr(){
        if(StringUtils.isNotBlank(beginIPv6)){
            return FuncUtil.simpleIpv6Addr(beginIPv6);
        }else if(beginIp!=null){
            return CommonUtils.convertLongToHostIp(beginIp);
        }
        // Reached only when beginIPv6 is blank and beginIp is null.
        return null;
    }
    
    /**
     * Same choice as getBeginIpStr, applied to endIPv6 and endIp.
     */
    public String getEndIpStr(){
        if(StringUtils.isNotBlank(endIPv6)){
            return FuncUtil.simpleIpv6Addr(endIPv6);
        }else if(endIp!=null){
            return CommonUtils.convertLongToHostIp(endIp);
        }
        return null;
    }

    /**
     * @return the serviceGroupId
     */
    public Long getServiceGroupId() {
        return serviceGroupId;
    }

    /**
     * @param serviceGroupId the serviceGroupId to set
     */
    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    public String getBeginIPv6() {
        return beginIPv6;
    }

    public void setBeginIPv6(String beginIPv6) {
        this.beginIPv6 = beginIPv6;
    }

    public String getEndIPv6() {
        return endIPv6;
    }

    public void setEndIPv6(String endIPv6) {
        this.endIPv6 = endIPv6;
    }

    /**
     * @return the ipType
     */
    public Integer getIpType() {
        return ipType;
    }

    /**
     * @param ipType the ipType to set
     */
    public void setIpType(Integer ipType) {
        this.ipType = ipType;
    }
    
}
