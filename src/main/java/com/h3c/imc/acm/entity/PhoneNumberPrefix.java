/*
 * Maps one phone-number prefix rule, a prefix string plus a description, to a row of
 * TBL_PHONE_NUMBER_PREFIX. The key comes from the SEQ_GEN generator, which is backed by the
 * SEQ_PHONE_NUMBER_PREFIX sequence. Hibernate's field access type makes persistence read the
 * fields directly rather than through the accessors.
 */
package com.h3c.imc.acm.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 手机号码前缀规则。
 * 
 * 
 */
@Entity
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_PHONE_NUMBER_PREFIX")
@Table(name = "TBL_PHONE_NUMBER_PREFIX")
@AccessType("field")
public class PhoneNumberPrefix
{
    /** 主键Id */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /** 手机号码前缀 */
    @Column(name = "PHONE_NUMBER_PREFIX")
    private String phoneNumberPrefix;

    /** 描述 */
    @Column(name = "DESCRIPTION")
    private String description;

    /**
     * 获取Id
     * 
     * @return Long
     */
    public Long getId()
    {
        // Null for a new object until the persistence layer assigns a value from the sequence on
        // save.
        return id;
    }

    /**
     * 设置Id
     * 
     * @param id
     */
    public void setId(Long id)
    {
        this.id = id;
    }

    /**
     * 获取手机号码的前缀
     * 
     * @return String
     */
    public String getPhoneNumberPrefix()
    {
        return phoneNumberPrefix;
    }

    /**
     * 设置手机号码的前缀
     * 
     * @param phoneNumberPrefix
     */
    public void setPhoneNumberPrefix(String phoneNumberPrefix)
    {
        // The prefix is stored exactly as passed, with no trimming or format check.
        this.phoneNumberPrefix = phoneNumberPrefix;
    }

    /**
     * 获取描述
     * 
     * @return String
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * 设置描述
     * 
     * @param description
     */
    public void setDescription(String description)
    {
        this.description = description;
    }
}
