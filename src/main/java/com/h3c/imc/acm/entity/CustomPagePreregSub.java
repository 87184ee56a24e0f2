/*
 * Maps one row of TBL_CUSTOM_PAGE_PREREG_SUB, which is a single page belonging to a
 * CustomPagePrereg. Each row holds the stored HTML and configuration text for one page type, a
 * default file name and a modification time. It is a field-accessed JPA entity whose id comes from
 * the SEQ_CUSTOM_PAGE_PREREG_SUB sequence. The public constants give the page-type strings and
 * default file names that callers store in pageType and fileName or compare against them.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.StringManager;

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
 * @ClassName: CustomPagePreregSub
 * @Description: 本地化定制-预注册(子页面部分)
 */
@SuppressWarnings("serial")
@Entity
@AccessType("field")
@Table(name = "TBL_CUSTOM_PAGE_PREREG_SUB")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CUSTOM_PAGE_PREREG_SUB")
public class CustomPagePreregSub implements Serializable {
	private static final long serialVersionUID = 1L;

	// 页面类型：预注册
	public static final String PAGE_TYPE_REGISTER = "register";
	// 页面类型：预注册后提示信息页面
	public static final String PAGE_TYPE_RESULT = "result";

	// 默认文件：用户预注册页面
	public static final String FILE_NAME_USER = "preregister.xhtml";
	// 默认文件：访客预注册页面
	public static final String FILE_NAME_GUEST = "guestPreregister.xhtml";
	// 默认文件：用户预注册提示信息页面
	public static final String FILE_NAME_USER_RESULT = "preregisterResult.xhtml";
	// 默认文件：访客预注册提示信息页面
	public static final String FILE_NAME_GUEST_RESULT = "guestPreregisterResult.xhtml";

	// 导出子目录：页面
	public static final String EXPORT_PATH_NAME = "customPage";

	private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");

	// 自动增长主键
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	// 本地化定制(预注册)
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CUSTOM_ID")
	private CustomPagePrereg pagePrereg;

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

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The parent is mapped LAZY, so outside an open Hibernate session this may return an
	 * uninitialised proxy that fails when its fields are read.
	 */
	public CustomPagePrereg getPagePrereg() {
		return pagePrereg;
	}

	public void setPagePrereg(CustomPagePrereg pagePrereg) {
		this.pagePrereg = pagePrereg;
	}

	/**
	 * The constants define "register" and "result" for this field, but the setter stores any
	 * string as given.
	 */
	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Mapped to a LOB column, so the page markup is not limited to an ordinary string column's
	 * length.
	 */
	public String getPageHtml() {
		return pageHtml;
	}

	public void setPageHtml(String pageHtml) {
		this.pageHtml = pageHtml;
	}

	public String getPageCfg() {
		return pageCfg;
	}

	public void setPageCfg(String pageCfg) {
		this.pageCfg = pageCfg;
	}

	public Date getLastModTime() {
		return lastModTime;
	}

	/**
	 * Nothing in this entity updates the timestamp, so code that changes pageHtml or pageCfg has
	 * to set it itself.
	 */
	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}

}
