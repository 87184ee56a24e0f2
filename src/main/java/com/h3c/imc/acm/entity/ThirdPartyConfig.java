/*
 * Persists one third-party authentication configuration row in TBL_THIRD_PARTY_CONFIG and adds
 * display helpers for pages. Hibernate reads and writes the annotated fields directly, with ids
 * drawn from SEQ_THIRD_PARTY_CONFIG. The operator IP address and login name are transient, so they
 * live only in memory. getImageAndResult and getConfigTypeStr turn the enabled flag and the config
 * type into localized text through the shared StringManager. getConfigXml unpacks XML that was
 * stored as Base64 text of zip-compressed data and returns plain XML unchanged.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.common.Base64;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.sql.Blob;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_THIRD_PARTY_CONFIG")
@Table(name = "TBL_THIRD_PARTY_CONFIG")
public class ThirdPartyConfig implements Serializable {

    private static final long serialVersionUID = 681178856072012603L;
    /**
     * Shared by all instances; every label produced below is looked up in the acm message bundle
     * through this manager.
     */
    private static StringManager sm = StringManager
            .getManager("com.h3c.imc.acm");

    public static final int CONFIG_TYPE_DB = 0; // 数据库配置
    public static final int CONFIG_TYPE_WEB = 1; // 接口配置
    public static final int CONFIG_TYPE_PLUGIN = 2; // 插件配置

    public static final int AUTHN_THIRD_PARTY = 0; // 第三方认证
    public static final int AUTHN_LOCAL = 1; // 本地认证

    public static final int STATUS_INVALID = 0; // 数据库中配置无效
    public static final int STATUS_VALID = 1;

    public static final int GENERATE_ENCRYPT_FILE = 3;

    public static final char THIRD_PARTY_PROC_ID = 'i';

    /**
     * 操作者IP地址，未设置时为127.0.0.1
     */
    @Transient
    private String operatorIpAddress;

    /**
     * 操作者登录名，未设置时为$SYSTEM
     */
    @Transient
    private String operatorLoginName;

    /**
     * Filled by the persistence layer from the SEQ_GEN generator declared on the class, so a new
     * instance has a null id until it is saved.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    @Column(name = "ENABLED")
    private Boolean enabled;

    /**
     * Defaults to CONFIG_TYPE_DB, so an instance that is never given a type still reports the
     * database label from getConfigTypeStr.
     */
    @Column(name = "CONFIG_TYPE")
    private Integer configType = CONFIG_TYPE_DB;

    @Column(name = "AUTHN_TYPE")
    private Integer authNType;

    @Column(name = "USER_GROUP_ID")
    private Long userGroupId;

    /**
     * Starts false on a new instance until a caller marks the configuration as syncing.
     */
    @Column(name = "IF_SYNCING")
    private Boolean ifSyncing = Boolean.FALSE;

    @Column(name = "LAST_EDIT_TIME")
    private Date lastEditTime;

    /**
     * A newly created instance starts marked as edited, unlike the syncing and backup flags, which
     * start false.
     */
    @Column(name = "IF_EDITED")
    private Boolean ifEdited = Boolean.TRUE;

    /**
     * Holds either plain XML or Base64 text of zip-compressed XML; read it through getConfigXml to
     * always get plain XML.
     */
    @Lob
    @Column(name = "CONFIG_XML")
    private String configXml;

    @Column(name = "STATUS")
    private Integer status;

    /**
     * Starts false on a new instance.
     */
    @Column(name = "IF_BACKUP")
    private Boolean ifBackup = Boolean.FALSE;

    /**
     * Primitive boolean, so it is false rather than null on a new instance, and isIfDelete never
     * returns null.
     */
    @Column(name = "IF_DELETE")
    private boolean ifDelete = Boolean.FALSE;

    @Column(name = "SYNC_TIME")
    private Date syncTime;

    /**
     * 插件包内容
     */
    @Lob
    @Column(name = "PLUGIN_CONTENT")
    private Blob pluginContent;

    /**
     * Returns a two-element array whose index 0 is the icon path and index 1 the localized enabled
     * or disabled label. A null enabled flag counts as disabled, so callers always get both
     * entries.
     */
    public Object getImageAndResult() {
        String image;
        String result;

        if (this.enabled != null && this.enabled.booleanValue()) {
            image = "common/icon_enable_16x16.png";
            result = sm
                    .getString("thirdPart.thirdParty.authN.enable");
        } else {
            image = "common/icon_disable_16x16.png";
            result = sm
                    .getString("thirdPart.thirdParty.authN.disabled");
        }

        Object[] objs = new Object[] { image, result };
        return objs;
    }

    /**
     * Returns null when configType is null. The value 0 gives the database label and 1 the
     * interface label. Every other value, for example 2 or 7, falls through to the plugin label.
     */
    public String getConfigTypeStr() {
        String configTypeStr = null;
        if (this.configType != null) {
            if (this.configType.intValue() == CONFIG_TYPE_DB) {
                configTypeStr = sm
                        .getString("thirdPart.thirdParty.Db");
            } else if (this.configType.intValue() == CONFIG_TYPE_WEB) {
                configTypeStr = sm
                        .getString("thirdPart.thirdParty.Web");
            } else {
                configTypeStr = sm
                        .getString("thirdPart.thirdParty.Plugin");
            }
        }
        return configTypeStr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public Integer getConfigType() {
        return configType;
    }

    public void setConfigType(Integer configType) {
        this.configType = configType;
    }

    public Integer getAuthNType() {
        return authNType;
    }

    public void setAuthNType(Integer authNType) {
        this.authNType = authNType;
    }

    public Boolean getIfSyncing() {
        return ifSyncing;
    }

    public void setIfSyncing(Boolean ifSyncing) {
        this.ifSyncing = ifSyncing;
    }

    public Date getLastEditTime() {
        return lastEditTime;
    }

    public void setLastEditTime(Date lastEditTime) {
        this.lastEditTime = lastEditTime;
    }

    public Boolean getIfEdited() {
        return ifEdited;
    }

    public void setIfEdited(Boolean ifEdited) {
        this.ifEdited = ifEdited;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 获取配置xml，自动判断是否需要解压缩（如果第一个字符为<，则认为未压缩，无需解压缩）
     */
    public String getConfigXml() {
        // Only non-blank text that does not start with '<' is decoded, first from Base64 and then
        // by zip decompression. The result is written back into the field, so once the decoded
        // text begins with '<', later calls return it without decoding again. Null or blank values
        // are returned as they are.
        if (StringUtils.isNotBlank(configXml) && !configXml.startsWith("<")) {
            configXml = new String(FuncUtil.zipDecompress(Base64.decode(configXml.getBytes())));
        }
        return configXml;
    }

    public void setConfigXml(String configXml) {
        this.configXml = configXml;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Boolean getIfBackup() {
        return ifBackup;
    }

    public void setIfBackup(Boolean ifBackup) {
        this.ifBackup = ifBackup;
    }

    public void setOperatorIpAddress(String operatorIpAddress) {
        this.operatorIpAddress = operatorIpAddress;
    }

    public void setOperatorLoginName(String operatorLoginName) {
        this.operatorLoginName = operatorLoginName;
    }

    public String getOperatorIpAddress() {
        // The setter stores the value as given and the fallback applies only on read, so both null
        // and an empty string come back as the default address.
        if (operatorIpAddress == null || operatorIpAddress.equals("")) {
            return "127.0.0.1";
        }

        return this.operatorIpAddress;
    }

    public String getOperatorLoginName() {
        // Same read-time fallback as the IP address: a null or empty stored name is reported as
        // $SYSTEM, while the field itself keeps what was set.
        if (operatorLoginName == null || operatorLoginName.equals("")) {
            return "$SYSTEM";
        }

        return this.operatorLoginName;
    }

    public boolean isIfDelete() {
        return ifDelete;
    }

    public void setIfDelete(boolean ifDelete) {
        this.ifDelete = ifDelete;
    }

    public Date getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(Date syncTime) {
        this.syncTime = syncTime;
    }

    public Blob getPluginContent() {
        return pluginContent;
    }

    public void setPluginContent(Blob pluginContent) {
        this.pluginContent = pluginContent;
    }

}
