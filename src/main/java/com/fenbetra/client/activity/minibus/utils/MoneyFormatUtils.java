package com.fenbetra.client.activity.minibus.utils;

import java.math.BigDecimal;

/**
 * Money sums without the rounding errors of double arithmetic.
 */
public class MoneyFormatUtils {
    /** The sum of the two amounts, such as a gift and the recharge it comes with. */
    public static double calculateTotal(double first, double second) {
        return BigDecimal.valueOf(first).add(BigDecimal.valueOf(second)).doubleValue();
    }
}
