/*
 * Persists one portal web server entry, mapped to TBL_PORTAL_WEB with ids from the SEQ_PORTAL_WEB
 * sequence. It also binds to XML as a PortalWebServer root element by reading its fields. The
 * stored part is a server id and four port strings. The IPv4/IPv6 addresses and portal URLs are
 * @Transient, so callers compute and set them after loading, and they are lost on reload. equals
 * and hashCode use exactly the six stored fields, so two entries that differ only in addresses or
 * URLs count as equal.
 */
package com.h3c.imc.portal.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.hibernate.annotations.AccessType;

/**
* Portal web服务信息
*
*/
@XmlRootElement(name = "PortalWebServer")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@AccessType(value = "field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_PORTAL_WEB")
@Table(name = "TBL_PORTAL_WEB")
public class PortalWebServer implements Serializable {

    /**
     * 序列化
     */
    private static final long serialVersionUID = 1501483525712846312L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    @Column(name = "SERVER_ID")
    private String serverId;

    /**
     * Column HTTP_PORT maps to ihttpPort and HTTPS_PORT to ihttpsPort, while the AHTTP columns map
     * to the ahttp fields; with field access, HQL queries must use these field names.
     */
    @Column(name = "HTTP_PORT")
    private String ihttpPort;

    @Column(name = "HTTPS_PORT")
    private String ihttpsPort;

    @Column(name = "AHTTP_PORT")
    private String ahttpPort;

    @Column(name = "AHTTPS_PORT")
    private String ahttpsPort;

    // IPv4
    @Transient
    private String ipv4;

    // IPv6
    @Transient
    private String ipv6;

    //用户门户 HTTP对应的url连接地址
    @Transient
    private String iportalWebHttpUrl;

    //用户门户 HTTPS对应的url连接地址
    @Transient
    private String iportalWebHttpsUrl;

    //用户门户 HTTP对应的IPv6连接地址
    @Transient
    private String iportalWebHttpIPv6Url;

    //用户门户 HTTPS对应的IPv6连接地址
    @Transient
    private String iportalWebHttpsIPv6Url;

    /**
     * Unlike the i-prefixed URLs, only an HTTP variant of this URL is held, with no HTTPS or IPv6
     * counterpart.
     */
    @Transient
    private String aportalWebHttpUrl;

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the serverId
     */
    public String getServerId() {
        return serverId;
    }

    /**
     * @param serverId the serverId to set
     */
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier accumulation over the same six fields that equals compares, with
        // null contributing 0; when all six are null the result is 31^6 = 887503681, and larger
        // values wrap around silently in int arithmetic.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((ahttpPort == null) ? 0 : ahttpPort.hashCode());
        result = prime * result + ((ahttpsPort == null) ? 0 : ahttpsPort.hashCode());
        result = prime * result + ((ihttpPort == null) ? 0 : ihttpPort.hashCode());
        result = prime * result + ((ihttpsPort == null) ? 0 : ihttpsPort.hashCode());
        // Because id is part of the hash, an entry's hash differs before and after the sequence
        // assigns its id.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((serverId == null) ? 0 : serverId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so an instance of any subclass never equals a
        // plain PortalWebServer, even with identical fields.
        if (getClass() != obj.getClass()) {
            return false;
        }
        PortalWebServer other = (PortalWebServer) obj;
        // Each field is compared null-safely: two nulls match, one null against a value does not,
        // and otherwise String or Long equals decides; the first mismatch returns false.
        if (ahttpPort == null) {
            if (other.ahttpPort != null) {
                return false;
            }
        } else if (!ahttpPort.equals(other.ahttpPort)) {
            return false;
        }
        if (ahttpsPort == null) {
            if (other.ahttpsPort != null) {
                return false;
            }
        } else if (!ahttpsPort.equals(other.ahttpsPort)) {
            return false;
        }
        if (ihttpPort == null) {
            if (other.ihttpPort != null) {
                return false;
            }
        } else if (!ihttpPort.equals(other.ihttpPort)) {
            return false;
        }
        if (ihttpsPort == null) {
            if (other.ihttpsPort != null) {
                return false;
            }
        } else if (!ihttpsPort.equals(other.ihttpsPort)) {
            return false;
        }
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        if (serverId == null) {
            if (other.serverId != null) {
                return false;
            }
        } else if (!serverId.equals(other.serverId)) {
            return false;
        }
        // Reached only when the ports, id and serverId all match; ipv4, ipv6 and the URL fields
        // are never compared.
        return true;
    }

    /**
     * @return the ipv4
     */
    public String getIpv4() {
        // The address and URL getters return null on a freshly loaded entity until a caller sets
        // them, since these fields are not read from the table.
        return ipv4;
    }

    /**
     * @param ipv4 the ipv4 to set
     */
    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    /**
     * @return the ipv6
     */
    public String getIpv6() {
        return ipv6;
    }

    /**
     * @param ipv6 the ipv6 to set
     */
    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    /**
     * @return the ihttpPort
     */
    public String getIhttpPort() {
        return ihttpPort;
    }

    /**
     * @param ihttpPort the ihttpPort to set
     */
    public void setIhttpPort(String ihttpPort) {
        this.ihttpPort = ihttpPort;
    }

    /**
     * @return the ihttpsPort
     */
    public String getIhttpsPort() {
        return ihttpsPort;
    }

    /**
     * @param ihttpsPort the ihttpsPort to set
     */
    public void setIhttpsPort(String ihttpsPort) {
        this.ihttpsPort = ihttpsPort;
    }

    /**
     * @return the ahttpPort
     */
    public String getAhttpPort() {
        return ahttpPort;
    }

    /**
     * @param ahttpPort the ahttpPort to set
     */
    public void setAhttpPort(String ahttpPort) {
        this.ahttpPort = ahttpPort;
    }

    /**
     * @return the ahttpsPort
     */
    public String getAhttpsPort() {
        return ahttpsPort;
    }

    /**
     * @param ahttpsPort the ahttpsPort to set
     */
    public void setAhttpsPort(String ahttpsPort) {
        this.ahttpsPort = ahttpsPort;
    }

    /**
     * 获取用户门户 HTTP对应的url连接地址
     */
    public String getIportalWebHttpUrl() {
        return iportalWebHttpUrl;
    }

    /**
     * 设置用户门户 HTTP对应的url连接地址
     */
    public void setIportalWebHttpUrl(String iportalWebHttpUrl) {

        this.iportalWebHttpUrl = iportalWebHttpUrl;
    }

    /**
     * 获取管理门户 HTTP对应的url连接地址
     */
    public String getAportalWebHttpUrl() {
        return aportalWebHttpUrl;
    }

    /**
     * 设置管理门户 HTTP对应的url连接地址
     */
    public void setAportalWebHttpUrl(String aportalWebHttpUrl) {

        this.aportalWebHttpUrl = aportalWebHttpUrl;
    }

    /**
     * 获取用户门户 HTTP对应的IPv6连接地址
     */
    public String getIportalWebHttpIPv6Url() {
        return iportalWebHttpIPv6Url;
    }

    /**
     * 设置用户门户 HTTP对应的IPv6连接地址
     */
    public void setIportalWebHttpIPv6Url(String iportalWebHttpIPv6Url) {

        this.iportalWebHttpIPv6Url = iportalWebHttpIPv6Url;
    }

    public String getIportalWebHttpsUrl() {
        return iportalWebHttpsUrl;
    }

    /**
     * Stored as given; nothing here builds this URL from ipv4 and ihttpsPort, so it matches them
     * only if the caller keeps them in step.
     */
    public void setIportalWebHttpsUrl(String iportalWebHttpsUrl) {
        this.iportalWebHttpsUrl = iportalWebHttpsUrl;
    }

    /**
     * 获取用户门户 HTTPS对应的IPv6连接地址
     */
    public String getIportalWebHttpsIPv6Url() {
        return iportalWebHttpsIPv6Url;
    }

    /**
     * 设置用户门户 HTTPS对应的IPv6连接地址
     */
    public void setIportalWebHttpsIPv6Url(String iportalWebHttpsIPv6Url) {

        this.iportalWebHttpsIPv6Url = iportalWebHttpsIPv6Url;
    }

}
