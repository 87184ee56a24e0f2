/*
 * A JPA entity, with field access, that maps one row of TBL_AUTH_FAIL: a failed authentication
 * with its user, error code, time, client addresses and access details. Most persisted values come
 * in through the two constructors or the setters. The wider constructor also reads optional
 * network attributes from a loosely typed map. Transient fields hold display data that is never
 * stored: service name, error description, a template label and per-row UI flags. The *Dis getters
 * turn the numeric IP columns into host-address text through CommonUtils.convertLongToHostIp and
 * return null when no value is present.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.common.ComPageEntity;
import com.h3c.imc.common.CommonUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@Table(name = "TBL_AUTH_FAIL")
public class AuthFail extends ComPageEntity implements Serializable
{

    private static final long serialVersionUID = 8284155933688373053L;

    @Id
    @Column(name = "ID")
    private Long id;

    /**
     * The column mapping does not follow the field names: servTemplateID maps SERVICE_ID, and
     * servTempID below maps SERVICE_TEMPLATE_ID. Check the column, not the name, before using
     * either field.
     */
    @Column(name = "SERVICE_ID")
    private Long servTemplateID;

    @Column(name = "SERVICE_TEMPLATE_ID")
    private Long servTempID;

    @Column(name = "ERROR_CODE")
    private Long errorCode;

    @Column(name = "USER_ID")
    private Long userId;

    @Column(name = "USER_NAME")
    private String userName;

    @Column(name = "LOGIN_NAME")
    private String loginName;

    @Column(name = "OCCURE_TIME")
    private Date occureTime;

    /**
     * The IPv4 NAS address is held as a Long and is only turned into text in getNasIPDis. When
     * nasIPv6 is non-blank it is shown instead of this value.
     */
    @Column(name = "NAS_IP")
    private Long nasIP;
    
    @Column(name = "NAS_IPV6")
    private String nasIPv6;

    @Column(name = "NAT_IP")
    private Long natIP;

    @Column(name = "MAC_ADDRESS")
    private String macAddress;

    @Column(name = "FRAMED_IP")
    private Long framedIP;

    @Column(name = "FRAMED_IPv6")
    private String framedIPv6;

    @Column(name = "NAS_PORT")
    private Integer nasPort;

    @Column(name = "DEVICE_SN")
    private String deviceSn;

    @Column(name = "IMSI_CODE")
    private String imsiCode;

    @Column(name = "VLAN")
    private Long vlan;

    @Column(name = "VLAN2")
    private Long vlan2;

    @Column(name = "WLAN_SSID")
    private String wlanSsid;

    @Column(name = "COMPUTER_NAME")
    private String computerName;

    @Column(name = "BOUND_DOMAIN_NAME")
    private String boundDomainName;

    @Transient
    private String servName;

    @Transient
    private String errorDesc;

    @Transient
    private String servTempStr;


    /**
     * Both permission flags start as true, so a row allows modify and delete until a caller turns
     * them off.
     */
    @Transient
    private boolean modifyEnabled = true;
    @Transient
    private boolean deleteEnabled = true;
    /**
     * Starts as an empty map, so getLinkDisabled returns a usable map until setLinkDisabled
     * replaces it.
     */
    @Transient
    private Map<String, Boolean> linkDisabled = new HashMap<String, Boolean>();
    @Transient
    private boolean selected;

    public boolean linkDisabled(String linkName)
    {
        return false;
    }

    /**
     * @return the selected
     */
    public boolean isSelected()
    {
        return selected;
    }

    /**
     * @param selected the selected to set
     */
    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public AuthFail()
    {
    }

    /**
     * Fills the identity, error, time, MAC, template, user and service-name fields. All other
     * network columns stay null.
     */
    public AuthFail(Long id, String loginName, String userName, Long errorCode, String errorDesc,
        Date occureTime, String macAddress, Long servTempID, Long userId, String servName)
    {
        this.id = id;
        this.loginName = loginName;
        this.userName = userName;
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
        this.occureTime = CommonUtils.cloneDate(occureTime);
        this.macAddress = macAddress;
        this.servTempID = servTempID;
        this.userId = userId;
        this.servName = servName;
    }

    /**
     * Sets the same fields as the shorter constructor, then copies optional attributes out of
     * infoMap. infoMap must not be null, because every branch calls infoMap.get on it.
     */
    public AuthFail(Long id, String loginName, String userName, Long errorCode, String errorDesc,
                    Date occureTime, String macAddress, Long servTempID, Long userId, String servName, Map<String, Object> infoMap)
    {
        this.id = id;
        this.loginName = loginName;
        this.userName = userName;
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
        this.occureTime = CommonUtils.cloneDate(occureTime);
        this.macAddress = macAddress;
        this.servTempID = servTempID;
        this.userId = userId;
        this.servName = servName;
        // Numeric entries are converted by FuncUtil.getLongValue only when the key has a non-null
        // value. A missing key leaves the field null instead of passing null to the converter.
        if(infoMap.get("nasIP") != null)
            this.nasIP = FuncUtil.getLongValue(infoMap.get("nasIP"));
        if(infoMap.get("framedIP") != null)
            this.framedIP = FuncUtil.getLongValue(infoMap.get("framedIP"));
        // The Long is narrowed with intValue, so a value outside int range keeps only its low 32
        // bits. For example, 4294967297 becomes 1.
        if(infoMap.get("nasPort") != null)
            this.nasPort = FuncUtil.getLongValue(infoMap.get("nasPort")).intValue();
        if(infoMap.get("vlan") != null)
            this.vlan = FuncUtil.getLongValue(infoMap.get("vlan"));
        if(infoMap.get("vlan2") != null)
            this.vlan2 = FuncUtil.getLongValue(infoMap.get("vlan2"));
        // String entries are cast directly. A missing key gives null, and a value that is not a
        // String throws ClassCastException. nasIPv6 is never read from the map.
        this.wlanSsid = (String) infoMap.get("wlanSsid");
        this.computerName = (String) infoMap.get("computerName");
        this.boundDomainName = (String) infoMap.get("boundDomainName");
        if(infoMap.get("natIP") != null)
            this.natIP = FuncUtil.getLongValue(infoMap.get("natIP"));
        this.framedIPv6 = (String) infoMap.get("framedIPv6");
        this.deviceSn = (String) infoMap.get("deviceSn");
        this.imsiCode = (String) infoMap.get("imsiCode");

    }

    /**
     * @return the framedIP
     */
    public Long getFramedIP()
    {
        return framedIP;
    }

    /**
     * Returns null rather than an empty string when framedIP is unset, so callers must handle
     * null.
     */
    public String getFramedIPDis()
    {
        if (framedIP != null)
        {
            return CommonUtils.convertLongToHostIp(framedIP);
        }
        else
        {
            return null;
        }
    }

    /**
     * The IPv6 text wins when it is non-blank. For example, nasIPv6 "  " is blank and falls
     * through to nasIP. The method returns null only when the IPv6 text is blank and nasIP is
     * null.
     */
    public String getNasIPDis()
    {
        if(StringUtils.isNotBlank(nasIPv6)) {
            return nasIPv6;
        }
        if (nasIP != null)
        {
            return CommonUtils.convertLongToHostIp(nasIP);
        }
        else
        {
            return null;
        }
    }

    /**
     * @param framedIP the framedIP to set
     */
    public void setFramedIP(Long framedIP)
    {
        this.framedIP = framedIP;
    }

    /**
     * @return the id
     */
    public Long getId()
    {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id)
    {
        this.id = id;
    }

    /**
     * @return the loginName
     */
    public String getLoginName()
    {
        return loginName;
    }

    /**
     * @param loginName the loginName to set
     */
    public void setLoginName(String loginName)
    {
        this.loginName = loginName;
    }

    /**
     * @return the macAddress
     */
    public String getMacAddress()
    {
        return macAddress;
    }

    /**
     * @param macAddress the macAddress to set
     */
    public void setMacAddress(String macAddress)
    {
        this.macAddress = macAddress;
    }

    /**
     * @return the nasIP
     */
    public Long getNasIP()
    {
        return nasIP;
    }

    /**
     * @param nasIP the nasIP to set
     */
    public void setNasIP(Long nasIP)
    {
        this.nasIP = nasIP;
    }

    /**
     * @return the nasPort
     */
    public Integer getNasPort()
    {
        return nasPort;
    }

    /**
     * @param nasPort the nasPort to set
     */
    public void setNasPort(Integer nasPort)
    {
        this.nasPort = nasPort;
    }

    /**
     * @return the userName
     */
    public String getUserName()
    {
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    /**
     * @return the vlan
     */
    public Long getVlan()
    {
        return vlan;
    }

    /**
     * @param vlan the vlan to set
     */
    public void setVlan(Long vlan)
    {
        this.vlan = vlan;
    }

    /**
     * @return the occureTime
     */
    public Date getOccureTime()
    {
        return CommonUtils.cloneDate(occureTime);
    }

    /**
     * @param occureTime the occureTime to set
     */
    public void setOccureTime(Date occureTime)
    {
        this.occureTime = CommonUtils.cloneDate(occureTime);
    }

    /**
     * Unlike the IP display getters, this returns "" rather than null when no time is set.
     */
    public String getOccureTimeAsString()
    {
        if (occureTime != null)
        {
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
            // It formats in the JVM default time zone with 24-hour hours.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf.format(occureTime);
        }
        else
        {
            return "";
        }
    }

    /**
     * @return the errorCode
     */
    public Long getErrorCode()
    {
        return errorCode;
    }

    /**
     * @param errorCode the errorCode to set
     */
    public void setErrorCode(Long errorCode)
    {
        this.errorCode = errorCode;
    }

    /**
     * @return the servTemplateID
     */
    public Long getServTemplateID()
    {
        return servTemplateID;
    }

    /**
     * @param servTemplateID the servTemplateID to set
     */
    public void setServTemplateID(Long servTemplateID)
    {
        this.servTemplateID = servTemplateID;
    }

    /**
     * @return the errorDesc
     */
    public String getErrorDesc()
    {
        return errorDesc;
    }

    /**
     * @param errorDesc the errorDesc to set
     */
    public void setErrorDesc(String errorDesc)
    {
        this.errorDesc = errorDesc;
    }

    /**
     * Joins the code and description as "E" + code + "::" + description. For example, code 3 with
     * description "x" gives "E3::x". StringBuilder.append writes null as the text "null", so both
     * fields unset give "Enull::null".
     */
    public String getErrorDis()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("E").append(errorCode).append("::").append(errorDesc);
        return sb.toString();
    }

    /**
     * @return the userId
     */
    public Long getUserId()
    {
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(Long userId)
    {
        this.userId = userId;
    }

    /**
     * @return the servName
     */
    public String getServName()
    {
        return servName;
    }

    /**
     * @param servName the servName to set
     */
    public void setServName(String servName)
    {
        this.servName = servName;
    }

    /**
     * @return the servTempID
     */
    public Long getServTempID()
    {
        return servTempID;
    }

    /**
     * @param servTempID the servTempID to set
     */
    public void setServTempID(Long servTempID)
    {
        this.servTempID = servTempID;
    }

    /**
     * @return the wlanSsid
     */
    public String getWlanSsid()
    {
        return wlanSsid;
    }

    /**
     * @param wlanSsid the wlanSsid to set
     */
    public void setWlanSsid(String wlanSsid)
    {
        this.wlanSsid = wlanSsid;
    }

    /**
     * @return the computerName
     */
    public String getComputerName()
    {
        return computerName;
    }

    /**
     * @param computerName the computerName to set
     */
    public void setComputerName(String computerName)
    {
        this.computerName = computerName;
    }

    /**
     * @return the vlan2
     */
    public Long getVlan2()
    {
        return vlan2;
    }

    /**
     * @param vlan2 the vlan2 to set
     */
    public void setVlan2(Long vlan2)
    {
        this.vlan2 = vlan2;
    }

    /**
     * @return the boundDomainName
     */
    public String getBoundDomainName()
    {
        return boundDomainName;
    }

    /**
     * @param boundDomainName the boundDomainName to set
     */
    public void setBoundDomainName(String boundDomainName)
    {
        this.boundDomainName = boundDomainName;
    }

    /**
     * @return the framedIPv6
     */
    public String getFramedIPv6()
    {
        return framedIPv6;
    }

    /**
     * @param framedIPv6 the framedIPv6 to set
     */
    public void setFramedIPv6(String framedIPv6)
    {
        this.framedIPv6 = framedIPv6;
    }

    /**
     * @return the natIP
     */
    public Long getNatIP()
    {
        return natIP;
    }

    /**
     * @param natIP the natIP to set
     */
    public void setNatIP(Long natIP)
    {
        this.natIP = natIP;
    }

    /**
     * Same conversion as getFramedIPDis: null when natIP is unset, otherwise the host-address text
     * from CommonUtils.
     */
    public String getNatIPDis()
    {
        if (natIP != null)
        {
            return CommonUtils.convertLongToHostIp(natIP);
        }
        else
        {
            return null;
        }
    }

    /**
     * @return the nasIPv6
     */
    public String getNasIPv6()
    {
        return nasIPv6;
    }

    /**
     * @param nasIPv6 the nasIPv6 to set
     */
    public void setNasIPv6(String nasIPv6)
    {
        this.nasIPv6 = nasIPv6;
    }

    /**
     * @return the deviceSn
     */
    public String getDeviceSn()
    {
        return deviceSn;
    }

    /**
     * @param deviceSn the deviceSn to set
     */
    public void setDeviceSn(String deviceSn)
    {
        this.deviceSn = deviceSn;
    }

    /**
     * @return the imsiCode
     */
    public String getImsiCode()
    {
        return imsiCode;
    }

    /**
     * @param imsiCode the imsiCode to set
     */
    public void setImsiCode(String imsiCode)
    {
        this.imsiCode = imsiCode;
    }

    public boolean isModifyEnabled()
    {
        return modifyEnabled;
    }

    public void setModifyEnabled(boolean modifyEnabled)
    {
        this.modifyEnabled = modifyEnabled;
    }

    public boolean isDeleteEnabled()
    {
        return deleteEnabled;
    }

    public void setDeleteEnabled(boolean deleteEnabled)
    {
        this.deleteEnabled = deleteEnabled;
    }

    public boolean isSelectEnabled()
    {
        return selectEnabled;
    }

    public void setSelectEnabled(boolean selectEnabled)
    {
        this.selectEnabled = selectEnabled;
    }

    /**
     * @return the linkDisabled
     */
    public Map<String, Boolean> getLinkDisabled()
    {
        return linkDisabled;
    }

    /**
     * @param linkDisabled the linkDisabled to set
     */
    public void setLinkDisabled(Map<String, Boolean> linkDisabled)
    {
        // Stores the caller's map reference as is, so later changes the caller makes to that map
        // are visible through getLinkDisabled.
        this.linkDisabled = linkDisabled;
    }

    /**
     * @return the servTempStr
     */
    public String getServTempStr()
    {
        return servTempStr;
    }

    /**
     * @param servTempStr the servTempStr to set
     */
    public void setServTempStr(String servTempStr)
    {
        this.servTempStr = servTempStr;
    }
}
