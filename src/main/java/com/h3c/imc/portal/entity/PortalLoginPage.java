/*
 * JPA entity for one login page rule, which matches terminals on an attribute type and value and
 * names the custom page to show. Its id comes from its own sequence, and its parent link is stored
 * as PARENT_ID. Its priority orders it among the rules of one policy when the parent loads them.
 * Fields are mapped directly (field access), so persistence does not go through the getters and
 * setters, and they hold no logic.
 */
package com.h3c.imc.portal.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 一条Portal登录页面规则：按属性类型（type，如"SSID"、"OS"）和属性值匹配终端，
 * 匹配时使用自定义页面（customId/loginPage）。
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_PORTAL_LOGIN_PAGE")
@Table(name = "TBL_PORTAL_LOGIN_PAGE")
public class PortalLoginPage implements Serializable
{
    /**
     * Fixed serialization id. Changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 7305915442736817318L;

    /**
     * 规则ID
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 所属策略（父对象），写入PARENT_ID
     */
    @ManyToOne
    @JoinColumn(name = "PARENT_ID")
    private PortalLoginPageParent portalLoginPageParent;

    /**
     * 属性类型，如"SSID"、"OS"
     */
    @Column(name = "TYPE")
    private String type;

    /**
     * 属性值，type为"OS"时为user-agent字符串
     */
    @Column(name = "VALUE")
    private String value;

    /**
     * 属性值对应的ID（如SSID分组ID）
     */
    @Column(name = "VALUE_ID")
    private Long valueId;

    /**
     * AP分组ID
     */
    @Column(name = "AP_GROUP_ID")
    private Long apGroupId;

    /**
     * 自定义页面ID
     */
    @Column(name = "CUSTOM_ID")
    private Long customId;

    /**
     * 登录页面
     */
    @Column(name = "LOGIN_PAGE")
    private String loginPage;

    /**
     * 优先级，从1开始，策略内按其升序排列
     */
    @Column(name = "PRIORITY")
    private Integer priority;

    /**
     * 所属服务分组ID
     */
    @Column(name = "SERVICE_GROUP_ID")
    private Long serviceGroupId;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public PortalLoginPageParent getPortalLoginPageParent()
    {
        return portalLoginPageParent;
    }

    /**
     * Setting this is what writes PARENT_ID, because this side owns the relation. A rule that is
     * only added to the parent's set is saved by the cascade with that column null.
     */
    public void setPortalLoginPageParent(PortalLoginPageParent portalLoginPageParent)
    {
        this.portalLoginPageParent = portalLoginPageParent;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public Long getValueId()
    {
        return valueId;
    }

    public void setValueId(Long valueId)
    {
        this.valueId = valueId;
    }

    public Long getApGroupId()
    {
        return apGroupId;
    }

    public void setApGroupId(Long apGroupId)
    {
        this.apGroupId = apGroupId;
    }

    public Long getCustomId()
    {
        return customId;
    }

    public void setCustomId(Long customId)
    {
        this.customId = customId;
    }

    public String getLoginPage()
    {
        return loginPage;
    }

    public void setLoginPage(String loginPage)
    {
        this.loginPage = loginPage;
    }

    public Integer getPriority()
    {
        return priority;
    }

    /**
     * The value is stored with no check for gaps or duplicates. Two rules of one policy with equal
     * priority come back from the parent in an order that the ordering clause does not fix.
     */
    public void setPriority(Integer priority)
    {
        this.priority = priority;
    }

    public Long getServiceGroupId()
    {
        return serviceGroupId;
    }

    public void setServiceGroupId(Long serviceGroupId)
    {
        this.serviceGroupId = serviceGroupId;
    }
}
