/*
 * Maps one deploy status record to TBL_ACM_DEVICE_DEPLOY_STATUS and adds non-stored fields for
 * showing it in a list. The stored columns are the device id, deploy type code, time, result,
 * failure message and CLI process text. Some display getters, such as getDeployTimeStr,
 * getFailMessageStr and getCliProcessShow, compute their value from the stored fields; others
 * return whatever a caller set. The modify, delete and select flags start out enabled.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.ComPageEntity;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_DEVICE_DEPLOY_STATUS")
@Table(name = "TBL_ACM_DEVICE_DEPLOY_STATUS")
public class AccessDeviceDeployStatus extends ComPageEntity implements Serializable {

    /**
     * String codes; getCliProcessShow compares deployType against the three type codes to pick an
     * icon.
     */
    public static final String DEPLOY_TYPE_AAA = "aaa";
    public static final String DEPLOY_TYPE_PORT = "port";
    public static final String DEPLOY_TYPE_CLI = "cli";
    public static final String DEPLOY_SUCCEED = "succeed";
    public static final String DEPLOY_FAILED = "failed";
    public static final String DEPLOY_DEPLOYING = "deploying";
    public static final String DEPLOY_INIT = "init";
    private static final long serialVersionUID = 1L;
    /**
     * Shared by all instances; getCliProcessShow looks up its column label through it.
     */
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
    @Column(name = "DEVICE_ID")
    private Long deviceId;
    // aaa/port/cli
    @Column(name = "DEPLOY_TYPE")
    private String deployType;
    @Column(name = "DEPLOY_TIME")
    private Date deployTime;

    @Column(name = "DEPLOY_RESULT")
    private String deployResult;

    @Column(name = "FAIL_MESSAGE")
    private String failMessage;

    @Column(name = "CLI_PROCESS")
    private String cliProcess;

    /**
     * These fields are not stored. getDeployTimeStr and getFailMessageStr compute from deployTime
     * and failMessage and never read the values their setters store.
     */
    @Transient
    private String deployTypeStr;
    @Transient
    private String deployTimeStr;
    @Transient
    private String deployResultStr;
    @Transient
    private String failMessageStr;
    @Transient
    private Object[] cliProcessShow;
    @Transient
    private Object[] deployConfig;
    @Transient
    private Object[] showConfig;
    /**
     * Both start false and change only through their setters.
     */
    @Transient
    private boolean ifShowConfigDisplay;
    @Transient
    private boolean ifDeployConfigDisplay;

    /**
     * The modify, delete and select flags start true and are never stored.
     */
    @Transient
    private boolean modifyEnabled = true;

    @Transient
    private boolean deleteEnabled = true;

    @Transient
    private boolean selectEnabled = true;

    /**
     * Kept only for its getter and setter; the linkDisabled(String) method does not read this map.
     */
    @Transient
    private Map<String, Boolean> linkDisabled = new HashMap<String, Boolean>();

    /**
     * Returns false for every column name, null included, whatever the map holds.
     */
    public boolean linkDisabled(String col) {
        return false;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeployType() {
        return deployType;
    }

    public void setDeployType(String deployType) {
        this.deployType = deployType;
    }

    public Date getDeployTime() {
        return deployTime;
    }

    public void setDeployTime(Date deployTime) {
        this.deployTime = deployTime;
    }

    public String getDeployResult() {
        return deployResult;
    }

    public void setDeployResult(String deployResult) {
        this.deployResult = deployResult;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }

    public String getCliProcess() {
        return cliProcess;
    }

    public void setCliProcess(String cliProcess) {
        this.cliProcess = cliProcess;
    }

    /**
     * Formats with the default time zone; a null deployTime gives "" rather than null.
     */
    public String getDeployTimeStr() {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (deployTime == null) {
            return "";
        } else {
            return sd.format(deployTime);
        }
    }

    public void setDeployTimeStr(String deployTimeStr) {
        this.deployTimeStr = deployTimeStr;
    }

    public String getDeployResultStr() {
        return deployResultStr;
    }

    public void setDeployResultStr(String deployResultStr) {
        this.deployResultStr = deployResultStr;
    }

    /**
     * Returns "" instead of null so display code never sees null.
     */
    public String getFailMessageStr() {
        if (failMessage == null) {
            return "";
        } else {
            return failMessage;
        }

    }

    public void setFailMessageStr(String failMessageStr) {
        this.failMessageStr = failMessageStr;
    }

    /**
     * Returns a two-element array of icon path and localized label. A null deployTime first sets a
     * blank icon and an empty label.
     */
    public Object[] getCliProcessShow() {
        if (deployTime == null) {
            cliProcessShow = new Object[] { "uam/icon_blank_16x16.png", "" };
        }
        
        // These checks run even after the blank case, so an "aaa" record with no time still gets
        // the aaa icon. For an unknown type with a time set, no branch runs and the earlier value
        // is returned: the setter's value, the result of a previous call, or null.
        if (DEPLOY_TYPE_AAA.equals(deployType)) {
            cliProcessShow = new Object[] { "uam/icon_devmgr_viewpro_aaa_deploy_16x16.png",
                    sm.getString("acm.deployStatus.list.col.cliProcess") };
        } else if (DEPLOY_TYPE_PORT.equals(deployType)) {
            cliProcessShow = new Object[] { "uam/icon_devmgr_viewpro_aaa_port_deploy_16x16.png",
                    sm.getString("acm.deployStatus.list.col.cliProcess") };
        } else if (DEPLOY_TYPE_CLI.equals(deployType)) {
            cliProcessShow = new Object[] { "uam/icon_devmgr_viewpro_command_deploy_16x16.png",
                    sm.getString("acm.deployStatus.list.col.cliProcess") };
        }
        return cliProcessShow;
    }

    public boolean isModifyEnabled() {
        return modifyEnabled;
    }

    public void setModifyEnabled(boolean modifyEnabled) {
        this.modifyEnabled = modifyEnabled;
    }

    public boolean isDeleteEnabled() {
        return deleteEnabled;
    }

    public void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
    }

    public boolean isSelectEnabled() {
        return selectEnabled;
    }

    public void setSelectEnabled(boolean selectEnabled) {
        this.selectEnabled = selectEnabled;
    }

    public Map<String, Boolean> getLinkDisabled() {
        return linkDisabled;
    }

    public void setLinkDisabled(Map<String, Boolean> linkDisabled) {
        this.linkDisabled = linkDisabled;
    }

    /**
     * A value set here survives the getter only when deployTime is non-null and deployType matches
     * none of the three codes.
     */
    public void setCliProcessShow(Object[] cliProcessShow) {
        this.cliProcessShow = cliProcessShow;
    }

    public String getDeployTypeStr() {
        return deployTypeStr;
    }

    public void setDeployTypeStr(String deployTypeStr) {
        this.deployTypeStr = deployTypeStr;
    }

    public Object[] getDeployConfig() {
        return deployConfig;
    }

    public void setDeployConfig(Object[] deployConfig) {
        this.deployConfig = deployConfig;
    }

    public Object[] getShowConfig() {
        return showConfig;
    }

    public void setShowConfig(Object[] showConfig) {
        this.showConfig = showConfig;
    }

    public boolean isIfShowConfigDisplay() {
        return ifShowConfigDisplay;
    }

    public void setIfShowConfigDisplay(boolean ifShowConfigDisplay) {
        this.ifShowConfigDisplay = ifShowConfigDisplay;
    }

    public boolean isIfDeployConfigDisplay() {
        return ifDeployConfigDisplay;
    }

    public void setIfDeployConfigDisplay(boolean ifDeployConfigDisplay) {
        this.ifDeployConfigDisplay = ifDeployConfigDisplay;
    }

}
