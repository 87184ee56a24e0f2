/*
 * JPA entity for a login page policy. It owns its page rules as a collection that is loaded
 * eagerly with the policy and ordered by ascending priority. The collection cascades all
 * operations, so saving, merging or deleting the policy does the same to every rule in it, while
 * the PARENT_ID link itself is written from each rule's side.
 */
package com.h3c.imc.portal.entity;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 自定义Portal登录页面策略（父对象），按优先级持有其下的各条登录页面规则。
 * PortalPortGroup.portalLoginPageParentId（PAGE_POLICY_ID）指向其id。
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_PORTAL_LOGIN_PAGE_PARENT")
@Table(name = "TBL_PORTAL_LOGIN_PAGE_PARENT")
public class PortalLoginPageParent implements Serializable
{
    private static final long serialVersionUID = -1786236414926145170L;

    /**
     * 策略ID
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 策略名称，不可重复
     */
    @Column(name = "NAME")
    private String name;

    /**
     * 所属服务分组ID
     */
    @Column(name = "SERVICE_GROUP_ID")
    private Long serviceGroupId;

    /**
     * mappedBy means each page's portalLoginPageParent writes PARENT_ID, so every page must point
     * back to this parent. Pages are saved, merged and deleted with the parent.
     */
    @OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "portalLoginPageParent")
    @OrderBy("priority")
    private Set<PortalLoginPage> portalLoginPage = new LinkedHashSet<PortalLoginPage>();

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Long getServiceGroupId()
    {
        return serviceGroupId;
    }

    public void setServiceGroupId(Long serviceGroupId)
    {
        this.serviceGroupId = serviceGroupId;
    }

    /**
     * Returns the live collection, not a copy, so adding or removing rules through it changes what
     * the cascade saves.
     */
    public Set<PortalLoginPage> getPortalLoginPage()
    {
        return portalLoginPage;
    }

    /**
     * The reference is replaced outright. Until the entity is reloaded, iteration follows the
     * order of the set passed in, not the priority order a load gives.
     */
    public void setPortalLoginPage(Set<PortalLoginPage> portalLoginPage)
    {
        this.portalLoginPage = portalLoginPage;
    }
}
