package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * 预注册用户类。
 * 
 * 
 */
@Entity
@AccessType("field")
@Table(name = "TBL_REGISTER_UAM_USER")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_REGISTER_UAM_USER")
public class PregisterUser implements Serializable
{
    /**
     * SerialUID.
     */
    private static final long serialVersionUID = 5406390517736855060L;

    /** 计算过期时间, 用户创建时间+ADD_DATE的时间为过期时间 */
    private static final int ADD_DATE = 15;

    /**
     * 访客用户类型
     */
    public static final int USER_TYPE_GUEST = 4;

    /**
     * 用户账号标识
     */
    @Id
    @Column(name = "USER_ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long userId;

    /**
     * 平台用户ID
     */
    @Column(name = "PLAT_USER_ID")
    private Long platUserId;

    /**
     * 账号名
     */
    @Column(name = "USER_NAME")
    private String userName;

    /**
     * 账号密码
     */
    @Column(name = "USER_PASSWORD")
    private String password;

    /**
     * IP地址开始，长整型
     */
    @Column(name = "USER_IP_ADDRESS")
    private Long ipAddress;

    /**
     * IP地址结束，长整型
     */
    @Column(name = "USER_IP_ADDRESS_END")
    private Long ipAddressEnd;

    /**
     * MAC地址
     */
    @Column(name = "USER_MAC_ADDRESS")
    private String macAddress;

    /**
     * IPv6 地址。
     */
    @Column(name = "USER_IP_ADDRESS_V6")
    private String ipv6Address;

    /**
     * 用户创建日期
     */
    @Column(name = "USER_CREATE_TIME")
    private Date createTime;

    /**
     * 全称名称
     */
    @Column(name = "FULL_NAME")
    private String fullName;

    /**
     * 登录IP地址，长整型
     */
    @Column(name = "LOGIN_IP_ADDRESS")
    private Long loginIPAddress;

    /**
     * 担保人账号用户ID
     */
    @Column(name = "GUEST_MANAGER_ID")
    private Long guestManagerId;

    /**
     * 访客部门名
     */
    @Column(name = "GUEST_DEPARTMENT")
    private String guestDepartment;

    /**
     * 访客主办人
     */
    @Column(name = "GUEST_HOST")
    private String guestHost;

    /**
     * 用户类型
     */
    @Column(name = "USER_TYPE")
    private Integer userType;

    /**
     * 账号无效时间
     */
    @Transient
    private Date invalidTime;

    /**
     * 选择标志
     */
    @Transient
    private boolean selected;

    /**
     * 获取无效时间
     * 
     * @return Date 无效时间
     */
    public Date getInvalidTime()
    {
        // The value is computed once and cached in the transient field. A createTime changed after
        // the first call is not reflected until setInvalidTime(null) clears the cache.
        if (null == invalidTime)
        { // 默认过期时间是15天后
            // getCreateTime() returns a copy, so the Calendar arithmetic below cannot alter the
            // stored creation date. With no creation date the result stays null.
            invalidTime = getCreateTime();
            if (invalidTime != null)
            {
                Calendar ca;
                ca = Calendar.getInstance();
                ca.setTime(invalidTime);
                // Adding to DAY_OF_MONTH rolls into the next month. For example, a creation on the
                // 20th of a 31-day month gives the 4th of the following month, same time of day.
                ca.add(Calendar.DAY_OF_MONTH, ADD_DATE);
                invalidTime = new Date(ca.getTimeInMillis());
            }
        }
        // A copy is returned so callers cannot change the cached value.
        return invalidTime != null ? (Date) invalidTime.clone() : null;
    }

    /**
     * 获取格式化后的创建日期
     * 
     * @return String
     */
    public String getCreateTimeStr()
    {
        if (createTime != null)
        {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe to
            // share. It uses the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if ("2038-01-01".equals(sdf.format(createTime)))
            {
                return "";
            }
            return sdf.format(createTime);

        }
        else
        {
            return "";
        }
    }

    /**
     * 获取格式化后的无效时间
     * 
     * @return String
     */
    public String getInvalidTimeStr()
    {
        // Goes through getInvalidTime() so the 15-day default is applied and cached when no expiry
        // was set.
        Date time = getInvalidTime();
        if (time != null)
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if ("2038-01-01".equals(sdf.format(time)))
            {
                return "";
            }
            return sdf.format(time);
        }
        else
        {
            return "";
        }
    }

    /**
     * 设置无效时间
     * 
     * @param date 无效时间
     */
    public void setInvalidTime(Date date)
    {
        // The stored value is a copy, so later changes to the caller's Date do not leak in.
        // Passing null clears the cache and brings back the computed default.
        invalidTime = date != null ? (Date) date.clone() : null;
    }

    /**
     * 获取用户标识
     * 
     * @return Long 用户标识
     */
    public Long getUserId()
    {
        return userId;
    }

    /**
     * 设置用户标识
     * 
     * @param userId void
     */
    public void setUserId(Long userId)
    {
        this.userId = userId;
    }

    /**
     * 获取用户名称
     * 
     * @return String
     */
    public String getUserName()
    {
        return userName;
    }

    /**
     * 设置用户名
     * 
     * @param userName void
     */
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    /**
     * 获取创建时间
     * 
     * @return Date 创建时间
     */
    public Date getCreateTime()
    {
        // Copies on the way out and on the way in keep the mutable Date private to this object.
        return createTime != null ? (Date) createTime.clone() : null;
    }

    /**
     * 设置创建时间
     * 
     * @param date 创建时间
     */
    public void setCreateTime(Date date)
    {
        createTime = date != null ? (Date) date.clone() : null;
    }

    /**
     * 获得选择的状态信息
     * 
     * @return boolean
     */
    public boolean isSelected()
    {
        // Transient UI state that is never written to the table.
        return selected;
    }

    /**
     * 设置选择状态
     * 
     * @param selected void
     */
    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    /**
     * 获得密码
     * 
     * @return String 返回
     */
    public String getPassword()
    {
        return password;
    }

    /**
     * 设置密码
     * 
     * @param password void
     */
    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * getPlatUserId 获取平台用户ID
     * 
     * @return Long Long
     */
    public Long getPlatUserId()
    {
        return platUserId;
    }

    /**
     * setPlatUserId 设置平台用户ID
     * 
     * @param platUserId void
     */
    public void setPlatUserId(Long platUserId)
    {
        this.platUserId = platUserId;
    }

    /**
     * getFullName 获取全称名称
     * 
     * @return String String
     */
    public String getFullName()
    {
        return fullName;
    }

    /**
     * setFullName 设置全称名称
     * 
     * @param fullName void
     */
    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    /**
     * getMacAddress 获取MAC地址
     * 
     * @return String String
     */
    public String getMacAddress()
    {
        return macAddress;
    }

    /**
     * setMacAddress 设置MAC地址
     * 
     * @param macAddress void
     */
    public void setMacAddress(String macAddress)
    {
        this.macAddress = macAddress;
    }

    /**
     * getLoginIPAddress 获取登录IP地址
     * 
     * @return Long Long
     */
    public Long getLoginIPAddress()
    {
        return loginIPAddress;
    }

    /**
     * setLoginIPAddress 设置登录IP地址
     * 
     * @param loginIPAddress void
     */
    public void setLoginIPAddress(Long loginIPAddress)
    {
        this.loginIPAddress = loginIPAddress;
    }

    /**
     * getIpAddress IP地址开始
     * 
     * @return Long Long
     */
    public Long getIpAddress()
    {
        // The start and end of the IPv4 range are held as Long numbers. No check keeps the end at
        // or above the start.
        return ipAddress;
    }

    /**
     * setIpAddress 设置IP地址开始
     * 
     * @param ipAddress void
     */
    public void setIpAddress(Long ipAddress)
    {
        this.ipAddress = ipAddress;
    }

    /**
     * getIpAddressEnd 获取IP地址结束
     * 
     * @return Long Long
     */

    public Long getIpAddressEnd()
    {
        return ipAddressEnd;
    }

    /**
     * setIpAddressEnd 设置IP地址结束
     * 
     * @param ipAddressEnd void
     */
    public void setIpAddressEnd(Long ipAddressEnd)
    {
        this.ipAddressEnd = ipAddressEnd;
    }

    /**
     * getGuestManagerId 获取担保人用户名标识
     * 
     * @return Long Long
     */
    public Long getGuestManagerId()
    {
        return guestManagerId;
    }

    /**
     * setGuestManagerId 设置担保人用户名标识
     * 
     * @param guestManagerId void
     */
    public void setGuestManagerId(Long guestManagerId)
    {
        this.guestManagerId = guestManagerId;
    }

    /**
     * getGuestDepartment 获取访客部门名
     * 
     * @return String String
     */
    public String getGuestDepartment()
    {
        return guestDepartment;
    }

    /**
     * setGuestDepartment 设置访客部门名
     * 
     * @param guestDepartment void
     */
    public void setGuestDepartment(String guestDepartment)
    {
        this.guestDepartment = guestDepartment;
    }

    /**
     * getGuestHost 获取访客主办人
     * 
     * @return String String
     */
    public String getGuestHost()
    {
        return guestHost;
    }

    /**
     * setGuestHost 设置访客主办人
     * 
     * @param guestHost void
     */
    public void setGuestHost(String guestHost)
    {
        this.guestHost = guestHost;
    }

    /**
     * getIpv6Address 获取ipv6地址。
     * 
     * @return String String
     */
    public String getIpv6Address()
    {
        return ipv6Address;
    }

    /**
     * setIpv6Address 设置ipv6地址。
     * 
     * @param ipv6Address void
     */
    public void setIpv6Address(String ipv6Address)
    {
        this.ipv6Address = ipv6Address;
        // Surrounding whitespace is trimmed before storage. Null is kept as null, and an all-blank
        // value becomes the empty string.
        if (this.ipv6Address != null)
        {
            this.ipv6Address = this.ipv6Address.trim();
        }
    }

    /**
     * getUserType 获取账号管理用户类型
     * 
     * @return Integer Integer
     */
    public Integer getUserType()
    {
        return userType;
    }

    /**
     * setUserType 设置账号管理用户类型
     * 
     * @param userType void
     */
    public void setUserType(Integer userType)
    {
        // USER_TYPE_GUEST (4) is the guest value. Any other Integer, or null, is stored unchecked.
        this.userType = userType;
    }

}
