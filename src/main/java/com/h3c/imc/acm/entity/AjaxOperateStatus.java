/*
 * Mutable holder for an operation's status code, message, current item index and byte counts.
 * toJson turns these values into a string for an AJAX response. Each field starts at "0", empty or
 * zero until set.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;

public class AjaxOperateStatus implements Serializable
{
    private static final long serialVersionUID = 1103568473523588821L;

    private String status = "0";
    
    private String statusMsg = "";
    
    private int curItem = 0;
    
    private long readedBytes = 0;
    
    private long totalBytes = 0;
    
    /**
     * Builds a JavaScript object literal, not strict JSON: the keys are unquoted and every value,
     * numbers included, is wrapped in single quotes. For example, a fresh instance yields
     * {status:'0',statusMsg:'',curItem:'0',readedBytes:'0',totalBytes:'0'}. The last entry has no
     * trailing comma, so the order of the appends matters.
     */
    public String toJson()
    {
        StringBuilder json = new StringBuilder();
        
        json.append("{");
        json.append("status:").append("'").append(status).append("',");
        json.append("statusMsg:").append("'").append(statusMsg).append("',");
        json.append("curItem:").append("'").append(curItem).append("',");
        json.append("readedBytes:").append("'").append(readedBytes).append("',");
        json.append("totalBytes:").append("'").append(totalBytes).append("'");
        json.append("}");
        
        return json.toString();
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public int getCurItem()
    {
        return curItem;
    }

    public void setCurItem(int curItem)
    {
        this.curItem = curItem;
    }

    public long getReadedBytes()
    {
        return readedBytes;
    }

    public void setReadedBytes(long readedBytes)
    {
        this.readedBytes = readedBytes;
    }

    public long getTotalBytes()
    {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes)
    {
        this.totalBytes = totalBytes;
    }

    public String getStatusMsg()
    {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg)
    {
        this.statusMsg = statusMsg;
    }
    
    
}
