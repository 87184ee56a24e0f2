/*
 * Stand-in for the host platform's licence hardware record; the module uses only its host types.
 */
package com.h3c.imc.license.entity;

/**
 * 授权主机信息
 */
public class HardwareInfo
{
    /**
     * The role a licence gives a host.
     */
    public enum HostType
    {
        /** The main server. */
        MAIN,
        /** The standby server. */
        BACKUP
    }
}
