/*
 * Maps a BYOD configuration item to TBL_BYOD_ITEM: a named, typed entry with flags for whether it
 * applies to iOS, Android and Windows. The numeric type selects the category, and getTypeStr
 * renders it as localized text for tables. Platform-specific settings live in separate entities
 * linked one-to-one; each of them holds the foreign key back to this item and is loaded, saved and
 * removed together with it. Items are grouped into ByodPolicy entries through a many-to-many
 * relation owned by ByodPolicy. The transient typeStr and selected fields carry page display state
 * and are never stored.
 */
package com.h3c.imc.byodFastDeploy.entity;

import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * @brief ByodItem 对应的数据库表：TBL_BYOD_ITEM
 * */
@Entity
@Table(name = "TBL_BYOD_ITEM")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_BYOD_ITEM")
public class ByodItem implements Serializable {

    private static final long serialVersionUID = -5517261618629517642L;

    private static StringManager sm = StringManager
            .getManager("com.h3c.imc.acm");

    /**
     * Type codes kept in the TYPE column; getTypeStr has display keys for codes 1 to 7.
     */
    public static final Integer TYPE_BASIC = 1;  
    public static final Integer TYPE_PASSWORD = 2;  
    public static final Integer TYPE_WIFI = 3;  
    public static final Integer TYPE_SCEP = 4;    
    public static final Integer TYPE_EMAIL = 5;
    public static final Integer TYPE_RESTRICTION = 6;
    public static final Integer TYPE_VPN = 7;
    /**
     * getTypeStr has no branch for TYPE_ALL, so an item whose type is -1 keeps whatever typeStr
     * was set before.
     */
    public static final Integer TYPE_ALL = -1;

    @Id
    @Column(name = "ID")
    @GeneratedValue(generator = "SEQ_GEN", strategy = GenerationType.AUTO)
    private Long id;

    @Column(name = "NAME")
    private String name;

    @Column(name = "DESCRIPTION")
    private String description;

    @Column(name = "TYPE")
    private Integer type;

    /**
     * Boolean wrappers, so a NULL column comes back as null rather than false, and callers that
     * unbox these flags must allow for that.
     */
    @Column(name = "IF_IOS")
    private Boolean ifIOS;

    @Column(name = "IF_ANDROID")
    private Boolean ifAndroid;

    @Column(name = "IF_WINDOWS")
    private Boolean ifWindows;
    
    /**
     * Inverse side of the relation owned by ByodPolicy.byodItems: membership is written only from
     * the policy's set, so changing this set alone does not update the join table. It is loaded
     * eagerly with every item.
     */
    @ManyToMany(mappedBy = "byodItems",fetch = FetchType.EAGER)
    private Set<ByodPolicy> byodPolicy = new HashSet<ByodPolicy>();
    
    /**
     * Each of the nine one-to-one detail entities below is mapped by its own byodItem field, so
     * that field must point back to this item for the foreign key to be written. Cascade ALL
     * persists and deletes the detail with the item, and eager fetch loads all nine relations
     * whenever an item is loaded, whatever its type.
     */
    @OneToOne(mappedBy = "byodItem", fetch = FetchType.EAGER, cascade = { CascadeType.ALL})
    private ByodItemWifiIOS byodItemWifiIOS;
    
    @OneToOne(mappedBy = "byodItem", fetch = FetchType.EAGER, cascade = { CascadeType.ALL})
    private ByodItemWifiAndroid byodItemWifiAndroid;
    
    @OneToOne(mappedBy = "byodItem", fetch = FetchType.EAGER, cascade = { CascadeType.ALL})
    private ByodItemSCEPAll byodItemSCEPAll;
    
    @OneToOne(mappedBy = "byodItem", fetch = FetchType.EAGER, cascade = { CascadeType.ALL})
    private ByodItemPasswordIOS byodItemPasswordIOS;
    
    @OneToOne(mappedBy = "byodItem", fetch = FetchType.EAGER, cascade = { CascadeType.ALL})
    private ByodItemPasswordAndroid byodItemPasswordAndroid;
    
    @OneToOne(mappedBy = "byodItem", fetch = FetchType.EAGER, cascade = { CascadeType.ALL})
    private ByodItemBasicIOS byodItemBasicIOS;
    
    @OneToOne(mappedBy = "byodItem", fetch = FetchType.EAGER, cascade = { CascadeType.ALL})
    private ByodItemBasicAndroid byodItemBasicAndroid;
    

    @OneToOne(mappedBy = "byodItem", fetch = FetchType.EAGER, cascade = { CascadeType.ALL})
    private ByodItemEmailIOS byodItemEmailIOS;
    
    @OneToOne(mappedBy = "byodItem", fetch = FetchType.EAGER, cascade = { CascadeType.ALL})
    private ByodItemVPNIOS byodItemVPNIOS;

    
    public ByodItemEmailIOS getByodItemEmailIOS() {
        return byodItemEmailIOS;
    }

    public void setByodItemEmailIOS(ByodItemEmailIOS byodItemEmailIOS) {
        this.byodItemEmailIOS = byodItemEmailIOS;
    }

    public ByodItemVPNIOS getByodItemVPNIOS() {
        return byodItemVPNIOS;
    }

    public void setByodItemVPNIOS(ByodItemVPNIOS byodItemVPNIOS) {
        this.byodItemVPNIOS = byodItemVPNIOS;
    }

    /**
     * Display cache: getTypeStr overwrites it whenever type matches one of its codes, and
     * setTypeStr can fill it for other codes.
     */
    @Transient
    /** 用于表显示Item类型名称*/
    private String typeStr;

    /**
     * Page-only checkbox state, false on every newly built or loaded item because it is never
     * stored.
     */
    @Transient
    /** 用于页面复选框的选中*/
    private boolean selected;

    /**
   * 记录页面checkbox的选中状态
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getIfIOS() {
        return ifIOS;
    }

    public void setIfIOS(Boolean ifIOS) {
        this.ifIOS = ifIOS;
    }

    public Boolean getIfAndroid() {
        return ifAndroid;
    }

    public void setIfAndroid(Boolean ifAndroid) {
        this.ifAndroid = ifAndroid;
    }

    public Boolean getIfWindows() {
        return ifWindows;
    }

    public void setIfWindows(Boolean ifWindows) {
        this.ifWindows = ifWindows;
    }

    /**
   * 将type代号转换成对应的名称
     */
    public String getTypeStr() {
        // Tests the codes in turn and writes the matching text into typeStr before returning it;
        // for example, type 6 stores and returns the byod.item.restriction text. A null type or an
        // unmatched code skips every branch and returns the typeStr already held, so text from an
        // earlier matched type stays in place.
        if (type != null) {
            if (type == TYPE_BASIC) {
                typeStr = sm.getString("byod.item.basic");
            } else if (type == TYPE_PASSWORD) {
                typeStr = sm.getString("byod.item.password");
            } else if (type == TYPE_SCEP) {
                typeStr = sm.getString("byod.item.scep");
            } else if (type == TYPE_WIFI) {
                typeStr = sm.getString("byod.item.wifi");
            } else if (type == TYPE_EMAIL) {
                typeStr = sm.getString("byod.item.email");
            } else if (type == TYPE_RESTRICTION) {
                typeStr = sm.getString("byod.item.restriction");
            } else if (type == TYPE_VPN) {
                typeStr = sm.getString("byod.item.vpn");
            }
        }
        return typeStr;
    }
    
    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public Set<ByodPolicy> getByodPolicy() {
        return byodPolicy;
    }

    public void setByodPolicy(Set<ByodPolicy> byodPolicy) {
        this.byodPolicy = byodPolicy;
    }

    public ByodItemWifiIOS getByodItemWifiIOS() {
        return byodItemWifiIOS;
    }

    public void setByodItemWifiIOS(ByodItemWifiIOS byodItemWifiIOS) {
        this.byodItemWifiIOS = byodItemWifiIOS;
    }

    public ByodItemWifiAndroid getByodItemWifiAndroid() {
        return byodItemWifiAndroid;
    }

    public void setByodItemWifiAndroid(ByodItemWifiAndroid byodItemWifiAndroid) {
        this.byodItemWifiAndroid = byodItemWifiAndroid;
    }

    public ByodItemSCEPAll getByodItemSCEPAll() {
        return byodItemSCEPAll;
    }

    public void setByodItemSCEPAll(ByodItemSCEPAll byodItemSCEPAll) {
        this.byodItemSCEPAll = byodItemSCEPAll;
    }

    public ByodItemPasswordIOS getByodItemPasswordIOS() {
        return byodItemPasswordIOS;
    }

    public void setByodItemPasswordIOS(ByodItemPasswordIOS byodItemPasswordIOS) {
        this.byodItemPasswordIOS = byodItemPasswordIOS;
    }

    public ByodItemBasicIOS getByodItemBasicIOS() {
        return byodItemBasicIOS;
    }

    public void setByodItemBasicIOS(ByodItemBasicIOS byodItemBasicIOS) {
        this.byodItemBasicIOS = byodItemBasicIOS;
    }

	public ByodItemBasicAndroid getByodItemBasicAndroid() {
		return byodItemBasicAndroid;
	}

	public void setByodItemBasicAndroid(ByodItemBasicAndroid byodItemBasicAndroid) {
		this.byodItemBasicAndroid = byodItemBasicAndroid;
	}

	public ByodItemPasswordAndroid getByodItemPasswordAndroid() {
		return byodItemPasswordAndroid;
	}

	public void setByodItemPasswordAndroid(
			ByodItemPasswordAndroid byodItemPasswordAndroid) {
		this.byodItemPasswordAndroid = byodItemPasswordAndroid;
	}

    
    

}
