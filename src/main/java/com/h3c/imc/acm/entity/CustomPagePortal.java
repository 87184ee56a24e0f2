/*
 * Maps one row of the custom portal page table, together with an eagerly loaded, ID-ordered list
 * of sub-pages, one per page type such as login or heartbeat. The sub-pages are saved and removed
 * along with this row. Display getters derive their values instead of storing them. Absolute paths
 * are built from a deployment root read from the message bundle, then client/web/apps/portal, the
 * stored path name and a sub-page's file name. Timestamped path names are cut to their last
 * segment, and the link-enable flags follow from the template type and the id. Transient fields
 * hold values that are never written to the table.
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
 * 自定义Portal页面
 */
@Entity
@AccessType("field")
@Table(name = "TBL_CUSTOM_PAGE_PORTAL")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CUSTOM_PAGE_PORTAL")
public class CustomPagePortal implements Serializable
{
    /**
     * Shared across all instances; it supplies the localized labels and the deployment root that
     * every path getter starts from.
     */
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");
    
    /**
     * 登录页面类型
     */
    public static final String PAGETYPE_LOGIN = "login";
    
    /**
     * 登录成功页面类型
     */
    public static final String PAGETYPE_SUCCESS = "success";
    
    /**
     * 心跳页面类型
     */
    public static final String PAGETYPE_HEART = "heart";
    
    /**
     * 心跳失败页面类型
     */
    public static final String PAGETYPE_FAIL = "fail";
    
    /**
     * 注销页面类型
     */
    public static final String PAGETYPE_LOGOFF = "logoff";
    
    /**
     * 修改密码页面类型
     */
    public static final String PAGETYPE_CHANGEPWD = "changePwd";
    
    /**
     * 错误页面类型
     */
    public static final String PAGETYPE_ERROR = "errorMessge";
    
    /**
     * 登录文件名称
     */
    public static final String FILE_NAME_LOGIN = "login_custom";
    
    /**
     * 登录成功文件名称
     */
    public static final String FILE_NAME_SUCCESS = "loginSucc";
    
    /**
     * 心跳文件名称
     */
    public static final String FILE_NAME_HEART = "online_showTimer";
    
    /**
     * 心跳失败文件名称
     */
    public static final String FILE_NAME_FAIL = "heartBeatFailed";
    
    /**
     * 注销文件名称
     */
    public static final String FILE_NAME_LOGOFF = "logout";
    
    /**
     * 修改密码文件名称
     */
    public static final String FILE_NAME_CHANGEPWD = "modifyPwd";
    
    /**
     * 错误页面文件名称
     */
    public static final String FILE_NAME_ERROR = "errorPage";
    
    /**
     * 导出文件目录
     */
    public static final String EXPORT_PATH_NAME = "customPage";
    
    /**
     * 页面属性类型：普通
     */
    public static final Integer PAGE_TYPE_NORMAL = 0;
    
    /**
     * 页面属性类型：常用帐号
     */
    public static final Integer PAGE_TYPE_GUEST = 1;
    
    /**
     * 页面属性类型：二维码
     */
    public static final Integer PAGE_TYPE_QR = 2;
    
    /**
     * portal文件校验返回结果-成功
     */
    public static final int PORTALVALIDATE_SUCCESS = 0;
    
    /**
     * portal文件校验返回结果-部分成功
     */
    public static final int PORTALVALIDATE_PARTIAL_SUCCESS = -1;
    
    /**
     * portal文件校验返回结果-不成功
     */
    public static final int PORTALVALIDATE_FAILURE = 1;
    
    /**
     * Not persisted. getPageTypeStr builds its text from pageType and does not read this field;
     * the setter only stores the value here.
     */
    @Transient
    private String pageTypeStr;
    
    private static final long serialVersionUID = 1L;
    /**
     * Taken from the SEQ_CUSTOM_PAGE_PORTAL sequence through the SEQ_GEN generator. Ids below 100
     * get the fixed custom-type template name and disable the delete link.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
    
    @Column(name = "TEMPLATE_ID")
    private Long templateId;
    
    @Column(name = "CUSTOM_NAME")
    private String customName;
    
    /**
     * A relative directory under the portal apps folder; it may hold separators, in which case
     * only its last segment is shown in lists.
     */
    @Column(name = "PATH_NAME")
    private String pathName;
    
    @Lob
    @Column(name = "IMAGE_ZIP")
    private byte[] imageZip;
    
    @Column(name = "DESCRIPTION")
    private String description;
    
    @Column(name = "SERVICE_GROUP_ID")
    private Long serviceGroupId;
    
    /**
     * The inverse side of CustomPagePortalSub.pagePortal, so the foreign key is written from the
     * sub-page. CascadeType.ALL carries save and delete to the sub-pages, and DELETE_ORPHAN
     * deletes rows taken out of this list. EAGER loading fills the list along with the parent.
     * Ordering by ID means that when two sub-pages share a type, the lookup returns the one with
     * the lowest id.
     */
    @OneToMany(mappedBy = "pagePortal", cascade = CascadeType.ALL, 
    fetch = FetchType.EAGER)
    @Cascade(value = { org.hibernate.annotations.CascadeType.DELETE_ORPHAN })
    @OrderBy(clause = "ID")
    private List<CustomPagePortalSub> pagePortals = 
    new ArrayList<CustomPagePortalSub>();
    
    /**
     * Holds 0 (normal), 1 (guest account) or 2 (QR code), as defined by the PAGE_TYPE_ constants;
     * it drives getPageTypeStr.
     */
    @Column(name = "PAGE_TYPE")
    private Integer pageType;
    
    public String getPageTypeStr()
    {
        // pageType must be non-null here because equals is called on it. Integer.equals compares
        // values, so a stored 2 matches PAGE_TYPE_QR and returns the qr label. Any value other
        // than 0, 1 or 2 falls through to an empty string.
        if (pageType.equals(PAGE_TYPE_NORMAL))
        {
            return sm.getString("customPortalList.portal.pc.loginPagetype.normal");
        }
        else if (pageType.equals(PAGE_TYPE_GUEST))
        {
            return sm.getString("customPortalList.portal.pc.loginPagetype.guest");
        }
        else if(pageType.equals(PAGE_TYPE_QR))
        {
            return sm.getString("customPortalList.portal.pc.loginPagetype.qr");
        }
        return "";
    }
    
    public void setPageTypeStr(String pageTypeStr)
    {
        this.pageTypeStr = pageTypeStr;
    }

    public Integer getPageType()
    {
        return pageType;
    }

    public void setPageType(Integer pageType)
    {
        this.pageType = pageType;
    }
    
    /**
     * 模板名称
     */
    @Transient
    private String templateName;
    
    /**
     * 模板类型
     */
    @Transient
    private String templateType;
    
    /**
     * 终端类型
     */
    @Transient
    private String terminalType;
    
    /**
     * 业务分组名称
     */
    @Transient
    private String serviceGroupName;
    
    /**
     * 登陆页面文件名称 
     */
    @Transient
    private String loginFileName;
    
    /**
     * 登陆成功页面名称 
     */
    @Transient
    private String successFileName;
    
    /**
     * 心跳页面名称 
     */
    @Transient
    private String heartFileName;
    
    /**
     * 心跳失败页面名称
     */
    @Transient
    private String failFileName;
    
    /**
     * 注销页面名称
     */
    @Transient
    private String logoffFileName;
    
    /**
     * 修改密码页面名称
     */
    @Transient
    private String changePwdFileName;
    
    /**
     * 错误页面名称
     */
    @Transient
    private String errorFileName;
    
    /**
     * 是否为导出操作
     */
    @Transient
    private boolean isExport = false;
    
    /**
     * 项目是否使能
     */
    @Transient
    private boolean enabled = true;
    
    /**
     * 父路径名称
     */
    @Transient
    private String parentPathName;
    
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
     * @return templateId
     */
    public Long getTemplateId()
    {
        return templateId;
    }

    /**
     * @param templateId
     *            设置 templateId
     */
    public void setTemplateId(Long templateId)
    {
        this.templateId = templateId;
    }

    /**
     * @return customName
     */
    public String getCustomName()
    {
        return this.customName;
    }

    /**
     * @param customName
     *            设置 customName
     */
    public void setCustomName(String customName)
    {
        this.customName = customName;
    }

    /**
     * @return pathName
     */
    public String getPathName()
    {
        return this.pathName;
    }

    /**
     * @param pathName
     *            设置 pathName
     */
    public void setPathName(String pathName)
    {
        this.pathName = pathName;
    }

    /**
     * @return description
     */
    public String getDescription()
    {
        return this.description;
    }

    /**
     * @param description
     *            设置 description
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return templateName
     */
    public String getTemplateName()
    {
        // Rows with an id below 100 always show the bundle's custom-type text. For example, id 42
        // gives that text, while id 150 or a null id returns the stored templateName.
        if (id != null && id < 100L)
        {
            return sm.getString("customPage.custom.type");
        }
        return templateName;
    }

    /**
     * @param templateName
     *            设置 templateName
     */
    public void setTemplateName(String templateName)
    {
        this.templateName = templateName;
    }

    public String getParentPathName()
    {
        return parentPathName;
    }

    public void setParentPathName(String parentPathName)
    {
        this.parentPathName = parentPathName;
    }

    public void setLoginFileName(String loginFileName)
    {
        this.loginFileName = loginFileName;
    }

    public void setSuccessFileName(String successFileName)
    {
        this.successFileName = successFileName;
    }

    /**
     * 从页面模板列表中获取指定类型的子页面
     * @param type 页面模板类型
     */
    public CustomPagePortalSub getSubByPageType(String type)
    {
        // A linear scan that returns the first sub-page whose type equals the argument, or null
        // when the list is null, empty or has no match. type must be non-null, and the match is
        // case-sensitive.
        if (pagePortals != null && pagePortals.size() > 0)
        {
            for (CustomPagePortalSub customPagePortalSub : pagePortals)
            {
                if (type.equals(customPagePortalSub.getPageType()))
                {
                    return customPagePortalSub;
                }
            }
        }
        return null;
    }
    
    /**
     * 获取文件绝对路径
     * @param pageType 模板类型
     */
    public String getFileNameStr(String pageType)
    {
        // Returns an empty string when no sub-page exists for the type or its file name is blank,
        // so callers can treat "" as meaning no file. For example, pathName "abc" and file
        // "login.html" give <deploy>/client/web/apps/portal/abc/login.html on a Unix separator.
        CustomPagePortalSub customPagePortalSub = getSubByPageType(pageType);
        if (
                customPagePortalSub == null || 
                StringUtils.isBlank(customPagePortalSub.getFileName()))
        {
            return "";
        }
        // isNotBlank already rejects null. A blank pathName drops that segment, so the file is
        // placed directly under the portal folder.
        if (pathName != null && StringUtils.isNotBlank(pathName))
        {
            return sm.getString("customPage.imc.deploy") + File.separator
                    + "client" + File.separator + "web" + File.separator
                    + "apps" + File.separator + "portal" + File.separator
                    + pathName + File.separator + customPagePortalSub.getFileName();
        }
        return sm.getString("customPage.imc.deploy") + File.separator
                + "client" + File.separator + "web" + File.separator + "apps"
                + File.separator + "portal" + File.separator
                + customPagePortalSub.getFileName();
    }
    
    /**
     * 界面展示时用的 html文件地址，该属性只用于变量展示，不存数据库
     */
    public String getLoginFileNameStr()
    {
        // Same as the three getters that follow: a display path for a single page type, empty when
        // that sub-page or its file name is missing.
        return getFileNameStr(CustomPagePortal.PAGETYPE_LOGIN);
    }
    
    /**
     * 界面展示时用的 html文件地址，该属性只用于变量展示，不存数据库
     */
    public String getSuccessFileNameStr()
    {
        return getFileNameStr(CustomPagePortal.PAGETYPE_SUCCESS);
    }
    
    /**
     * 界面展示时用的 html文件地址，该属性只用于变量展示，不存数据库
     */
    public String getChangePwdNameStr()
    {
        return getFileNameStr(CustomPagePortal.PAGETYPE_CHANGEPWD);
    }
    
    /**
     * 界面展示时用的 html文件地址，该属性只用于变量展示，不存数据库
     */
    public String getHeartFileNameStr()
    {
        return getFileNameStr(CustomPagePortal.PAGETYPE_HEART);
    }
 
    public String getLoginFileName()
    {
        return loginFileName;
    }

    public String getSuccessFileName()
    {
        return successFileName;
    }

    public String getHeartFileName()
    {
        return heartFileName;
    }

    public String getFailFileName()
    {
        return failFileName;
    }

    public void setFailFileName(String failFileName)
    {
        this.failFileName = failFileName;
    }

    public String getLogoffFileName()
    {
        return logoffFileName;
    }

    public void setLogoffFileName(String logoffFileName)
    {
        this.logoffFileName = logoffFileName;
    }

    public String getChangePwdFileName()
    {
        return changePwdFileName;
    }

    public void setChangePwdFileName(String changePwdFileName)
    {
        this.changePwdFileName = changePwdFileName;
    }

    public String getErrorFileName()
    {
        return errorFileName;
    }

    public void setErrorFileName(String errorFileName)
    {
        this.errorFileName = errorFileName;
    }

    public void setHeartFileName(String heartFileName)
    {
        this.heartFileName = heartFileName;
    }

    public boolean isExport()
    {
        return isExport;
    }

    public void setExport(boolean isExport)
    {
        this.isExport = isExport;
    }

    public String getTemplateType()
    {
        return templateType;
    }

    public void setTemplateType(String templateType)
    {
        this.templateType = templateType;
    }

    public String getTerminalType()
    {
        return terminalType;
    }

    public void setTerminalType(String terminalType)
    {
        this.terminalType = terminalType;
    }

    public byte[] getImageZip()
    {
        return imageZip;
    }

    public void setImageZip(byte[] imageZip)
    {
        this.imageZip = imageZip;
    }

    public List<CustomPagePortalSub> getPagePortals()
    {
        return pagePortals;
    }

    public void setPagePortals(List<CustomPagePortalSub> pagePortals)
    {
        // Because delete-orphan is set, Hibernate tracks this collection instance on a managed
        // entity. Replacing the list object rather than changing its contents can make Hibernate
        // reject the flush.
        this.pagePortals = pagePortals;
    }

    public Long getServiceGroupId()
    {
        return serviceGroupId;
    }

    public void setServiceGroupId(Long serviceGroupId)
    {
        this.serviceGroupId = serviceGroupId;
    }

    public String getServiceGroupName()
    {
        return serviceGroupName;
    }

    public void setServiceGroupName(String serviceGroupName)
    {
        this.serviceGroupName = serviceGroupName;
    }

    public static String getTemPathName()
    {
        // Produces "templatePage", a separator and the current time as 17 digits
        // (yyyyMMddHHmmssSSS). A new SimpleDateFormat is made on each call because that class is
        // not thread-safe. Two calls within the same millisecond return the same name.
        return new StringBuilder("templatePage")
                .append(File.separator)
                .append(
                        new SimpleDateFormat("yyyyMMddHHmmssSSS")
                                .format(new Date()).toString()).toString();
    }
    
    /**
     * 界面展示用，该路径在保存在数据库时加上了时间戳，为了界面更好的展示，截取后的名称
     * @return String
     */
    public String getPathNameTimeStamp()
    {
        // During export the full stored path is returned unchanged. Otherwise only the text after
        // the last separator is kept, so "templatePage/123" becomes "123". A path without a
        // separator gives lastIndexOf -1, the substring starts at 0, and the whole string is
        // returned.
        if (isExport || StringUtils.isBlank(pathName))
        {
            return pathName;
        }
        return pathName.substring(pathName.lastIndexOf(File.separator) + 1);
    }
    
    public String getPathNameStr()
    {
        // Builds the directory that getFileNameStr places files into. A blank pathName yields the
        // portal folder itself.
        if (StringUtils.isNotBlank(pathName))
        {
            return sm.getString("customPage.imc.deploy") + File.separator
                    + "client" + File.separator + "web" + File.separator
                    + "apps" + File.separator + "portal" + File.separator
                    + pathName;
        }
        return sm.getString("customPage.imc.deploy") + File.separator
                + "client" + File.separator + "web" + File.separator + "apps"
                + File.separator + "portal";
    }
    
    /**
     * 界面展示用，该路径在保存在数据库时加上了时间戳，为了界面更好的展示，截取后的名称
     * @return String
     */
    public String getParentPathNameTimeStamp()
    {
        // Uses the same last-segment rule as getPathNameTimeStamp but has no export case; a null
        // or blank parent path is returned as it is.
        if (StringUtils.isBlank(parentPathName))
        {
            return parentPathName;
        }
        return parentPathName.substring(parentPathName.lastIndexOf(File.separator) + 1);
    }
    
    /**
     * 是否允许起草
     * @return boolean
     */
    public boolean isDrawLinkEnabled()
    {
        // The draw, preview and copy links are turned off only for the template type "custom"; a
        // null or any other type leaves them on.
        if ("custom".equals(templateType))
        {
            return false;
        }
        return true;
    }
    
    /**
     * 是否允许预览
     * @return boolean
     */
    public boolean isPrewLinkEnabled()
    {
        if ("custom".equals(templateType))
        {
            return false;
        }
        return true;
    }
    
    /**
     * 是否允许复制
     * @return boolean
     */
    public boolean isCopyLinkEnabled()
    {
        if ("custom".equals(templateType))
        {
            return false;
        }
        return true;
    }
    
    /**
     * 是否允许修改
     * @return boolean
     */
    public boolean isModifyLinkEnabled()
    {
        // Modification is allowed for every row regardless of its state.
        return true;
    }
    
    /**
     * 是否允许删除
     * @return boolean
     */
    public boolean isDeleteLinkEnabled()
    {
        // Ids below 100 cannot be deleted. A null id, as on an unsaved row, or any id of 100 or
        // more can be.
        if (id != null && id < 100L)
        {
            return false;
        }
        return true;
    }
    
    public boolean isEnabled()
    {
        // Transient and true by default, so a row counts as enabled unless a caller clears the
        // flag.
        return this.enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
