/*
 * Holds one LDAP user's attribute settings as a mutable bean, with no behaviour beyond reading and
 * writing fields. Most settings come in pairs: a base field such as idleTimeout, and a companion
 * ending in Value that the field comments call the user-defined value. Each field of a pair is
 * stored and set on its own, and nothing here keeps the pair consistent. The maps and the column
 * list start empty while serviceTemplates starts null, and all of them are handed out and replaced
 * by reference, so callers share the same instances. The expiry date is the only field routed
 * through CommonUtils.cloneDate on both read and write.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor with
 * only the defaults given in the field initialisers: dateFormat, the empty maps and the empty
 * column list; every other reference field starts null and every boolean starts false.
 */
public class LdapUserAttribute {
    
    /** 
     * 真实姓名
     */
    private String fullName;
    
    /** 
     * 平台用户认证方式
     */
    private String platUserCertification;
    
    /** 
     * 用户地址
     */
    private String address;
    
    /** 
     * 固话号码
     */
    private String phone;
    
    /** 
     * 用户邮箱
     */
    private String email;
    
    /** 
     * 用户名
     */
    private String userName;
    
    /**
     * 失效时间
     */
    private String invalidTime;
    
    /** 
     * 失效时间（转换后）
     */
    private Date invalidTimeValue;
    
    /** 
     * 失效时间显示格式
     */
    private String dateFormat = "15";
    
    /** 
     * 用户密码
     */
    private String userPassword;
    
    /**
     * 用户密码
     * 用户自定义值
     */
    private String userPasswordValue;
    
    /**
     * 空闲超时
     */
    private String idleTimeout;
    
    /**
     * 空闲超时
     * 用户自定义值
     */
    private String idleTimeoutValue;
    
    /**
     * 上线数量限制
     */
    private String onlineLimit;
    
    /**
     * 上线数量限制
     * 用户自定义值
     */
    private String onlineLimitValue;
    
    /** 
     * mac绑定数量限制
     */
    private String macBoundLimit;
    
    /** 
     * mac绑定数量限制
     * 用户自定义值
     */
    private String macBoundLimitValue;
    
    /**
     * 提示信息
     */
    private String promptInfo;
    
    /**
     * 提示信息 
     * 用户自定义值
     */
    private String promptInfoValue;
    
    /** 
     * 是否显示promptInfoValue
     */
    private boolean showPromptInfoValue;
    
    /**
     * NAS-IP地址
     */
    private String nasIp;
    
    /**
     * NAS-IP地址
     * 用户自定义值
     */
    private String nasIpValue;
    
    /**
     * NAS-Port
     */
    private String nasPort;
    
    /**
     * NAS-Port
     * 用户自定义值
     */
    private String nasPortValue;
    
    /**
     * VLAN
     */
    private String vlan;
    
    /**
     * VLAN VALUE
     * 用户自定义值
     */
    private String vlanValue;
    
    /** 
     * 业务VLAN（vlan2）
     */
    private String vlan2;
    
    /** 
     * 业务VLAN 用户自定义值
     */
    private String vlan2Value;
    
    /** 
     * WLAN-SSID
     */
    private String wlanSsid;
    
    /** 
     * WLAN-SSID 用户自定义值
     */
    private String wlanSsidValue;
    
    /** 
     * 设备序列号
     */
    private String deviceSn;
    
    /** 
     * 设备序列号 用户自定义值
     */
    private String deviceSnValue;
    
    /**
     * 终端IP
     */
    private String terminalIp;
    
    /**
     * 独立服务器Mac，本地用户Mac
     */
    private String terminalMac;
    
    /** 
     * 缴费方式
     */
    private Integer feeType;
    
    /** 
     * 用户卡界面余额
     */
    private BigDecimal cardPrepay;
    
    /** 
     * 用户卡界面余额，Edit状态时建议显示的值
     */
    private String cardPrepayValue;
    
    /** 
     * 用户卡界面余额，需要和用户卡界面余额值同步
     */
    private String cardPrepayDisplay;
    
    /** 
     * 是否需要自助缴费
     */
    private boolean ifSelfPay;
    
    /**
     * 某组织下可选的服务模板
     */
    private List<AcmServiceTemplate> serviceTemplates;
    
    /**
     * 存放serviceTemplates的值和相应的（及界面上选择的）label值
     * key为id
     * value为自定义值
     */    
    private Map<String, String> serviceTemplatesValue = new HashMap<String, String>();
    
    /**
     * Starts as an empty HashMap, so iteration order is not kept; the setter swaps in whatever map
     * is passed, null included.
     */
    private Map<String, String> deployIpAddressIndexMap = new HashMap<String, String>();
    
    /**
     * Holds JSF SelectItem entries; it starts empty and is exposed by reference, so adding to the
     * list returned by getColumnSelections changes this object.
     */
    private List<SelectItem> columnSelections = new ArrayList<SelectItem>();
    
    /**
     * 批量追加弹出框中的下拉列表
     */
    private LinkedHashMap<String, String> appendImportRuleTypeMap = new LinkedHashMap<String, String>();
    /**
     * A LinkedHashMap like the type map above, so entries come back in the order they were put,
     * which fixes the order of drop-down choices built from it; both maps start empty.
     */
    private LinkedHashMap<String, String>  appendImportRuleValueMap = new LinkedHashMap<String, String>();
    

    /**
     * @return fullName
     */
    public String getFullName()
    {
        return fullName;
    }

    
    /**
     * @param fullName
     */
    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    
    /**
     * @return platUserCertification
     */
    public String getPlatUserCertification()
    {
        return platUserCertification;
    }

    
    /**
     * @param platUserCertification
     */
    public void setPlatUserCertification(String platUserCertification)
    {
        this.platUserCertification = platUserCertification;
    }

    
    /**
     * @return idleTimeout
     */
    public String getIdleTimeout()
    {
        return idleTimeout;
    }

    
    /**
     * @param idleTimeout
     */
    public void setIdleTimeout(String idleTimeout)
    {
        // Stored as a String, so no parsing or range check happens here; a non-numeric or empty
        // timeout is kept exactly as given.
        this.idleTimeout = idleTimeout;
    }

    
    /**
     * @return invalidTime
     */
    public String getInvalidTime()
    {
        return invalidTime;
    }

    
    /**
     * @param invalidTime
     */
    public void setInvalidTime(String invalidTime)
    {
        this.invalidTime = invalidTime;
    }

    
    /**
     * @return onlineLimit
     */
    public String getOnlineLimit()
    {
        return onlineLimit;
    }

    
    /**
     * @param onlineLimit
     */
    public void setOnlineLimit(String onlineLimit)
    {
        // Although the field comment describes a count limit, the value is a String and is
        // accepted unchecked, so any conversion to a number and its failure handling happen
        // elsewhere.
        this.onlineLimit = onlineLimit;
    }

    
    /**
     * @return promptInfo
     */
    public String getPromptInfo()
    {
        return promptInfo;
    }

    
    /**
     * @param promptInfo
     */
    public void setPromptInfo(String promptInfo)
    {
        this.promptInfo = promptInfo;
    }

    
    /**
     * @return userName
     */
    public String getUserName()
    {
        return userName;
    }

    
    /**
     * @param userName
     */
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    
    /**
     * @return userPassword
     */
    public String getUserPassword()
    {
        return userPassword;
    }

    
    /**
     * @param userPassword
     */
    public void setUserPassword(String userPassword)
    {
        this.userPassword = userPassword;
    }

    
    /**
     * @return idleTimeoutValue
     */
    public String getIdleTimeoutValue()
    {
        return idleTimeoutValue;
    }

    
    /**
     * @param idleTimeoutValue
     */
    public void setIdleTimeoutValue(String idleTimeoutValue)
    {
        this.idleTimeoutValue = idleTimeoutValue;
    }

    
    /**
     * @return onlineLimitValue
     */
    public String getOnlineLimitValue()
    {
        return onlineLimitValue;
    }

    
    /**
     * @param onlineLimitValue
     */
    public void setOnlineLimitValue(String onlineLimitValue)
    {
        this.onlineLimitValue = onlineLimitValue;
    }

    
    /**
     * @return promptInfoValue
     */
    public String getPromptInfoValue()
    {
        return promptInfoValue;
    }

    
    /**
     * @param promptInfoValue
     */
    public void setPromptInfoValue(String promptInfoValue)
    {
        this.promptInfoValue = promptInfoValue;
    }

    
    /**
     * @return userPasswordValue
     */
    public String getUserPasswordValue()
    {
        return userPasswordValue;
    }

    
    /**
     * @param userPasswordValue
     */
    public void setUserPasswordValue(String userPasswordValue)
    {
        this.userPasswordValue = userPasswordValue;
    }

    
    /**
     * @return serviceTemplates
     */
    public List<AcmServiceTemplate> getServiceTemplates()
    {
        // Returns null until setServiceTemplates is called, because this field has no initialiser,
        // unlike the maps declared beside it.
        return serviceTemplates;
    }

    
    /**
     * @param serviceTemplates
     */
    public void setServiceTemplates(List<AcmServiceTemplate> serviceTemplates)
    {
        // Stores the caller's list itself rather than copying it, so later changes the caller
        // makes to that list show through this object.
        this.serviceTemplates = serviceTemplates;
    }

    
    /**
     * @return deployIpAddressIndexMap
     */
    public Map<String, String> getDeployIpAddressIndexMap()
    {
        // Returns the live map, not a copy, so a caller's put or remove alters this object's state
        // directly.
        return deployIpAddressIndexMap;
    }

    
    /**
     * @param deployIpAddressIndexMap
     */
    public void setDeployIpAddressIndexMap(Map<String, String> deployIpAddressIndexMap)
    {
        // Replaces the reference; passing null makes later getDeployIpAddressIndexMap calls return
        // null instead of the empty map set up at construction.
        this.deployIpAddressIndexMap = deployIpAddressIndexMap;
    }


    
    /**
     * @return nasIp
     */
    public String getNasIp()
    {
        return nasIp;
    }


    
    /**
     * @param nasIp
     */
    public void setNasIp(String nasIp)
    {
        this.nasIp = nasIp;
    }


    
    /**
     * @return nasIpValue
     */
    public String getNasIpValue()
    {
        return nasIpValue;
    }


    
    /**
     * @param nasIpValue
     */
    public void setNasIpValue(String nasIpValue)
    {
        this.nasIpValue = nasIpValue;
    }


    
    /**
     * @return nasPort
     */
    public String getNasPort()
    {
        return nasPort;
    }


    
    /**
     * @param nasPort
     */
    public void setNasPort(String nasPort)
    {
        this.nasPort = nasPort;
    }


    
    /**
     * @return nasPortValue
     */
    public String getNasPortValue()
    {
        return nasPortValue;
    }


    
    /**
     * @param nasPortValue
     */
    public void setNasPortValue(String nasPortValue)
    {
        this.nasPortValue = nasPortValue;
    }


    
    /**
     * @return terminalIp
     */
    public String getTerminalIp()
    {
        return terminalIp;
    }


    
    /**
     * @param terminalIp
     */
    public void setTerminalIp(String terminalIp)
    {
        this.terminalIp = terminalIp;
    }


    
    /**
     * @return terminalMac
     */
    public String getTerminalMac()
    {
        return terminalMac;
    }


    
    /**
     * @param terminalMac
     */
    public void setTerminalMac(String terminalMac)
    {
        this.terminalMac = terminalMac;
    }


    
    /**
     * @return vlan
     */
    public String getVlan()
    {
        return vlan;
    }


    
    /**
     * @param vlan
     */
    public void setVlan(String vlan)
    {
        this.vlan = vlan;
    }


    
    /**
     * @return vlanValue
     */
    public String getVlanValue()
    {
        return vlanValue;
    }


    
    /**
     * @param vlanValue
     */
    public void setVlanValue(String vlanValue)
    {
        this.vlanValue = vlanValue;
    }


    
    /**
     * @return appendImportRuleTypeMap
     */
    public LinkedHashMap<String, String> getAppendImportRuleTypeMap()
    {
        // The declared LinkedHashMap type guarantees insertion order to whoever iterates the
        // result, and the map returned is the field itself.
        return appendImportRuleTypeMap;
    }


    
    /**
     * @param appendImportRuleTypeMap
     */
    public void setAppendImportRuleTypeMap(
            LinkedHashMap<String, String> appendImportRuleTypeMap)
    {
        // Takes the passed map by reference, so its order and contents stay whatever the caller
        // built; null is accepted.
        this.appendImportRuleTypeMap = appendImportRuleTypeMap;
    }


    
    /**
     * @return appendImportRuleValueMap
     */
    public LinkedHashMap<String, String> getAppendImportRuleValueMap()
    {
        return appendImportRuleValueMap;
    }


    
    /**
     * @param appendImportRuleValueMap
     */
    public void setAppendImportRuleValueMap(
            LinkedHashMap<String, String> appendImportRuleValueMap)
    {
        // Same contract as setAppendImportRuleTypeMap: the reference is stored unchanged and the
        // two maps are never kept in step by this class.
        this.appendImportRuleValueMap = appendImportRuleValueMap;
    }


    
    /**
     * @return invalidTimeValue
     */
    public Date getInvalidTimeValue()
    {
        // This is the only getter that goes through CommonUtils.cloneDate instead of returning the
        // field directly; the maps and lists are returned as they are.
        return CommonUtils.cloneDate(invalidTimeValue);
    }


    
    /**
     * @param invalidTimeValue
     */
    public void setInvalidTimeValue(Date invalidTimeValue)
    {
        // The argument goes through CommonUtils.cloneDate before it is stored; invalidTime, the
        // string form, is set separately and is never derived from this Date.
        this.invalidTimeValue = CommonUtils.cloneDate(invalidTimeValue);
    }


    
    /**
     * @return address
     */
    public String getAddress()
    {
        return address;
    }


    
    /**
     * @param address
     */
    public void setAddress(String address)
    {
        this.address = address;
    }


    
    /**
     * @return email
     */
    public String getEmail()
    {
        return email;
    }


    
    /**
     * @param email
     */
    public void setEmail(String email)
    {
        this.email = email;
    }


    
    /**
     * @return phone
     */
    public String getPhone()
    {
        return phone;
    }


    
    /**
     * @param phone
     */
    public void setPhone(String phone)
    {
        this.phone = phone;
    }


    /**
     * @return showPromptInfoValue
     */
    public boolean getShowPromptInfoValue()
    {
        // Uses a get prefix for a boolean, unlike isIfSelfPay; the field is primitive, so it reads
        // false until it is set.
        return showPromptInfoValue;
    }


    /**
     * @param showPromptInfoValue
     */
    public void setShowPromptInfoValue(boolean showPromptInfoValue)
    {
        this.showPromptInfoValue = showPromptInfoValue;
    }


    
    /**
     * @return columnSelections
     */
    public List<SelectItem> getColumnSelections()
    {
        // Returns the live list, so entries added by a caller appear in later reads.
        return columnSelections;
    }


    
    /**
     * @param columnSelections
     */
    public void setColumnSelections(List<SelectItem> columnSelections)
    {
        // Accepts any list or null; after a null, getColumnSelections returns null rather than an
        // empty list.
        this.columnSelections = columnSelections;
    }


    
    /**
     * @return serviceTemplatesValue
     */
    public Map<String, String> getServiceTemplatesValue()
    {
        // Returns the live map, so code that fills it keyed by template id writes straight into
        // this object; it starts empty rather than null.
        return serviceTemplatesValue;
    }


    
    /**
     * @param serviceTemplatesValue
     */
    public void setServiceTemplatesValue(Map<String, String> serviceTemplatesValue)
    {
        this.serviceTemplatesValue = serviceTemplatesValue;
    }


    
    /**
     * @return dateFormat
     */
    public String getDateFormat()
    {
        // Returns "15" until setDateFormat is called; the value is stored as a plain String and
        // nothing in this class checks it.
        return dateFormat;
    }


    
    /**
     * @param dateFormat
     */
    public void setDateFormat(String dateFormat)
    {
        this.dateFormat = dateFormat;
    }


    
    /**
     * @return feeType
     */
    public Integer getFeeType()
    {
        // Integer rather than int, so it is null until set, and unboxing a null value into an int
        // would throw NullPointerException.
        return feeType;
    }


    
    /**
     * @param feeType
     */
    public void setFeeType(Integer feeType)
    {
        this.feeType = feeType;
    }


    
    /**
     * @return cardPrepay
     */
    public BigDecimal getCardPrepay()
    {
        // Null until set; the string fields cardPrepayValue and cardPrepayDisplay are stored
        // independently and are never computed from this number.
        return cardPrepay;
    }


    
    /**
     * @param cardPrepay
     */
    public void setCardPrepay(BigDecimal cardPrepay)
    {
        this.cardPrepay = cardPrepay;
    }


    
    /**
     * @return cardPrepayValue
     */
    public String getCardPrepayValue()
    {
        return cardPrepayValue;
    }


    
    /**
     * @param cardPrepayValue
     */
    public void setCardPrepayValue(String cardPrepayValue)
    {
        this.cardPrepayValue = cardPrepayValue;
    }


    
    /**
     * @return ifSelfPay
     */
    public boolean isIfSelfPay()
    {
        // The field is primitive, so this returns false until setIfSelfPay(true) is called.
        return ifSelfPay;
    }


    
    /**
     * @param ifSelfPay
     */
    public void setIfSelfPay(boolean ifSelfPay)
    {
        this.ifSelfPay = ifSelfPay;
    }


    
    /**
     * @return cardPrepayDisplay
     */
    public String getCardPrepayDisplay()
    {
        return cardPrepayDisplay;
    }


    
    /**
     * @param cardPrepayDisplay
     */
    public void setCardPrepayDisplay(String cardPrepayDisplay)
    {
        // Sets only the display string; keeping it in step with cardPrepay, as its field comment
        // requires, falls to the caller, who must call both setters.
        this.cardPrepayDisplay = cardPrepayDisplay;
    }


    
    /**
     * @return vlan2
     */
    public String getVlan2()
    {
        return vlan2;
    }


    
    /**
     * @param vlan2
     */
    public void setVlan2(String vlan2)
    {
        this.vlan2 = vlan2;
    }


    
    /**
     * @return vlan2Value
     */
    public String getVlan2Value()
    {
        return vlan2Value;
    }


    
    /**
     * @param vlan2Value
     */
    public void setVlan2Value(String vlan2Value)
    {
        this.vlan2Value = vlan2Value;
    }


    
    /**
     * @return wlanSsid
     */
    public String getWlanSsid()
    {
        return wlanSsid;
    }


    
    /**
     * @param wlanSsid
     */
    public void setWlanSsid(String wlanSsid)
    {
        this.wlanSsid = wlanSsid;
    }


    
    /**
     * @return wlanSsidValue
     */
    public String getWlanSsidValue()
    {
        return wlanSsidValue;
    }


    
    /**
     * @param wlanSsidValue
     */
    public void setWlanSsidValue(String wlanSsidValue)
    {
        this.wlanSsidValue = wlanSsidValue;
    }


    
    /**
     * @return macBoundLimit
     */
    public String getMacBoundLimit()
    {
        return macBoundLimit;
    }


    
    /**
     * @param macBoundLimit
     */
    public void setMacBoundLimit(String macBoundLimit)
    {
        // Stored as a String with no parsing or bounds check, so a value such as "abc" or "-1" is
        // kept as given.
        this.macBoundLimit = macBoundLimit;
    }


    
    /**
     * @return macBoundLimitValue
     */
    public String getMacBoundLimitValue()
    {
        return macBoundLimitValue;
    }


    
    /**
     * @param macBoundLimitValue
     */
    public void setMacBoundLimitValue(String macBoundLimitValue)
    {
        this.macBoundLimitValue = macBoundLimitValue;
    }


    
    /**
     * @return deviceSn
     */
    public String getDeviceSn()
    {
        return deviceSn;
    }


    
    /**
     * @param deviceSn
     */
    public void setDeviceSn(String deviceSn)
    {
        this.deviceSn = deviceSn;
    }


    
    /**
     * @return deviceSnValue
     */
    public String getDeviceSnValue()
    {
        return deviceSnValue;
    }


    
    /**
     * @param deviceSnValue
     */
    public void setDeviceSnValue(String deviceSnValue)
    {
        // Like every setter here, it stores the string without checks, so empty and null values
        // are kept as passed.
        this.deviceSnValue = deviceSnValue;
    }
    

    
}
