/*
 * Stand-in for the host platform's message-bundle reader: one manager per bundle ("<package>.LocalStrings" or
 * "<package>.<name>"), reading the .properties resource (UTF-8, or ISO escapes) from the class path.
 */
package com.h3c.imc.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * 国际化消息资源
 */
public final class StringManager
{
    /** The bundle name used when none is given. */
    private static final String DEFAULT_BUNDLE = "LocalStrings";

    /** Managers already made, by bundle name and locale. */
    private static final Map<String, StringManager> MANAGERS = new HashMap<String, StringManager>();

    /** The bundle, or null when there is none. */
    private final ResourceBundle bundle;

    private StringManager(String bundleName, Locale locale)
    {
        ResourceBundle found;
        try
        {
            found = ResourceBundle.getBundle(bundleName, locale, StringManager.class.getClassLoader(),
                new Utf8Control(locale == null));
        }
        catch (MissingResourceException e)
        {
            found = null;
        }
        this.bundle = found;
    }

    /**
     * @param packageName package whose "LocalStrings" bundle is read
     * @return the manager of that bundle, in the default locale
     */
    public static StringManager getManager(String packageName)
    {
        return get(packageName + "." + DEFAULT_BUNDLE, null);
    }

    /**
     * @param packageName package whose "LocalStrings" bundle is read
     * @param locale the locale of the messages (the root locale reads the base bundle only)
     * @return the manager of that bundle in that locale
     */
    public static StringManager getManager(String packageName, Locale locale)
    {
        return get(packageName + "." + DEFAULT_BUNDLE, locale);
    }

    /**
     * @param packageName package of the bundle
     * @param bundleName name of the bundle in that package
     * @return the manager of that bundle
     */
    public static StringManager getManager(String packageName, String bundleName)
    {
        return get(packageName + "." + bundleName, null);
    }

    /**
     * @param clazz class whose package's "LocalStrings" bundle is read
     * @return the manager of that bundle
     */
    public static StringManager getManager(Class<?> clazz)
    {
        return getManager(clazz.getPackage().getName());
    }

    /**
     * @param clazz class whose package holds the bundle
     * @param bundleName name of the bundle in that package
     * @return the manager of that bundle
     */
    public static StringManager getManager(Class<?> clazz, String bundleName)
    {
        return getManager(clazz.getPackage().getName(), bundleName);
    }

    private static StringManager get(String bundleName, Locale locale)
    {
        String key = bundleName + "|" + (locale == null ? "" : locale.toString() + "|");
        synchronized (MANAGERS)
        {
            StringManager manager = MANAGERS.get(key);
            if (manager == null)
            {
                manager = new StringManager(bundleName, locale == null ? Locale.getDefault() : locale);
                MANAGERS.put(key, manager);
            }
            return manager;
        }
    }

    /**
     * @param key message key
     * @return the message, or the key when the bundle has none
     */
    public String getString(String key)
    {
        if (bundle == null || key == null || !bundle.containsKey(key))
        {
            return key;
        }
        return bundle.getString(key);
    }

    /**
     * @param key message key
     * @param args arguments, placed as MessageFormat does
     * @return the formatted message, or the key when the bundle has none
     */
    public String getString(String key, Object... args)
    {
        if (bundle == null || key == null || !bundle.containsKey(key))
        {
            return key;
        }
        return MessageFormat.format(bundle.getString(key), args);
    }

    /**
     * Reads .properties bundles as UTF-8 (ISO escapes read the same); an explicitly given locale does not fall
     * back to the default locale.
     */
    private static final class Utf8Control extends ResourceBundle.Control
    {
        private final boolean fallback;

        Utf8Control(boolean fallback)
        {
            this.fallback = fallback;
        }

        @Override
        public List<String> getFormats(String baseName)
        {
            return FORMAT_PROPERTIES;
        }

        @Override
        public Locale getFallbackLocale(String baseName, Locale locale)
        {
            return fallback ? super.getFallbackLocale(baseName, locale) : null;
        }

        @Override
        public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader,
            boolean reload) throws IOException
        {
            String resource = toResourceName(toBundleName(baseName, locale), "properties");
            InputStream in = loader.getResourceAsStream(resource);
            if (in == null)
            {
                return null;
            }
            Reader reader = new InputStreamReader(in, "UTF-8");
            try
            {
                return new PropertyResourceBundle(reader);
            }
            finally
            {
                reader.close();
            }
        }
    }
}
