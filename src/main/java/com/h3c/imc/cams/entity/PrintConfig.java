/*
 * Maps one TBL_PRINT_CONFIG row, whose id comes from SEQ_PRINT_CONFIG. It holds no entity
 * reference to its fields. The PrintField rows belong to it only because they carry the same
 * BEAN_ID string.
 */
package com.h3c.imc.cams.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 打印单据配置，按单据代码（beanId）唯一，保存单据内容。
 */
@Entity
@AccessType("field")
@Table(name = "TBL_PRINT_CONFIG")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_PRINT_CONFIG")
public class PrintConfig implements Serializable
{
    /**
     * Fixed serial version; changing it breaks reading earlier serialized instances.
     */
    private static final long serialVersionUID = -4190563875128733012L;

    /**
     * 主键ID
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 单据代码
     */
    @Column(name = "BEAN_ID")
    private String beanId;

    /**
     * 单据内容
     */
    @Lob
    @Column(name = "CONTENT")
    private String content;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getBeanId()
    {
        return beanId;
    }

    /**
     * PrintField rows name their form by this same string. Changing it here without changing them
     * leaves those fields pointing at another code.
     */
    public void setBeanId(String beanId)
    {
        this.beanId = beanId;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
