/*
 * Describes an access time strategy: a name, its service group, a default permit or forbid
 * decision, a set of AccessTime entries and an effective period. appType picks between a strategy
 * (1) and a scene (2), and several getters change their output by it: the time getters return
 * formatted text or an empty string, and the label getters return localized text from the
 * StringManager. Raw dates are read through getInspireValue and getExpireValue, while the
 * same-named getInspireTime and getExpireTime serve display.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * <pre>
 * 准入时间策略
 * </pre>
 * 
 */
public class AccessStrategy implements Serializable {

	private static final long serialVersionUID = -8195301057588820609L;

	//准入，拒绝值
	public static final int PERMIT_ACCESS = 1;
	
	public static final int FORBID_ACCESS = 0;
	
	// 策略，场景值
	public static final int STRATEGY_ACCESS = 1;
	
	public static final int SCENE_ACCESS = 2;
	
	/**
	 * Localized message lookup shared by every instance and used by the label getters.
	 */
	private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");

    private Long strategyId;

    private String strategyName;

    private Long serviceGroupId;

    private String serviceGroupName;

    /**
     * Compared with PERMIT_ACCESS (1) and FORBID_ACCESS (0) in getAccessTypeStr; new instances
     * start as permit.
     */
    private Integer defaultType = 1;

    private String accessTypeStr;

    private Integer appType = 1;
    
    private String appTypeStr;
    
    /**
     * Starts as a LinkedHashSet so entries iterate in insertion order; setAccessTime replaces the
     * whole set.
     */
    private Set<AccessTime> accessTime = new LinkedHashSet<AccessTime>();

    private Date inspireTime;

    private Date expireTime;
    
    /**
     * @return the strategyId
     */
    public Long getStrategyId() {
        return strategyId;
    }

    /**
     * @param strategyId
     *            the strategyId to set
     */
    public void setStrategyId(Long strategyId) {
        this.strategyId = strategyId;
    }

    /**
     * @return the strategyName
     */
    public String getStrategyName() {
        // Trims on read rather than on write, and passes null through unchanged.
        if (strategyName != null) {
            return strategyName.trim();
        }
        return strategyName;
    }

    /**
     * @param strategyName
     *            the strategyName to set
     */
    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    /**
     * @return the accessTime
     */
    public Set<AccessTime> getAccessTime() {
        return accessTime;
    }

    /**
     * @param accessTime
     *            the accessTime to set
     */
    public void setAccessTime(Set<AccessTime> accessTime) {
        this.accessTime = accessTime;
    }

    /**
     * @return the expireTime
     */
    public String getExpireTime() {
    	// Only a strategy (appType 1) shows a period; for a scene the result is "" even when
    	// expireTime is set. With appType 1, expireTime must be set because format rejects null,
    	// and appType itself must not be null.
    	if(appType.intValue() ==  STRATEGY_ACCESS){
    		// A new formatter per call, since SimpleDateFormat instances are not thread-safe.
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(expireTime);
    	}else{
    		return "";
    	}
        
    }
    
    public Date getExpireValue(){
    	return expireTime;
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
    public String getInspireTime() {
    	// Same rule as getExpireTime, applied to inspireTime.
    	if(appType.intValue() ==  STRATEGY_ACCESS){
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(inspireTime);
    	}else{
    		return "";
    	}
        
    }
    
    public Date getInspireValue(){
    	return inspireTime;
    }
    /**
     * @param inspireTime
     *            the inspireTime to set
     */
    public void setInspireTime(Date inspireTime) {
        this.inspireTime = CommonUtils.cloneDate(inspireTime);
    }

    /**
     * @return the serviceGroupId
     */
    public Long getServiceGroupId() {
        return serviceGroupId;
    }

    /**
     * @param serviceGroupId
     *            the serviceGroupId to set
     */
    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    /**
     * @return the serviceGroupName
     */
    public String getServiceGroupName() {
        return serviceGroupName;
    }

    /**
     * @param serviceGroupName
     *            the serviceGroupName to set
     */
    public void setServiceGroupName(String serviceGroupName) {
        this.serviceGroupName = serviceGroupName;
    }

	/**
	 * Builds the label from appType and defaultType instead of returning the accessTypeStr field.
	 * Example: appType 1 with defaultType 0 gives the forbid message; appType 2, or a defaultType
	 * other than 0 or 1, gives "".
	 */
	public String getAccessTypeStr() {
		if ((appType.intValue() ==  STRATEGY_ACCESS )
				&& (defaultType.intValue() == PERMIT_ACCESS)) {
			return sm.getString("accesstime.add.permit");
		} else if ((appType.intValue() ==   STRATEGY_ACCESS)
				&& (defaultType.intValue() == FORBID_ACCESS)) {
			return sm.getString("accesstime.add.forbid");
		}
		return "";
	}
	
	/**
	 * Any appType other than 1, not only 2, gets the scene label.
	 */
	public String getAppTypeStr(){
		if (appType.intValue() ==  STRATEGY_ACCESS ){
			return sm.getString("accessTime.strategy.acmAccessStrategy");
		}else{
			return sm.getString("accessTime.strategy.acmAccessScene");
		}
	}

	public void setAccessTypeStr(String accessTypeStr) {
		this.accessTypeStr = accessTypeStr;
	}

	/**
	 * @return the appType
	 */
	public Integer getAppType() {
		return appType;
	}

	/**
	 * @param appType the appType to set
	 */
	public void setAppType(Integer appType) {
		this.appType = appType;
	}

	/**
	 * @return the defaultType
	 */
	public Integer getDefaultType() {
		return defaultType;
	}

	/**
	 * @param defaultType the defaultType to set
	 */
	public void setDefaultType(Integer defaultType) {
		this.defaultType = defaultType;
	}
}
