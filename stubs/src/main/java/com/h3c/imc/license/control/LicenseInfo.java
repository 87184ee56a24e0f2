/*
 * Stand-in for the host platform's licence of one component: its licensed count and expiry.
 */
package com.h3c.imc.license.control;

import java.util.Date;

/**
 * 组件授权信息
 */
public class LicenseInfo
{
    private final int maxCount;

    private final Date expireDate;

    /**
     * @param maxCount the licensed count
     * @param expireDate the expiry, or null for none
     */
    public LicenseInfo(int maxCount, Date expireDate)
    {
        this.maxCount = maxCount;
        this.expireDate = expireDate == null ? null : new Date(expireDate.getTime());
    }

    public int getMaxCount()
    {
        return maxCount;
    }

    /**
     * @return the expiry, or null for none
     */
    public Date getExpireDate()
    {
        return expireDate == null ? null : new Date(expireDate.getTime());
    }
}
