package app.util;

import java.util.Locale;

/**
 * Checks on groups of strings. A string counts as empty when it is null, blank or "null" (the
 * text that "" + null gives, and that the server sometimes sends).
 */
public class ArrayUtils {

    private static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0 || "null".equals(value.trim());
    }

    /** True when every value is empty. */
    public static boolean isEmpty(String... values) {
        return isAllEmpty(values);
    }

    public static boolean isAllEmpty(String... values) {
        if (values != null) {
            for (String value : values) {
                if (!isBlank(value)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** True when at least one value is empty. */
    public static boolean isAnyEmpty(String... values) {
        if (values == null) {
            return true;
        }
        for (String value : values) {
            if (isBlank(value)) {
                return true;
            }
        }
        return false;
    }

    /** Two decimals, as the screens show money. */
    public static String formatMoney(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
