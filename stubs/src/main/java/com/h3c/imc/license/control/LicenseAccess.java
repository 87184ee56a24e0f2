/*
 * Stand-in for the host platform's licence server. It knows no licence and always refuses: no component has a
 * licence, this is no trial, and the host has no licensed role. No key, date, setting or test changes that.
 */
package com.h3c.imc.license.control;

import com.h3c.imc.license.entity.HardwareInfo;

/**
 * 授权访问
 */
public final class LicenseAccess
{
    private static final LicenseAccess INSTANCE = new LicenseAccess();

    private LicenseAccess()
    {
    }

    public static LicenseAccess getLicenseAccess()
    {
        return INSTANCE;
    }

    /**
     * @param componentId a component's id
     * @return the component's licence: always null, the server knows none
     */
    public LicenseInfo queryLicenseInfoByCompontId(String componentId)
    {
        return null;
    }

    /**
     * @return whether the licence is a trial: always false, there is none
     */
    public boolean isTrialLicense()
    {
        return false;
    }

    /**
     * @return the host's licensed role: always null, the host has no licence
     */
    public HardwareInfo.HostType queryHostType()
    {
        return null;
    }
}
