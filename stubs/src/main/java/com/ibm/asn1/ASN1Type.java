/*
 * Stand-in for the ASN.1 runtime's base type (outside code that no registry serves). The generated message
 * classes extend it and keep their values in public fields; this stand-in only gives them a readable text form.
 */
package com.ibm.asn1;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * ASN.1消息基类
 */
public abstract class ASN1Type
{
    /**
     * @return the class name and each public field as name=value; byte strings are shown as text
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{');
        boolean first = true;
        for (Field field : getClass().getFields())
        {
            if (Modifier.isStatic(field.getModifiers()))
            {
                continue;
            }
            if (!first)
            {
                sb.append(", ");
            }
            first = false;
            sb.append(field.getName()).append('=');
            try
            {
                Object value = field.get(this);
                if (value instanceof byte[])
                {
                    sb.append('"').append(new String((byte[]) value)).append('"');
                }
                else if (value instanceof Object[])
                {
                    sb.append(Arrays.toString((Object[]) value));
                }
                else
                {
                    sb.append(value);
                }
            }
            catch (IllegalAccessException e)
            {
                sb.append('?');
            }
        }
        return sb.append('}').toString();
    }
}
