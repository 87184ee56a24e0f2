/*
 * Carries an SSID filter and a PageCondition for paged queries.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.PageCondition;

public class AccessSSIDCondition
{
	private String SSID;

	private PageCondition pageCondition;

	public AccessSSIDCondition()
	{
	}

	/**
	 * Clears only the SSID to an empty string; pageCondition keeps its current value.
	 */
	public void reset()
	{
		SSID = "";
	}

	public PageCondition getPageCondition()
	{
		return pageCondition;
	}

	public void setPageCondition(PageCondition pageCondition)
	{
		this.pageCondition = pageCondition;
	}

	public String getSSID()
	{
		return SSID;
	}

	public void setSSID(String ssid)
	{
		SSID = ssid;
	}

}
