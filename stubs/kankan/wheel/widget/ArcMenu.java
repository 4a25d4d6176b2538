/* Stand-in for ArcMenu (kept by the app under kankan.wheel.widget, not served): a row of item views, each calling
 * its click listener. */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ArcMenu extends LinearLayout {
    public ArcMenu(Context context) {
        super(context);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addItem(View item, OnClickListener listener) {
        item.setOnClickListener(listener);
        addView(item);
    }
}
