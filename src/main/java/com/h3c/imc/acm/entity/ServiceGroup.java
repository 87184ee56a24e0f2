package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 业务分组: groups service templates, strategies, devices and pages so that an operator sees
 * only the ones of the group it is bound to. Group 1 is the built-in ungrouped group: every row
 * that refers to a removed group is moved there, and an operator bound to no group gets it.
 */
@Entity
@Table(name = "TBL_SERVICE_GROUP")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_UAM_SERVICE_GROUP")
public class ServiceGroup implements Serializable
{
    private static final long serialVersionUID = 783534995875795961L;

    /**
     * Id of the built-in ungrouped group. Rows without a group are stored with it, and deleting a
     * group moves its rows to it (the SQL there writes the literal 1).
     */
    public static final Long INIT_UNGROUP_ID = 1L;

    /**
     * Filter value meaning no group was chosen, so every group the operator may see is listed. No
     * group has this id.
     */
    public static final Long INIT_UNSELECT_ID = -1L;

    /**
     * Value meaning all groups, so no group condition is applied. No group has this id.
     */
    public static final Long INIT_ALLGROUP_ID = 0L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    @Column(name = "NAME")
    private String name;

    @Column(name = "DESCRIPTION")
    private String description;

    /**
     * Operators bound to the group. ServiceGroupOperator.serviceGroup owns the link, so the DAO saves
     * the operator rows itself on update; deleting the group deletes them. Loaded eagerly, because
     * the DAO hands groups out detached.
     */
    @OneToMany(mappedBy = "serviceGroup", fetch = FetchType.EAGER, cascade = CascadeType.REMOVE)
    private Set<ServiceGroupOperator> serviceGroupOperators;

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

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Set<ServiceGroupOperator> getServiceGroupOperators()
    {
        return serviceGroupOperators;
    }

    public void setServiceGroupOperators(Set<ServiceGroupOperator> serviceGroupOperators)
    {
        this.serviceGroupOperators = serviceGroupOperators;
    }
}
