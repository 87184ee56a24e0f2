/*
 * Stand-in for the host platform's server context: it publishes the root Spring application context that the
 * host builds from the module's bean files (see ServerStartup).
 */
package com.h3c.imc.bootstrap;

import org.springframework.context.ApplicationContext;

/**
 * 根应用上下文
 */
public final class ServerContext
{
    private static ApplicationContext rootAppContext;

    private ServerContext()
    {
    }

    /**
     * @return the root application context, null until the start has loaded it
     */
    public static ApplicationContext getRootAppContext()
    {
        return rootAppContext;
    }

    static void setRootAppContext(ApplicationContext context)
    {
        rootAppContext = context;
    }
}
