/*
 * Orders beans by one named property, read through its public getter by reflection, for sorting
 * access-device rows. The sort type decides how the getter's value is cast and compared; it comes
 * either from a static table of known property names or from the caller. Each compare call builds
 * the getter name, looks the method up on both objects' classes and dispatches on the sort type.
 * Null or empty values sort first when ascending and last when descending. The caught reflection
 * exceptions are printed and reported as -2.
 */
package com.h3c.imc.acm.accessdevice.func;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

public class AccessDeviceComparator implements Serializable, Comparator
{
    private static final long serialVersionUID = 1L;
    /**
     * Sort type codes switched on in compare; each one chooses the cast applied to the getter's
     * return value.
     */
    public static final int strType = 0;
    public static final int intType = 1;
    public static final int ipType = 2;

    public static final int strToLong = 3;
    public static final int protocolType = 4;

    /**
     * Defaults to string comparison. The two-argument constructor also uses it for a name missing
     * from propertyTypes.
     */
    private int sortType = strType;
    private String propertyName = "";
    private boolean ascending = true;

    /**
     * Static table from property name to sort type, filled once when the class loads and read only
     * by the two-argument constructor. A getter for a name mapped to intType must return a Number,
     * or the cast in compare fails.
     */
    private static final HashMap propertyTypes = new HashMap();
    static
    {
        propertyTypes.put("nasIp", new Integer(intType));
        propertyTypes.put("strDeviceLabel", new Integer(strType));
        propertyTypes.put("deviceType", new Integer(strType));
        propertyTypes.put("strUserTotal", new Integer(intType));
        propertyTypes.put("strUnsafeUserNum", new Integer(intType));
        propertyTypes.put("strUncheckUserNum", new Integer(intType));
        propertyTypes.put("protocolType", new Integer(protocolType));
        propertyTypes.put("strRoamUserTotal", new Integer(intType));
    }

    /**
     * Looks the sort type up by property name. For example, "strUserTotal" sorts numerically,
     * while an unlisted name such as "foo" sorts as a case-insensitive string.
     */
    public AccessDeviceComparator(String propertyName, boolean ascending)
    {
        this.propertyName = propertyName;
        this.ascending = ascending;
        if (propertyTypes.get(this.propertyName) != null)
        {
            sortType = ((Integer) propertyTypes.get(this.propertyName))
                    .intValue();
        }
        else
        {
            sortType = strType;
        }
    }

    /**
     * Uses the given sort type as it is and does not consult propertyTypes.
     */
    public AccessDeviceComparator(String propertyName, int sortType,
            boolean ascending)
    {
        this.propertyName = propertyName;
        this.ascending = ascending;
        this.sortType = sortType;

    }


    @Override
    public int compare(Object first, Object second)
    {
        // build the getter name of the sorted property
        String firstLetter = propertyName.charAt(0) + "";
        // propertyName must be non-empty because its first character is read; "nasIp" becomes
        // "getNasIp".
        String tmp = "get" + firstLetter.toUpperCase()
                + propertyName.substring(1);
        // Empty argument array, because the getter takes no parameters.
        Object[] objArr = new Object[0];
        try
        {
            // The getter is looked up separately on each object's runtime class. The two objects
            // need not share a type, as long as both have a public no-argument method of that
            // name.
            Method m1 = first.getClass().getMethod(tmp, null);
            Method m2 = second.getClass().getMethod(tmp, null);
            if (m1 != null && m2 != null)
            {
                switch (sortType)
                {
                    case strType:
                        String ex1 = (String) m1.invoke(first, objArr);
                        String ex2 = (String) m2.invoke(second, objArr);
                        // Null and empty strings are treated alike. Two of them compare equal, and
                        // an empty value sorts before a non-empty one when ascending and after it
                        // when descending.
                        if (StringUtils.isEmpty(ex1)
                                && StringUtils.isEmpty(ex2))
                        {
                            return 0;
                        }

                        if (!StringUtils.isEmpty(ex1)
                                && StringUtils.isEmpty(ex2))
                        {
                            if (ascending)
                            {
                                return 1;
                            }
                            else
                            {
                                return -1;
                            }
                        }

                        if (StringUtils.isEmpty(ex1)
                                && !StringUtils.isEmpty(ex2))
                        {
                            if (ascending)
                            {
                                return -1;
                            }
                            else
                            {
                                return 1;
                            }
                        }

                        // Case is ignored, so "abc" against "ABD" gives a negative result
                        // ascending and a positive one descending. For descending order the
                        // operands are swapped rather than the result negated.
                        if (ascending)
                        {
                            return ex1.compareToIgnoreCase(ex2);
                        }
                        return ex2.compareToIgnoreCase(ex1);
                    case intType:
                        // Ordering is decided by the sign of the difference of the long values,
                        // and only -1, 0 or 1 is returned. For 5 and 3 the difference is 2, giving
                        // 1 ascending and -1 descending.
                        Number ex3 = (Number) m1.invoke(first, objArr);
                        Number ex4 = (Number) m2.invoke(second, objArr);
                        if (ex3 == null && ex4 == null)
                        {
                            return 0;
                        }
                        else if ((ex3 != null && ex4 == null))
                        {
                            if (ascending)
                            {
                                return 1;
                            }
                            else
                            {
                                return -1;
                            }
                        }
                        else if (ex3 == null && ex4 != null)
                        {
                            if (ascending)
                            {
                                return -1;
                            }
                            else
                            {
                                return 1;
                            }
                        }
                        else if (ex3 != null && ex4 != null
                                && ex3.longValue() - ex4.longValue() > 0)
                        {
                            if (ascending)
                            {
                                return 1;
                            }
                            else
                            {
                                return -1;
                            }
                        }
                        else if (ex3 != null && ex4 != null
                                && ex3.longValue() - ex4.longValue() < 0)
                        {
                            if (ascending)
                            {
                                return -1;
                            }
                            else
                            {
                                return 1;
                            }
                        }
                        return 0;


                    case protocolType:
                        // Same null and ordering rules as intType, but both values are narrowed to
                        // int before subtracting.
                        Number ex5 = (Number) m1.invoke(first, objArr);
                        Number ex6 = (Number) m2.invoke(second, objArr);
                        if (ex5 == null && ex6 == null)
                        {
                            return 0;
                        }
                        else if ((ex5 != null && ex6 == null))
                        {
                            if (ascending)
                            {
                                return 1;
                            }
                            else
                            {
                                return -1;
                            }
                        }
                        else if (ex5 == null && ex6 != null)
                        {
                            if (ascending)
                            {
                                return -1;
                            }
                            else
                            {
                                return 1;
                            }
                        }
                        else if (ex5 != null && ex6 != null
                                && ex5.intValue() - ex6.intValue() > 0)
                        {
                            if (ascending)
                            {
                                return 1;
                            }
                            else
                            {
                                return -1;
                            }
                        }
                        else if (ex5 != null && ex6 != null
                                && ex5.intValue() - ex6.intValue() < 0)
                        {
                            if (ascending)
                            {
                                return -1;
                            }
                            else
                            {
                                return 1;
                            }
                        }
                        return 0;

                    case strToLong:
                        // The property is a numeric string parsed to Long, so "10" sorts after "9"
                        // ascending, unlike string order. Both strings must parse as a long,
                        // because Long.valueOf is called on them directly.
                        String ex7 = (String) m1.invoke(first, objArr);
                        String ex8 = (String) m2.invoke(second, objArr);
                        Long l1 = Long.valueOf(ex7);
                        Long l2 = Long.valueOf(ex8);

                        if (l1 - l2 > 0)
                        {
                            if (ascending)
                            {
                                return 1;
                            }
                            else
                            {
                                return -1;
                            }
                        }
                        else if (l1 - l2 < 0)
                        {
                            if (ascending)
                            {
                                return -1;
                            }
                            else
                            {
                                return 1;
                            }
                        }
                        else
                        {
                            return 0;
                        }
                    // Any sort type without a case here returns -2.
                    default:
                        return -2;
                }

            }
            return -2;
        }
        catch (IllegalArgumentException e)
        {
            // Each caught exception is printed and the pair is reported as -2. A bad getter name,
            // or a getter that throws, therefore yields a negative result and does not stop the
            // sort.
            e.printStackTrace();
            return -2;
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
            return -2;
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
            return -2;
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
            return -2;
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
            return -2;
        }
    }

}
