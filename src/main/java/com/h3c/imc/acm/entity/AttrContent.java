/*
 * JPA entity for table TBL_ACCESS_DEVICE_ATTR_VALUE. Each row ties an attribute-deploy strategy, a
 * device type id and a device attribute id to three reply kinds. For each reply kind (accept,
 * reject, accounting response) it keeps a boolean flag and a string value. The transient fields
 * hold attribute metadata and UI permission flags; callers must fill them, because a load or save
 * never touches them. Ids come from sequence SEQ_ACCESS_DEVICE_ATTR_VALUE, and Hibernate maps the
 * fields directly.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.ComPageEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/** 
 * 属性内容
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACCESS_DEVICE_ATTR_VALUE")
@Table(name = "TBL_ACCESS_DEVICE_ATTR_VALUE")
public class AttrContent extends ComPageEntity implements Serializable
{

    private static final long serialVersionUID = -8713888441196937104L;

    /**
     * These three labels match the three flag/value column pairs below. Nothing in this class
     * reads them.
     */
    public static final String REPLY_ACCESS_ACCEPT = "Access-Accept";

    public static final String REPLY_ACCESS_REJECT = "Access-Reject";

    public static final String REPLY_ACCOUNTING_RESPONSE = "Accounting-Response";

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * Many rows can point at one AttrDeployStrategy through the ATTR_POLICY_ID foreign key.
     */
    @ManyToOne
    @JoinColumn(name = "ATTR_POLICY_ID")
    private AttrDeployStrategy attrDeployStrategy;

    /**
     * Stored as a raw id rather than an association, so loading a row resolves no related object.
     */
    @Column(name = "DEVICE_TYPE_ID")
    private Long deviceTypeId;

    /**
     * Also a raw id. The transient attrName, attrNumber, attrType and boundaryMax fields are not
     * derived from it here.
     */
    @Column(name = "DEVICE_ATTR_ID")
    private Long attrId;

    /**
     * The three reply flags are primitive, so each is false until set.
     */
    @Column(name = "IF_ACCESS_ACCEPT")
    private boolean ifAccessAccept;

    @Column(name = "IF_ACCESS_REJECT")
    private boolean ifAccessReject;

    @Column(name = "IF_ACCT_RESPONSE")
    private boolean ifAccountingResponse;

    /**
     * Each value column is stored independently of its flag. Nothing here clears a value when the
     * matching flag is false.
     */
    @Column(name = "ACCESS_ACCEPT_VALUE")
    private String accessAcceptValue;

    @Column(name = "ACCESS_REJECT_VALUE")
    private String accessRejectValue;

    @Column(name = "ACCT_RESPONSE_VALUE")
    private String accountingResponseValue;

    /**
     * Never filled automatically by this class; the caller must set it before saving, or it
     * persists as null.
     */
    @Column(name = "INSERT_TIME")
    private Date insertTime;

    /**
     * Not persisted, so it is null after every load until a caller fills it.
     */
    @Transient
    private String attrName;
    
    /**
     * Primitive, so it reads 0 when unset rather than null.
     */
    @Transient
    private int attrNumber;
    
    @Transient
    private Integer attrType;
    
    @Transient
    private Long boundaryMax;
    
    @Transient
    private String description;

    // 是否可修改
    @Transient
    private boolean modifyEnabled = true;
    
    // 是否可删除
    @Transient
    private boolean deleteEnabled = true;
    
    //是否可选择
    @Transient
    private boolean selectEnabled = true;

    /**
     * Returns false for every argument. It ignores the linkDisabled map below even though the
     * names match, so entries put in that map do not change this result.
     */
    public boolean linkDisabled(String linkName)
    {
        return false;
    }

    public boolean isModifyEnabled()
    {
        return modifyEnabled;
    }

    public void setModifyEnabled(boolean modifyEnabled)
    {
        this.modifyEnabled = modifyEnabled;
    }

    public boolean isDeleteEnabled()
    {
        return deleteEnabled;
    }

    public void setDeleteEnabled(boolean deleteEnabled)
    {
        this.deleteEnabled = deleteEnabled;
    }

    public boolean isSelectEnabled()
    {
        return selectEnabled;
    }

    public void setSelectEnabled(boolean selectEnabled)
    {
        this.selectEnabled = selectEnabled;
    }

    /**
     * Starts as an empty HashMap on every instance and is never stored. The getter returns this
     * same map object, so changes made through it show up here.
     */
    @Transient
    private Map<String, Boolean> linkDisabled = new HashMap<String, Boolean>();

    public Map<String, Boolean> getLinkDisabled()
    {
        return linkDisabled;
    }

    /**
     * Replaces the whole map reference; passing null makes getLinkDisabled return null afterwards.
     */
    public void setLinkDisabled(Map<String, Boolean> linkDisabled)
    {
        this.linkDisabled = linkDisabled;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getDeviceTypeId()
    {
        return deviceTypeId;
    }

    public void setDeviceTypeId(Long deviceTypeId)
    {
        this.deviceTypeId = deviceTypeId;
    }

    public Long getAttrId()
    {
        return attrId;
    }

    public void setAttrId(Long attrId)
    {
        this.attrId = attrId;
    }

    public AttrDeployStrategy getAttrDeployStrategy()
    {
        return attrDeployStrategy;
    }

    public void setAttrDeployStrategy(AttrDeployStrategy attrDeployStrategy)
    {
        this.attrDeployStrategy = attrDeployStrategy;
    }

    public boolean isIfAccessAccept()
    {
        return ifAccessAccept;
    }

    public void setIfAccessAccept(boolean ifAccessAccept)
    {
        this.ifAccessAccept = ifAccessAccept;
    }

    public boolean isIfAccessReject()
    {
        return ifAccessReject;
    }

    public void setIfAccessReject(boolean ifAccessReject)
    {
        this.ifAccessReject = ifAccessReject;
    }

    public boolean isIfAccountingResponse()
    {
        return ifAccountingResponse;
    }

    public void setIfAccountingResponse(boolean ifAccountingResponse)
    {
        this.ifAccountingResponse = ifAccountingResponse;
    }

    public String getAccessAcceptValue()
    {
        return accessAcceptValue;
    }

    public void setAccessAcceptValue(String accessAcceptValue)
    {
        this.accessAcceptValue = accessAcceptValue;
    }

    public String getAccessRejectValue()
    {
        return accessRejectValue;
    }

    public void setAccessRejectValue(String accessRejectValue)
    {
        this.accessRejectValue = accessRejectValue;
    }

    public String getAccountingResponseValue()
    {
        return accountingResponseValue;
    }

    public void setAccountingResponseValue(String accountingResponseValue)
    {
        this.accountingResponseValue = accountingResponseValue;
    }

    public Date getInsertTime()
    {
        return insertTime;
    }

    public void setInsertTime(Date insertTime)
    {
        this.insertTime = insertTime;
    }
    
    
    public String getAttrName()
    {
        return attrName;
    }

    public void setAttrName(String attrName)
    {
        this.attrName = attrName;
    }

    public int getAttrNumber()
    {
        return attrNumber;
    }

    public void setAttrNumber(int attrNumber)
    {
        this.attrNumber = attrNumber;
    }

    public Integer getAttrType()
    {
        return attrType;
    }

    public void setAttrType(Integer attrType)
    {
        this.attrType = attrType;
    }

    public Long getBoundaryMax()
    {
        return boundaryMax;
    }

    public void setBoundaryMax(Long boundaryMax)
    {
        this.boundaryMax = boundaryMax;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

}
