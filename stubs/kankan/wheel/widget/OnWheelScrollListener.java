/* Stand-in for android-wheel (kankan, not served): told when the user starts and finishes moving a wheel. */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
