/*
 * Maps one row of TBL_CERTI_CRL, a single revoked-certificate entry from a CA's CRL, with its
 * revocation and insert times. The CA is referenced through caId as a plain Long, not a mapped
 * relation, so loading an entry never loads the CA. Both dates pass through CommonUtils.cloneDate
 * in and out.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 保存CA的CRL条目. 对应表TBL_CERTI_CRL
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CERTI_CRL")
@Table(name = "TBL_CERTI_CRL")
public class CertiRevocationItem
{
    /**
     * ID
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
    
    /**
     * CA证书ID
     */
    @Column(name = "CA_ID")
    private Long caId;
    
    /**
     * CA证书序列号
     */
    @Column(name = "SERIAL_NUMBER")
    private String caSerialNum;
    
    /**
     * 失效日期
     */
    @Column(name = "REVOCATION_TIME")
    private Date revocationTime;
    
    /**
     * 插入时间
     */
    @Column(name = "INSERT_TIME")
    private Date insertTime;
    
    public Long getId()
    {
        // Ids come from the sequence SEQ_CERTI_CRL through generator SEQ_GEN.
        return id;
    }
    
    public void setId(Long id)
    {
        this.id = id;
    }
    
    public Long getCaId()
    {
        return caId;
    }
    
    public void setCaId(Long caId)
    {
        this.caId = caId;
    }
    
    public String getCaSerialNum()
    {
        // Held as a String, while CertiCa keeps serial numbers as Long, so comparing the two needs
        // a conversion.
        return caSerialNum;
    }
    
    public void setCaSerialNum(String caSerialNum)
    {
        this.caSerialNum = caSerialNum;
    }
    
    public Date getRevocationTime()
    {
    	// Both accessors of each date pass the value through CommonUtils.cloneDate.
    	return CommonUtils.cloneDate(revocationTime);
    }
    
    public void setRevocationTime(Date revocationTime)
    {
    	this.revocationTime = CommonUtils.cloneDate(revocationTime);
    }
    
    public Date getInsertTime()
    {
    	return CommonUtils.cloneDate(insertTime);
    }

    public void setInsertTime(Date insertTime)
    {
    	this.insertTime = CommonUtils.cloneDate(insertTime);
    }
}
