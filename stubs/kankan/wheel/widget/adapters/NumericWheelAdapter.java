/* Stand-in for android-wheel (kankan, not served; with the app's step and getValue): a wheel of the numbers from
 * min to max by step, each shown through the format (as a plain number without one). */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.text.TextUtils;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue, maxValue, step;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, 1, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this(context, minValue, maxValue, 1, format);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, int step, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = Math.max(1, step);
        this.format = format;
    }

    /** The number at the index. */
    public Integer getValue(int index) {
        return minValue + index * step;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = getValue(index);
        return TextUtils.isEmpty(format) ? Integer.toString(value) : String.format(format, value);
    }

    @Override
    public int getItemsCount() {
        return maxValue < minValue ? 0 : (maxValue - minValue) / step + 1;
    }
}
