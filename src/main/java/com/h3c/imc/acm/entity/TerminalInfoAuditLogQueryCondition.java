package com.h3c.imc.acm.entity;

import java.util.Date;

/**
 * Plain filter holder, not mapped: a null or blank criterion adds no condition. Either end of the
 * date range may stay open.
 */
public class TerminalInfoAuditLogQueryCondition
{
    private String mac;

    private Date startLogDate;

    private Date endLogDate;

    public String getMac()
    {
        return mac;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public Date getStartLogDate()
    {
        return startLogDate;
    }

    public void setStartLogDate(Date startLogDate)
    {
        this.startLogDate = startLogDate;
    }

    public Date getEndLogDate()
    {
        return endLogDate;
    }

    public void setEndLogDate(Date endLogDate)
    {
        this.endLogDate = endLogDate;
    }
}
