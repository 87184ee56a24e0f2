/*
 * Maps one row of TBL_CUSTOM_TEMPLATE_BYOD to a Hibernate entity whose id comes from the
 * SEQ_CUSTOM_TEMPLATE_BYOD sequence. It keeps a template's name, kind, terminal kind, storage path
 * and two configuration strings. This class has no setter for the path; Hibernate fills it through
 * field access, and callers see it only through the image and HTML getters derived from it.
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
@Table(name = "TBL_CUSTOM_TEMPLATE_BYOD")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CUSTOM_TEMPLATE_BYOD")
public class CustomTemplateByod implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Values are stored verbatim in TEMPLATE_TYPE, so renaming one leaves rows saved with the old
     * string unmatched.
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
    @Column(name = "TEMPLATE_PATH")
    private String templatePath;
    /**
     * The field name differs from its PREREG_CFG column, so HQL refers to loginCfg while native
     * SQL needs the column name.
     */
    @Column(name = "PREREG_CFG")
    private String loginCfg;
    @Column(name = "RESULT_CFG")
    private String resultCfg;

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

    public String getResultCfg() {
        return resultCfg;
    }

    public void setResultCfg(String resultCfg) {
        this.resultCfg = resultCfg;
    }

    /**
     * Takes the first two characters of the default locale's string, so path /tpl/a under zh_CN
     * gives /tpl/a/template_24_zh.gif, and a null or blank path gives an empty string. A locale
     * string shorter than two characters makes substring throw.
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

    /**
     * Joins with the platform File.separator, not the slash used above, so the result differs
     * between Unix and Windows hosts.
     */
    public String getImageUrl() {
        if (StringUtils.isNotBlank(this.templatePath)) {
            return this.templatePath + File.separator + "images";
        } else {
            return "";
        }
    }

    /**
     * Returns the stored path as is, so null stays null, where the two getters above return an
     * empty string.
     */
    public String getHtmlUrl() {
        return this.templatePath;
    }

}
