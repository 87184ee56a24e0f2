package com.h3c.imc.acm.entity;

import com.h3c.imc.common.ComPageEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.Cascade;

/**
 * 哑终端配置信息
 * 
 */

@Entity
@AccessType(value = "field")
@Table(name = "TBL_MUTE_TERMINAL_CONFIG")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_MUTE_TERMINAL_CONFIG")
public class MuteTerminalConfig extends ComPageEntity implements Serializable
{
    /**
     * Keep this value fixed so earlier serialized instances can still be read back.
     */
    private static final long serialVersionUID = -6366764112520027177L;
    
    /**
     * 假终端配置状态 1：正常
     */
    public static final Integer CONFIG_STATUS_NORMAL = 1;
    
    /**
     * 假终端配置状态 2：撤销定制
     */
    public static final Integer CONFIG_STATUS_CANCEL = 2;
    
    // 无修改
    public static final Integer NO_HAS_MODIFY = 0;
    
    // 有修改
    public static final Integer HAS_MODIFY = 1;
    
    
    // 主键
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
    
    // 配置名
    @Column(name = "NAME")
    private String name;
    
    // 描述
    @Column(name = "DESCRIPTION")
    private String description;
    
    // 用户名前缀
    @Column(name = "USER_NAME_PREFIX")
    private String userNamePrefix;
    
    // 用户组
    @Column(name = "USER_GROUP_ID")
    private Long userGroupId;
    
    // 此配置失效时间
    @Column(name = "INVALID_TIME")
    private Date invalidTime;
    
    // 服务模板
    @Column(name = "SERVICE_TEMPLATE_ID")
    private Long serviceTemplateId;
    
    // 哑终端配置内服务修改 0：无修改 1：有修改
    @Column(name = "IF_MODIFY")
    private Integer ifModify = NO_HAS_MODIFY;
    
    // 服务修改时间
    @Column(name = "MODIFIED_TIME")
    private Date modifiedTime;
    
    // 哑终端接入服务 服务组id
    @Column(name = "SERVICE_GROUP_ID")
    private Long serviceGroupId;
    
    // 状态 1：正常 2：撤销定制
    @Column(name = "STATUS")
    private Integer status = CONFIG_STATUS_NORMAL;
    
    // 此配置包含mac范围
    @OneToMany(mappedBy = "muteTerminalConfig", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Cascade({ org.hibernate.annotations.CascadeType.DELETE_ORPHAN })
    @OrderBy(value = "id")
    private Set<MuteTerminalMacInfo> muteTerminalMacInfos = new LinkedHashSet<MuteTerminalMacInfo>();
    
    // 服务组名
    @Transient
    private String serviceGroupName;
    
    /**
     * Transient display value, filled by callers. It is not loaded from the table.
     */
    @Transient
    private String userGroupName;
    
    // 配置失效时间(字符串)
    @Transient
    private String invalidTimeStr;
    
    // 是否选择
    @Transient
    private boolean selected = false;
    
    /**
     * The transient UI flags default to true and are never stored, so every loaded instance starts
     * fully enabled.
     */
    @Transient
    private boolean modifyEnabled = true;
    
    @Transient
    private boolean deleteEnabled = true;
    
    @Transient
    private boolean selectEnabled = true;
    
    /**
     * Starts as an empty map and is not persisted.
     */
    @Transient
    private Map<String, Boolean> linkDisabled = new HashMap<String, Boolean>();
    
    /**
     * Always returns false, whatever functionName is, and does not read the linkDisabled map.
     */
    public boolean linkDisabled(String functionName)
    {
        return false;
    }
    
    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }
    
    /**
     * @param id
     *            the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }
    
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }
    
    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }
    
    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
     * @return the userNamePrefix
     */
    public String getUserNamePrefix() {
        return userNamePrefix;
    }
    
    /**
     * @param userNamePrefix
     *            the userNamePrefix to set
     */
    public void setUserNamePrefix(String userNamePrefix) {
        this.userNamePrefix = userNamePrefix;
    }
    
    /**
     * @return the userGroupId
     */
    public Long getUserGroupId() {
        return userGroupId;
    }
    
    /**
     * @param userGroupId
     *            the userGroupId to set
     */
    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }
    
    /**
     * @return the invalidTime
     */
    public Date getInvalidTime() {
        return invalidTime;
    }
    
    /**
     * @param invalidTime
     *            the invalidTime to set
     */
    public void setInvalidTime(Date invalidTime) {
        this.invalidTime = invalidTime;
    }
    
    /**
     * @return the serviceTemplateId
     */
    public Long getServiceTemplateId() {
        return serviceTemplateId;
    }
    
    /**
     * @param serviceTemplateId
     *            the serviceTemplateId to set
     */
    public void setServiceTemplateId(Long serviceTemplateId) {
        this.serviceTemplateId = serviceTemplateId;
    }
    
    /**
     * @return the ifModify
     */
    public Integer getIfModify() {
        return ifModify;
    }
    
    /**
     * @param ifModify
     *            the ifModify to set
     */
    public void setIfModify(Integer ifModify) {
        // Expects NO_HAS_MODIFY (0) or HAS_MODIFY (1). New instances start at NO_HAS_MODIFY.
        this.ifModify = ifModify;
    }
    
    /**
     * @return the modifiedTime
     */
    public Date getModifiedTime() {
        return modifiedTime;
    }
    
    /**
     * @param modifiedTime
     *            the modifiedTime to set
     */
    public void setModifiedTime(Date modifiedTime) {
        this.modifiedTime = modifiedTime;
    }
    
    /**
     * @return the serviceGroupId
     */
    public Long getServiceGroupId() {
        return serviceGroupId;
    }
    
    /**
     * @param serviceGroupId
     *            the serviceGroupId to set
     */
    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }
    
    /**
     * @return the status
     */
    public Integer getStatus() {
        return status;
    }
    
    /**
     * @param status
     *            the status to set
     */
    public void setStatus(Integer status) {
        // Expects CONFIG_STATUS_NORMAL (1) or CONFIG_STATUS_CANCEL (2). New instances start at
        // CONFIG_STATUS_NORMAL.
        this.status = status;
    }
    
    /**
     * @return the muteTerminalMacInfos
     */
    public Set<MuteTerminalMacInfo> getMuteTerminalMacInfos() {
        // On a new instance this starts as an empty LinkedHashSet, and on load it is ordered by
        // id. Elements compare equal by start and end MAC only, so adding a range with the same
        // bounds as an existing one leaves the set unchanged.
        return muteTerminalMacInfos;
    }
    
    /**
     * @param muteTerminalMacInfos
     *            the muteTerminalMacInfos to set
     */
    public void setMuteTerminalMacInfos(Set<MuteTerminalMacInfo> muteTerminalMacInfos) {
        // Because of DELETE_ORPHAN, any child dropped from the set Hibernate manages is deleted on
        // flush. With that cascade, Hibernate rejects a managed collection that is replaced by
        // another set instance. On a loaded config, clear and refill the existing set instead of
        // passing a new one. Each child's muteTerminalConfig must point back here, because the
        // child owns the join column.
        this.muteTerminalMacInfos = muteTerminalMacInfos;
    }
    
    /**
     * @return the serviceGroupName
     */
    public String getServiceGroupName() {
        return serviceGroupName;
    }
    
    /**
     * @param serviceGroupName
     *            the serviceGroupName to set
     */
    public void setServiceGroupName(String serviceGroupName) {
        this.serviceGroupName = serviceGroupName;
    }
    
    /**
     * @return the userGroupName
     */
    public String getUserGroupName() {
        return userGroupName;
    }
    
    /**
     * @param userGroupName
     *            the userGroupName to set
     */
    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }
    
    /**
     * @return the invalidTimeStr
     */
    public String getInvalidTimeStr() {
        return invalidTimeStr;
    }
    
    /**
     * @param invalidTimeStr
     *            the invalidTimeStr to set
     */
    public void setInvalidTimeStr(String invalidTimeStr) {
        // invalidTimeStr and invalidTime are independent. Setting one does not update the other.
        this.invalidTimeStr = invalidTimeStr;
    }
    
    /**
     * @return the selected
     */
    public boolean isSelected() {
        return selected;
    }
    
    /**
     * @param selected
     *            the selected to set
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    /**
     * @return the modifyEnabled
     */
    public boolean isModifyEnabled() {
        return modifyEnabled;
    }
    
    /**
     * @param modifyEnabled
     *            the modifyEnabled to set
     */
    public void setModifyEnabled(boolean modifyEnabled) {
        this.modifyEnabled = modifyEnabled;
    }
    
    /**
     * @return the deleteEnabled
     */
    public boolean isDeleteEnabled() {
        return deleteEnabled;
    }
    
    /**
     * @param deleteEnabled
     *            the deleteEnabled to set
     */
    public void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
    }
    
    /**
     * @return the selectEnabled
     */
    public boolean isSelectEnabled() {
        return selectEnabled;
    }
    
    /**
     * @param selectEnabled
     *            the selectEnabled to set
     */
    public void setSelectEnabled(boolean selectEnabled) {
        this.selectEnabled = selectEnabled;
    }
    
    /**
     * @return the linkDisabled
     */
    public Map<String, Boolean> getLinkDisabled() {
        return linkDisabled;
    }
    
    /**
     * @param linkDisabled
     *            the linkDisabled to set
     */
    public void setLinkDisabled(Map<String, Boolean> linkDisabled) {
        this.linkDisabled = linkDisabled;
    }
    
}
