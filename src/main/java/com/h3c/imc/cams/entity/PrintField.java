/*
 * Maps one TBL_PRINT_FIELD row, whose id comes from SEQ_PRINT_FIELD. It holds no reference to
 * PrintConfig: the link is the shared BEAN_ID value, so deleting or renaming a form does not touch
 * its fields through this mapping.
 */
package com.h3c.imc.cams.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 打印单据的一个字段，属于单据代码为beanId的单据，按优先级排序。
 */
@Entity
@AccessType("field")
@Table(name = "TBL_PRINT_FIELD")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_PRINT_FIELD")
public class PrintField implements Serializable
{
    /**
     * Fixed serial version; changing it breaks reading earlier serialized instances.
     */
    private static final long serialVersionUID = 6625379216460917845L;

    /**
     * 主键ID
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 所属单据代码
     */
    @Column(name = "BEAN_ID")
    private String beanId;

    /**
     * 优先级，单据内按其升序排列
     */
    @Column(name = "PRIORITY")
    private Integer priority;

    /**
     * 是否被选择打印：1为是，0为否
     */
    @Column(name = "SELECTED")
    private Integer selected;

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

    public void setBeanId(String beanId)
    {
        this.beanId = beanId;
    }

    public Integer getPriority()
    {
        return priority;
    }

    /**
     * Example: fields of one form with priorities 3, 1 and 2 come out in the order 1, 2, 3. This
     * class sets no rule for equal priorities.
     */
    public void setPriority(Integer priority)
    {
        this.priority = priority;
    }

    public Integer getSelected()
    {
        return selected;
    }

    /**
     * Stored as an Integer flag, not a boolean. Only 1 and 0 have a stated meaning, and null or
     * other values are left undefined here.
     */
    public void setSelected(Integer selected)
    {
        this.selected = selected;
    }
}
