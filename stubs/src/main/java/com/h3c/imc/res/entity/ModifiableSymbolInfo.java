/*
 * Stand-in for the host platform's symbol view that its readers fill in.
 */
package com.h3c.imc.res.entity;

import java.math.BigInteger;

/**
 * 可修改的符号信息
 */
public class ModifiableSymbolInfo extends SymbolInfo
{
    private static final long serialVersionUID = -8760226006964049035L;

    public void setSymbolID(BigInteger symbolID)
    {
        this.symbolID = symbolID;
    }

    public void setSymbolType(int symbolType)
    {
        this.symbolType = symbolType;
    }

    public void setParentID(BigInteger parentID)
    {
        this.parentID = parentID;
    }

    public void setSymbolName(String symbolName)
    {
        this.symbolName = symbolName;
    }

    public void setSymbolDescriber(String symbolDescriber)
    {
        this.symbolDescriber = symbolDescriber;
    }

    public void setDeviceID(BigInteger deviceID)
    {
        this.deviceID = deviceID;
    }

    public void setDeviceType(BigInteger deviceType)
    {
        this.deviceType = deviceType;
    }

    public void setDeviceTypeName(String deviceTypeName)
    {
        this.deviceTypeName = deviceTypeName;
    }

    public void setRunStatus(int runStatus)
    {
        this.runStatus = runStatus;
    }

    public void setIpAddress(String ipAddress)
    {
        this.ipAddress = ipAddress;
    }

    public void setIpaddressMask(String ipaddressMask)
    {
        this.ipaddressMask = ipaddressMask;
    }

    public void setDevName(String devName)
    {
        this.devName = devName;
    }

    public void setSysoid(String sysoid)
    {
        this.sysoid = sysoid;
    }
}
