/*
 * Stand-in for the host platform's hardware check: components register the scales (numbers of users) that they
 * support and the host condition each needs; the platform keeps them by component.
 */
package com.h3c.imc.common;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 硬件规模控制
 */
public final class HardwareController
{
    private static final HardwareController INSTANCE = new HardwareController();

    /** Per component, its scales in registration order: scale to host condition. */
    private final Map<String, Map<Integer, String>> scales = new HashMap<String, Map<Integer, String>>();

    private HardwareController()
    {
    }

    public static HardwareController getInstance()
    {
        return INSTANCE;
    }

    /**
     * @param componentId the component
     * @param scale a scale the component supports
     * @param condition the host condition that scale needs, e.g. "${host.totalCpuCores >= 4}"
     */
    public synchronized void registerScale(String componentId, int scale, String condition)
    {
        Map<Integer, String> componentScales = scales.get(componentId);
        if (componentScales == null)
        {
            componentScales = new LinkedHashMap<Integer, String>();
            scales.put(componentId, componentScales);
        }
        componentScales.put(Integer.valueOf(scale), condition);
    }

    /**
     * @return the component's registered scales with their conditions, in registration order
     */
    public synchronized Map<Integer, String> getScales(String componentId)
    {
        Map<Integer, String> componentScales = scales.get(componentId);
        return componentScales == null ? new LinkedHashMap<Integer, String>()
            : new LinkedHashMap<Integer, String>(componentScales);
    }
}
