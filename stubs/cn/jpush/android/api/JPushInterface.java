/* Stand-in for JPush (not served): a push service that can't be had, so init/stop/resume only switch a flag that
 * getConnectionState reports, and no registration id is ever assigned. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean running;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        running = true;
    }

    public static void resumePush(Context context) {
        running = true;
    }

    public static void stopPush(Context context) {
        running = false;
    }

    public static boolean getConnectionState(Context context) {
        return running;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
