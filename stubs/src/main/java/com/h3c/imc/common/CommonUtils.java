/*
 * Stand-in for the host platform's general helper: date copies, IPv4 host addresses, like-patterns, and the
 * web server's ports and server addresses, which come from the settings (ServerStartup.getSettings()).
 */
package com.h3c.imc.common;

import java.util.Date;

import com.h3c.imc.bootstrap.ServerStartup;

/**
 * 公共工具
 */
public final class CommonUtils
{
    private CommonUtils()
    {
    }

    /**
     * @return a copy of the date, or null for null
     */
    public static Date cloneDate(Date date)
    {
        return date == null ? null : new Date(date.getTime());
    }

    /**
     * @return the dotted IPv4 address as a number, or -1 when the text is no IPv4 address
     */
    public static long convertHostIpToLong(String ip)
    {
        return IpMacUtils.parseIpV4(ip);
    }

    /**
     * @return the dotted text of the IPv4 address held in the number
     */
    public static String convertLongToHostIp(long ip)
    {
        return IpMacUtils.convertLongToIpV4(ip);
    }

    /**
     * The value as a like-pattern that finds it anywhere: its own \, % and _ escaped with a backslash (the
     * database's escape character of like), then a % added on each side.
     *
     * @return the pattern, or null for null
     */
    public static String transformLikeCondition(String value)
    {
        return transformLikeCondition(value, true);
    }

    /**
     * @param escape true to escape the value's own \, % and _ so they match literally
     * @return the value with a % on each side, or null for null
     */
    public static String transformLikeCondition(String value, boolean escape)
    {
        if (value == null)
        {
            return null;
        }
        String text = value;
        if (escape)
        {
            text = text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        }
        return "%" + text + "%";
    }

    /**
     * @return the web server's ports: [0] http (setting web.http.port, 8080), [1] https (web.https.port, 8443)
     */
    public static int[] getWebServerPort()
    {
        return new int[] {
            Integer.parseInt(ServerStartup.getSettings().getProperty("web.http.port", "8080").trim()),
            Integer.parseInt(ServerStartup.getSettings().getProperty("web.https.port", "8443").trim())};
    }

    /**
     * @return whether this is a partner-branded edition (setting imc.oem, false)
     */
    public static boolean isOEMVersion()
    {
        return Boolean.parseBoolean(ServerStartup.getSettings().getProperty("imc.oem", "false").trim());
    }

    /**
     * @return the addresses of the servers that the components run on
     */
    public static ServerAddressViewer getServerAddressViewer()
    {
        return new ServerAddressViewer();
    }
}
