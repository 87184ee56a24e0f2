/*
 * Maps one row of TBL_CUSTOM_TEMPLATE_PORTAL to a Hibernate entity keyed by the
 * SEQ_CUSTOM_TEMPLATE_PORTAL sequence. Besides name, kind, terminal kind and storage path, it
 * carries one configuration string per portal page: login, success, heartbeat, logoff, heartbeat
 * failure, password change and error message. The storage path has no accessor of its own.
 * Hibernate writes it by field access, and callers read it only through the derived image-path,
 * image-folder and HTML getters.
 */
package com.h3c.imc.acm.entity;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@Table(name = "TBL_CUSTOM_TEMPLATE_PORTAL")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CUSTOM_TEMPLATE_PORTAL")
public class CustomTemplatePortal implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * These strings are stored verbatim in TEMPLATE_TYPE, and the BYOD and preregistration
     * template entities use the same literals, so a change here should be matched there.
     */
    public static final String TEMPLATE_TYPE_TEMPLATE = "template";
    /**
     * 自定义模板
     */
    public static final String TEMPLATE_TYPE_CUSTOM = "custom";
    /**
     * 空白模板
     */
    public static final String TEMPLATE_TYPE_BLANK = "blank";

    /**
     * Stored verbatim in TERMINAL_TYPE.
     */
    public static final String TERMINAL_TYPE_PC = "pc";
    public static final String TERMINAL_TYPE_PHONE = "phone";

    @Id
    @Column(name = "ID")
    @OrderBy("id ASC")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
    @Column(name = "TEMPLATE_NAME")
    private String templateName;
    @Column(name = "TEMPLATE_TYPE")
    private String templateType;
    @Column(name = "TERMINAL_TYPE")
    private String terminalType;
    /**
     * Read by getImagePath, getImageUrl and getHtmlUrl. No method in this class sets it, so an
     * instance built in code yields an empty string or null from those getters until Hibernate
     * loads a row into it.
     */
    @Column(name = "TEMPLATE_PATH")
    private String templatePath;
    /**
     * Each configuration field below is a plain string column with a matching getter and setter.
     * This class neither parses nor checks its content.
     */
    @Column(name = "LOGIN_CFG")
    private String loginCfg;

    @Column(name = "SUCCESS_CFG")
    private String successCfg;

    @Column(name = "HEART_CFG")
    private String heartCfg;
    
    @Column(name = "LOGOFF_CFG")
    private String logOffCfg;

    /**
     * Mapped to HEART_FAIL_CFG, so HQL must say failCfg while native SQL uses the column name.
     */
    @Column(name = "HEART_FAIL_CFG")
    private String failCfg;
    
    @Column(name = "CHANGE_PWD_CFG")
    private String changePwdCfg;
    
    @Column(name = "ERROR_MESSAGE_CFG")
    private String errorMessageCfg;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getLoginCfg() {
        return loginCfg;
    }

    public void setLoginCfg(String loginCfg) {
        this.loginCfg = loginCfg;
    }

    /**
     * The first two characters of the default locale string pick the image, so locale en_US and
     * path /p give /p/template_24_en.gif, and a null or blank path gives an empty string. A locale
     * string under two characters would make substring throw.
     */
    public String getImagePath() {
        if (StringUtils.isNotBlank(this.templatePath)) {
            String language = Locale.getDefault().toString().substring(0, 2);
            String imageName = new StringBuilder("/template_24_").append(language).append(".gif").toString();
            return this.templatePath + imageName;
        } else {
            return "";
        }
    }

    public String getSuccessCfg() {
        return successCfg;
    }

    public void setSuccessCfg(String successCfg) {
        this.successCfg = successCfg;
    }

    public String getHeartCfg() {
        return heartCfg;
    }

    public void setHeartCfg(String heartCfg) {
        this.heartCfg = heartCfg;
    }

    /**
     * Joins with the platform separator rather than the slash used by getImagePath, and gives an
     * empty string for a blank path.
     */
    public String getImageUrl() {
        if (StringUtils.isNotBlank(this.templatePath)) {
            return this.templatePath + File.separator + "images";
        } else {
            return "";
        }
    }

    /**
     * There is no blank check here, so a null path comes back as null rather than an empty string.
     */
    public String getHtmlUrl() {
        return this.templatePath;
    }

    public String getLogOffCfg() {
        return logOffCfg;
    }

    public void setLogOffCfg(String logOffCfg) {
        this.logOffCfg = logOffCfg;
    }

    public String getFailCfg() {
        return failCfg;
    }

    public void setFailCfg(String failCfg) {
        this.failCfg = failCfg;
    }

    public String getChangePwdCfg() {
        return changePwdCfg;
    }

    /**
     * @param changePwdCfg
     *            the changePwdCfg to set
     */
    public void setChangePwdCfg(String changePwdCfg) {
        this.changePwdCfg = changePwdCfg;
    }

    public String getErrorMessageCfg() {
        return errorMessageCfg;
    }

    /**
     * @param errorMessageCfg
     *            the errorMessageCfg to set
     */
    public void setErrorMessageCfg(String errorMessageCfg) {
        this.errorMessageCfg = errorMessageCfg;
    }
}
