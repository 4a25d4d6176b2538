/* Stand-in for android-wheel (kankan, not served; with the app's setOnRequestResult): a view showing its adapter's
 * items around the current one, which sits between two lines in the middle. A drag scrolls the items; on release
 * the nearest item becomes current, and a tap on an item off the middle makes that one current. A change of the
 * current item tells the changing listeners; the start and end of a drag or tap tell the scrolling listeners, and
 * its end tells the request-result listener too. */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {
    /** Told the current item and the wheel's view id when the user has finished moving the wheel. */
    public interface OnRequestResult {
        void onRequestResult(int currentItem, int wheelId);
    }

    private WheelViewAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private OnRequestResult requestResult;
    private final Paint linePaint = new Paint();
    private float downY;
    private int scrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void setOnRequestResult(OnRequestResult listener) {
        requestResult = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    /** The view of the item index rows away from the current one, laid out at the wheel's width; null for none. */
    private View itemView(int offset) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int index = currentItem + offset;
        if (count == 0 || (!cyclic && (index < 0 || index >= count))) {
            return null;
        }
        View view = adapter.getItem(((index % count) + count) % count, null, null);
        if (view != null) {
            view.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return view;
    }

    private int itemHeight() {
        View view = itemView(0);
        int height = view == null ? 0 : view.getMeasuredHeight();
        return height > 0 ? height : Math.round(40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : itemHeight() * visibleItems;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = itemHeight();
        float middle = getHeight() / 2f;
        int half = getHeight() / itemHeight / 2 + 1;
        for (int offset = -half; offset <= half; offset++) {
            View view = itemView(offset);
            if (view != null) {
                canvas.save();
                canvas.translate(0, middle - itemHeight / 2f + offset * itemHeight + scrollOffset);
                view.draw(canvas);
                canvas.restore();
            }
        }
        canvas.drawLine(0, middle - itemHeight / 2f, getWidth(), middle - itemHeight / 2f, linePaint);
        canvas.drawLine(0, middle + itemHeight / 2f, getWidth(), middle + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                    listener.onScrollingStarted(this);
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset = Math.round(event.getY() - downY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int itemHeight = itemHeight();
                float moved = event.getY() - downY;
                int rows = Math.abs(moved) < ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        ? Math.round((event.getY() - getHeight() / 2f) / itemHeight)
                        : -Math.round(moved / itemHeight);
                scrollOffset = 0;
                setCurrentItem(currentItem + rows);
                for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                    listener.onScrollingFinished(this);
                }
                if (requestResult != null) {
                    requestResult.onRequestResult(currentItem, getId());
                }
                return true;
            default:
                scrollOffset = 0;
                invalidate();
                return true;
        }
    }
}
