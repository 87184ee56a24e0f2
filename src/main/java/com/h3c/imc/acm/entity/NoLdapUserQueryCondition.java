package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;

import java.util.Date;

/**
 * Filter holder for a user query. Every field stays null until set, except userGroupId and
 * servTmpId, which start at -1L.
 */
public class NoLdapUserQueryCondition {

	private Long					serverId;
	private String					userName;
	private String					fullName;
	/**
	 * A caller that never sets this reads -1, not null. Passing null to the setter later replaces
	 * that starting value.
	 */
	private Long					userGroupId	= -1L;
	private String					userGroupName;
	/**
	 * Both dates pass through CommonUtils.cloneDate in the setter and in the getter. A new Date
	 * field should keep the same pairing.
	 */
	private Date					createTimeStart;
	private Date					createTimeEnd;
	/**
	 * Same -1L starting value as userGroupId.
	 */
	private Long					servTmpId	= -1L;
	private String					extendFilter;

	/**
	 * @return the createTimeEnd
	 */
	public Date getCreateTimeEnd()
	{
		return CommonUtils.cloneDate(createTimeEnd);
	}

	/**
	 * @param createTimeEnd the createTimeEnd to set
	 */
	public void setCreateTimeEnd(Date createTimeEnd)
	{
		this.createTimeEnd = CommonUtils.cloneDate(createTimeEnd);
	}

	/**
	 * @return the createTimeStart
	 */
	public Date getCreateTimeStart()
	{
		return CommonUtils.cloneDate(createTimeStart);
	}

	/**
	 * @param createTimeStart the createTimeStart to set
	 */
	public void setCreateTimeStart(Date createTimeStart)
	{
		this.createTimeStart = CommonUtils.cloneDate(createTimeStart);
	}

	/**
	 * @return the fullName
	 */
	public String getFullName()
	{
		return fullName;
	}

	/**
	 * @param fullName the fullName to set
	 */
	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}

	/**
	 * @return the userGroupId
	 */
	public Long getUserGroupId()
	{
		return userGroupId;
	}

	/**
	 * @param userGroupId the userGroupId to set
	 */
	public void setUserGroupId(Long userGroupId)
	{
		this.userGroupId = userGroupId;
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
	 * @return the serverId
	 */
	public Long getServerId()
	{
		return serverId;
	}

	/**
	 * @param serverId the serverId to set
	 */
	public void setServerId(Long serverId)
	{
		this.serverId = serverId;
	}

	/**
	 * @return the servTmpId
	 */
	public Long getServTmpId()
	{
		return servTmpId;
	}

	/**
	 * @param servTmpId the servTmpId to set
	 */
	public void setServTmpId(Long servTmpId)
	{
		this.servTmpId = servTmpId;
	}

	/**
	 * @return the extendFilter
	 */
	public String getExtendFilter()
	{
		return extendFilter;
	}

	/**
	 * @param extendFilter the extendFilter to set
	 */
	public void setExtendFilter(String extendFilter)
	{
		this.extendFilter = extendFilter;
	}

	/**
	 * @return the userGroupName
	 */
	public String getUserGroupName()
	{
		return userGroupName;
	}

	/**
	 * @param userGroupName the userGroupName to set
	 */
	public void setUserGroupName(String userGroupName)
	{
		this.userGroupName = userGroupName;
	}

}
