/*
 * Stand-in for the host platform's list of the components installed beside this module. Which are deployed comes
 * from the settings: "imc.components", a comma-separated list of component ids; by default none.
 */
package com.h3c.imc.common;

import java.util.HashMap;
import java.util.Map;

import com.h3c.imc.bootstrap.ServerStartup;

/**
 * 组件信息
 */
public final class ComponentsInfo
{
    private static ComponentsInfo instance;

    /** The deployed components by id. */
    private final Map<String, Component> components = new HashMap<String, Component>();

    private ComponentsInfo()
    {
        for (String id : ServerStartup.getSettings().getProperty("imc.components", "").split(","))
        {
            if (id.trim().length() > 0)
            {
                components.put(id.trim(), new Component());
            }
        }
    }

    /**
     * @return the list, read from the settings on first use
     */
    public static synchronized ComponentsInfo getInstance()
    {
        if (instance == null)
        {
            instance = new ComponentsInfo();
        }
        return instance;
    }

    /**
     * @param componentId a component's id
     * @return the component, or null when it is not installed
     */
    public Component getComponent(String componentId)
    {
        return components.get(componentId);
    }

    /**
     * One installed component.
     */
    public static class Component
    {
        /**
         * @return whether the component is deployed (every listed component is)
         */
        public boolean isDeployed()
        {
            return true;
        }
    }
}
