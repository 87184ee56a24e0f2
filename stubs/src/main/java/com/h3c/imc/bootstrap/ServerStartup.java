/*
 * Stand-in for the host platform's start: the host is not here, so this class does its part. It reads the
 * settings file, gives the module its home folder, loads the module's Spring bean files (spring/) into one
 * root application context against the database that the settings name, publishes that context through
 * ServerContext, registers the module's components and its action handlers, and runs until stopped. The beans' own
 * schedules run in the context's Quartz scheduler.
 */
package com.h3c.imc.bootstrap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import com.h3c.imc.common.ComponentRegisterInfoBase;
import com.h3c.imc.common.DynamicRegister;
import com.h3c.imc.common.UsedLicenseCount;
import com.h3c.imc.rf.entity.RFAction;
import com.h3c.imc.rf.func.ActionRegisterMgr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * 模块启动
 */
public final class ServerStartup
{
    /** The settings file on the class path; a system property of the same key overrides each setting. */
    public static final String SETTINGS_FILE = "access-control.properties";

    /** The module's bean files: the base first (data source, session factory, the data that the code reads). */
    public static final String[] BEAN_FILES = {"classpath:spring/access-control-base.xml",
        "classpath*:spring/*-beans.xml"};

    private static final Log LOG = LogFactory.getLog(ServerStartup.class);

    /** The key under which the module's dynamic register puts its action register. */
    public static final String ACTION_REGISTER = "uamActionRegister";

    private static Properties settings;

    private static final Map<String, ComponentRegisterInfoBase> COMPONENTS =
            new TreeMap<String, ComponentRegisterInfoBase>();

    private static final Map<String, RFAction> ACTIONS = new TreeMap<String, RFAction>();

    private static final Map<String, UsedLicenseCount> USED_LICENSE_COUNTS = new TreeMap<String, UsedLicenseCount>();

    private ServerStartup()
    {
    }

    /**
     * @return the settings: the settings file, overridden by system properties of the same keys
     */
    public static synchronized Properties getSettings()
    {
        if (settings == null)
        {
            Properties loaded = new Properties();
            InputStream in = ServerStartup.class.getClassLoader().getResourceAsStream(SETTINGS_FILE);
            try
            {
                if (in != null)
                {
                    loaded.load(in);
                    in.close();
                }
            }
            catch (IOException e)
            {
                throw new IllegalStateException("cannot read " + SETTINGS_FILE, e);
            }
            for (String key : loaded.stringPropertyNames())
            {
                loaded.setProperty(key, System.getProperty(key, loaded.getProperty(key)));
            }
            settings = loaded;
        }
        return settings;
    }

    /**
     * @return the absolute path of the home folder named by the setting imc.home, created when absent
     */
    public static String getImcHome()
    {
        File home = new File(getSettings().getProperty("imc.home", "imc-home")).getAbsoluteFile();
        if (!home.isDirectory() && !home.mkdirs())
        {
            throw new IllegalStateException("cannot create the home folder " + home);
        }
        // The host's JVM carries its home folder as the system property imc.home, where the module reads it.
        System.setProperty("imc.home", home.getPath());
        return home.getPath();
    }

    /**
     * The folders that the installation puts in the home folder, under the same path as beside the settings file on
     * the class path: conf (the BYOD configuration templates, the access device adapter file) and web (the custom page
     * canvas pages and templates).
     */
    private static final String[] INSTALLED_FOLDERS = {"conf/", "web/"};

    /**
     * Does what the host's installation does for the module: its openssl tool in the home folder's certPath, where
     * the certificate code runs it (here, the machine's own), and the files of its INSTALLED_FOLDERS in the home
     * folder, each where absent.
     */
    private static void installTools()
    {
        String base = ServerStartup.class.getClassLoader().getResource(SETTINGS_FILE).toString();
        base = base.substring(0, base.length() - SETTINGS_FILE.length());
        String home = getImcHome();
        PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
        try
        {
            for (String folder : INSTALLED_FOLDERS)
            {
                for (Resource resource : resolver.getResources(base + folder + "**/*"))
                {
                    String name = resource.getURL().toString().substring(base.length());
                    File target = new File(home, name.replace('/', File.separatorChar));
                    if (name.endsWith("/") || !resource.isReadable() || target.exists())
                    {
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    try (InputStream in = resource.getInputStream())
                    {
                        Files.copy(in, target.toPath());
                    }
                }
            }
        }
        catch (IOException e)
        {
            LOG.warn("cannot install the module's files in " + home, e);
        }
        File openssl = new File(home, "certPath" + File.separator + "openssl");
        File machineOpenssl = new File("/usr/bin/openssl");
        if (!openssl.exists() && machineOpenssl.exists())
        {
            try
            {
                openssl.getParentFile().mkdirs();
                Files.createSymbolicLink(openssl.toPath(), machineOpenssl.toPath());
            }
            catch (IOException e)
            {
                LOG.warn("cannot install openssl in " + openssl.getParent(), e);
            }
        }
    }

    /**
     * Loads the module's bean files and publishes the context; returns once the context is up.
     *
     * @return the started root application context
     */
    public static synchronized ConfigurableApplicationContext start()
    {
        if (ServerContext.getRootAppContext() != null)
        {
            return (ConfigurableApplicationContext) ServerContext.getRootAppContext();
        }
        installTools();
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext();
        context.setConfigLocations(BEAN_FILES);
        context.getEnvironment().getPropertySources().addLast(
                new org.springframework.core.env.PropertiesPropertySource("settings", getSettings()));
        // Published before the refresh: beans built during it look up their peers through the context.
        ServerContext.setRootAppContext(context);
        try
        {
            context.refresh();
        }
        catch (RuntimeException e)
        {
            ServerContext.setRootAppContext(null);
            throw e;
        }
        context.registerShutdownHook();
        register(context);
        LOG.info("Access control module is up: " + context.getBeanDefinitionCount() + " beans, home " + getImcHome());
        return context;
    }

    /**
     * Registers what the module offers the host: each component and each used licence count (by its component id) and
     * each action of its action register (by its name).
     */
    private static void register(ConfigurableApplicationContext context)
    {
        for (ComponentRegisterInfoBase info : context.getBeansOfType(ComponentRegisterInfoBase.class).values())
        {
            COMPONENTS.put(info.getComponentId(), info);
            LOG.info("Component registered: " + info.getComponentId() + " " + info.getComponentName());
        }
        for (UsedLicenseCount count : context.getBeansOfType(UsedLicenseCount.class).values())
        {
            USED_LICENSE_COUNTS.put(count.getComponentId(), count);
        }
        Object actionRegister = DynamicRegister.getObject(ACTION_REGISTER);
        if (actionRegister instanceof ActionRegisterMgr)
        {
            for (RFAction action : ((ActionRegisterMgr) actionRegister).registAction())
            {
                ACTIONS.put(action.getName(), action);
            }
            LOG.info("Actions registered: " + ACTIONS.keySet());
        }
    }

    /**
     * @return the registered components by id
     */
    public static Map<String, ComponentRegisterInfoBase> getComponents()
    {
        return Collections.unmodifiableMap(COMPONENTS);
    }

    /**
     * @return the registered used licence counts by component id; the host asks each for its component's used count
     */
    public static Map<String, UsedLicenseCount> getUsedLicenseCounts()
    {
        return Collections.unmodifiableMap(USED_LICENSE_COUNTS);
    }

    /**
     * @return the registered actions by name; each names the registered handler that carries it out
     */
    public static Map<String, RFAction> getActions()
    {
        return Collections.unmodifiableMap(ACTIONS);
    }

    /**
     * Starts the module and runs until the process is stopped.
     *
     * @param args not used
     * @throws InterruptedException when interrupted while running
     */
    public static void main(String[] args) throws InterruptedException
    {
        start();
        Thread.currentThread().join();
    }
}
