/*
 * Stand-in for the host platform's read-only view of a topology symbol, with the device that a device symbol shows.
 */
package com.h3c.imc.res.entity;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * 符号信息
 */
public class SymbolInfo implements Serializable
{
    private static final long serialVersionUID = 4391716011925416331L;

    protected BigInteger symbolID;

    protected int symbolType;

    protected BigInteger parentID;

    protected String symbolName;

    protected String symbolDescriber;

    protected BigInteger deviceID;

    protected BigInteger deviceType;

    protected String deviceTypeName;

    /**
     * -1 unmanaged, 0 unknown, higher for worse alarms.
     */
    protected int runStatus;

    protected String ipAddress;

    protected String ipaddressMask;

    protected String devName;

    protected String sysoid;

    public SymbolInfo()
    {
    }

    /**
     * @param symbol the symbol whose id, type, parent, name and description are shown
     */
    public SymbolInfo(Symbol symbol)
    {
        this.symbolID = symbol.getId();
        this.symbolType = symbol.getSymbolType() == null ? 0 : symbol.getSymbolType().intValue();
        this.parentID = symbol.getParentSymbolId();
        this.symbolName = symbol.getName();
        this.symbolDescriber = symbol.getDesc();
    }

    public BigInteger getSymbolID()
    {
        return symbolID;
    }

    public int getSymbolType()
    {
        return symbolType;
    }

    public BigInteger getParentID()
    {
        return parentID;
    }

    public String getSymbolName()
    {
        return symbolName;
    }

    public String getSymbolDescriber()
    {
        return symbolDescriber;
    }

    public BigInteger getDeviceID()
    {
        return deviceID;
    }

    public BigInteger getDeviceType()
    {
        return deviceType;
    }

    public String getDeviceTypeName()
    {
        return deviceTypeName;
    }

    public int getRunStatus()
    {
        return runStatus;
    }

    public String getIpAddress()
    {
        return ipAddress;
    }

    public String getIpaddressMask()
    {
        return ipaddressMask;
    }

    public String getDevName()
    {
        return devName;
    }

    public String getSysoid()
    {
        return sysoid;
    }
}
