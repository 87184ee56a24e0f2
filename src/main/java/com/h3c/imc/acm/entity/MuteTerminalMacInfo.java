/*
 * JPA entity for one MAC address range, given by a start and an end address, that belongs to a
 * MuteTerminalConfig through the MUTE_TERMINAL_CONFIG_ID column. The parent keeps these ranges in
 * a LinkedHashSet mapped by the muteTerminalConfig field, with cascade and orphan deletion.
 * Setters store both addresses in upper case. equals and hashCode use only the two addresses, so
 * the parent's set treats ranges with the same bounds as duplicates whatever their id. The
 * transient flags and map carry list-page state and are not persisted.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.ComPageEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * 哑终端配置下的MAC范围信息, 和哑终端配置之间是多对一关系
 * 
 */
@Entity
@AccessType(value = "field")
@Table(name = "TBL_MUTE_TERMINAL_MAC_INFO")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_MUTE_TERMINAL_MAC_INFO")
public class MuteTerminalMacInfo extends ComPageEntity implements Serializable
{
    private static final long serialVersionUID = -3122585323096598932L;
    
    // 主键
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
    
    /**
     * Owning side of the relation: the foreign key is written from this field, so each range added
     * to a config's set must also have its config set here to be linked in the table.
     */
    @ManyToOne
    @JoinColumn(name="MUTE_TERMINAL_CONFIG_ID")
    private MuteTerminalConfig muteTerminalConfig;
    
    /**
     * With field access, Hibernate fills this field directly and does not call the setter, so
     * values loaded from the table are not upper-cased again.
     */
    @Column(name="START_MAC_ADDRESS")
    private String startMacAddress;
    
    @Column(name="END_MAC_ADDRESS")
    private String endMacAddress;
    
    /**
     * Transient, like the next two flags; each starts true for every new or loaded instance.
     */
    @Transient
    private boolean modifyEnabled = true;
    
    @Transient
    private boolean deleteEnabled = true;
    
    @Transient
    private boolean selectEnabled = true;
    
    @Transient
    private Map<String, Boolean> linkDisabled = new HashMap<String, Boolean>();
    
    /**
     * Returns false for any functionName and does not read the linkDisabled map.
     */
    public boolean linkDisabled(String functionName)
    {
        return false;
    }
    
    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the muteTerminalConfig
     */
    public MuteTerminalConfig getMuteTerminalConfig() {
        return muteTerminalConfig;
    }

    /**
     * @param muteTerminalConfig the muteTerminalConfig to set
     */
    public void setMuteTerminalConfig(MuteTerminalConfig muteTerminalConfig) {
        this.muteTerminalConfig = muteTerminalConfig;
    }

    /**
     * @return the startMacAddress
     */
    public String getStartMacAddress() {
        return startMacAddress;
    }

    /**
     * @param startMacAddress the startMacAddress to set
     */
    public void setStartMacAddress(String startMacAddress) {
    	// A null address stays null instead of throwing. Upper-casing makes "0a-1b" and "0A-1B"
    	// store the same value, so such ranges compare equal.
    	this.startMacAddress = startMacAddress != null ? startMacAddress.toUpperCase() : null;
    }

    /**
     * @return the endMacAddress
     */
    public String getEndMacAddress() {
        return endMacAddress;
    }

    /**
     * @param endMacAddress the endMacAddress to set
     */
    public void setEndMacAddress(String endMacAddress) {
    	this.endMacAddress = endMacAddress != null ? endMacAddress.toUpperCase() : null;
    }

	@Override
	public int hashCode() {
		// Uses the same two fields as equals; id and parent are left out, so two unsaved ranges
		// with the same bounds hash alike and a Set keeps only one.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((endMacAddress == null) ? 0 : endMacAddress.hashCode());
		result = prime * result
				+ ((startMacAddress == null) ? 0 : startMacAddress.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Compares exact classes rather than using instanceof, so an instance of a subclass never
		// equals a plain instance.
		if (getClass() != obj.getClass()) {
			return false;
		}
		MuteTerminalMacInfo other = (MuteTerminalMacInfo) obj;
		// Null-safe check: both addresses null counts as a match, and only one of them null counts
		// as a mismatch.
		if (endMacAddress == null) {
			if (other.endMacAddress != null) {
				return false;
			}
		} else if (!endMacAddress.equals(other.endMacAddress)) {
			return false;
		}
		if (startMacAddress == null) {
			if (other.startMacAddress != null) {
				return false;
			}
		} else if (!startMacAddress.equals(other.startMacAddress)) {
			return false;
		}
		return true;
	}

    /**
     * @return the modifyEnabled
     */
    public boolean isModifyEnabled()
    {
        return modifyEnabled;
    }

    /**
     * @param modifyEnabled the modifyEnabled to set
     */
    public void setModifyEnabled(boolean modifyEnabled)
    {
        this.modifyEnabled = modifyEnabled;
    }

    /**
     * @return the deleteEnabled
     */
    public boolean isDeleteEnabled()
    {
        return deleteEnabled;
    }

    /**
     * @param deleteEnabled the deleteEnabled to set
     */
    public void setDeleteEnabled(boolean deleteEnabled)
    {
        this.deleteEnabled = deleteEnabled;
    }

    /**
     * @return the selectEnabled
     */
    public boolean isSelectEnabled()
    {
        return selectEnabled;
    }

    /**
     * @param selectEnabled the selectEnabled to set
     */
    public void setSelectEnabled(boolean selectEnabled)
    {
        this.selectEnabled = selectEnabled;
    }

    /**
     * @return the linkDisabled
     */
    public Map<String, Boolean> getLinkDisabled()
    {
        // Returns the live map, not a copy, so a caller's changes show up in this object.
        return linkDisabled;
    }

    /**
     * @param linkDisabled the linkDisabled to set
     */
    public void setLinkDisabled(Map<String, Boolean> linkDisabled)
    {
        this.linkDisabled = linkDisabled;
    }
    
}
