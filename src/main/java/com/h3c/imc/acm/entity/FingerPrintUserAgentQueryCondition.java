package com.h3c.imc.acm.entity;

/**
 * Plain filter holder, not mapped: every criterion stays null until set, and a null or blank one
 * adds no condition.
 */
public class FingerPrintUserAgentQueryCondition
{
    private String name;

    private String terminalVendor;

    private String terminalType;

    private String terminalOs;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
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

    public String getTerminalOs()
    {
        return terminalOs;
    }

    public void setTerminalOs(String terminalOs)
    {
        this.terminalOs = terminalOs;
    }
}
