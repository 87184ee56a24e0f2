/*
 * Maps a custom pre-registration page row for the self-service area. It owns two child
 * collections: properties, which only cascade on persist, and sub-pages, which cascade fully, are
 * deleted as orphans, load eagerly and are ordered by ID. Path getters build absolute locations
 * from the bundle's deployment root, then client/web/apps/selfservice and the stored path name.
 * Display getters map the "user" and "guest" page types to localized text. Negative ids get the
 * fixed template name and have the delete link disabled.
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
 * 自定义预注册页面实体类
 */
@Entity
@AccessType("field")
@Table(name = "TBL_CUSTOM_PAGE_PREREG")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CUSTOM_PAGE_PREREG")
public class CustomPagePrereg implements Serializable
{
    /**
     * 用户自助
     */
    public static final String PATHTYPE_USER = "user";
    
    /**
     * GUEST
     */
    public static final String PATHTYPE_GUEST = "guest";
    
    /**
     * 导出文件目录
     */
    public static final String EXPORT_PATH_NAME = "customPage";
    
    /**
     * sm
     */
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");
    
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * id
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
    
    /**
     * templateId
     */
    @Column(name = "TEMPLATE_ID")
    private Long templateId;
    
    /**
     * customName
     */
    @Column(name = "CUSTOM_NAME")
    private String customName;
    
    /**
     * pageType
     */
    @Column(name = "PAGE_TYPE")
    private String pageType;
    
    /**
     * pathName
     */
    @Column(name = "PATH_NAME")
    private String pathName;
    
    /**
     * pageImg
     */
    @Lob
    @Column(name = "PAGE_IMG")
    private byte[] pageImg;
    
    /**
     * description
     */
    @Column(name = "DESCRIPTION")
    private String description;
    
    /**
     * serviceGroupId
     */
    @Column(name = "SERVICE_GROUP_ID")
    private Long serviceGroupId = ServiceGroup.INIT_UNGROUP_ID;
    
    /**
     * propertys
     */
    @OneToMany(mappedBy = "pagePrereg", cascade = { CascadeType.PERSIST})
    private List<CustomPreregProperty> propertys = 
    		new ArrayList<CustomPreregProperty>();
    
    /**
     * serviceGroupName
     */
    @Transient
    private String serviceGroupName;
    
    /**
     * templateName
     */
    @Transient
    private String templateName;
    
    /**
     * templateType
     */
    @Transient
    private String templateType;
    
    /**
     * terminalType
     */
    @Transient
    private String terminalType;
    
    /**
     * registerFileName
     */
    @Transient
    private String registerFileName;
    
    /**
     * resultFileName
     */
    @Transient
    private String resultFileName;
    
    /**
     * isExport
     */
    @Transient
    private boolean isExport = false;
    
    /**
     * parentPathName
     */
    @Transient
    private String parentPathName;
    
    /**
     * urlPathName
     */
    @Transient
    private String urlPathName;
    
    /**
     * 根据页面类型获取子页面
     * @param type 页面类型
     */
    public CustomPagePreregSub getSubByPageType(String type)
    {
        // Reads pagePreregs, which is declared near the end of the class and loaded eagerly in ID
        // order. The first sub-page whose type equals the argument is returned, or null when none
        // match or the list is empty. type must be non-null.
        if (pagePreregs != null && pagePreregs.size() > 0)
        {
            for (CustomPagePreregSub customPagePortalSub : pagePreregs)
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
     * The property list is mapped by pagePrereg and cascades only PERSIST. Saving a new page also
     * saves new properties, but merges and deletes are not carried to them. A OneToMany with no
     * fetch setting loads lazily.
     */
    public List<CustomPreregProperty> getPropertys()
	{
		return propertys;
	}

	public void setPropertys(List<CustomPreregProperty> propertys)
	{
		this.propertys = propertys;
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
        // Here the threshold is below zero, not below 100 as for portal pages. For example, id -3
        // gives the bundle's custom-type text, while id 0 or a null id returns the stored name.
        if (id != null && id < 0L)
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

    /**
     * Used by getPathNameTimeStamp: when set, the full stored path is returned instead of its last
     * segment.
     */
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

    public String getPageType()
    {
        return pageType;
    }

    public void setPageType(String pageType)
    {
        this.pageType = pageType;
    }

    public byte[] getPageImg()
    {
        return pageImg;
    }

    public void setPageImg(byte[] pageImg)
    {
        this.pageImg = pageImg;
    }

    public String getParentPathName()
    {
        return parentPathName;
    }

    public void setParentPathName(String parentPathName)
    {
        this.parentPathName = parentPathName;
    }

    public String getServiceGroupName()
    {
        return serviceGroupName;
    }

    public void setServiceGroupName(String serviceGroupName)
    {
        this.serviceGroupName = serviceGroupName;
    }

    /**
     * Builds "templatePage", a separator and a 17-digit timestamp down to milliseconds; calls made
     * within the same millisecond return the same name.
     */
    public static String getTemPathName()
    {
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
        // Keeps only the text after the last separator unless exporting. A path with no separator
        // is returned whole, because lastIndexOf -1 plus 1 gives 0.
        if (isExport || StringUtils.isBlank(pathName))
        {
            return pathName;
        }
        return pathName.substring(pathName.lastIndexOf(File.separator) + 1);
    }
    
    /**
     * 界面展示用，该路径在保存在数据库时加上了时间戳，为了界面更好的展示，截取后的名称
     * @return String
     */
    public String getParentPathNameTimeStamp()
    {
        // The export flag is not checked here. A null or blank parent path is returned unchanged.
        if (StringUtils.isBlank(parentPathName))
        {
            return parentPathName;
        }
        return parentPathName.substring(parentPathName.lastIndexOf(File.separator) + 1);
    }
    
    /**
     * 页面类型的显示名称
     * @return String
     */
    public String getPageTypeStr()
    {
        // Maps "user" and "guest" to their list labels with a case-sensitive match. A null or any
        // other type yields an empty string.
        if (pageType != null)
        {
            if (PATHTYPE_USER.equals(pageType))
            {
                return sm.getString("customPreregList.prereg.pc.list.type.user");
            }
            else if (PATHTYPE_GUEST.equals(pageType))
            {
                return sm.getString("customPreregList.prereg.pc.list.type.guest");
            }
        }
        return "";
    }
    
    /**
     * 获取路径字符串
     * @return String
     */
    public String getPathNameStr()
    {
        // Same layout as the portal variant but under the selfservice folder. A blank pathName
        // yields the selfservice folder itself.
        if (StringUtils.isNotBlank(pathName))
        {
            return sm.getString("customPage.imc.deploy") + File.separator
                    + "client" + File.separator + "web" + File.separator
                    + "apps" + File.separator + "selfservice" + File.separator
                    + pathName;
        }
        return sm.getString("customPage.imc.deploy") + File.separator
                + "client" + File.separator + "web" + File.separator + "apps"
                + File.separator + "selfservice";
    }
    
    /**
     * 获取文件绝对路径
     * @param pageType 模板类型
     */
    public String getFileNameStr(String pageType)
    {
        // A sub-page for pageType must exist, because the result of getSubByPageType is used below
        // without a null check, unlike the portal variant, which returns an empty string.
        CustomPagePreregSub customPagePortalSub = getSubByPageType(pageType);
        // For example, pathName "abc" and file "reg.html" give
        // <deploy>/client/web/apps/selfservice/abc/reg.html with a Unix separator.
        if (StringUtils.isNotBlank(pathName))
        {
            return sm.getString("customPage.imc.deploy") + File.separator
                    + "client" + File.separator + "web" + File.separator
                    + "apps" + File.separator + "selfservice" + File.separator
                    + pathName + File.separator + customPagePortalSub.getFileName();
        }
        return sm.getString("customPage.imc.deploy") + File.separator
                + "client" + File.separator + "web" + File.separator + "apps"
                + File.separator + "selfservice" + File.separator
                + customPagePortalSub.getFileName();
    }

    /**
     * @return urlPathName
     */
    public String getUrlPathName()
    {
        return urlPathName;
    }

    /**
     * @param urlPathName 设置 urlPathName
     */
    public void setUrlPathName(String urlPathName)
    {
        this.urlPathName = urlPathName;
    }
    
    public boolean isDrawLinkEnabled()
    {
        // The draw, preview and copy links are disabled only for the template type "custom"; a
        // null type leaves them enabled.
        if ("custom".equals(templateType))
        {
            return false;
        }
        return true;
    }
    
    public boolean isPrewLinkEnabled()
    {
        if ("custom".equals(templateType))
        {
            return false;
        }
        return true;
    }
    
    public boolean isCopyLinkEnabled()
    {
        if ("custom".equals(templateType))
        {
            return false;
        }
        return true;
    }
    
    public boolean isModifyLinkEnabled()
    {
        // Modification is allowed for every row.
        return true;
    }
    
    public boolean isDeleteLinkEnabled()
    {
        // Rows with a negative id cannot be deleted. A null id, as on an unsaved row, or any id of
        // zero or more can be.
        if (id != null && id < 0L)
        {
            return false;
        }
        return true;
    }

    public Long getServiceGroupId()
    {
        // The field starts as ServiceGroup.INIT_UNGROUP_ID rather than null, so a row saved
        // without choosing a group gets that value.
        return serviceGroupId;
    }

    public void setServiceGroupId(Long serviceGroupId)
    {
        this.serviceGroupId = serviceGroupId;
    }
    
    /**
     * pagePreregs
     */
    @OneToMany(mappedBy = "pagePrereg", cascade = CascadeType.ALL, 
    fetch = FetchType.EAGER)
    @Cascade(value = { org.hibernate.annotations.CascadeType.DELETE_ORPHAN })
    @OrderBy(clause = "ID")
    private List<CustomPagePreregSub> pagePreregs = 
    new ArrayList<CustomPagePreregSub>();

    /**
     * @return 返回 pagePreregs
     */
    public List<CustomPagePreregSub> getPagePreregs()
    {
        // Sub-pages cascade fully and are deleted as orphans when taken out of this list. Because
        // delete-orphan is set, changing the list's contents rather than replacing it keeps
        // Hibernate's tracking of the collection intact.
        return pagePreregs;
    }

    /**
     * @param pagePreregs 要设置的 pagePreregs
     */
    public void setPagePreregs(List<CustomPagePreregSub> pagePreregs)
    {
        this.pagePreregs = pagePreregs;
    }

    /**
     * @return 返回 registerFileName
     */
    public String getRegisterFileName()
    {
        // Transient: held only for display or transfer and never written to the table, like
        // resultFileName below.
        return registerFileName;
    }

    /**
     * @param registerFileName 要设置的 registerFileName
     */
    public void setRegisterFileName(String registerFileName)
    {
        this.registerFileName = registerFileName;
    }

    /**
     * @return 返回 resultFileName
     */
    public String getResultFileName()
    {
        return resultFileName;
    }

    /**
     * @param resultFileName 要设置的 resultFileName
     */
    public void setResultFileName(String resultFileName)
    {
        this.resultFileName = resultFileName;
    }
    
}
