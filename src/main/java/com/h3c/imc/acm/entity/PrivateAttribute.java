/*
 * Persists a device-type private attribute in TBL_ACCESS_DEVICE_ATTRIBUTE and formats it for
 * display. The type is stored as a lower-case code string (string, integer, time, ipaddr) in
 * attributeType. setType and getType translate between that code and the TYPE_ constants, while
 * getAttributeType and getAttributeTypeText turn it into localized labels through the shared
 * StringManager. Because field access is declared, Hibernate reads and writes the fields directly,
 * so the label-returning getters never change what is stored. Identity in equals falls back from
 * id to a case-insensitive name plus device type, and the transient flags carry per-row state that
 * is never persisted.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.ComPageEntity;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACCESS_DEVICE_ATTRIBUTE")
@Table(name = "TBL_ACCESS_DEVICE_ATTRIBUTE")
public class PrivateAttribute extends ComPageEntity implements Serializable
{
    /**
     * @Fields TYPE_STRING : 字符串
     */
    public static final int TYPE_STRING = 1;

    /**
     * @Fields TYPE_UNSIGNED_INTEGER : 无符号数
     */
    public static final int TYPE_UNSIGNED_INTEGER = 2;

    /**
     * @Fields TYPE_DATETIME : 时间
     */
    public static final int TYPE_DATETIME = 3;
    
    /**
     * @Fields TYPE_IPV4 : ip地址
     */
    public static final int TYPE_IPV4 = 4;
    
    /**
     * Looks up the type label strings by key; one static instance serves every attribute.
     */
    private static StringManager sm = StringManager
			.getManager("com.h3c.imc.acm");

    /**
     * Transient, so it is never written to or read from the table.
     */
    @Transient
    private boolean selected;

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    @Basic(optional = false)
    @Column(name = "ATTRIBUTE_NAME")
    private String name;

    @Basic(optional = false)
    @Column(name = "ATTRIBUTE_ID")
    private Integer attributeId;

    @Transient
    private int type;
    
    /**
     * Raw type code as persisted. The getters match it case-insensitively, so "STRING" and
     * "string" both give TYPE_STRING, and any other value gives 0 or a null label.
     */
    @Column(name = "TYPE")
    private String attributeType;

    @Column(name = "ATTRIBUTE_MAX")
    private Long boundaryMax;
    
    /**
     * New instances start at true; a loaded row takes the column value instead.
     */
    @Column(name = "DEPLOY_ENABLE")
    private Boolean deployEnable = true;

    @Column(name = "DESCRIPTION")
    private String description;

    /**
     * With NotFoundAction.IGNORE, a DEVICE_TYPE_ID that points at no row leaves this reference
     * null instead of failing, and getDeviceType then returns null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @NotFound(action = NotFoundAction.IGNORE)
    @JoinColumn(name = "DEVICE_TYPE_ID")
    private AccessDeviceType accessDeviceType;
    
    @Column(name = "INSERT_TIME")
    private Date insertTime;
    
    /**
     * These three flags default to true and are transient, so every freshly loaded row starts with
     * modify, delete and select enabled until code sets them.
     */
    @Transient
    private boolean modifyEnabled=true;
    
    @Transient
    private boolean deleteEnabled=true;
    
    @Transient
    private boolean selectEnabled=true;
    
    @Transient
    private Map<String,Boolean> linkDisabled = new HashMap<String,Boolean>();

    /**
     * Returns false for every link name; the linkDisabled map is not consulted here.
     */
    public boolean linkDisabled(String linkName){
    	return false;
    }
    
    public PrivateAttribute()
    {
    }

    public PrivateAttribute(Long id)
    {
        this.id = id;
    }

    /**
     * Sets the type through setType, so an int outside 1 to 4 leaves attributeType null.
     */
    public PrivateAttribute(Long id, int type, String name, Integer attributeId)
    {
        this.id = id;
        setType(type);
        this.name = name;
        this.attributeId = attributeId;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Integer getAttributeId()
    {
        return attributeId;
    }

    public void setAttributeId(Integer attributeId)
    {
        this.attributeId = attributeId;
    }

    /**
     * Example: attributeType "Time" matches the third branch and yields TYPE_DATETIME (3). Null,
     * or an unknown code such as "float", falls through to 0, which is none of the constants.
     */
    public int getType()
    {
        if(attributeType!=null && attributeType.equalsIgnoreCase("string")){
            return TYPE_STRING;
        }else if(attributeType!=null && attributeType.equalsIgnoreCase("integer")){
            return TYPE_UNSIGNED_INTEGER;
        }else if(attributeType!=null && attributeType.equalsIgnoreCase("time")){
            return TYPE_DATETIME;
        }else if(attributeType!=null && attributeType.equalsIgnoreCase("ipaddr")){
            return TYPE_IPV4;
        }
        return 0;
    }

    /**
     * Inverse of getType for the four constants: setType(TYPE_IPV4) stores "ipaddr". Any other
     * value matches no case and leaves the current code unchanged rather than clearing it.
     */
    public void setType(int type)
    {
    	switch(type){
    	case TYPE_STRING:
    		this.attributeType="string";
    		break;
    	case TYPE_UNSIGNED_INTEGER:
    		this.attributeType="integer";
    		break;
    	case TYPE_DATETIME:
    		this.attributeType="time";
    		break;
    	case TYPE_IPV4:
    		this.attributeType="ipaddr";
    		break;
    	}
    }
    
    /**
     * Takes the raw code, whereas getAttributeType returns a localized label. Passing that label
     * back here stores a string that getType maps to 0 unless it happens to equal one of the four
     * codes.
     */
    public void setAttributeType(String attributeType){
    	this.attributeType = attributeType;
    }

    /**
     * 如果不含最大长度则返回null,调用方法应判断返回值
     * @return
     */
    public Long getBoundaryMax()
    {
        return boundaryMax;
    }

    public void setBoundaryMax(Long boundaryMax)
    {
        this.boundaryMax = boundaryMax;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public String getDeviceType(){
    	if(accessDeviceType==null){
    		return null;
    	}else{
    		return accessDeviceType.getDeviceType();
    	}
    }
    
    public String getAttributeType(){
    	if(attributeType!=null && attributeType.equalsIgnoreCase("string")){
    		return sm.getString("accessDeviceType.privateattribute.type.String");
    	}else if(attributeType!=null && attributeType.equalsIgnoreCase("integer")){
    		return sm.getString("accessDeviceType.privateattribute.type.unsignedInt");
    	}else if(attributeType!=null && attributeType.equalsIgnoreCase("ipaddr")){
    		return sm.getString("accessDeviceType.privateattribute.type.IPv4");
    	}else if(attributeType!=null && attributeType.equalsIgnoreCase("time")){
    		return sm.getString("accessDeviceType.privateattribute.type.time");
    	}
    	return null;
    }

    /**
     * For string and integer types the label is followed by the boundaryMax message in brackets.
     * With code "string" and boundaryMax 64, the result is the string label, "( ", the length
     * message formatted with 64, and " )". boundaryMax is passed as-is, so a null limit goes into
     * the message as null; IPv4 and time return the plain label.
     */
    public String getAttributeTypeText(){
    	if(attributeType!=null && attributeType.equalsIgnoreCase("string")){
    		return sm.getString("accessDeviceType.privateattribute.type.String")
    		+"( "+ sm.getString("accessDeviceType.privateattribute.type.String.lengthAndUnit",new Object[]{boundaryMax})+" )";
    	}else if(attributeType!=null && attributeType.equalsIgnoreCase("integer")){
    		return sm.getString("accessDeviceType.privateattribute.type.unsignedInt")+
    		"( "+ sm.getString("accessDeviceType.privateattribute.type.unsignedInt.value",new Object[]{boundaryMax})+" )";
    	}else if(attributeType!=null && attributeType.equalsIgnoreCase("ipaddr")){
    		return sm.getString("accessDeviceType.privateattribute.type.IPv4");
    	}else if(attributeType!=null && attributeType.equalsIgnoreCase("time")){
    		return sm.getString("accessDeviceType.privateattribute.type.time");
    	}
    	return null;
    }

    @Override
    public int hashCode()
    {
        // equals matches on the id or on the name (ignoring case) with the device type, so two
        // equal attributes need share neither id nor name, and the hash is the same for all.
        return 0;
    }

    @Override
    public boolean equals(Object object)
    {
        // Equal by id, or else by case-insensitive name together with device type
        if (!(object instanceof PrivateAttribute)) {
            return false;
        }
        PrivateAttribute other = (PrivateAttribute) object;
		// Example: this has id 7 and other has id null, so the id test fails. Names "Eth" and
		// "eth" both lower to "eth", so if the device types are equal the result is true. If this
		// side's id is null only the name test can succeed, and a null or empty name or a null
		// device type on this side never matches.
		if (!nullSafeEquals(this.id, other.id) && 
				!(nullSafeEquals(lowerCaseOrNull(name), 
								 lowerCaseOrNull(other.name)) &&
				  nullSafeEquals(accessDeviceType, other.accessDeviceType))) {
			return false;
		}
        return true;
    }
    
	/**
	 * Normalizes names for equals: empty and null both become null, which nullSafeEquals never
	 * treats as equal, and any other text is lower-cased.
	 */
	private static String lowerCaseOrNull(String str){
		if(str==null||"".equals(str)){
			return null;
		}
		return str.toLowerCase();
	}
    
	 /**
     * Check if two objects are equal; a null first object is never equal
     * to anything, not even to null.
     */
    private static boolean nullSafeEquals(Object obj1, Object obj2) {
    	if (obj1 == null ){
    		return false;
    	}else{
    		return obj1.equals(obj2);
    	}
    }
	
    public AccessDeviceType getAccessDeviceType()
    {
        return accessDeviceType;
    }

    public void setAccessDeviceType(AccessDeviceType accessDeviceType)
    {
        this.accessDeviceType = accessDeviceType;
    }

    /**
     * Unsaved instances (null id) show the name and device type id; saved ones show only the id.
     */
    @Override
    public String toString()
    {
        if (id == null) {
            return "test.PrivateAttribute[name=" + name + ", accessDeviceType =" + (accessDeviceType == null ? null : accessDeviceType.getId()) + "]";
        } else {
            return "test.PrivateAttribute[id=" + id + "]";
        }
    }
    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

	public Date getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(Date insertTime) {
		this.insertTime = insertTime;
	}

	public Boolean getDeployEnable() {
		return deployEnable;
	}

	public void setDeployEnable(Boolean deployEnable) {
		this.deployEnable = deployEnable;
	}

	public boolean isModifyEnabled() {
		return modifyEnabled;
	}

	public void setModifyEnabled(boolean modifyEnabled) {
		this.modifyEnabled = modifyEnabled;
	}

	public boolean isDeleteEnabled() {
		return deleteEnabled;
	}

	public void setDeleteEnabled(boolean deleteEnabled) {
		this.deleteEnabled = deleteEnabled;
	}

	public boolean isSelectEnabled() {
		return selectEnabled;
	}

	public void setSelectEnabled(boolean selectEnabled) {
		this.selectEnabled = selectEnabled;
	}

	public Map<String,Boolean> getLinkDisabled() {
		return linkDisabled;
	}

	public void setLinkDisabled(Map<String,Boolean> linkDisabled) {
		this.linkDisabled = linkDisabled;
	}
	
}
