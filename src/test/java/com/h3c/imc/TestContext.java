package com.h3c.imc;

import com.h3c.imc.bootstrap.ServerStartup;

/**
 * The program as the tests use it: started once per test run through the host's start, against the test database.
 */
public final class TestContext
{
    private TestContext()
    {
    }

    /**
     * @param name a bean's name in the root context
     * @return the bean, from the started program
     */
    @SuppressWarnings("unchecked")
    public static <T> T bean(String name)
    {
        return (T) ServerStartup.start().getBean(name);
    }

    /**
     * @param prefix the start of the name
     * @return a name that no earlier run has used, for rows that a test adds
     */
    public static String unique(String prefix)
    {
        return prefix + Long.toString(System.nanoTime(), 36);
    }
}
