/*
 * Maps one row of TBL_CUSTOM_TEMPLATE_PREREG to an entity whose ids come from the
 * SEQ_CUSTOM_TEMPLATE_PREREG sequence. It keeps separate page configuration and result
 * configuration for user and for guest preregistration, alongside name, kind, terminal kind and
 * storage path. Unlike the BYOD and portal template entities, it exposes the path through a getter
 * and setter. The preview image, image folder and HTML location are recomputed from that path on
 * every call, so setting it changes all three at once.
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
@Table(name = "TBL_CUSTOM_TEMPLATE_PREREG")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CUSTOM_TEMPLATE_PREREG")
public class CustomTemplatePrereg implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Values are stored verbatim in TEMPLATE_TYPE, and the other custom template entities use the
     * same literals.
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
     * The field names spell Preger while the columns spell PREREG; HQL must use the field names
     * exactly as written.
     */
    @Column(name = "USER_PREREG_RESULT_CFG")
    private String userPregerResultCfg;
    @Column(name = "GUEST_PREREG_RESULT_CFG")
    private String guestPregerResultCfg;
    
    /**
     * This is the user page configuration, paired with userPregerResultCfg above; guestPregerCfg
     * pairs with guestPregerResultCfg the same way.
     */
    @Column(name = "USER_PREREG_CFG")
    private String userPregerCfg;
    @Column(name = "GUEST_PREREG_CFG")
    private String guestPregerCfg;
    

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

    /**
     * Chooses the image by the first two characters of the default locale string, so path /pre
     * under zh_CN yields /pre/template_24_zh.gif. A null or blank path yields an empty string, and
     * a locale string under two characters would make substring throw.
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

    public String getTemplatePath() {
        return templatePath;
    }

    /**
     * Read by getImagePath, getPregerImgUrl and getPregerHtmlUrl on each call, with nothing
     * cached, so a new path takes effect immediately.
     */
    public void setTemplatePath(String templatePath) {
        this.templatePath = templatePath;
    }

     public String getGuestPregerCfg() {
        return guestPregerCfg;
    }

    public void setGuestPregerCfg(String guestPregerCfg) {
        this.guestPregerCfg = guestPregerCfg;
    }

    public String getUserPregerResultCfg() {
        return userPregerResultCfg;
    }

    public void setUserPregerResultCfg(String userPregerResultCfg) {
        this.userPregerResultCfg = userPregerResultCfg;
    }

    public String getGuestPregerResultCfg() {
        return guestPregerResultCfg;
    }

    public void setGuestPregerResultCfg(String guestPregerResultCfg) {
        this.guestPregerResultCfg = guestPregerResultCfg;
    }

    /**
     * Appends File.separator and images, so the separator follows the server's operating system; a
     * blank path gives an empty string.
     */
    public String getPregerImgUrl() {
        if (StringUtils.isNotBlank(this.templatePath)) {
            return this.templatePath + File.separator + "images";
        } else {
            return "";
        }
    }

    /**
     * Returns the raw path with no blank check, so null comes back as null.
     */
    public String getPregerHtmlUrl() {
        return this.templatePath;
    }

    /**
     * @return the userPregerCfg
     */
    public String getUserPregerCfg() {
        return userPregerCfg;
    }

    /**
     * @param userPregerCfg
     *            the userPregerCfg to set
     */
    public void setUserPregerCfg(String userPregerCfg) {
        this.userPregerCfg = userPregerCfg;
    }
}
