package com.h3c.imc.acm.entity;

import java.util.Date;
import java.util.List;

import javax.faces.model.SelectItem;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * 第三方数据库同步属性
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "syncAttribute")
public class ThirdPartDbSyncAttribute
{

    /**
     * 地址
     */
    public static final String ADDRESS = "address";

    /**
     * 电话
     */
    public static final String PHONE = "phone";

    /**
     * E-mail
     */
    public static final String EMAIL = "email";

    /**
     * 计费策略
     */
    public static final String FEE_TYPE = "feeType";

    /**
     * 面值
     */
    public static final String CARD_PREPAY = "cardPrepay";

    /**
     * 自助缴费
     */
    public static final String SELF_PAY = "selfPay";

    /**
     * 失效时间
     */
    public static final String INVALID_TIME = "invalidTime";

    /**
     * 空闲超时
     */
    public static final String IDLE_TIMEOUT = "idleTimeout";

    /**
     * 在线限制
     */
    public static final String ONLINE_LIMIT = "onlineLimit";

    /**
     * mac绑定限制
     */
    public static final String MAC_BIND_LIMIT = "fastAuthMacLimit";

    /**
     * 提示信息
     */
    public static final String PROMPT_INFO = "promptInfo";

    /**
     * 绑定NAS IP
     */
    public static final String NAS_IP = "nasIp";

    /**
     * 绑定NAS 端口
     */
    public static final String NAS_PORT = "nasPort";

    /**
     * VLAN
     */
    public static final String VLAN = "vlan";

    /**
     * VLAN2
     */
    public static final String VLAN2 = "vlan2";
    
    /**
     * WLAN SSID
     */
    public static final String WLAN_SSID = "wlanSsid";

    /**
     * 绑定设备序列号
     */
    public static final String DEVICE_SN = "deviceSn";

    /**
     * 数据库中未选择
     */
    public static final Integer NOT_SELECTED_IN_DB = -1;

    /**
     * LDAP导入用户
     */
    public static final String IMPORT_TYPE_LDAP = "0";

    /**
     * 默认导入用户
     */
    public static final String IMPORT_TYPE_DEFAULT = "1";

    /**
     * 包月
     */
    public static final Integer FIRST_FEE_TYPE = 2;

    /**
     * 按天
     */
    public static final Integer LAST_FEE_TYPE = 3;

    /**
     * 不允许自助缴费
     */
    public static final Integer SELF_PAY_FORBID = 0;

    /**
     * 允许自助缴费
     */
    public static final Integer SELF_PAY_ALLOW = 1;

    /**
     * 未找到配置项
     */
    public static final Integer COMPONENT_NOT = -1;

    /**
     * 若为99，则是可以配置sql的组件
     */
    public static final Integer COMPONENT_SELF_DEFINE = 99;

    /**
     * 空闲超时配置项
     */
    public static final Integer COMPONENT_IDLE_TIMEOUT = 0;

    /**
     * 日历配置项
     */
    public static final Integer COMPONENT_CALENDAR = 1;

    /**
     * 在线数限制配置项
     */
    public static final Integer COMPONENT_ONLINE_LIMIT = 2;

    /**
     * MAC绑定限制
     */
    public static final Integer COMPONENT_MAC_BIND_LIMIT = 3;

    /**
     * 提示信息
     */
    public static final Integer COMPONENT_PROMPT_INFO = 4;

    /**
     * 绑定NAS IP
     */
    public static final Integer COMPONENT_NAS_IP = 5;

    /**
     * 绑定NAS端口
     */
    public static final Integer COMPONENT_NAS_PORT = 6;

    /**
     * VLAN
     */
    public static final Integer COMPONENT_VLAN = 7;

    /**
     * VLAN2
     */
    public static final Integer COMPONENT_VLAN2 = 8;

    /**
     * WLAN SSID
     */
    public static final Integer COMPONENT_WLAN_SSID = 9;

    /**
     * 绑定设备序列号
     */
    public static final Integer COMPONENT_DEVICE_SN = 10;

    /**
     * 面值
     */
    public static final Integer COMPONENT_CARD_PREPAY = 11;

    /**
     * label，存放显示名称的key
     */
    @XmlTransient
    private String label;
    
    /**
     * label存放的是key，labelSrc存放的是value，往页面传递时,只能通过labelSrc得到对应的显示名称
     */
    @XmlElement
    private String labelSrc;

    /**
     * <h:selectOneMenu id="selectMenu13" value="#{bundle.ncpWebLDAP}" >需要修改的field 此字段必须唯一
     * field
     */
    @XmlElement
    private String field;

    /**
     * <h:selectOneMenu id="selectMenu13" value="#{bundle.ncpWebLDAP}" >对应的远程字段
     * name
     */
    @XmlElement
    private String name;

    /**
     * userDefValue
     */
    @XmlElement
    private String userDefValue;

    /**
     * JAXB writes a Date as an xsd:dateTime value. It is kept apart from the string userDefValue.
     */
    @XmlElement
    private Date userDefDateValue;
    
    /**
     * userDefType
     */
    @XmlElement
    private Integer userDefType;

    /**
     * 是否显示帮助信息
     */
    @XmlElement
    private boolean showHelpMsg;

    /**
     * 远程数据库字段
     */
    @XmlTransient
    private List<SelectItem> rmtFieldList;

    /**
     * getter
     * 
     * @return the label
     */
    public String getLabel()
    {
        // label is @XmlTransient and is null after a reload. Only labelSrc survives in the XML, so
        // pages must take the display name from labelSrc.
        return label;
    }

    /**
     * setter
     * 
     * @param label
     *            the label to set
     */
    public void setLabel(String label)
    {
        this.label = label;
    }

    /**
     * getter
     * 
     * @return the name
     */
    public String getName()
    {
        // name holds the remote field chosen for this attribute. It is null when nothing was
        // mapped.
        return name;
    }

    /**
     * setter
     * 
     * @param name
     *            the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * getter
     * 
     * @return the userDefValue
     */
    public String getUserDefValue()
    {
        return userDefValue;
    }

    /**
     * setter
     * 
     * @param userDefValue
     *            the userDefValue to set
     */
    public void setUserDefValue(String userDefValue)
    {
        this.userDefValue = userDefValue;
    }

    /**
     * getter
     * 
     * @return the rmtFieldList
     */
    public List<SelectItem> getRmtFieldList()
    {
        // rmtFieldList is @XmlTransient and has no initializer, so it is null on new and reloaded
        // objects. Callers must check for null.
        return rmtFieldList;
    }

    /**
     * setter
     * 
     * @param rmtFieldList
     *            the rmtFieldList to set
     */
    public void setRmtFieldList(List<SelectItem> rmtFieldList)
    {
        this.rmtFieldList = rmtFieldList;
    }

    /**
     * getter
     * 
     * @return the showHelpMsg
     */
    public boolean isShowHelpMsg()
    {
        return showHelpMsg;
    }

    /**
     * setter
     * 
     * @param showHelpMsg
     *            the showHelpMsg to set
     */
    public void setShowHelpMsg(boolean showHelpMsg)
    {
        this.showHelpMsg = showHelpMsg;
    }

    /**
     * Getter method for the attribute field.
     * 
     * @return the field
     */
    public String getField()
    {
        // The comment above requires field to be unique, but nothing in this class enforces that.
        // Callers building the list must keep out duplicates.
        return field;
    }

    /**
     * Setter method for the attribute field.
     * 
     * @param field
     *            the field set
     */
    public void setField(String field)
    {
        this.field = field;
    }

    /**
     * Getter method for the attribute labelSrc.
     * 
     * @return the labelSrc
     */
    public String getLabelSrc()
    {
        return labelSrc;
    }

    /**
     * Setter method for the attribute labelSrc.
     * 
     * @param labelSrc
     *            the labelSrc set
     */
    public void setLabelSrc(String labelSrc)
    {
        this.labelSrc = labelSrc;
    }

    /**
     * Getter method for the attribute userDefDateValue.
     * 
     * @return the userDefDateValue
     */
    public Date getUserDefDateValue()
    {
        return userDefDateValue;
    }

    /**
     * Setter method for the attribute userDefDateValue.
     * 
     * @param userDefDateValue the userDefDateValue set
     */
    public void setUserDefDateValue(Date userDefDateValue)
    {
        this.userDefDateValue = userDefDateValue;
    }

    /**
     * Getter method for the attribute userDefType.
     * 
     * @return the userDefType
     */
    public Integer getUserDefType()
    {
        // userDefType is null when unset. The COMPONENT_ constants are Integer objects, so compare
        // with equals rather than ==.
        return userDefType;
    }

    /**
     * Setter method for the attribute userDefType.
     * 
     * @param userDefType the userDefType set
     */
    public void setUserDefType(Integer userDefType)
    {
        this.userDefType = userDefType;
    }

}
