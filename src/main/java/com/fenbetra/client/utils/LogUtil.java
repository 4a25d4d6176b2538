package com.fenbetra.client.utils;

import android.util.Log;

/**
 * 日志管理类
 *
 */
public class LogUtil {

    /**
     * 打印Debug日志
     * @param tag 标签
     * @param msg 消息
     */
    public static void logDebug(String tag, String msg) {
        // Calls with a null tag or message are dropped silently instead of being passed to
        // android.util.Log.
        if (tag != null && msg != null) {
            Log.d(tag, msg);
        }
    }

    /**
     * 打印Error日志
     * @param tag 标签
     * @param msg 消息
     */
    public static void logError(String tag, String msg) {
        if (tag != null && msg != null) {
            Log.e(tag, msg);
        }
    }

    /**
     * 打印Info日志
     * @param tag 标签
     * @param msg 消息
     */
    public static void logInfo(String tag, String msg) {
        if (tag != null && msg != null) {
            Log.i(tag, msg);
        }
    }

    /**
     * 打印Verbose日志
     * @param tag 标签
     * @param msg 消息
     */
    public static void logVerbose(String tag, String msg) {
        if (tag != null && msg != null) {
            Log.v(tag, msg);
        }
    }

    /**
     * 打印Warn日志
     * @param tag 标签
     * @param msg 消息
     */
    public static void logWarn(String tag, String msg) {
        if (tag != null && msg != null) {
            Log.w(tag, msg);
        }
    }

    /**
     * 记录下日志的标签
     */
    public static class LogTag {

        /**
         * 订单日志标签
         */
        public static final String ORDER_TAG = "order";

        /**
         * 聊天日志标签
         */
        public static final String CHAT_TAG = "chat";
    }

}
