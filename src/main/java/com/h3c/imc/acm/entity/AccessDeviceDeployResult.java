/*
 * Holds one deploy outcome, with its time, device description, status code and result text, as a
 * plain object with no persistence mapping. getTime gives the time as a formatted string, or ""
 * when no time is set.
 */
package com.h3c.imc.acm.entity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AccessDeviceDeployResult {
    private Date deployTime;
    private String deviceDesc;
    /**
     * A no-argument instance starts at 1; the four-argument constructor replaces this value with
     * its argument, even when that argument is null.
     */
    private Integer deployStatus = 1;
    private String deployResult;

    public AccessDeviceDeployResult() {
        super();
    }

    public AccessDeviceDeployResult(Date deployTime, String deviceDesc, Integer deployStatus,
            String deployResult) {
        super();
        this.deployResult = deployResult;
        this.deployStatus = deployStatus;
        this.deviceDesc = deviceDesc;
        this.deployTime = deployTime;
    }

    public Date getDeployTime() {
        return deployTime;
    }

    /**
     * A new SimpleDateFormat is made on each call because that class is not thread-safe, so
     * sharing one formatter would need locking. Formatting uses the JVM default time zone, and a
     * null deployTime gives "".
     */
    public String getTime() {
        SimpleDateFormat dateFormat;

        if (deployTime != null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return dateFormat.format(deployTime);
        } else {
            return "";
        }
    }

    public void setDeployTime(Date deployTime) {
        this.deployTime = deployTime;
    }

    public String getDeviceDesc() {
        return deviceDesc;
    }

    public void setDeviceDesc(String deviceDesc) {
        this.deviceDesc = deviceDesc;
    }

    public Integer getDeployStatus() {
        return deployStatus;
    }

    public void setDeployStatus(Integer deployStatus) {
        this.deployStatus = deployStatus;
    }

    public String getDeployResult() {
        return deployResult;
    }

    public void setDeployResult(String deployResult) {
        this.deployResult = deployResult;
    }
}
