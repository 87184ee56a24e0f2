package com.h3c.imc.acm.entity;

/**
 * Plain filter holder, not mapped: every criterion stays null until set, and a null or blank one
 * adds no condition.
 */
public class FingerPrintMacQueryCondition
{
    private String macAddress;

    private String terminalVendor;

    private String terminalType;

    public String getMacAddress()
    {
        return macAddress;
    }

    public void setMacAddress(String macAddress)
    {
        this.macAddress = macAddress;
    }

    public String getTerminalVendor()
    {
        return terminalVendor;
    }

    public void setTerminalVendor(String terminalVendor)
    {
        this.terminalVendor = terminalVendor;
    }

    public String getTerminalType()
    {
        return terminalType;
    }

    public void setTerminalType(String terminalType)
    {
        this.terminalType = terminalType;
    }
}
