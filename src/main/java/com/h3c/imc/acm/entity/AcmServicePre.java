/*
 * Maps one row of TBL_ACM_SERVICE_PRE: a user id, service template id, service name and static IP.
 * The user is kept as a plain USER_ID value rather than an association, so loading a row joins
 * nothing.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;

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
@Table(name = "TBL_ACM_SERVICE_PRE")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_SERVICE_PRE")
public class AcmServicePre implements Serializable {

    private static final long serialVersionUID = 1163170847147510512L;
    /**
     * Primary key from sequence SEQ_ACM_SERVICE_PRE via the generator named SEQ_GEN; null until
     * persisted.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
    /**
     * Raw user id; this class neither loads nor checks the user it refers to.
     */
    @Column(name = "USER_ID")
    private Long userId;
    @Column(name = "SERVICE_TEMPLATE_ID")
    private Long servTemplateId;
    @Column(name = "SERVICE_NAME")
    private String serviceName;
    /**
     * 分配给用户的静态IP地址
     */
    @Column(name = "FRAMED_IP_ADDRESS")
    private Long framedIp;

    public AcmServicePre() {
    }

    /**
     * Returns null, not an empty string, when no IP is set; otherwise the stored Long goes to
     * CommonUtils.convertLongToHostIp and its text is returned.
     */
    public String getFramedIpStr() {
        String framedIpStr = null;
        if (framedIp != null) {
            framedIpStr = CommonUtils.convertLongToHostIp(framedIp);
        }
        return framedIpStr;
    }
    
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Long getUserId() {
        return userId;
    }
    public void setUserId(Long userId) {
        this.userId = userId;
    }
    public Long getServTemplateId() {
        return servTemplateId;
    }

    public void setServTemplateId(Long servTemplateId) {
        this.servTemplateId = servTemplateId;
    }

    public Long getFramedIp() {
        return framedIp;
    }

    public void setFramedIp(Long framedIp) {
        this.framedIp = framedIp;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
