package com.h3c.imc.acm.entity;

/**
 * 补丁信息
 * 
 *
 */
public class PatchInfo
{
    /** 编号 */
    private int serialNo;

    /** 补丁所在软件名称 */
    private String softwareName;

    /** 软件版本 */
    private String version;

    /** 补丁名称 */
    private String patchName;

    /** 补丁描述 */
    private String patchDesc;

    /** 补丁安装时间 */
    private String installedTime;

    /** 补丁安装类型 */
    private String patchType;

    /** Windows NT标志 */
    private boolean winNtFlag;

    /**
     * 获取string installedTime.
     * 
     * @return string installedTime
     */
    public String getInstalledTime()
    {
        // A plain bean, not an entity, so nothing here is persisted or mapped to a column. The
        // install time is kept as free text with no date format enforced.
        return installedTime;
    }

    /**
     * 设置installedTime.
     * 
     * @param installedTime the installedTime
     */
    public void setInstalledTime(String installedTime)
    {
        this.installedTime = installedTime;
    }

    /**
     * 获取string patchDesc.
     * 
     * @return string patchDesc
     */
    public String getPatchDesc()
    {
        return patchDesc;
    }

    /**
     * 设置patchDesc.
     * 
     * @param patchDesc the patchDesc
     */
    public void setPatchDesc(String patchDesc)
    {
        this.patchDesc = patchDesc;
    }

    /**
     * 获取string patchName.
     * 
     * @return string patchName
     */
    public String getPatchName()
    {
        return patchName;
    }

    /**
     * 设置patchName.
     * 
     * @param patchName the patchName
     */
    public void setPatchName(String patchName)
    {
        this.patchName = patchName;
    }

    /**
     * 获取string patchType.
     * 
     * @return string patchType
     */
    public String getPatchType()
    {
        return patchType;
    }

    /**
     * 设置patchType.
     * 
     * @param patchType the patchType
     */
    public void setPatchType(String patchType)
    {
        this.patchType = patchType;
    }

    /**
     * 获取int serialNo.
     * 
     * @return int serialNo
     */
    public int getSerialNo()
    {
        // Being a primitive int, this is 0 until it is set; it cannot signal "unset" with null.
        return serialNo;
    }

    /**
     * 设置serialNo.
     * 
     * @param serialNo the serialNo
     */
    public void setSerialNo(int serialNo)
    {
        this.serialNo = serialNo;
    }

    /**
     * 获取string softwareName.
     * 
     * @return string softwareName
     */
    public String getSoftwareName()
    {
        return softwareName;
    }

    /**
     * 设置softwareName.
     * 
     * @param softwareName the softwareName
     */
    public void setSoftwareName(String softwareName)
    {
        this.softwareName = softwareName;
    }

    /**
     * 获取string version.
     * 
     * @return string version
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * 设置version.
     * 
     * @param version the version
     */
    public void setVersion(String version)
    {
        this.version = version;
    }

    /**
     * 获取boolean winNtFlag.
     * 
     * @return boolean winNtFlag
     */
    public boolean isWinNtFlag()
    {
        // Being a primitive boolean, this is false until it is set.
        return winNtFlag;
    }

    /**
     * 设置winNtFlag.
     * 
     * @param winNtFlag the winNtFlag
     */
    public void setWinNtFlag(boolean winNtFlag)
    {
        this.winNtFlag = winNtFlag;
    }
}
