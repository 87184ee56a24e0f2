/*
 * Maps one domain entry of a deploy configuration to TBL_ACM_DEVICE_DEPLOY_DOMAIN. Each row points
 * to its AccessDeviceDeployConfig through CONFIG_ID; that reference is the owning side of the
 * config's deployDomains list. Its flags default to false and its status to NORMAL_STATUS.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_DEVICE_DEPLOY_DOMAIN")
@Table(name = "TBL_ACM_DEVICE_DEPLOY_DOMAIN")
public class AccessDeviceDeployDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key comes from SEQ_DEVICE_DEPLOY_DOMAIN; the generator name SEQ_GEN is reused by the
     * other entities but bound to a different sequence here.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * This side writes CONFIG_ID, so a domain without setDeployConfig is saved with no parent.
     * LAZY means the getter can return an uninitialized proxy, whose fields other than the id load
     * only inside an open Hibernate session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CONFIG_ID")
    private AccessDeviceDeployConfig deployConfig;

    @Column(name = "DOMAIN_NAME")
    private String domainName;

    @Column(name = "IF_DEFAULT")
    private Boolean ifDefault = false;

    @Column(name = "IF_WITHOUT_SUFFIX")
    private Boolean ifWithoutSuffix = false;

    @Column(name = "IF_MAC_DOMAIN")
    private Boolean ifMacDomain = false;

    /**
     * The initializer can use NORMAL_STATUS, though it is declared below, because it is a
     * compile-time constant that is inlined.
     */
    @Column(name = "STATUS")
    private Integer status = NORMAL_STATUS;
    /**
     * The two status codes defined here; new instances start at NORMAL_STATUS (1).
     */
    public static final int DELETE_STATUS = 0;
    public static final int NORMAL_STATUS = 1;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public AccessDeviceDeployConfig getDeployConfig() {
        return deployConfig;
    }

    /**
     * Also set this when adding the domain to the config's deployDomains, or the cascade saves it
     * with an empty CONFIG_ID.
     */
    public void setDeployConfig(AccessDeviceDeployConfig deployConfig) {
        this.deployConfig = deployConfig;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public Boolean getIfWithoutSuffix() {
        return ifWithoutSuffix;
    }

    public void setIfWithoutSuffix(Boolean ifWithoutSuffix) {
        this.ifWithoutSuffix = ifWithoutSuffix;
    }

    public Boolean getIfMacDomain() {
        return ifMacDomain;
    }

    public void setIfMacDomain(Boolean ifMacDomain) {
        this.ifMacDomain = ifMacDomain;
    }

    public Boolean getIfDefault() {
        return ifDefault;
    }

    public void setIfDefault(Boolean ifDefault) {
        this.ifDefault = ifDefault;
    }


}
