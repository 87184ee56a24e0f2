/*
 * Persists one link row in TBL_THIRD_PARTY_CONFIG_SUB that pairs a CONFIG_ID value with a
 * SERVICE_TEMPLATE_ID value. Ids are drawn from SEQ_THIRD_PARTY_CONFIG_SUB.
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

import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_THIRD_PARTY_CONFIG_SUB")
@Table(name = "TBL_THIRD_PARTY_CONFIG_SUB")
public class ThirdPartyConfigSub implements Serializable {

    private static final long serialVersionUID = 6660331218365034746L;

    /**
     * Null until the row is saved and the generator fills it.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    @Column(name = "CONFIG_ID")
    private Long configId;

    /**
     * The Java property is serviceId while the column is SERVICE_TEMPLATE_ID, so queries written
     * against the entity must use serviceId.
     */
    @Column(name = "SERVICE_TEMPLATE_ID")
    private Long serviceId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getConfigId() {
        return configId;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

}
