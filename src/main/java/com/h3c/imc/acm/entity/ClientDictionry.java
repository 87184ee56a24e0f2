/*
 * Maps one client software dictionary row in TBL_CLIENT_DICTIONARY: content text, OS type, current
 * and new version strings, and an optional client type where 1 means portal. The setters for OS
 * type and current version trim their input, and setClientTypeStr turns a text label into the
 * numeric type. The *Str getters build display text from the persisted fields on each call.
 * selected is a transient UI flag that the constructor sets to false.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.StringManager;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * 终端管控软件信息
 * 
 */
@Entity
@AccessType(value="field")
@SequenceGenerator(name="SEQ_GEN",sequenceName="SEQ_CLIENT_ACL_RULE")
@Table(name = "TBL_CLIENT_DICTIONARY")
public class ClientDictionry implements Serializable {
    /**
     * These two literals are the VERSION and NEW_VER column names in lower case.
     */
    public static final String CLIENT_VERSION = "version";
    public static final String CLIENT_NEW_VERSION = "new_ver";
    /**
     * The numeric and text forms of the portal client type, used by getClientTypeStr and
     * setClientTypeStr. Any other type displays with the common label.
     */
    public final static Integer CLIENT_TYPE_PORTAL = 1;
    public final static String CLIENT_TYPE_PORTAL_STR = "portal";

    /**
     * 多语言解析
     */
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");

    private static final long serialVersionUID = 7103229429228032941L;

    /**
     * The field is named Id with a capital letter, so setId assigns it without needing this.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long Id;

    @Lob
    @Column(name = "CONTENT")
    private String content;

    @Column(name = "OS_TYPE")
    private String osType;

    @Column(name = "VERSION")
    private String clientVersion;

    @Column(name = "NEW_VER")
    private String clientNewVersion;

    @Column(name = "CLIENT_TYPE")
    private Integer clientType;

    @Transient
    private String clientNewVersionStr;

    @Transient
    private String osTypeStr;

    @Transient
    private String clientTypeStr;

    @Transient
    private boolean selected;

    public ClientDictionry() {
        selected = false;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    /**
     * @return 返回 content。
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content
     *            要设置的 content。
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * @param selected
     *            要设置的 selected。
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String value) {
        // Null stays null, and any other value is trimmed, so " abc " is stored as "abc".
        // setClientNewVersion stores its input untrimmed.
        if (value != null) {
            this.osType = value.trim();
        } else {
            this.osType = null;
        }
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String value) {
        // Applies the same trim rule as setOsType, so " 3.0 " is stored as "3.0".
        if (value != null) {
            this.clientVersion = value.trim();
        } else {
            this.clientVersion = null;
        }
    }

    public String getClientNewVersion() {
        return clientNewVersion;
    }

    public void setClientNewVersion(String clientNewVersion) {
        this.clientNewVersion = clientNewVersion;
    }

    public Integer getClientType() {
        return clientType;
    }

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }

    public String getClientTypeStr() {
        // Only clientType 1 gets the portal label; null and every other number get the common
        // label. The result is written into clientTypeStr on each call.
        if (clientType != null && clientType.intValue() == CLIENT_TYPE_PORTAL.intValue()) {
            clientTypeStr = sm.getString("acm.supplicant.client.type.portal");
        } else {
            clientTypeStr = sm.getString("acm.supplicant.client.type.common");
        }
        
        return clientTypeStr;
    }

    public void setClientTypeStr(String s) {
        // Matching trims and ignores case, so " Portal " sets clientType to 1. Any other text,
        // including null, sets clientType to null rather than keeping an earlier value.
        if (s != null && s.trim().equalsIgnoreCase(CLIENT_TYPE_PORTAL_STR)) {
            this.clientType = CLIENT_TYPE_PORTAL;
            clientTypeStr = sm.getString("acm.supplicant.client.type.portal");
        } else {
            this.clientType = null;
            clientTypeStr = sm.getString("acm.supplicant.client.type.common");
        }
    }

    /**
     * Reads clientNewVersion directly. The value stored by setClientNewVersionStr is not used
     * here.
     */
    public String getClientNewVersionStr() {
        return clientNewVersion.toString();
    }

    public void setClientNewVersionStr(String clientNewVersionStr) {
        this.clientNewVersionStr = clientNewVersionStr;
    }

    /**
     * Reads osType directly. The value stored by setOsTypeStr is not used here.
     */
    public String getOsTypeStr() {
        return osType.toString();
    }

    public void setOsTypeStr(String osTypeStr) {
        this.osTypeStr = osTypeStr;
    }
}
