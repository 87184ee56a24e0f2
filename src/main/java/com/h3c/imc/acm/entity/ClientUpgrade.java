/*
 * Persists one client upgrade task in TBL_CLIENT_UPGRADE, keyed from SEQ_CLIENT_UPGRADE. Each task
 * holds the package file as a Blob with its name, length and MD5, the version strings, the upgrade
 * mode, the package kind, a PC or mobile target with its sub type, an optional download speed cap
 * and a scheduled time. Transient fields carry values used only by pages: download URLs, related
 * user groups and display texts. Each ...Str getter rebuilds its text from the stored codes
 * through the shared StringManager and caches it in its field, so a value set through the matching
 * setter lasts only until the next get, except where no branch matches. Users linked to a task
 * live in ClientUpgradeAcmUser rows, which own the link and are cascaded from here.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.entity.UserGroup;

import java.io.Serializable;
import java.sql.Blob;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.Vector;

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

import org.hibernate.annotations.AccessType;

/**
 * 客户端升级实体
 * 
 */
@Entity
@AccessType("field")
@Table(name = "TBL_CLIENT_UPGRADE")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CLIENT_UPGRADE")
public class ClientUpgrade implements Serializable {
    /**
     * 更新类型->强制升级
     */
    public static final Integer UPDATE_TYPE_FORCE = Integer.valueOf(1);
    /**
     * 更新类型->可选升级
     */
    public static final Integer UPDATE_TYPE_OPTIONAL = Integer.valueOf(0);
    /**
     * 更新类型->强制升级->立即生效
     */
    public static final Integer UPDATE_TYPE_FORTHWITH_FORCE = Integer.valueOf(2);
    public static final Integer USER_TYPE_ACMUSER = Integer.valueOf(0);
    public static final Integer USER_TYPE_GROUP = Integer.valueOf(1);
    public static final Integer USER_TYPE_NONE = Integer.valueOf(2);
    /**
     * 升级包类型--版本升级
     */
    public static final int UPDATE_TYPE_0 = Integer.valueOf(0);
    /**
     * 升级包类型--客户化升级
     */
    public static final int UPDATE_TYPE_1 = Integer.valueOf(1);
    /**
     * 升级包类型--补丁升级
     */
    public static final int UPDATE_TYPE_2 = Integer.valueOf(2);
    /**
     * 升级包类型--PC 客户端
     */
    public static final Integer CLIENT_FILE_TYPE_1 = Integer.valueOf(1);
    /**
     * 升级包类型--移动客户端
     */
    public static final Integer CLIENT_FILE_TYPE_2 = Integer.valueOf(2);
    /**
     * 升级包子类型--android
     */
    public static final Integer CLIENT_FILE_SUB_TYPE_0 = Integer.valueOf(0);
    /**
     * 升级包子类型--IOS
     */
    public static final Integer CLIENT_FILE_SUB_TYPE_1 = Integer.valueOf(1);
    /**
     * Mobile sub types that getClientFileSubTypeStr does not name; only sub types 0 and 1 get a
     * display text there.
     */
    public static final Integer CLIENT_FILE_SUB_TYPE_2 = Integer.valueOf(2);
    public static final Integer CLIENT_FILE_SUB_TYPE_3 = Integer.valueOf(3);
    public static final Integer CLIENT_FILE_SUB_TYPE_4 = Integer.valueOf(4);
    /**
     * 任务列表，非默认任务
     */
    public static final Integer TASK_DEFAULT_NO = Integer.valueOf(0);
    /**
     * 任务列表，默认任务
     */
    public static final Integer TASK_DEFAULT_YES = Integer.valueOf(1);

    private static final long serialVersionUID = 531788122321888793L;
    /**
     * Shared lookup that turns the message keys used below into display text for the acm package;
     * being static, it is not serialized with the entity.
     */
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");

    /**
     * 对外升级包名称@
     */
    public static final String INODE_VERSION = "@ver:";
    public static final String INODE_NEW_VERSION = "@new_ver:";
    public static final String TIME_FMT = "@time:";
    public static final String INODE_PATCH = "@patch:";

    /**
     * Drawn from SEQ_CLIENT_UPGRADE through the SEQ_GEN generator; the no-argument constructor
     * leaves it null and persisting fills it in.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    @Column(name = "ID")
    private Long id;

    @Column(name = "TASK_NAME")
    private String taskName;

    @Column(name = "VERSION")
    private String version;

    @Column(name = "NEW_VERSION")
    private String newVersion;

    /**
     * Upgrade mode (optional 0, force 1, force immediately 2) stored in column UPGRADE_TYPE; not
     * to be mixed up with editionUpdateType, which maps the similarly named UPDATE_TYPE column.
     */
    @Column(name = "UPGRADE_TYPE")
    private Integer updateType;

    /**
     * 下载URL路径，不存到数据库
     */
    @Transient
    private String downloadUrl;
    /**
     * 下载URL路径，不存到数据库
     */
    @Transient
    private String downloadUrlIPv6;

    /**
     * 更新包的具体内容，存到Blob
     */
    @Column(name = "CLIENT_FILE")
    @Lob
    private Blob clientFile;

    @Column(name = "FILE_NAME")
    private String fileName;

    @Column(name = "FILE_LENGTH")
    private Integer fileLength;

    @Column(name = "MD5_CODE")
    private String md5Code;

    @Column(name = "INSERT_TIME")
    private Date insertTime;

    @Column(name = "TIME_FMT")
    private Date time_fmt;

    @Column(name = "URL")
    private String URL;

    @Column(name = "USER_TYPE")
    private Integer userType;

    /**
     * Package kind (version 0, customized 1, patch 2), compared against the int UPDATE_TYPE_0 to
     * UPDATE_TYPE_2 constants and stored in column UPDATE_TYPE.
     */
    @Column(name = "UPDATE_TYPE")
    private Integer editionUpdateType;

    /**
     * Defaults to PC, so a task built with the no-argument constructor reads as a PC package; the
     * full constructor overwrites it, possibly with null, which getClientFileTypeStr also shows as
     * PC.
     */
    @Column(name = "CLIENT_FILE_TYPE")
    private Integer clientFileType = CLIENT_FILE_TYPE_1;

    @Column(name = "CLIENT_FILE_SUB_TYPE")
    private Integer clientFileSubType;
    
    /**
     * Defaults to not default; only the value 1 makes isTaskDefaultFlag true, and then only for
     * mobile packages.
     */
    @Column(name = "TASK_DEFAULT")
    private Integer taskDefault = TASK_DEFAULT_NO;

    @Column(name = "DESCRIPTION")
    private String description;

    /**
     * Display caches filled by their getters; being transient, they are never written to the
     * database.
     */
    @Transient
    private String clientFileTypeStr;

    @Transient
    private String clientFileSubTypeStr;

    @Transient
    private boolean taskDefaultFlag;

    /**
     * 相关用户组，用于页面
     */
    @Transient
    private List<UserGroup> userGroups = new Vector<UserGroup>(0);

    /**
     * Inverse side of the link: ClientUpgradeAcmUser.clientUpgrade holds the CLIENT_UPGRADE_ID
     * column, so a link is saved only when that field is set, and adding to this set alone writes
     * nothing. CascadeType.ALL carries persist, merge and remove of the task on to its user rows,
     * and LAZY defers loading them until the set is first used.
     */
    @OneToMany(mappedBy = "clientUpgrade", fetch = FetchType.LAZY, cascade = {CascadeType.ALL})
    private Set<ClientUpgradeAcmUser> acmUserList;

    /**
     * Speed cap where 0 or null means no limit; setDownloadSpeed stores 0 for null, and
     * getDownloadSpeed turns 0 back into null.
     */
    @Column(name = "DOWNLOAD_SPEED")
    private Long downloadSpeed;
    /**
     * 下载速度
     */
    @Transient
    private String downloadSpeedStrNolimited;
    /**
     * 更新方式
     */
    @Transient
    private String updateTypeStr;

    /**
     * 升级包类型
     */
    @Transient
    private String editionUpdateTypeStr;

    @Transient
    private String time_fmtStr;

    /**
     * 构造函数
     */
    public ClientUpgrade() {

    }

    /**
     * 构造函数
     */
    public ClientUpgrade(Long id, String version, String newVersion, Integer updateType, Integer userType, String fileName,
        Integer fileLength, Date insertTime, Integer editionUpdateType, Date time_fmt, String taskName, String md5Code, Long downloadSpeed,
        String URL, Integer type, Integer subtype, Integer taskDefault, String description) {
        // Sets the scalar columns only; clientFile, acmUserList and the transient fields keep
        // their defaults, and type and subtype replace the PC default in clientFileType and
        // clientFileSubType.
        this.id = id;
        this.version = version;
        this.newVersion = newVersion;
        this.updateType = updateType;
        this.userType = userType;
        this.fileName = fileName;
        this.fileLength = fileLength;
        // insertTime goes through CommonUtils.cloneDate here and in its getter and setter, while
        // time_fmt is kept exactly as passed.
        this.insertTime = CommonUtils.cloneDate(insertTime);
        this.time_fmt = time_fmt;
        this.editionUpdateType = editionUpdateType;
        this.taskName = taskName;
        this.md5Code = md5Code;
        this.downloadSpeed = downloadSpeed;
        this.URL = URL;
        this.clientFileType = type;
        this.clientFileSubType = subtype;
        this.taskDefault = taskDefault;
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public Integer getFileLength() {
        return fileLength;
    }

    public String getFileName() {
        return fileName;
    }

    public Long getId() {
        return id;
    }

    public Integer getUpdateType() {
        return updateType;
    }

    /**
     * 获取更新方式转义
     */
    public String getUpdateTypeStr() {
        // Maps codes 1, 0 and 2 to their message texts. Any other code matches no branch and
        // returns whatever updateTypeStr already holds, which is null unless setUpdateTypeStr ran.
        // Example: updateType 2 selects acm.supplicant.updateType.forthwith.force.
        if (updateType.intValue() == UPDATE_TYPE_FORCE.intValue()) {
            this.updateTypeStr = sm.getString("acm.supplicant.updateType.force");
        } else if (updateType.intValue() == UPDATE_TYPE_OPTIONAL.intValue()) {
            this.updateTypeStr = sm.getString("acm.supplicant.updateType.optional");
        } else if (updateType.intValue() == UPDATE_TYPE_FORTHWITH_FORCE.intValue()) {
            this.updateTypeStr = sm.getString("acm.supplicant.updateType.forthwith.force");
        }
        return updateTypeStr;
    }

    public String getEditionUpdateTypeStr() {
        // Same pattern for the package kind: 0 version, 1 customized, 2 patch; any other code
        // returns the previously cached text.
        if (this.editionUpdateType.intValue() == UPDATE_TYPE_0) {
            this.editionUpdateTypeStr = sm.getString("acm.supplicant.versionUpdate");
        } else if (this.editionUpdateType.intValue() == UPDATE_TYPE_1) {
            this.editionUpdateTypeStr = sm.getString("acm.supplicant.customerizedUpdate");
        } else if (this.editionUpdateType.intValue() == UPDATE_TYPE_2) {
            this.editionUpdateTypeStr = sm.getString("acm.supplicant.patchUpdate");
        }
        return editionUpdateTypeStr;
    }

    public void setEditionUpdateTypeStr(String editionUpdateTypeStr) {
        this.editionUpdateTypeStr = editionUpdateTypeStr;
    }

    public List<UserGroup> getUserGroups() {
        return userGroups;
    }

    public String getVersion() {
        return version;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileLength(Integer fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUpdateType(Integer updateType) {
        this.updateType = updateType;
    }

    public void setUserGroups(List<UserGroup> userGroups) {
        this.userGroups = userGroups;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Blob getClientFile() {
        return clientFile;
    }

    public void setClientFile(Blob clientFile) {
        this.clientFile = clientFile;
    }

    public Date getInsertTime() {
        return CommonUtils.cloneDate(insertTime);
    }

    public void setInsertTime(Date insertTime) {
        this.insertTime = CommonUtils.cloneDate(insertTime);
    }

    public Date getTime_fmt() {
        return time_fmt;
    }

    public void setTime_fmt(Date time_fmt) {
        this.time_fmt = time_fmt;
    }

    public String getTaskName() {
        // Blank names read as null, so a name of only spaces counts as no name; the stored field
        // itself is left unchanged.
        if (this.taskName == null || this.taskName.trim().length() == 0) {
            return null;
        }
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getMd5Code() {
        return md5Code;
    }

    public void setMd5Code(String md5Code) {
        this.md5Code = md5Code;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public Integer getEditionUpdateType() {
        return editionUpdateType;
    }

    public void setEditionUpdateType(Integer editionUpdateType) {
        this.editionUpdateType = editionUpdateType;
    }

    public Long getDownloadSpeed() {
        // Returns null for both null and 0, so callers see one no-limit value; for example
        // setDownloadSpeed(null) stores 0, and this getter then returns null.
        if (this.downloadSpeed == null || this.downloadSpeed == 0) {
            return null;
        }
        return downloadSpeed;
    }

    public void setDownloadSpeed(Long downloadSpeed) {
        // Null is stored as 0, so a value set here is never null, and the getters read 0 as no
        // limit.
        if (downloadSpeed == null) {
            this.downloadSpeed = 0L;
        } else {
            this.downloadSpeed = downloadSpeed;
        }
    }

    /**
     * Instance getters expose the static update-mode constants as bean properties.
     */
    public Integer getUPDATE_TYPE_FORCE() {
        return UPDATE_TYPE_FORCE;
    }

    public Integer getUPDATE_TYPE_OPTIONAL() {
        return UPDATE_TYPE_OPTIONAL;
    }

    public Integer getUPDATE_TYPE_FORTHWITH_FORCE() {
        return UPDATE_TYPE_FORTHWITH_FORCE;
    }

    public String getDownloadSpeedStrNolimited() {
        // A non-zero speed is shown as the bare number, so 512 becomes "512"; 0 or null shows the
        // no-limit message. This reads the field directly rather than getDownloadSpeed, so both
        // checks are repeated here.
        if (this.downloadSpeed != null && this.downloadSpeed != 0) {
            this.downloadSpeedStrNolimited = String.valueOf(downloadSpeed);
        } else {
            this.downloadSpeedStrNolimited = sm.getString("acm.supplicant.downloadSpeedNoLimit");
        }
        return downloadSpeedStrNolimited;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String uRL) {
        // Empty or whitespace-only URLs are stored as null; any other value is kept as given,
        // untrimmed.
        if (uRL == null || "".equals(uRL.trim())) {
            URL = null;
        } else {
            URL = uRL;
        }
    }

    public String getTime_fmtStr() {
        // Formats time_fmt as yyyy-MM-dd HH:mm:ss with a new formatter on each call, so no
        // SimpleDateFormat, which is not thread-safe, is shared. With no time set, it returns an
        // empty string and leaves the cached field as it was.
        if (null != this.getTime_fmt()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.time_fmtStr = sdf.format(this.getTime_fmt());
            return this.time_fmtStr;
        }
        return "";
    }

    public void setTime_fmtStr(String time_fmtStr) {
        this.time_fmtStr = time_fmtStr;
    }

    public Set<ClientUpgradeAcmUser> getAcmUserList() {
        return acmUserList;
    }

    public void setAcmUserList(Set<ClientUpgradeAcmUser> acmUserList) {
        this.acmUserList = acmUserList;
    }

    public Integer getClientFileType() {
        return clientFileType;
    }

    public void setClientFileType(Integer clientFileType) {
        this.clientFileType = clientFileType;
    }

    public Integer getClientFileSubType() {
        return clientFileSubType;
    }

    public void setClientFileSubType(Integer clientFileSubType) {
        this.clientFileSubType = clientFileSubType;
    }

    public Integer getTaskDefault() {
        return taskDefault;
    }

    public void setTaskDefault(Integer taskDefault) {
        this.taskDefault = taskDefault;
    }

    public String getClientFileTypeStr() {
        // Only type 2 reads as mobile; type 1, null or any other code gets the PC text.
        if (CLIENT_FILE_TYPE_2.equals(this.getClientFileType())) {
            this.clientFileTypeStr = sm.getString("acm.supplicantList.msg.fileType.mc");
        } else {
            this.clientFileTypeStr = sm.getString("acm.supplicantList.msg.fileType.pc");
        }
        return clientFileTypeStr;
    }

    public void setClientFileTypeStr(String clientFileTypeStr) {
        this.clientFileTypeStr = clientFileTypeStr;
    }

    public String getClientFileSubTypeStr() {
        // For mobile files, names only Android (0) and iOS (1) packages; sub types 2 to 4 or null
        // keep the previously cached text. Every non-mobile file gets an empty string.
        if (CLIENT_FILE_TYPE_2.equals(this.clientFileType)) {
            if (CLIENT_FILE_SUB_TYPE_0.equals(this.getClientFileSubType())) {
                this.clientFileSubTypeStr = sm.getString("acm.supplicantList.msg.fileType.mc.apk");
            } else if (CLIENT_FILE_SUB_TYPE_1.equals(this.getClientFileSubType())) {
                this.clientFileSubTypeStr = sm.getString("acm.supplicantList.msg.fileType.mc.ipa");
            }
        } else {
            this.clientFileSubTypeStr = "";
        }
        return clientFileSubTypeStr;
    }

    public void setClientFileSubTypeStr(String clientFileSubTypeStr) {
        this.clientFileSubTypeStr = clientFileSubTypeStr;
    }

    public void setUpdateTypeStr(String updateTypeStr) {
        this.updateTypeStr = updateTypeStr;
    }

    public boolean isTaskDefaultFlag() {
        // True only for a mobile package whose taskDefault is 1; a PC package is never default,
        // whatever taskDefault holds. A value passed to setTaskDefaultFlag is replaced on the next
        // call.
        if (CLIENT_FILE_TYPE_2.equals(this.clientFileType)) {
            if (this.getTaskDefault() != null && this.getTaskDefault().intValue() == 1) {
                this.taskDefaultFlag = true;
            } else { 
                this.taskDefaultFlag = false;
            }
        } else {
            this.taskDefaultFlag = false;
        }
        return taskDefaultFlag;
    }

    public void setTaskDefaultFlag(boolean taskDefaultFlag) {
        this.taskDefaultFlag = taskDefaultFlag;
    }

    public String getDownloadUrlIPv6() {
        return downloadUrlIPv6;
    }

    public void setDownloadUrlIPv6(String downloadUrlIPv6) {
        this.downloadUrlIPv6 = downloadUrlIPv6;
    }
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        // Blank descriptions become null, as in setURL, so the column stores null rather than
        // empty text.
        if (description == null || "".equals(description.trim())) {
            this.description = null;
        } else {
            this.description = description;
        }
    }

}
