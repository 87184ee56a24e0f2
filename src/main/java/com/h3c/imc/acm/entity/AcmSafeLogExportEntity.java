/*
 * Holds one security log row ready for export, with the two ids as numbers and every other value
 * already turned into text. The export writes each value as it stands, so dates, addresses and
 * types must be formatted before they are set.
 */
package com.h3c.imc.acm.entity;

/**
 * 安全日志导出的一行。Not mapped; the export reads these fields by name through reflection, in
 * the order SafeLogExport lists them, and writes each value's toString().
 */
public class AcmSafeLogExportEntity
{
    /**
     * 事件ID
     */
    private Long evtId;

    /**
     * 日志ID
     */
    private Long logId;

    /**
     * 告警类型
     */
    private String alarmType;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 服务名
     */
    private String serviceName;

    /**
     * 发生时间（已格式化）
     */
    private String occurTime;

    /**
     * IP地址
     */
    private String ipAddress;

    /**
     * MAC地址
     */
    private String macAddress;

    /**
     * 详细信息
     */
    private String detail;

    /**
     * The export finds values by field name. Renaming a field here must be matched in the export's
     * list of names, even if the getter is renamed too.
     */
    public Long getEvtId()
    {
        return evtId;
    }

    public void setEvtId(Long evtId)
    {
        this.evtId = evtId;
    }

    public Long getLogId()
    {
        return logId;
    }

    public void setLogId(Long logId)
    {
        this.logId = logId;
    }

    public String getAlarmType()
    {
        return alarmType;
    }

    public void setAlarmType(String alarmType)
    {
        this.alarmType = alarmType;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getServiceName()
    {
        return serviceName;
    }

    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }

    public String getOccurTime()
    {
        return occurTime;
    }

    /**
     * Takes text rather than a Date, so the caller fixes one date format for every row.
     */
    public void setOccurTime(String occurTime)
    {
        this.occurTime = occurTime;
    }

    public String getIpAddress()
    {
        return ipAddress;
    }

    /**
     * Text here, unlike the numeric addresses in AcmAccessSceneCondition, so the value is written
     * out unchanged.
     */
    public void setIpAddress(String ipAddress)
    {
        this.ipAddress = ipAddress;
    }

    public String getMacAddress()
    {
        return macAddress;
    }

    public void setMacAddress(String macAddress)
    {
        this.macAddress = macAddress;
    }

    public String getDetail()
    {
        return detail;
    }

    public void setDetail(String detail)
    {
        this.detail = detail;
    }
}
