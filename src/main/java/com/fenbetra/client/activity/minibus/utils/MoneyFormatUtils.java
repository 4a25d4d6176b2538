package com.fenbetra.client.activity.minibus.utils;

import java.math.BigDecimal;

/**
 * Amounts in yuan worked out in decimal, so that 0.1 + 0.2 gives 0.3.
 */
public class MoneyFormatUtils {

    public static double calculateTotal(double first, double second) {
        return BigDecimal.valueOf(first).add(BigDecimal.valueOf(second)).doubleValue();
    }

    public static double subtract(double minuend, double subtrahend) {
        return BigDecimal.valueOf(minuend).subtract(BigDecimal.valueOf(subtrahend)).doubleValue();
    }

    /** The quotient rounded half up to scale decimals, such as 10 / 3 at scale 2 giving 3.33. */
    public static double divide(double dividend, double divisor, int scale) {
        return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
