package common.kit.android.utils;

/**
 * String checks of the app's helper kit.
 */
public class StringUtils {

    /** True for null and blank text. */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    /** True when the text is a decimal number, such as "121.47" or "-3". */
    public static boolean isNumeric(String value) {
        return value != null && value.trim().matches("-?\\d+(\\.\\d+)?");
    }
}
