/*
 * Stand-in for the host platform's number formatting helper.
 */
package com.h3c.imc.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字工具
 */
public final class NumberUtils
{
    private NumberUtils()
    {
    }

    /**
     * @param value a number
     * @param fractionDigits the number of digits after the point
     * @return the number rounded half up to that many fraction digits, as plain text (no grouping, no exponent)
     */
    public static String format(BigDecimal value, int fractionDigits)
    {
        return value.setScale(fractionDigits, RoundingMode.HALF_UP).toPlainString();
    }
}
