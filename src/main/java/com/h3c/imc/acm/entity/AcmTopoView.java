/*
 * Holds one topology view node as a serializable bean with the same alarm, creator and node fields
 * as AcmTopoDevice, but no access-device flag or device details. It is built empty or from a
 * SymbolInfo and then filled through setters, and no method checks or relates the values.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.res.entity.SymbolInfo;

import java.io.Serializable;
import java.math.BigInteger;

public class AcmTopoView implements Serializable
{
    /**
     * Java serialization compares this value on read, so a change makes previously written
     * instances unreadable.
     */
    private static final long serialVersionUID = -6170749198876025029L;

    /**
     * 报警状态
     */
    private Integer alarmStatus;

    /**
     * 非数据库字段: 创建者
     */
    private String createdBy = "";

    /**
     * 节点类型
     */
    private Integer symbolType;

    /**
     * 节点描述
     */
    private String symbolDescriber = "";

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

    public AcmTopoView()
    {
    }

	/**
	 * With a non-null symbol this copies the parent ID as well as the ID, name and description,
	 * while symbolType and alarmStatus stay null. A null symbol leaves the same state as the
	 * no-argument constructor, with createdBy and symbolDescriber as empty strings.
	 */
	public AcmTopoView(final SymbolInfo symbol) {
		if (symbol != null) {
			this.parentID = symbol.getParentID();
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

    /**
     * Null is accepted and stored as is, so callers of getAlarmStatus must handle a missing
     * status.
     */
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

}
