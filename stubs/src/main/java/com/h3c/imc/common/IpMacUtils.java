/*
 * Stand-in for the host platform's address helper: IPv4 text and numbers, IPv6 checks and order, MAC checks.
 */
package com.h3c.imc.common;

import java.math.BigInteger;
import java.util.regex.Pattern;

/**
 * IP地址和MAC地址工具
 */
public final class IpMacUtils
{
    /** MAC as six hex pairs joined by '-', e.g. 00-1A-2B-3C-4D-5E. */
    private static final Pattern MAC = Pattern.compile("[0-9A-Fa-f]{2}(-[0-9A-Fa-f]{2}){5}");

    /** MAC as three groups of four hex digits joined by '-', e.g. 001A-2B3C-4D5E. */
    private static final Pattern MAC3 = Pattern.compile("[0-9A-Fa-f]{4}(-[0-9A-Fa-f]{4}){2}");

    /** One IPv4 part: 0 to 255, at most three digits. */
    private static final Pattern IPV4_PART = Pattern.compile("[0-9]{1,3}");

    /** One IPv6 group: one to four hex digits. */
    private static final Pattern IPV6_GROUP = Pattern.compile("[0-9A-Fa-f]{1,4}");

    private IpMacUtils()
    {
    }

    /**
     * @return whether the text is a dotted IPv4 address, four parts of 0 to 255
     */
    public static boolean isLegalIpV4(String ip)
    {
        return parseIpV4(ip) >= 0;
    }

    /**
     * @return the IPv4 address as a number (a.b.c.d is a*2^24 + b*2^16 + c*2^8 + d); null for null, -1 for text
     *         that is no IPv4 address
     */
    public static Long convertIpV4ToLong(String ip)
    {
        if (ip == null)
        {
            return null;
        }
        return Long.valueOf(parseIpV4(ip));
    }

    /**
     * @return the dotted text of the IPv4 address held in the low 32 bits of the number
     */
    public static String convertLongToIpV4(long ip)
    {
        return ((ip >> 24) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + (ip & 0xFF);
    }

    /**
     * @return whether the text is an IPv6 address in hex groups, full or with "::"
     */
    public static boolean isLegalIpV6(String ip)
    {
        return parseIpV6(ip, false) != null;
    }

    /**
     * @return whether the text is an IPv6 address in any textual form: hex groups, full or with "::", and also
     *         with a dotted IPv4 address as its last 32 bits
     */
    public static boolean isLegalIpV6All(String ip)
    {
        return parseIpV6(ip, true) != null;
    }

    /**
     * Compares two IPv6 addresses by value, whatever their textual forms.
     *
     * @return negative, zero or positive as the first is below, equal to or above the second
     * @throws IllegalArgumentException when either text is no IPv6 address
     */
    public static int compareIpV6(String ip1, String ip2)
    {
        BigInteger value1 = parseIpV6(ip1, true);
        BigInteger value2 = parseIpV6(ip2, true);
        if (value1 == null || value2 == null)
        {
            throw new IllegalArgumentException("not an IPv6 address: " + (value1 == null ? ip1 : ip2));
        }
        return value1.compareTo(value2);
    }

    /**
     * @return whether the text is a MAC address of six hex pairs joined by '-'
     */
    public static boolean isLegalMac(String mac)
    {
        return mac != null && MAC.matcher(mac).matches();
    }

    /**
     * @return whether the text is a MAC address of three groups of four hex digits joined by '-'
     */
    public static boolean isLegalMac3(String mac)
    {
        return mac != null && MAC3.matcher(mac).matches();
    }

    /**
     * @return the address as a number, or -1 when the text is no dotted IPv4 address
     */
    static long parseIpV4(String ip)
    {
        if (ip == null)
        {
            return -1L;
        }
        String[] parts = ip.split("\\.", -1);
        if (parts.length != 4)
        {
            return -1L;
        }
        long value = 0L;
        for (String part : parts)
        {
            if (!IPV4_PART.matcher(part).matches())
            {
                return -1L;
            }
            int number = Integer.parseInt(part);
            if (number > 255)
            {
                return -1L;
            }
            value = (value << 8) | number;
        }
        return value;
    }

    /**
     * @return the 128-bit value of the IPv6 text, or null when it is no IPv6 address
     */
    private static BigInteger parseIpV6(String ip, boolean ipV4Tail)
    {
        if (ip == null || ip.length() == 0)
        {
            return null;
        }
        int gap = ip.indexOf("::");
        if (gap >= 0 && ip.indexOf("::", gap + 1) >= 0)
        {
            return null;
        }
        String[] head = groups(gap >= 0 ? ip.substring(0, gap) : ip);
        String[] tail = gap >= 0 ? groups(ip.substring(gap + 2)) : new String[0];
        if (head == null || tail == null)
        {
            return null;
        }
        String[][] sides = {head, tail};
        BigInteger[] sideValues = new BigInteger[2];
        int[] sideCounts = new int[2];
        for (int side = 0; side < 2; side++)
        {
            BigInteger sideValue = BigInteger.ZERO;
            String[] parts = sides[side];
            for (int i = 0; i < parts.length; i++)
            {
                String part = parts[i];
                boolean last = i == parts.length - 1 && (side == 1 || gap < 0);
                if (part.indexOf('.') >= 0)
                {
                    long v4 = parseIpV4(part);
                    if (!ipV4Tail || !last || v4 < 0)
                    {
                        return null;
                    }
                    sideValue = sideValue.shiftLeft(32).or(BigInteger.valueOf(v4));
                    sideCounts[side] += 2;
                }
                else
                {
                    if (!IPV6_GROUP.matcher(part).matches())
                    {
                        return null;
                    }
                    sideValue = sideValue.shiftLeft(16).or(BigInteger.valueOf(Integer.parseInt(part, 16)));
                    sideCounts[side]++;
                }
            }
            sideValues[side] = sideValue;
        }
        int count = sideCounts[0] + sideCounts[1];
        if (gap >= 0 ? count > 7 : count != 8)
        {
            return null;
        }
        return sideValues[0].shiftLeft(16 * (8 - sideCounts[0])).or(sideValues[1]);
    }

    /**
     * @return the ':'-separated groups of the text (none for empty text), or null when a group is empty
     */
    private static String[] groups(String text)
    {
        if (text.length() == 0)
        {
            return new String[0];
        }
        String[] parts = text.split(":", -1);
        for (String part : parts)
        {
            if (part.length() == 0)
            {
                return null;
            }
        }
        return parts;
    }
}
