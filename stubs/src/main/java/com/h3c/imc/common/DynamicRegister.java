/*
 * Stand-in for the host platform's registry of a component's action handlers: a Spring bean whose subclass
 * registers its handlers by key once its properties are set; the platform looks a handler up by its key.
 */
package com.h3c.imc.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.InitializingBean;

/**
 * 动态注册
 */
public abstract class DynamicRegister implements InitializingBean
{
    /** The registered objects of all registers, by key. */
    private static final Map<String, Object> OBJECTS = new ConcurrentHashMap<String, Object>();

    /**
     * Registers the subclass's objects, once the bean's properties are set.
     */
    public void afterPropertiesSet()
    {
        initObjects();
    }

    /**
     * Registers the objects through registerObject.
     */
    protected abstract void initObjects();

    /**
     * @param key the key the platform finds the object by
     * @param object the object; it replaces one registered before under the key
     */
    protected void registerObject(String key, Object object)
    {
        OBJECTS.put(key, object);
    }

    /**
     * @return the object registered under the key, or null
     */
    public static Object getObject(String key)
    {
        return OBJECTS.get(key);
    }
}
