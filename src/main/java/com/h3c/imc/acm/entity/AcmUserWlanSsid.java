/*
 * Maps one row of TBL_ACM_USER_WLAN_SSID, linking an AcmUser through USER_ID to one WLAN SSID
 * string, so several rows give a user several SSIDs. Like the NAS IP entities, it takes keys from
 * its own sequence and lets Hibernate use field access.
 */
package com.h3c.imc.acm.entity;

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
 * <br>
 * <strong>功能 : </strong>用户的WLAN-SSID实体<br>
 * <strong>用法 : </strong><br>
 * <strong>备注 : </strong><br>
 */
@Entity
@AccessType("field")
@Table(name = "TBL_ACM_USER_WLAN_SSID")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_USER_WLAN_SSID")
public class AcmUserWlanSsid implements Serializable {

    /** serialVersionUID. */
    private static final long serialVersionUID = -182918166734078629L;

    /**
     * The key comes from SEQ_ACM_USER_WLAN_SSID through the SEQ_GEN name declared on this class,
     * when the row is first saved.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * The owning user; many rows can share one user, and this field holds the USER_ID foreign key.
     */
    @ManyToOne
    @JoinColumn(name = "USER_ID")
    private AcmUser acmUser;

    /**
     * The SSID is kept as raw text, with no length or format check in this class.
     */
    @Column(name = "WLAN_SSID")
    private String wlanSsid;

    /**
     * @return Property:id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id
     *            设置属性:
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return Property:acmUser
     */
    public AcmUser getAcmUser() {
        return acmUser;
    }

    /**
     * @param acmUser
     *            设置属性:
     */
    public void setAcmUser(AcmUser acmUser) {
        this.acmUser = acmUser;
    }

    /**
     * @return Property:wlanSsid
     */
    public String getWlanSsid() {
        return wlanSsid;
    }

    /**
     * @param wlanSsid
     *            设置属性:
     */
    public void setWlanSsid(String wlanSsid) {
        // Stores the value as passed, including null.
        this.wlanSsid = wlanSsid;
    }
}
