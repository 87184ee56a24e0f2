/*
 * JPA entity for table TBL_USER_IP_MAC_INFO, where each row is one IP/MAC binding owned by an
 * AcmUser through USER_ID. Ids come from sequence SEQ_USER_IP_MAC_INFO. The IPv4 start and end are
 * held as Long numbers, and the MAC and IPv6 values are strings that their setters convert to
 * upper case. Because of field access, Hibernate writes the fields directly when it loads a row,
 * so the setter normalisation applies only to values set in code. toString joins the values as
 * ip/mac and adds a third /ipv6 part only when FuncUtil.isEnabledIPv6 is true.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.common.CommonUtils;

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

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;

/**
 * 用户拥有的IP/MAC实体类
 *
 */
@Entity
@AccessType("field")
@Table(name = "TBL_USER_IP_MAC_INFO")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_USER_IP_MAC_INFO")
public class UserIPMACInfo implements Serializable {
    private static final long serialVersionUID = -5158935616708037385L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 用户实体
     */
    @ManyToOne
    @JoinColumn(name = "USER_ID")
    private AcmUser acmUser;

    /**
     * IP地址
     */
    @Column(name = "FRAMED_IP")
    private Long ip;

    /**
     * IP地址结束
     */
    @Column(name = "FRAMED_IP_END")
    private Long ipEnd;

    /**
     * MAC地址
     */
    @Column(name = "MAC_ADDRESS")
    private String macAddress;

    /**
     * IPV6地址
     */
    @Column(name = "FRAMED_IP_V6")
    private String ipv6;

    @Override
    public String toString() {
        // The separators are always written, even when parts are missing. For example, with ip
        // null and MAC "AA" the result is "/AA", and with IPv6 enabled and ipv6 null it is "/AA/".
        StringBuilder builder = new StringBuilder("");
        if (ip != null) {
            // The Long address is turned into text by CommonUtils.convertLongToHostIp. ipEnd is
            // never shown in this string.
            builder.append(
                    CommonUtils.convertLongToHostIp(ip.longValue()));
        }

        builder.append("/");
        if (StringUtils.isNotEmpty(macAddress)) {
            builder.append(macAddress);
        }

        // This local variable shadows the ipv6 field, which is why the field is read below as
        // this.ipv6.
        boolean ipv6 = FuncUtil.isEnabledIPv6();
        if (ipv6) {
            builder.append("/");
            if (this.ipv6 != null) {
                builder.append(this.ipv6);
            }
        }
        return builder.toString();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIp() {
        return ip;
    }

    public void setIp(Long ip) {
        this.ip = ip;
    }

    public Long getIpEnd() {
        return ipEnd;
    }

    public void setIpEnd(Long ipEnd) {
        this.ipEnd = ipEnd;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        // Null, empty and whitespace-only input all become null. Any other value is upper-cased
        // but not trimmed, so " aa" is stored as " AA".
        this.macAddress = StringUtils.isBlank(macAddress) ? null
                : macAddress.toUpperCase();
    }

    public AcmUser getAcmUser() {
        return acmUser;
    }

    public void setAcmUser(AcmUser acmUser) {
        this.acmUser = acmUser;
    }

    public String getIpv6() {
        return ipv6;
    }

    /**
     * 设置ipv6
     * @param ipv6
     */
    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
        // Unlike setMacAddress, this value is trimmed as well as upper-cased, and whitespace-only
        // input becomes "" rather than null.
        if (this.ipv6 != null) {
            this.ipv6 = this.ipv6.trim().toUpperCase();
        }
    }

}
