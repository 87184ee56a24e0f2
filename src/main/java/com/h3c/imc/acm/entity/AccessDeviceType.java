/*
 * Describes one kind of access device, stored as a row of TBL_ACCESS_DEVICE_TYPE and also
 * serializable as an XML root element through field access. The persisted fields are the vendor
 * names and id, a subtype that defaults to "General", a priority, a display mode, a description
 * and an insert time. An attribute list and a dispense flag exist only in memory and in XML.
 * getDeviceType builds a display name as "shortName(subtype)", and equals treats two types as the
 * same when their ids match or when those display names match case-insensitively.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.hibernate.annotations.AccessType;

/**
 * 接入设备类型
 * 
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACCESS_DEVICE_TYPE")
@Table(name = "TBL_ACCESS_DEVICE_TYPE")
@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
public class AccessDeviceType implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is the only field written as an XML attribute, while the other annotated fields
     * become elements.
     */
    @Id
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    @Column(name = "ID")
    @XmlAttribute
    private Long id;
    @Basic(optional = false)
    @Column(name = "DEVICE_TYPE_NAME")
    @XmlElement
    private String manufacturerName;
    @Basic(optional = false)
    @Column(name = "DEVICE_TYPE")
    @XmlElement
    private String manufacturerForShort;
    @Basic(optional = false)
    @Column(name = "VENDOR_ID")
    @XmlElement
    private Integer vendorId;
    @Basic(optional = false)
    @Column(name = "DEVICE_SUB_TYPE")
    @XmlElement
    private String type = "General";
    @Basic(optional = false)
    @Column(name = "PRIORITY")
    @XmlElement
    private int priority;

    /**
     * Set only by the full constructor. getDeviceType builds its value from other fields instead
     * of returning this one.
     */
    @Transient
    private String deviceType;

    @Column(name = "DISPLAY_MODE")
    @XmlElement
    private int displayMode = 1;// 是否显示在下拉框内

    @Column(name = "INSERT_TIME")
    private Date insertTime;

    @Column(name = "DESCRIPTION")
    @XmlElement
    private String description;

    /**
     * The list is not persisted. It travels only in memory and in the XML form.
     */
    @Transient
    @XmlElement
    private List<PrivateAttribute> attributes; // 用于用户自己加私有属性
    @XmlElement
    @Transient
    private boolean isDispense = false;

    /**
     * JPA and JAXB both need the no-argument constructor to create instances.
     */
    public AccessDeviceType() {

    }

    /**
     * The remaining fields keep their declared defaults: type "General", displayMode 1 and
     * priority 0.
     */
    public AccessDeviceType(Long id) {
        this.id = id;
    }

    /**
     * The deviceType argument lands in the transient field, which getDeviceType does not read.
     */
    public AccessDeviceType(Long id, String manufacturerName, String manufacturerForShort, Integer vendorId, String type, int priority, String deviceType, int displayMode) {
        this.id = id;
        this.manufacturerName = manufacturerName;
        this.manufacturerForShort = manufacturerForShort;
        this.vendorId = vendorId;
        this.type = type;
        this.priority = priority;
        this.deviceType = deviceType;
        this.displayMode = displayMode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getManufacturerForShort() {
        return manufacturerForShort;
    }

    public void setManufacturerForShort(String manufacturerForShort) {
        this.manufacturerForShort = manufacturerForShort;
    }

    public Integer getVendorId() {
        return vendorId;
    }

    public void setVendorId(Integer vendorId) {
        this.vendorId = vendorId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getDeviceType() {
        // With short name "ABC" and type "General" this returns "ABC(General)". String
        // concatenation turns null parts into "null", so the result is never null or empty.
        return this.manufacturerForShort + "(" + this.type + ")";
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setAttributes(List<PrivateAttribute> attributes) {
        this.attributes = attributes;
    }

    public List<PrivateAttribute> getAttributes() {
        return attributes;
    }

    public boolean isDispense() {
        return isDispense;
    }

    public void setDispense(boolean isDispense) {
        this.isDispense = isDispense;
    }

    /**
     * equals matches on the id or on the derived name, so two equal types need share neither of
     * them, and the hash is the same for every type.
     */
    @Override
    public int hashCode() {
        // A constant hash puts every instance in one bucket, so hash-based sets and maps compare
        // entries one by one with equals.
        return 0;
    }

    /**
     * A null first argument gives false even when the second is also null, so two types with null
     * ids never match by id.
     */
    private static boolean nullSafeEquals(Object o1, Object o2) {
        if (o1 == null) {
            return false;
        } else {
            return o1.equals(o2);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AccessDeviceType)) {
            return false;
        }
        AccessDeviceType other = (AccessDeviceType) object;
        // Either test is enough. For example, ids 1 and 2 with names "ABC(General)" and
        // "abc(general)" are equal through the lowercased name.
        if (!(nullSafeEquals(this.id, other.id)) && !(nullSafeEquals(toLowerOrNull(getDeviceType()), toLowerOrNull(other.getDeviceType())))) {
            return false;
        }
        return true;
    }

    private static String toLowerOrNull(String str) {
        // Turning an empty string into null makes it fail nullSafeEquals. Since getDeviceType
        // never returns empty, the name branch always lowercases.
        if (str == null || "".equals(str)) {
            return null;
        } else {
            return str.toLowerCase();
        }
    }

    @Override
    public String toString() {
        // Only the id is printed, so types created without an id show as id=null.
        return "test.AccessDeviceType[id=" + id + "]";
    }

    /**
     * @return the insertTime
     */
    public Date getInsertTime() {
        return insertTime;
    }

    /**
     * @param insertTime
     *            the insertTime to set
     */
    public void setInsertTime(Date insertTime) {
        this.insertTime = insertTime;
    }

}
