package com.h3c.imc.acm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 系统信息: named values kept under fixed ids, such as the licensed counts, each stored encrypted
 * as text. The id is assigned by the caller from the SYS_*_ID constants, never generated.
 */
@Entity
@Table(name = "TBL_SYSTEM_INFO")
@AccessType("field")
public class SystemInfo implements Serializable
{
    private static final long serialVersionUID = 88725506693961893L;

    /** Licensed access-user count (SYS_UAM_NUMBER); the row must exist. */
    public static final Long SYS_UAM_NUMBER_ID = 1L;

    /** Licensed unit count (SYS_UNIT_NUMBER); the row must exist. */
    public static final Long SYS_UNIT_NUMBER_ID = 2L;

    /** Licensed accounting-user count (SYS_CAMS_NUMBER); the row must exist. */
    public static final Long SYS_CAMS_NUMBER_ID = 3L;

    /** EIA count (SYS_EIA_NUMBER), created while an EIA licence exists. */
    public static final Long SYS_EIA_NUMBER_ID = 4L;

    /** EIP count (SYS_EIP_NUMBER), created on first licence check. */
    public static final Long SYS_EIP_NUMBER_ID = 5L;

    /** TAM count (SYS_TAM_NUMBER), created while the TAM component is installed. */
    public static final Long SYS_TAM_NUMBER_ID = 6L;

    /** Summary of every licensed maximum (SYS_MAX_NUMBER), such as "UAM=500,EAD=0,...". */
    public static final Long SYS_MAX_NUMBER_ID = 7L;

    /** Current access-user count (SYS_UAM_USER_NUMBER), created on first count. */
    public static final Long SYS_UAM_USER_NUMBER_ID = 8L;

    @Column(name = "INFO_ID")
    @Id
    private Long infoId;

    @Column(name = "INFO_NAME")
    private String infoName;

    /**
     * 2 for the licence counts.
     */
    @Column(name = "INFO_TYPE")
    private Integer infoType;

    @Column(name = "INFO_VALUE")
    private String infoValue;

    @Column(name = "DESCRIPTION")
    private String description;

    public Long getInfoId()
    {
        return infoId;
    }

    public void setInfoId(Long infoId)
    {
        this.infoId = infoId;
    }

    public String getInfoName()
    {
        return infoName;
    }

    public void setInfoName(String infoName)
    {
        this.infoName = infoName;
    }

    public Integer getInfoType()
    {
        return infoType;
    }

    public void setInfoType(Integer infoType)
    {
        this.infoType = infoType;
    }

    public String getInfoValue()
    {
        return infoValue;
    }

    public void setInfoValue(String infoValue)
    {
        this.infoValue = infoValue;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
