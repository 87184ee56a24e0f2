/*
 * Maps one customized portal page set to TBL_CUSTOM_PAGE_BYOD: its template, name, relative
 * directory, zipped resource bytes and service group are persisted, and its child
 * CustomPageByodSub rows (each with a page type and file name) load eagerly, ordered by ID, and
 * are saved and removed with the parent. The transient fields hold display values that callers
 * fill in and are never stored. Path helpers find the child whose page type matches, through
 * getSubByPageType, and join its file name onto a localized deploy root and pathName. The link
 * flags come from templateType being "custom" or from the id being negative.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.StringManager;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.OrderBy;

/**
 * CustomPage实体类.
 * 
 */
@Entity
@AccessType("field")
@Table(name = "TBL_CUSTOM_PAGE_BYOD")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CUSTOM_PAGE_BYOD")
public class CustomPageByod implements Serializable {

	/**
	 * 自助化模块国际化资源
	 */
	private static StringManager sm = StringManager
			.getManager("com.h3c.imc.acm");

	/**
	 * 登陆页
	 */
	public static final String PAGETYPE_LOGIN = "login";

	/**
	 * 结果页
	 */
	public static final String PAGETYPE_RESULT = "result";

	/**
	 * 注册页面文件名称
	 */
	public static final String FILE_NAME_REGISTER = "guestRegister";

	/**
	 * 结果页面名称
	 */
	public static final String FILE_NAME_RESULT = "show_result";

	/**
	 * 导出路径名称
	 */
	public static final String EXPORT_PATH_NAME = "customPage";

	/**
	 * 校验成功
	 */
	public static final int PORTALVALIDATE_SUCCESS = 0;

	/**
	 * 部分成功
	 */
	public static final int PORTALVALIDATE_PARTIAL_SUCCESS = -1;

	/**
	 * 校验失败
	 */
	public static final int PORTALVALIDATE_FAILURE = 1;

	/**
	 * 序列号
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Id
	 */
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	/**
	 * 模板id
	 */
	@Column(name = "TEMPLATE_ID")
	private Long templateId;

	/**
	 * 定制名称
	 */
	@Column(name = "CUSTOM_NAME")
	private String customName;

	/**
	 * 定制页文件路径
	 */
	@Column(name = "PATH_NAME")
	private String pathName;

	/**
	 * 资源文件压缩包
	 */
	@Lob
	@Column(name = "IMAGE_ZIP")
	private byte[] imageZip;

	/**
	 * 描述
	 */
	@Column(name = "DESCRIPTION")
	private String description;

	/**
	 * 服务组id
	 */
	@Column(name = "SERVICE_GROUP_ID")
	private Long serviceGroupId;

	/**
	 * 定制登陆页和结果页信息
	 */
	@OneToMany(mappedBy = "pageByod", cascade = { CascadeType.ALL }, fetch = FetchType.EAGER)
	@Cascade(value = { org.hibernate.annotations.CascadeType.DELETE_ORPHAN })
	@OrderBy(clause = "ID")
	private List<CustomPageByodSub> pageByods = new ArrayList<CustomPageByodSub>();

	/**
	 * 服务组名称
	 */
	@Transient
	private String serviceGroupName;

	/**
	 * 自助化模板名称
	 */
	@Transient
	private String templateName;

	/**
	 * 自助化模板类型
	 */
	@Transient
	private String templateType;

	/**
	 * 自助化终端类型
	 */
	@Transient
	private String terminalType;

	/**
	 * 登陆页文件名称
	 */
	@Transient
	private String loginFileName;

	/**
	 * 结果页文件名称
	 */
	@Transient
	private String resultFileName;

	/**
	 * 是否打包操作
	 */
	@Transient
	private boolean isExport = false;

	/**
	 * Display-only switch that starts true and is never persisted; only setEnabled changes it.
	 */
	@Transient
	private boolean enabled = true;

	/**
	 * 路径
	 */
	@Transient
	private String parentPathName;

	/**
	 * 获取id.
	 *
	 * @return id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * 设置id.
	 *
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * 获取templateId.
	 *
	 * @return templateId
	 */
	public Long getTemplateId() {
		return templateId;
	}

	/**
	 * 设置templateId.
	 *
	 * @param templateId
	 *            the templateId to set
	 */
	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	/**
	 * 获取customName.
	 *
	 * @return customName
	 */
	public String getCustomName() {
		return customName;
	}

	/**
	 * 设置customName.
	 *
	 * @param customName
	 *            the customName to set
	 */
	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 获取templateName.
	 *
	 * @return templateName
	 */
	public String getTemplateName() {
		// A negative id makes this return the localized "customPage.custom.type" text whatever
		// templateName holds. The same negative-id test turns off deletion in isDeleteLinkEnabled.
		// A null id falls through to the stored templateName.
		if (id != null && id < 0) {
			return sm.getString("customPage.custom.type");
		} else {
			return templateName;
		}
	}

	/**
	 * 设置templateName.
	 *
	 * @param templateName
	 *            the templateName to set
	 */
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getParentPathName() {
		return parentPathName;
	}

	public void setParentPathName(String parentPathName) {
		this.parentPathName = parentPathName;
	}

	public void setLoginFileName(String loginFileName) {
		this.loginFileName = loginFileName;
	}

	public CustomPageByodSub getSubByPageType(String pageType) {
		CustomPageByodSub pageByodSub = null;
		// Returns the first child whose pageType equals the argument. The result is null when the
		// list is null or empty or when nothing matches. pageType must not be null, because equals
		// is called on it.
		if (pageByods != null && pageByods.size() > 0) {
			for (CustomPageByodSub pageByod : pageByods) {
				if (pageType.equals(pageByod.getPageType())) {
					pageByodSub = pageByod;
					break;
				}
			}
		}
		return pageByodSub;

	}

	public String getLoginFileName() {
		return loginFileName;
	}

	public boolean isExport() {
		return isExport;
	}

	public void setExport(boolean isExport) {
		this.isExport = isExport;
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

	public byte[] getImageZip() {
		return imageZip;
	}

	public void setImageZip(byte[] imageZip) {
		this.imageZip = imageZip;
	}

	public List<CustomPageByodSub> getPageByods() {
		return pageByods;
	}

	public void setPageByods(List<CustomPageByodSub> pageByods) {
		this.pageByods = pageByods;
	}

	public String getResultFileName() {
		return resultFileName;
	}

	public void setResultFileName(String resultFileName) {
		this.resultFileName = resultFileName;
	}

	public Long getServiceGroupId() {
		return serviceGroupId;
	}

	public void setServiceGroupId(Long serviceGroupId) {
		this.serviceGroupId = serviceGroupId;
	}

	public String getServiceGroupName() {
		return serviceGroupName;
	}

	public void setServiceGroupName(String serviceGroupName) {
		this.serviceGroupName = serviceGroupName;
	}

	/**
	 * 获取带时间戳的临时pathName
	 *
	 * @return
	 */
	public static String getTemPathName() {
		// The pattern yields 17 digits down to the millisecond, so two calls within the same
		// millisecond produce the same path. A new SimpleDateFormat is built on each call, so no
		// formatter is shared between threads.
		return "templatePage"
				+ File.separator
				+ new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
						.toString();
	}

	/**
	 * 获取pathName的最后一级目录名
	 *
	 * @return
	 */
	public String getPathNameTimeStamp() {
		// Outside an export, the last directory name is taken after the final File.separator. For
		// example, with "/" as separator, "templatePage/123" gives "123". If there is no
		// separator, lastIndexOf returns -1, so the whole string comes back. During export, or
		// when pathName is blank, pathName is returned unchanged.
		if (!isExport && StringUtils.isNotBlank(pathName)) {
			return pathName.substring(pathName.lastIndexOf(File.separator) + 1);
		}
		return pathName;
	}

	/**
	 * 获取指定页面类型的文件完整路径
	 *
	 * @return
	 */
	public String getPathNameStr(String pageType) {
		// A child of the requested page type has to exist, because its getFileName() result is
		// used in both branches below.
		CustomPageByodSub pageByodSub = this.getSubByPageType(pageType);
		// With deploy root R, pathName P and file F, this gives R/client/web/apps/byod/P/F.
		// Without a pathName it gives R/client/web/apps/byod/F. The root is read from the resource
		// key "customPage.imc.deploy".
		if (StringUtils.isNotBlank(pathName)) {
			return sm.getString("customPage.imc.deploy") + File.separator
					+ "client" + File.separator + "web" + File.separator
					+ "apps" + File.separator + "byod" + File.separator
					+ pathName + File.separator + pageByodSub.getFileName();
		} else {
			return sm.getString("customPage.imc.deploy") + File.separator
					+ "client" + File.separator + "web" + File.separator
					+ "apps" + File.separator + "byod" + File.separator
					+ pageByodSub.getFileName();
		}

	}

	/**
	 * 获取父目录pathName的最后一级目录名
	 *
	 * @return
	 */
	public String getParentPathNameTimeStamp() {
		// Same last-segment rule as getPathNameTimeStamp, but with no isExport check. A blank
		// parentPathName is returned as is.
		if (StringUtils.isNotBlank(parentPathName)) {
			return parentPathName.substring(parentPathName
					.lastIndexOf(File.separator) + 1);
		}
		return parentPathName;
	}

	public boolean isDrawLinkEnabled() {
		// Only a templateType of exactly "custom" turns the link off. Null or any other value
		// keeps it on. The preview and copy checks below use the same rule.
		if ("custom".equals(templateType)) {
			return false;
		}
		return true;
	}

	/**
	 * 是否可以预览
	 *
	 * @return
	 */
	public boolean isPrewLinkEnabled() {
		if ("custom".equals(templateType)) {
			return false;
		}
		return true;
	}

	public boolean isCopyLinkEnabled() {
		if ("custom".equals(templateType)) {
			return false;
		}
		return true;
	}

	public boolean isModifyLinkEnabled() {
		// Modification stays enabled for every page, custom templates and negative ids included.
		return true;
	}

	public String getLoginFileNameStr() {
		// "login" matches PAGETYPE_LOGIN, so this resolves the login child's file through
		// getPathNameStr.
		return this.getPathNameStr("login");
	}

	public String getResultFileNameStr() {
		// "result" matches PAGETYPE_RESULT, so this resolves the result child's file the same way.
		return this.getPathNameStr("result");
	}

	public boolean isDeleteLinkEnabled() {
		// Negative ids, the same ones shown with the custom type name in getTemplateName, cannot
		// be deleted. A null id (an unsaved page) still allows deletion.
		if (id != null && id < 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled
	 *            the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
