/*
 * Subtracts and multiplies doubles through BigDecimal, whose valueOf takes each double's shortest
 * decimal text, so sub(0.3, 0.1) gives 0.2 where plain double subtraction gives
 * 0.19999999999999998.
 */
package com.evvenor.tingche.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal-exact arithmetic on money and ratios.
 */
public class CalcUtils {

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * A null or empty text counts as 0.
     */
    public static double multiply(String v1, double v2) {
        return toDecimal(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * Rounds the exact product before converting back: multiply(2.345, 1, 2, RoundingMode.HALF_UP)
     * gives 2.35.
     */
    public static double multiply(double v1, double v2, int scale, RoundingMode mode) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).setScale(scale, mode).doubleValue();
    }

    public static double multiply(String v1, double v2, int scale, RoundingMode mode) {
        return toDecimal(v1).multiply(BigDecimal.valueOf(v2)).setScale(scale, mode).doubleValue();
    }

    /**
     * Trims first, so " 3.5 " reads as 3.5; non-numeric text such as "12a" makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    private static BigDecimal toDecimal(String v) {
        return v == null || v.trim().length() == 0 ? BigDecimal.ZERO : new BigDecimal(v.trim());
    }
}
