/* Stand-in for android-wheel (kankan, not served; with the app's setItems/getItems): a wheel of the given items'
 * texts. */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private T[] items;

    public ArrayWheelAdapter(Context context) {
        super(context);
    }

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    public void setItems(T[] items) {
        this.items = items;
    }

    public T[] getItems() {
        return items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (items == null || index < 0 || index >= items.length || items[index] == null) {
            return null;
        }
        return items[index] instanceof CharSequence ? (CharSequence) items[index] : items[index].toString();
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }
}
