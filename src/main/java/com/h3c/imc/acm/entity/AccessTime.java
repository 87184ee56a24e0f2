package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.util.Date;

/**
 * <pre>
 * 准入时间策略
 * </pre>
 * 
 */
public class AccessTime implements Serializable {

    private static final long serialVersionUID = -5589889191757558927L;

    // 固定时间
    public static final int FIXED_TIME = 1;

    // 年
    public static final int YEARLY_TIME = 2;

    // 月
    public static final int MONTHLY_TIME = 3;

    // 周
    public static final int WEEKLY_TIME = 4;

    // 日
    public static final int DAYLY_TIME = 5;
    
    // 本地化处理
    private static StringManager sm = StringManager
            .getManager("com.h3c.imc.acm");
    
    private Long accessId;

    private String accessName;

    /**
     * All four Date fields pass through CommonUtils.cloneDate in both getter and setter. Keep new
     * date fields consistent with this.
     */
    private Date inspireTime;

    private Date expireTime;

    private Date startTime;

    private Date endTime;

    /**
     * Nullable with no default and no range check here.
     */
    private Integer accessType;

    /**
     * Defaults to 1. getAccessStatusTypeStr treats only 0 as forbid and every other value as
     * permit; null throws when unboxed there.
     */
    private Integer permitAccess = 1;
    
    private String accessStatusTypeStr;
    
    /**
     * Held separately from startTime and endTime. Nothing in this class keeps the text and Date
     * forms in step.
     */
    private String startTimeStr;
    
    private String endTimeStr;
    
	/**
	 * Null until set; there is no default ordering value.
	 */
	private Integer priority;
	
	/**
	 * Both directions start enabled. Being Boolean, they can still be set to null, so unbox with
	 * care.
	 */
	private Boolean upEnabled = true;
	
	private Boolean downEnabled = true;

    /**
     * @return the accessId
     */
    public Long getAccessId() {
        return accessId;
    }

    /**
     * @param accessId
     *            the accessId to set
     */
    public void setAccessId(Long accessId) {
        this.accessId = accessId;
    }

    /**
     * @return the accessName
     */
    public String getAccessName() {
        return accessName;
    }

    /**
     * @param accessName
     *            the accessName to set
     */
    public void setAccessName(String accessName) {
        this.accessName = accessName;
    }

    /**
     * @return the expireTime
     */
    public Date getExpireTime() {
        return CommonUtils.cloneDate(expireTime);
    }

    /**
     * @param expireTime
     *            the expireTime to set
     */
    public void setExpireTime(Date expireTime) {
        this.expireTime = CommonUtils.cloneDate(expireTime);
    }

    /**
     * @return the inspireTime
     */
    public Date getInspireTime() {
        return CommonUtils.cloneDate(inspireTime);
    }

    /**
     * @param inspireTime
     *            the inspireTime to set
     */
    public void setInspireTime(Date inspireTime) {
        this.inspireTime = CommonUtils.cloneDate(inspireTime);
    }

    /**
     * @return the endTime
     */
    public Date getEndTime() {
        return CommonUtils.cloneDate(endTime);
    }

    /**
     * @param endTime
     *            the endTime to set
     */
    public void setEndTime(Date endTime) {
        this.endTime = CommonUtils.cloneDate(endTime);
    }

    /**
     * @return the startTime
     */
    public Date getStartTime() {
        return CommonUtils.cloneDate(startTime);
    }

    /**
     * @param startTime
     *            the startTime to set
     */
    public void setStartTime(Date startTime) {
        this.startTime = CommonUtils.cloneDate(startTime);
    }

    /**
     * @return the accessType
     */
    public Integer getAccessType() {
        return accessType;
    }

    /**
     * @param accessType
     *            the accessType to set
     */
    public void setAccessType(Integer accessType) {
        this.accessType = accessType;
    }

	/**
	 * @return the endTimeStr
	 */
	public String getEndTimeStr() {
		return endTimeStr;
	}

	/**
	 * @param endTimeStr the endTimeStr to set
	 */
	public void setEndTimeStr(String endTimeStr) {
		this.endTimeStr = endTimeStr;
	}

	/**
	 * @return the startTimeStr
	 */
	public String getStartTimeStr() {
		return startTimeStr;
	}

	/**
	 * @param startTimeStr the startTimeStr to set
	 */
	public void setStartTimeStr(String startTimeStr) {
		this.startTimeStr = startTimeStr;
	}

	/**
	 * @return the priority
	 */
	public Integer getPriority() {
		return priority;
	}

	/**
	 * @param priority the priority to set
	 */
	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	/**
	 * @return the upEnabled
	 */
	public Boolean getUpEnabled() {
		return upEnabled;
	}

	/**
	 * @param upEnabled the upEnabled to set
	 */
	public void setUpEnabled(Boolean upEnabled) {
		this.upEnabled = upEnabled;
	}

	/**
	 * @return the downEnabled
	 */
	public Boolean getDownEnabled() {
		return downEnabled;
	}

	/**
	 * @param downEnabled the downEnabled to set
	 */
	public void setDownEnabled(Boolean downEnabled) {
		this.downEnabled = downEnabled;
	}

	/**
	 * @return the accessStatusTypeStr
	 */
	public String getAccessStatusTypeStr() {
		// Example: permitAccess 0 gives the forbid label, while 1 or 2 give the permit label.
		if(permitAccess.intValue()== 0){
			return sm.getString("accesstime.add.forbid");
		}else{
			return sm.getString("accesstime.add.permit");
		}
	}

	/**
	 * @param accessStatusTypeStr the accessStatusTypeStr to set
	 */
	public void setAccessStatusTypeStr(String accessStatusTypeStr) {
		this.accessStatusTypeStr = accessStatusTypeStr;
	}

	/**
	 * @return the permitAccess
	 */
	public Integer getPermitAccess() {
		return permitAccess;
	}

	/**
	 * @param permitAccess the permitAccess to set
	 */
	public void setPermitAccess(Integer permitAccess) {
		this.permitAccess = permitAccess;
	}
}
