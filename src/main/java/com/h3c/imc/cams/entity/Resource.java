/*
 * Maps one row of TBL_RESOURCE, identified by RESOURCE_ID, holding the resource's name, its symbol
 * and a set of Integer settings such as precision, rounding mode and several flags. Int codes are
 * declared whose prefixes match the service type, over, premium and status fields, but the setters
 * accept any Integer, so nothing here limits a field to those codes. The SEQ_GEN sequence
 * generator is declared on the class, while resourceId carries no @GeneratedValue, so its value is
 * whatever the caller sets before saving.
 */
package com.h3c.imc.cams.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@Table(name = "TBL_RESOURCE")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_RESOURCE")
public class Resource implements Serializable {

    /**
     * The codes are plain ints while the fields are Integer, so field == SERVCIETYPE_IP unboxes
     * the field and throws NullPointerException when the column was null;
     * Integer.valueOf(SERVCIETYPE_IP).equals(field) returns false instead.
     */
    public static final int SERVCIETYPE_ALL = 0;
    public static final int SERVCIETYPE_LAN = 1;
    public static final int SERVCIETYPE_IP = 2;
    public static final int SERVCIETYPE_NAS = 3;
    
    /**
     * The OVERFLAG and PREMIUMFLAG groups both start at 0, so the same number stands for a
     * different code in each column; compare each field only with its own group.
     */
    public static final int OVERFLAG_FORBIDDEN = 0;
    public static final int OVERFLAG_ALLOWED = 1;
    
    public static final int PREMIUMFLAG_REALTIME = 0;
    public static final int PREMIUMFLAG_NEXTPACKAGE = 1;
    public static final int PREMIUMFLAG_NEXTEVENT = 2;
    
    public static final int STATUS_VALID = 0;
    public static final int STATUS_INVALID = 1;    
    
    private static final long serialVersionUID = 2209697002195006174L;

    @Id
    @Column(name = "RESOURCE_ID")
    private Long resourceId;

    @Column(name = "RESOURCE_NAME")
    private String resourceName;
 
    @Column(name = "SERVICE_TYPE")
    private Integer serviceType;
    
    @Column(name = "PRECISE")
    private Integer precise;
    
    @Column(name = "VIEW_PRECISE")
    private Integer viewPrecise;
    
    @Column(name = "ROUNDING_MODE")
    private Integer roundingMode;
    
    @Column(name = "OVER_FLAG")
    private Integer overFlag;
    
    @Column(name = "PREMIUM_FLAG")
    private Integer premiumFlag;
    
    @Column(name = "STATUS")
    private Integer status;
    
    @Column(name = "SYMBOL")
    private String symbol;

    @Column(name = "ACCUMULATION_FLAG")
    private Integer accumulationFlag;
    
    
    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public Integer getPrecise() {
        return precise;
    }

    public void setPrecise(Integer precise) {
        this.precise = precise;
    }    
    
    public Integer getViewPrecise() {
        return viewPrecise;
    }

    public void setViewPrecise(Integer viewPrecise) {
        this.viewPrecise = viewPrecise;
    }
    
    public Integer getRoundingMode() {
        return roundingMode;
    }

    public void setRoundingMode(Integer roundingMode) {
        this.roundingMode = roundingMode;
    }
    
    public Integer getOverFlag() {
        return overFlag;
    }

    public void setOverFlag(Integer overFlag) {
        this.overFlag = overFlag;
    }
    
    public Integer getPremiumFlag() {
        return premiumFlag;
    }

    public void setPremiumFlag(Integer premiumFlag) {
        this.premiumFlag = premiumFlag;
    }
    
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
    
    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public Integer getAccumulationFlag() {
        return accumulationFlag;
    }

    public void setAccumulationFlag(Integer accumulationFlag) {
        this.accumulationFlag = accumulationFlag;
    }
       
}
