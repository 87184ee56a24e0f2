/*
 * Persists one row of TBL_USER_GROUP_SERVICE that pairs a user group id with a service template
 * id. Ids are drawn from SEQ_USER_GROUP_SERVICE.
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
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_USER_GROUP_SERVICE")
@Table(name = "TBL_USER_GROUP_SERVICE")
public class UserGroupService implements Serializable {

    private static final long serialVersionUID = 5352827716050206751L;

    /**
     * Only a getter is provided. With field access, Hibernate writes the generated value straight
     * into the field, so it stays null until the row is saved.
     */
    @Id
    @Column(name="ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;  
    
    @Column(name="USER_GROUP_ID")
    private Long userGroupId;
    
    @Column(name="SERVICE_TEMPLATE_ID")
    private Long serviceTemplateId;

    public Long getServiceTemplateId() {
        return serviceTemplateId;
    }

    public void setServiceTemplateId(Long serviceTemplateId) {
        this.serviceTemplateId = serviceTemplateId;
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public Long getId() {
        return id;
    }
}
