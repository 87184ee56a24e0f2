/*
 * Stand-in for the host platform's interface through which a component reports how many licence points it uses.
 */
package com.h3c.imc.common;

/**
 * 已使用授权点数
 */
public interface UsedLicenseCount
{
    /**
     * @return the id of the component whose points are counted
     */
    String getComponentId();

    /**
     * @return the number of licence points in use
     */
    int getUsedCount();
}
