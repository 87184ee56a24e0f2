/*
 * Maps one sub-page of a BYOD page customization in TBL_CUSTOM_PAGE_BYOD_SUB: its page type,
 * default file name, HTML, configuration text and last change time. It is linked to its parent
 * CustomPageByod through CUSTOM_ID. Only the parent reference is fetched lazily, and ids come from
 * SEQ_CUSTOM_PAGE_BYOD_SUB.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 本地化定制-BYOD(子页面部分)：登录页面(pageType "login")或结果页面(pageType "result")
 */
@Entity
@AccessType("field")
@Table(name = "TBL_CUSTOM_PAGE_BYOD_SUB")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CUSTOM_PAGE_BYOD_SUB")
public class CustomPageByodSub implements Serializable
{
    /**
     * Keeps the serialized form stable across recompiles, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -3075168251420912617L;

    // 自动增长主键
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 本地化定制(BYOD). This side holds CUSTOM_ID, so the link to the parent is written through
     * this field.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CUSTOM_ID")
    private CustomPageByod pageByod;

    // 页面类型
    @Column(name = "PAGE_TYPE")
    private String pageType;

    // 文件名(默认页面)
    @Column(name = "FILE_NAME")
    private String fileName;

    // HTML
    @Lob
    @Column(name = "PAGE_HTML")
    private String pageHtml;

    // 本地化配置
    @Lob
    @Column(name = "PAGE_CFG")
    private String pageCfg;

    // 最近修改时间
    @Column(name = "LAST_MOD_TIME")
    private Date lastModTime;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    /**
     * The parent is lazy, so this returns a Hibernate proxy until the parent is initialized.
     * Reading its fields after the session has closed throws LazyInitializationException.
     */
    public CustomPageByod getPageByod()
    {
        return pageByod;
    }

    /**
     * This field alone decides CUSTOM_ID on save. Null stores the sub-page with no parent.
     */
    public void setPageByod(CustomPageByod pageByod)
    {
        this.pageByod = pageByod;
    }

    /**
     * Compare the type with equals against "login" or "result". A null type matches neither.
     */
    public String getPageType()
    {
        return pageType;
    }

    public void setPageType(String pageType)
    {
        this.pageType = pageType;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public String getPageHtml()
    {
        return pageHtml;
    }

    public void setPageHtml(String pageHtml)
    {
        this.pageHtml = pageHtml;
    }

    public String getPageCfg()
    {
        return pageCfg;
    }

    public void setPageCfg(String pageCfg)
    {
        this.pageCfg = pageCfg;
    }

    /**
     * Returns the stored Date object itself, so changing it in place changes the entity.
     */
    public Date getLastModTime()
    {
        return lastModTime;
    }

    public void setLastModTime(Date lastModTime)
    {
        this.lastModTime = lastModTime;
    }
}
