/*
 * JPA entity for table TBL_ACM_VIEW_DEFINE. Each row carries an attribute name, a resource name, a
 * column width, a view id, an ordering flag, a priority and a status. The id comes from sequence
 * SEQ_ACM_VIEW_DEFINE. Field access is declared, so Hibernate reads and writes the fields directly
 * and never runs the getters or setters. resourceValue, upEnabled and downEnabled are transient:
 * they exist only in memory and are lost on every save and reload.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

@Entity
@Table(name = "TBL_ACM_VIEW_DEFINE")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_VIEW_DEFINE")
@AccessType(value = "field")
public class AcmViewDefine implements Serializable
{
    private static final long serialVersionUID = -3168127340643124185L;

    /**
     * Assigned by the persistence provider from the SEQ_GEN generator declared on the class, so it
     * stays null on a new instance until it is persisted.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
    
    @Column(name = "ATTRIBUTE_NAME")
    private String attributeName;

    @Column(name = "RESOURCE_NAME")
    private String resourceName;
    
    /**
     * Not stored. It starts as an empty string, not null, because the initializer runs in both
     * constructors, including the no-arg one Hibernate uses when loading.
     */
    @Transient
    private String resourceValue ="";
    
    /**
     * Starts at 0 on new objects. A loaded row replaces this with the stored column value, which
     * may be null since the type is Integer.
     */
    @Column(name = "COL_WIDTH")
    private Integer colWidth = 0;
    
    @Column(name = "VIEW_ID")
    private Integer viewId;
    
    /**
     * Defaults to true for new instances; a boxed Boolean, so a loaded NULL column leaves it null.
     */
    @Column(name = "ORDER_ENABLE")
    private Boolean orderEnable = true;
    
    @Column(name = "PRIORITY")
    private Integer priority;
    
    /**
     * Primitive, so it is false until set and cannot hold null, unlike the boxed fields above.
     */
    @Column(name = "STATUS")
    private boolean status;
    
    /**
     * Neither flag is stored. Both start true on every instance, whether new or loaded, until a
     * caller sets them.
     */
    @Transient
    private boolean upEnabled = true;
    @Transient
    private boolean downEnabled = true;
    
    public AcmViewDefine()
    {
        
    }
    
    /**
     * Sets only the two names. The id, view id and priority stay null, and the other fields keep
     * their initializer defaults.
     */
    public AcmViewDefine(String attributeName,String resourceName)
    {
        this.attributeName = attributeName;
        this.resourceName = resourceName;
        
    }
    
    public Integer getColWidth()
    {
        return colWidth;
    }

    public void setColWidth(Integer colWidth)
    {
        this.colWidth = colWidth;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getResourceName()
    {
        return resourceName;
    }

    public void setResourceName(String resourceName)
    {
        this.resourceName = resourceName;
    }

    public Integer getViewId()
    {
        return viewId;
    }

    public void setViewId(Integer viewId)
    {
        this.viewId = viewId;
    }

    /**
     * Static accessor for the serialization constant; it does not read any entity state.
     */
    public static long getSerialVersionUID()
    {
        return serialVersionUID;
    }

    public String getResourceValue()
    {
        return resourceValue;
    }

    public void setResourceValue(String resourceValue)
    {
        this.resourceValue = resourceValue;
    }

    public boolean isDownEnabled()
    {
        return downEnabled;
    }

    public void setDownEnabled(boolean downEnabled)
    {
        this.downEnabled = downEnabled;
    }

    public boolean isUpEnabled()
    {
        return upEnabled;
    }

    public void setUpEnabled(boolean upEnabled)
    {
        this.upEnabled = upEnabled;
    }

    public Boolean getOrderEnable() {
        return orderEnable;
    }

    public void setOrderEnable(Boolean orderEnable) {
        this.orderEnable = orderEnable;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getAttributeName()
    {
        return attributeName;
    }

    public void setAttributeName(String attributeName)
    {
        this.attributeName = attributeName;
    }

    public boolean isStatus()
    {
        return status;
    }

    public void setStatus(boolean status)
    {
        this.status = status;
    }
    
}
