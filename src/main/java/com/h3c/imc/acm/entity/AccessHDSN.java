/*
 * Stores one hard-disk serial number with a description as a row of TBL_ACCESS_HDSN. It adds a
 * selection flag that is not persisted, for choosing rows on a page.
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
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACCESS_HDSN")
@Table(name = "TBL_ACCESS_HDSN")
public class AccessHDSN implements Serializable {

    /**
     * The fixed serial version keeps previously serialized instances loadable while the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 5861457361159701582L;

    /**
     * The id normally comes from SEQ_ACCESS_HDSN. The three-argument constructor can set it
     * directly.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    @Column(name = "ID")
    private Long id;

    @Column(name = "HD_SN")
    private String hardDiskSN;

    @Column(name = "DESCRIPTION")
    private String description;

    public AccessHDSN(Long id, String hardDiskSN, String description) {
        super();
        this.id = id;
        this.hardDiskSN = hardDiskSN;
        this.description = description;
    }

    /**
     * JPA needs the no-argument constructor to build instances when loading rows.
     */
    public AccessHDSN() {

    }

    @Transient
    private boolean selected = false;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHardDiskSN(String hardDiskSN) {
        this.hardDiskSN = hardDiskSN;
    }

    public String getHardDiskSN() {
        return hardDiskSN;
    }

}
