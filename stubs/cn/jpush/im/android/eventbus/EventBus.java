/* Stand-in for JMessage's event bus (not served): nothing in the app or the JChat stand-in subscribes (the
 * conversation list reads the conversations themselves), so a posted event reaches no one. */
package cn.jpush.im.android.eventbus;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
    }
}
