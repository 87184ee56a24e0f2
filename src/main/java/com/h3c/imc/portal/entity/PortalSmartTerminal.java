package com.h3c.imc.portal.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
* Portal智能终端认证页面选择范围
*
*/

@Entity
@AccessType(value = "field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_PORTAL_SMART_TERMINAL")
@Table(name = "TBL_PORTAL_SMART_TERMINAL")
public class PortalSmartTerminal implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 终端OS版本全选
     */
    public static final String OS_VERSION_ALL = "All";

    /**
     * 终端浏览器版本全选
     */
    public static final String BROWSER_VERSION_ALL = "All";

    /**
     * id
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 自定义范围名称
     */
    @Column(name = "TERMINAL_NAME")
    private String name;

    /**
     * 终端OS版本
     */
    @Column(name = "OS_VERSION_NAME")
    private String osVersionName;

    /**
     * 终端浏览器版本
     */
    @Column(name = "BROWSER_VERSION_NAME")
    private String browserVersionName;

    /**
     * 描述
     */
    @Column(name = "DESCRIPTION")
    private String description;

    /**
     * 获取id
     * @return Long the id
     */
    public Long getId() {
        // Null until the entity is persisted. It is then assigned from the
        // SEQ_PORTAL_SMART_TERMINAL sequence.
        return id;
    }

    /**
     * 设置id
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 获取name
     * @return String the name
     */
    public String getName() {
        return name;
    }

    /**
     * 设置name
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取osVersionName
     * @return String the osVersionName
     */
    public String getOsVersionName() {
        // The value "All" (OS_VERSION_ALL) stands for every OS version rather than one named
        // version.
        return osVersionName;
    }

    /**
     * 设置osVersionName
     * @param osVersionName the osVersionName to set
     */
    public void setOsVersionName(String osVersionName) {
        this.osVersionName = osVersionName;
    }

    /**
     * 获取browserVersionName
     * @return String the browserVersionName
     */
    public String getBrowserVersionName() {
        // The value "All" (BROWSER_VERSION_ALL) selects every browser version. It is the same
        // literal as OS_VERSION_ALL, so the two can only be told apart by which field holds them.
        return browserVersionName;
    }

    /**
     * 设置browserVersionName
     * @param browserVersionName the browserVersionName to set
     */
    public void setBrowserVersionName(String browserVersionName) {
        this.browserVersionName = browserVersionName;
    }

    /**
     * 获取description
     * @return String the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 设置description
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

}
