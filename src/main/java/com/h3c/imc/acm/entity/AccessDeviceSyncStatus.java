/*
 * Records the outcome of one device synchronization as a row of TBL_ACM_DEVICE_SYNC_STATUS: the
 * device id, the sync time, a result code and a failure message. The result code is expected to be
 * one of the five SYNC_* strings. getFormatSyncResult turns each code into localized text through
 * a shared StringManager, and getFormatDeployTime renders syncTime as text. Both return "" when
 * there is nothing to show.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_DEVICE_SYNC_STATUS")
@Table(name = "TBL_ACM_DEVICE_SYNC_STATUS")
public class AccessDeviceSyncStatus implements Serializable {

    /**
     * The result codes are compared exactly and case-sensitively by getFormatSyncResult, so stored
     * values must match these constants character for character.
     */
    public static final long serialVersionUID = 1L;
    public static final String SYNC_INIT = "init";
    public static final String SYNC_SYNCHRONIZING = "synchronizing";
    public static final String SYNC_FAILED = "failed";
    public static final String SYNC_SUCCEED = "succeed";
    public static final String SYNC_NEEDLESS = "needless";

    /**
     * The one StringManager for the "com.h3c.imc.acm" bundle is static, so every instance shares
     * it and it is not part of the serialized state.
     */
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    @Column(name = "ID")
    private Long id;

    @Column(name = "DEVICE_ID")
    private Long deviceId;

    @Column(name = "SYNC_TIME")
    private Date syncTime;

    @Column(name = "SYNC_RESULT")
    private String syncResult;

    @Column(name = "FAIL_MESSAGE")
    private String failMessage;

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

    public Date getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(Date syncTime) {
        this.syncTime = syncTime;
    }

    public String getSyncResult() {
        return syncResult;
    }

    public void setSyncResult(String syncResult) {
        this.syncResult = syncResult;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }

    public String getFormatDeployTime() {
        String result = "";
        if (syncTime != null) {
            // A new SimpleDateFormat is built on each call because that class is not thread-safe.
            // The pattern always yields 19 characters, and a null syncTime gives "".
            SimpleDateFormat sdfDeployTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            result = sdfDeployTime.format(syncTime);
        }
        return result;
    }

    public String getFormatSyncResult() {
        String result = "";
        // A blank result, or any string outside the five constants (including one that differs
        // only in case, such as "Failed"), falls through and returns "".
        if (StringUtils.isNotBlank(syncResult)) {
            if (SYNC_FAILED.equals(syncResult)) {
                result = sm.getString("acm.syncStatus.syncResult.failed");
            } else if (SYNC_SUCCEED.equals(syncResult)) {
                result = sm.getString("acm.syncStatus.syncResult.succeed");
            } else if (SYNC_SYNCHRONIZING.equals(syncResult)) {
                result = sm.getString("acm.syncStatus.syncResult.synchronousing");
            } else if (SYNC_INIT.equals(syncResult)) {
                result = sm.getString("acm.syncStatus.syncResult.init");
            } else if (SYNC_NEEDLESS.equals(syncResult)) {
                result = sm.getString("acm.syncStatus.syncResult.needless");
            }
        }
        return result;
    }

}
