/*
 * Records one user operation log row in TBL_UAM_USER_LOG and turns its coded fields into display
 * text. The persisted columns hold a user id, an operation category, an operation kind, an
 * address, a description and the insert time. The address is kept either as an IPv4 long or as an
 * IPv6 string. User names, labels and a selection flag are transient page state. getTypeStr and
 * getOperateTypeStr map the integer codes to localized labels, getIpStr picks which address to
 * show, and getInsertTimeAsString formats the timestamp.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_UAM_USER_LOG")
@Table(name = "TBL_UAM_USER_LOG")
public class UamUserLog implements Serializable {
    /**
     * Codes for the type column, matched in getTypeStr. NOT_SPECIAL_USER_OPERATE has no branch
     * there, so it yields an empty string.
     */
    public static final Integer COMMON_USER_OPERATE = 1;
    public static final Integer SPECIAL_USER_OPERATE = 2;
    public static final Integer GUEST_OPERATE = 3;
    public static final Integer GUEST_MANAGER_OPERATE = 4;
    public static final Integer NOT_SPECIAL_USER_OPERATE = -1;
    private static final long serialVersionUID = -4984915277636286263L;
    private static StringManager acmSM = StringManager
            .getManager("com.h3c.imc.acm");
    // 操作日志
    public static final Integer ALL_TYPE_OPERATE = -1;
    /**
     * EMPTY_TYPE_OPERATE equals the operateType field default, and getOperateTypeStr has no branch
     * for it, so a log whose kind was never set shows an empty label. No code 6 is defined, so 6
     * also maps to empty text.
     */
    public static final Integer EMPTY_TYPE_OPERATE = -2;
    public static final Integer MODIFY_PASSWORD_OPERATE = 1;
    public static final Integer SELECT_DETAIL_OPERATE = 2;
    public static final Integer MODIFY_ASSET_OPERATE = 3;
    public static final Integer GUEST_MANAGE_OPERATE = 4;
    public static final Integer FEE_OPERATE = 5;
    public static final Integer PAUSE_RESUME_OPERATE = 7;
    public static final Integer CHANGE_USER_OPERATE = 8;
    public static final Integer COMMITE_TROUBLE_OPERATE = 9;
    public static final Integer RELEASE_MAC_BOUND_OPERATE = 10;
    public static final Integer DISABLE_MAC_BOUND_OPERATE = 11;
    public static final Integer MAC_INFO = 12;
    public static final Integer DELETE_ONLINE_INFO = 13;
    public static final String EMPTY_STRING = "";

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private long id;

    /**
     * Compared against the user-category constants in getTypeStr.
     */
    @Column(name = "TYPE")
    private int type;

    /**
     * Transient fields such as this one are not mapped to columns; they hold only values set in
     * memory for display or selection.
     */
    @Transient
    private String typeStr;

    @Column(name = "USER_ID")
    private long userId;

    @Transient
    private String userName;

    @Transient
    private String platUserName;

    @Column(name = "DESCRIPTION")
    private String description;

    /**
     * IPv4 address packed into a long; getIpStr treats zero or negative values as absent.
     */
    @Column(name = "IP_ADDRESS")
    private long ipAddresss;

    /**
     * Stored as text; when it is non-blank it takes precedence over ipAddresss in getIpStr.
     */
    @Column(name = "IPV6_ADDRESS")
    private String ipv6Addresss;

    @Transient
    private String ipStr;

    @Column(name = "INSERT_TIME")
    private java.util.Date insertTime;

    /**
     * Starts at -2, the EMPTY_TYPE_OPERATE code, until a constructor or setter assigns a kind.
     */
    @Column(name = "OPERATE_TYPE")
    private int operateType = -2;

    @Transient
    private String operateTypeStr;

    @Transient
    private boolean selected;

    public UamUserLog() {
    }

    /**
     * Sets every persisted column plus the transient userName. platUserName, the label fields and
     * selected keep their defaults.
     */
    public UamUserLog(long id, int type, long userId, String userName,
            String description, int operateType, long ipAddresss,
            String ipv6Addresss, Date insertTime) {
        super();
        this.id = id;
        this.type = type;
        this.userId = userId;
        this.userName = userName;
        this.description = description;
        this.operateType = operateType;
        this.ipAddresss = ipAddresss;
        this.ipv6Addresss = ipv6Addresss;
        this.insertTime = insertTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Builds a new formatter on each call, so no formatter instance is shared between threads. A
     * null insert time gives an empty string instead of an exception.
     */
    public String getInsertTimeAsString() {
        if (insertTime != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return format.format(insertTime);
        }
        return EMPTY_STRING;
    }

    /**
     * Both accessors pass the date through CommonUtils.cloneDate rather than handing the field
     * itself in or out.
     */
    public java.util.Date getInsertTime() {
        return CommonUtils.cloneDate(insertTime);
    }

    public void setInsertTime(java.util.Date insertTime) {
        this.insertTime = CommonUtils.cloneDate(insertTime);
    }

    public long getIpAddresss() {
        return ipAddresss;
    }

    public void setIpAddresss(long ipAddresss) {
        this.ipAddresss = ipAddresss;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A non-blank IPv6 string wins; otherwise a positive IPv4 long is converted to text. The
     * chosen value is stored in ipStr. When neither source applies, the last value given to
     * setIpStr is returned, possibly null. For example, a row with ipv6Addresss "::1" and a
     * non-zero ipAddresss shows "::1".
     */
    public String getIpStr() {
        if (StringUtils.isNotBlank(this.ipv6Addresss)) {
            this.ipStr = this.ipv6Addresss;
        } else if (this.ipAddresss > 0) {
            this.ipStr = CommonUtils.convertLongToHostIp(this.ipAddresss);
        }
        return ipStr;
    }

    public void setIpStr(String ipStr) {
        this.ipStr = ipStr;
    }

    /**
     * The label is computed from type on every call. Codes 1 to 4 each have a bundle key, and any
     * other code gives an empty string. The int from getType is boxed for Integer.equals, which
     * compares values, so type 3 matches GUEST_OPERATE.
     */
    public String getTypeStr() {
        if (COMMON_USER_OPERATE.equals(this.getType())) {
            return acmSM
                    .getString("user.opLog.operateType.normalOperate");
        } else if (SPECIAL_USER_OPERATE.equals(this.getType())) {
            return acmSM
                    .getString("user.opLog.operateType.deviceOperate");
        } else if (GUEST_OPERATE.equals(this.getType())) {
            return acmSM
                    .getString("user.opLog.operateType.guestOperate");
        } else if (GUEST_MANAGER_OPERATE.equals(this.getType())) {
            return acmSM
                    .getString("user.opLog.operateType.guestManagerOperate");
        } else {
            return EMPTY_STRING;
        }
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getPlatUserName() {
        return platUserName;
    }

    public void setPlatUserName(String platUserName) {
        this.platUserName = platUserName;
    }

    /**
     * Works like getTypeStr but on operateType. Codes -1, 1 to 5 and 7 to 13 each map to a bundle
     * key. Any other value, including the -2 default, returns an empty string.
     */
    public String getOperateTypeStr() {

        if (ALL_TYPE_OPERATE.equals(this.getOperateType())) {
            return acmSM
                    .getString("user.opLog.operateLogType.allType");
        } else if (MODIFY_PASSWORD_OPERATE.equals(this.getOperateType())) {
            return acmSM
                    .getString("user.opLog.operateLogType.modifyPasswordOperate");
        } else if (SELECT_DETAIL_OPERATE.equals(this.getOperateType())) {
            return acmSM
                    .getString("user.opLog.operateLogType.selectDetailOperate");
        } else if (MODIFY_ASSET_OPERATE.equals(this.getOperateType())) {
            return acmSM
                    .getString("user.opLog.operateLogType.modifyAssetOperate");
        } else if (GUEST_MANAGE_OPERATE.equals(this.getOperateType())) {
            return acmSM
                    .getString("user.opLog.operateLogType.guestManageOperate");
        } else if (FEE_OPERATE.equals(this.getOperateType())) {
            return acmSM
                    .getString("user.opLog.operateLogType.feeOperate");
        } else if (PAUSE_RESUME_OPERATE.equals(this.getOperateType())) {
            return acmSM
                    .getString("user.opLog.operateLogType.pauseResumeOperate");
        } else if (CHANGE_USER_OPERATE.equals(this.getOperateType())) {
            return acmSM
                    .getString("user.opLog.operateLogType.changeUserOperate");
        } else if (COMMITE_TROUBLE_OPERATE.equals(this.getOperateType())) {
            return acmSM
                    .getString("user.opLog.operateLogType.commiteTrouble");
        } else if (RELEASE_MAC_BOUND_OPERATE.equals(this.getOperateType())) {
            return acmSM
                    .getString("user.opLog.operateLogType.releaseMacBound");
        } else if (DISABLE_MAC_BOUND_OPERATE.equals(this.getOperateType())) {
            return acmSM
                    .getString("user.opLog.operateLogType.disableMacBound");
        } else if (MAC_INFO.equals(this.getOperateType())) {
            return acmSM
                    .getString("user.opLog.operateLogType.endPoint");
        } else if (DELETE_ONLINE_INFO.equals(this.getOperateType())) {
            return acmSM
                    .getString("user.opLog.operateLogType.deleteOnlineInfo");
        } else {
            return EMPTY_STRING;
        }

    }

    public void setOperateTypeStr(String operateTypeStr) {
        this.operateTypeStr = operateTypeStr;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public String getIpv6Addresss() {
        return ipv6Addresss;
    }

    public void setIpv6Addresss(String ipv6Addresss) {
        this.ipv6Addresss = ipv6Addresss;
    }

}
