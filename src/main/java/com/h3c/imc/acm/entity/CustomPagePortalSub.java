/*
 * Maps one sub-page of a custom portal page. It stores the page type key, the file name used to
 * build the parent's absolute paths, the page HTML and configuration as large text, and a
 * last-modified time. The lazy many-to-one link to CustomPagePortal through CUSTOM_ID is the
 * owning side, because the parent's list is mapped by this field.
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
 * 自定义页面对应的各个子页面
 */
@Entity
@AccessType("field")
@Table(name = "TBL_CUSTOM_PAGE_PORTAL_SUB")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CUSTOM_PAGE_PORTAL_SUB")
public class CustomPagePortalSub implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * 登录页面类型
     */
    public static final String PAGE_TYPE_LOGIN = "login";

    /**
     * 登录成功页面类型
     */
    public static final String PAGE_TYPE_SUCCESS = "success";

    /**
     * 心跳页面类型
     */
    public static final String PAGE_TYPE_HEART = "heart";
    
    /**
     * 登录文件名称
     */
    public static final String FILE_NAME_LOGIN = "login";
    
    /**
     * 登录成功文件名称
     */
    public static final String FILE_NAME_SUCCESS = "success";
    
    /**
     * 心跳文件名称
     */
    public static final String FILE_NAME_HEART = "heart";
    
    /**
     * Generated from its own sequence, SEQ_CUSTOM_PAGE_PORTAL_SUB, separate from the parent's.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * Compared with String.equals in CustomPagePortal.getSubByPageType, so it must match the
     * parent's PAGETYPE_ keys exactly, for example "login" or "heart".
     */
    @Column(name = "PAGE_TYPE")
    private String pageType;
    
    /**
     * Appended as the last path segment by the parent's getFileNameStr; a blank value makes that
     * getter return an empty string.
     */
    @Column(name = "FILE_NAME")
    private String fileName;

    /**
     * Stored as a LOB column so that full page markup fits in it; PAGE_CFG below uses the same
     * mapping.
     */
    @Lob
    @Column(name = "PAGE_HTML")
    private String pageHtml;

    @Lob
    @Column(name = "PAGE_CFG")
    private String pageCfg;

    @Column(name = "LAST_MOD_TIME")
    private Date lastModTime;

    /**
     * Writes the CUSTOM_ID foreign key. It is loaded lazily, so the parent row is not read until
     * this field is used.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CUSTOM_ID")
    private CustomPagePortal pagePortal;

    /**
     * @return id
     */
    public Long getId()
    {
        return id;
    }

    /**
     * @param id
     *            设置 id
     */
    public void setId(Long id)
    {
        this.id = id;
    }


    /**
     * @return pagePortal
     */
    public CustomPagePortal getPagePortal()
    {
        return pagePortal;
    }

    /**
     * @param pagePortal
     *            设置 pagePortal
     */
    public void setPagePortal(CustomPagePortal pagePortal)
    {
        // Since the parent's list is mappedBy this field, adding a sub-page to that list alone
        // does not set CUSTOM_ID. This setter must also be called for the link to be saved.
        this.pagePortal = pagePortal;
    }

    /**
     * @return pageType
     */
    public String getPageType()
    {
        return pageType;
    }

    /**
     * @param pageType
     *            设置 pageType
     */
    public void setPageType(String pageType)
    {
        this.pageType = pageType;
    }

    /**
     * @return fileName
     */
    public String getFileName()
    {
        return fileName;
    }

    /**
     * @param fileName
     *            设置 fileName
     */
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    /**
     * @return pageHtml
     */
    public String getPageHtml()
    {
        return pageHtml;
    }

    /**
     * @param pageHtml
     *            设置 pageHtml
     */
    public void setPageHtml(String pageHtml)
    {
        this.pageHtml = pageHtml;
    }

    /**
     * @return pageCfg
     */
    public String getPageCfg()
    {
        return pageCfg;
    }

    /**
     * @param pageCfg
     *            设置 pageCfg
     */
    public void setPageCfg(String pageCfg)
    {
        this.pageCfg = pageCfg;
    }

    /**
     * @return lastModTime
     */
    public Date getLastModTime()
    {
        return lastModTime;
    }

    /**
     * @param lastModTime
     *            设置 lastModTime
     */
    public void setLastModTime(Date lastModTime)
    {
        this.lastModTime = lastModTime;
    }

}
