/*
 * Maps one managed client IP entry in TBL_CLIENT_MANAGE_IP: the address kept as a Long, a remark,
 * a numeric state and a timestamp. The display getters turn the address into host text through
 * CommonUtils.convertLongToHostIp and turn the state into a localized label. Two transient fields
 * carry a per-row icon path and its alt text, both given defaults when the object is created.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.ComPageEntity;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * 终端管控管理IP段信息
 * 
 */
@Entity
@AccessType(value="field")
@SequenceGenerator(name="SEQ_GEN",sequenceName="SEQ_CLIENT_MANAGE_IP")
@Table(name = "TBL_CLIENT_MANAGE_IP")
public class ClientManageIP extends ComPageEntity implements Serializable {

    private static final long serialVersionUID = 1709162332122291002L;

    /**
     * In getStateStr, state 1 selects the state.1 label. State 0, every other value and null all
     * select the state.0 label.
     */
    public final static int CLIENT_IP_STATE_1 = 1;
    public final static int CLIENT_IP_STATE_0 = 0;
    public static final String VALIDATE       = "validate";

    /**
     * 多语言解析
     */
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * The address is held as a number; getClientIPStr turns it into host text for display.
     */
    @Column(name = "IP")
    private Long clientIP;

    @Column(name = "REMARK")
    private String remark;

    @Column(name = "STATE")
    private Integer state;

    @Column(name = "TIMESTAMP")
    private Date timeStamp;

    @Transient
    private String stateStr;
    
    /**
     * Each instance starts with this icon path, and setValidateImgUrl can replace it.
     */
    @Transient
    private String validateImgUrl = "uam/icon_srv_param_16x16.png";
    
    /**
     * The alt text is looked up once per instance at construction. sm is static, so it is already
     * set when this initializer runs.
     */
    @Transient
    private String validateAlt = sm.getString("client.anticrack.dictionary.validate");

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getClientIP() {
        return clientIP;
    }

    public void setClientIP(Long clientIP) {
        this.clientIP = clientIP;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getStateStr() {
        // stateStr has no setter and is overwritten here on each call, so it always reflects the
        // current state.
        if (state != null && state == CLIENT_IP_STATE_1) {
            stateStr = sm.getString("client.anticrack.dictionary.client.state.1");
        } else {
            stateStr = sm.getString("client.anticrack.dictionary.client.state.0");
        }
        
        return stateStr;
    }

    public String getClientIPStr() {
        // A null address returns an empty string instead of passing null to the converter.
        if(clientIP == null) {
            return "";
        }
        return CommonUtils.convertLongToHostIp(clientIP);
    }

    public String getValidateImgUrl() {
        return validateImgUrl;
    }

    public void setValidateImgUrl(String validateImgUrl) {
        this.validateImgUrl = validateImgUrl;
    }

    public String getValidateAlt() {
        return validateAlt;
    }

    public void setValidateAlt(String validateAlt) {
        this.validateAlt = validateAlt;
    }
    
    
}
