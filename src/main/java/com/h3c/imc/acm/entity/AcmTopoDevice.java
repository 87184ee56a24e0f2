/*
 * Carries one topology node and its device details as a plain serializable bean. It is built empty
 * or seeded from a SymbolInfo, then completed through setters, and nothing in it checks or links
 * the values. createdBy and symbolDescriber start as empty strings, isAccessDevice starts as
 * false, and every other field starts as null.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.res.entity.SymbolInfo;

import java.io.Serializable;
import java.math.BigInteger;

public class AcmTopoDevice implements Serializable
{
    /**
     * Java serialization matches this value on read, so changing it makes instances written with
     * the old value fail to deserialize.
     */
    private static final long serialVersionUID = 761191381938868805L;

    /**
     * 报警状态
     */
    private Integer alarmStatus;

    /**
     * 非数据库字段: 创建者
     */
    private String createdBy = "";

    /**
     * 非数据库字段：是否接入设备
     */
    private boolean isAccessDevice;

    /**
     * 节点类型
     */
    private Integer symbolType;

    /**
     * 节点描述
     */
    private String symbolDescriber = "";
    
    //设备IP
    private String ipAddress;
    //设备分类名称
    private String deviceCategoryName;
    //设备类型名称
    private String deviceTypeName;

    /**
     * 节点ID
     */
    private BigInteger symbolID;

    /**
     * 节点名称
     */
    private String symbolName;

    /**
     * 父节点ID
     */
    private BigInteger parentID;

    public AcmTopoDevice()
    {
    }

	/**
	 * A null symbol leaves the object exactly as the no-argument constructor does. Otherwise only
	 * the ID, name and description are copied. parentID, symbolType, alarmStatus and the device
	 * fields stay null, and symbolDescriber takes whatever the symbol returns, replacing the
	 * empty-string default even with null.
	 */
	public AcmTopoDevice(final SymbolInfo symbol) {
		if (symbol != null) {
			this.symbolID = symbol.getSymbolID();
			this.symbolName = symbol.getSymbolName();
			this.symbolDescriber = symbol.getSymbolDescriber();
		}
	}

    /**
     * 获取到节点状态
     *
     * @return 节点状态
     */
    public Integer getAlarmStatus()
    {
        return this.alarmStatus;
    }

    public void setAlarmStatus(final Integer alarmStatus)
    {
        this.alarmStatus = alarmStatus;
    }

    /**
     * 返回创建者，Getter
     *
     * @return 创建者
     */
    public String getCreatedBy()
    {
        return this.createdBy;
    }

    /**
     * 返回创建者，Setter
     *
     * @param createdBy 创建者
     */
    public void setCreatedBy(final String createdBy)
    {
        this.createdBy = createdBy;
    }

    public String getSymbolDescriber()
    {
        return this.symbolDescriber;
    }

    public void setSymbolDescriber(final String symbolDescriber)
    {
        this.symbolDescriber = symbolDescriber;
    }

    public BigInteger getSymbolID()
    {
        return this.symbolID;
    }

    public void setSymbolID(final BigInteger symbolID)
    {
        this.symbolID = symbolID;
    }

    public String getSymbolName()
    {
        return this.symbolName;
    }

    public void setSymbolName(final String symbolName)
    {
        this.symbolName = symbolName;
    }

    public Integer getSymbolType()
    {
        return this.symbolType;
    }

    public void setSymbolType(final Integer symbolType)
    {
        this.symbolType = symbolType;
    }

    public BigInteger getParentID()
    {
        return this.parentID;
    }

    public void setParentID(final BigInteger parentID)
    {
        this.parentID = parentID;
    }

    /**
     * The field and getter share the name isAccessDevice, so bean tools see the property as
     * accessDevice. An unset object reports false, since the field is a primitive.
     */
    public boolean isAccessDevice()
    {
        return this.isAccessDevice;
    }

    public void setAccessDevice(final boolean isAccessDevice)
    {
        this.isAccessDevice = isAccessDevice;
    }

	/**
	 * The address is held as given, with no format check. It stays null unless setIpAddress is
	 * called, since neither constructor fills it.
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getDeviceCategoryName() {
		return deviceCategoryName;
	}

	public void setDeviceCategoryName(String deviceCategoryName) {
		this.deviceCategoryName = deviceCategoryName;
	}

	public String getDeviceTypeName() {
		return deviceTypeName;
	}

	public void setDeviceTypeName(String deviceTypeName) {
		this.deviceTypeName = deviceTypeName;
	}

}
