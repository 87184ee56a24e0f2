/*
 * Stand-in for the host platform's base of a component's registration: what the platform's component pages show
 * of a component (id, name, operation-log modules, licence text).
 */
package com.h3c.imc.common;

import java.util.Map;

/**
 * 组件注册信息基类
 */
public abstract class ComponentRegisterInfoBase
{
    /**
     * @return the component's id
     */
    public abstract String getComponentId();

    /**
     * @return the component's display name
     */
    public abstract String getComponentName();

    /**
     * @return the component's operation-log modules: module code to display name
     */
    public abstract Map<Integer, String> getOperLogModule();

    /**
     * @param count the licensed number
     * @return the text describing the component's licence, or null for none
     */
    public abstract String getLicenseDescription(Integer count);
}
