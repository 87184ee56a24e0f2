/*
 * Maps a row of TBL_UAM_USER_LOG, an operation log entry whose key comes from SEQ_UAM_USER_LOG,
 * and adds text helpers for display. Only type, user ID, description, the numeric IP address and
 * insert time are persisted. User names, the selection flag and the text forms of type and IP are
 * @Transient and are never stored. getIpStr and getTypeStr rebuild their text from the stored
 * fields on every call, so whatever setIpStr or setTypeStr stored does not change what they
 * return.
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

import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_UAM_USER_LOG")
@Table(name = "TBL_UAM_USER_LOG")
public class AcmUserOpLog implements Serializable {
	/** serialVersionUID. */
	private static final long serialVersionUID = -4984915277636286263L;

	/**
	 * Message lookup bound to the com.h3c.imc.acm name, shared by all instances and read only by
	 * getTypeStr.
	 */
	private static StringManager acmSM = StringManager
			.getManager("com.h3c.imc.acm");

	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private long id;

	@Column(name = "TYPE")
	private int type;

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

	@Column(name = "IP_ADDRESS")
	private long ipAddresss;

	@Transient
	private String ipStr;

	@Column(name = "INSERT_TIME")
	private Date insertTime;

	@Transient
	private boolean selected;

	public AcmUserOpLog() {

	}

	/**
	 * Sets every stored column plus the transient userName; platUserName and selected keep their
	 * defaults. insertTime is kept as passed, without the CommonUtils.cloneDate call that
	 * setInsertTime makes.
	 */
	public AcmUserOpLog(long id, int type, long userId, String userName,
			String description, long ipAddresss, Date insertTime) {
		this.id = id;
		this.type = type;
		this.userId = userId;
		this.userName = userName;
		this.description = description;
		this.ipAddresss = ipAddresss;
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
	 * Returns an empty string when no time is set. Otherwise it gives the time as year-month-day
	 * and 24-hour hours:minutes:seconds in the JVM default time zone. A new SimpleDateFormat per
	 * call avoids sharing that non-thread-safe class.
	 */
	public String getInsertTimeAsString() {
		if (insertTime != null) {
			SimpleDateFormat dateFormate = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			return dateFormate.format(this.insertTime);
		} else {
			return "";
		}
	}

	/**
	 * The getter and setter both route the value through CommonUtils.cloneDate rather than handing
	 * the field out directly.
	 */
	public Date getInsertTime() {
		return CommonUtils.cloneDate(insertTime);
	}

	public void setInsertTime(Date insertTime) {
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
	 * Computed each call from the stored ipAddresss through CommonUtils.convertLongToHostIp; the
	 * ipStr field is not read.
	 */
	public String getIpStr() {
		return CommonUtils.convertLongToHostIp((getIpAddresss()));
	}

	public void setIpStr(String ipStr) {
		this.ipStr = ipStr;
	}

	/**
	 * Type 1 maps to the userType.common message; any other value, including 0 or a negative
	 * number, maps to userType.special.
	 */
	public String getTypeStr() {
		if (getType() == 1) {
			return acmSM.getString("userType.common");

		} else {
			return acmSM.getString("userType.special");
		}
	}

	/**
	 * Stores into typeStr, which getTypeStr never reads.
	 */
	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}

    public String getPlatUserName() {
        return platUserName;
    }

    public void setPlatUserName(String platUserName) {
        this.platUserName = platUserName;
    }

}
