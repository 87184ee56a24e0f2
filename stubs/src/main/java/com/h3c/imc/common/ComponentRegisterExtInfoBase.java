/*
 * Stand-in for the host platform's extended component registration: a component that describes its licence's
 * maximum, used count and expiry itself. Each flag says whether the component gives that text; by default none.
 */
package com.h3c.imc.common;

import java.util.Date;

/**
 * 组件注册扩展信息基类
 */
public abstract class ComponentRegisterExtInfoBase extends ComponentRegisterInfoBase
{
    /**
     * @return the licence's expiry, or null for none
     */
    public Date getExpireDate()
    {
        return null;
    }

    /**
     * @return whether getDefinedMaxCountDesc gives the licensed maximum's text
     */
    public boolean getDefinedMaxCountFlag()
    {
        return false;
    }

    public String getDefinedMaxCountDesc()
    {
        return null;
    }

    /**
     * @return whether getDefinedUsedCountDesc gives the used count's text
     */
    public boolean getDefinedUsedCountFlag()
    {
        return false;
    }

    public String getDefinedUsedCountDesc()
    {
        return null;
    }

    /**
     * @return whether getDefinedLicenseExpireDateDesc gives the expiry's text
     */
    public boolean getDefinedLicenseExpireDateFlag()
    {
        return false;
    }

    public String getDefinedLicenseExpireDateDesc()
    {
        return null;
    }
}
