/*
 * Wraps android.util.Log so that messages are written only when the app configuration's debug flag
 * is set, and calls with a null tag or message are dropped. info and error trim both strings
 * before logging, while debug, warn and verbose pass them unchanged.
 */
package app.util;

import android.util.Log;

import com.fenbetra.client.app.AppConfig;

/**
 * Log统一管理类
 */
public class AppLog {

	public static void info(String tag,String msg) {
		if(tag == null || msg == null){
			return;
		}
        // The configuration is read on every call, so a change to the debug flag applies to the
        // next message.
        if (AppConfig.getInstance().getConfig().isDebug()) {
            Log.i(tag.trim() , msg.trim());
        }
	}

	public static void debug(String tag,String msg) {
		if(tag == null || msg == null){
			return;
		}
		if (AppConfig.getInstance().getConfig().isDebug()) {
			Log.d(tag, msg);
		}
	}

	public static void warn(String tag,String msg) {
		if(tag == null || msg == null){
			return;
		}
		if (AppConfig.getInstance().getConfig().isDebug()) {
			Log.w(tag, msg);
		}
	}

	public static void error(String tag,String msg) {
		if(tag == null || msg == null){
			return;
		}
        if (AppConfig.getInstance().getConfig().isDebug()) {
			Log.e(tag.trim()  , msg.trim());
		}
	}

	public static void verbose(String tag,String msg) {
		if(tag == null || msg == null){
			return;
		}
		if (AppConfig.getInstance().getConfig().isDebug()) {
			Log.v(tag, msg);
		}
	}
	
}
