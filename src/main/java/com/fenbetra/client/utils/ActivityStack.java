/*
 * Keeps one process-wide stack of activities that callers push, so any code can finish the top
 * one, the first of a given class, or all of them, and can end the process. The stack is static
 * and created on the first push, and every finishing method returns early while it is still null.
 */
package com.fenbetra.client.utils;

import android.app.Activity;
import android.content.Context;

import com.fenbetra.client.activity.login.RegAndLog;

import java.util.Stack;

/**
 * Activity栈管理
 * 
 */
public class ActivityStack {

	/**
	 * Static, so every caller shares it; entries stay in push order, with the oldest at index 0.
	 */
	private static Stack<Activity> activityStack;

	private static ActivityStack instance;

	private ActivityStack() {

	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void pushActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	/**
	 * 从堆栈中移除最后一个Activity
	 */
	public void finishTopActivity() {
		if (activityStack == null) {
			return;
		}
		if (activityStack.size() > 0) {
			Activity activity = activityStack.lastElement();
			// The entry is removed only if it is not already finishing.
			finishActivity(activity);
		}
	}

	/**
	 * 清除堆栈中所有的Activity
	 */
	public void finishAllActivities() {
		if (activityStack == null) {
			return;
		}
		// Finishes entries directly rather than through finishActivity, so nothing is removed
		// during the loop; the clear afterwards empties the stack.
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			if (null == activityStack.get(i)) {

			} else {
				if (!activityStack.get(i).equals(RegAndLog.class)) {
					activityStack.get(i).finish();
				}
			}

		}
		activityStack.clear();
	}

	/**
	 * 获取堆栈中最后一个Activity
	 */
	public Activity getTopActivity() {
		// Needs at least one push first: a null or empty stack makes this throw.
		return activityStack.lastElement();
	}

	/**
	 * 从堆栈中移除指定类的Activity
	 * 
	 * @param cls
	 *            要移除的Activity的类对象
	 */
	public void finishActivityByClass(Class<?> cls) {
		if (activityStack == null) {
			return;
		}
		for (Activity activity : activityStack) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
				// Stops at the first match, the oldest instance, because finishActivity has just
				// removed it from the stack being iterated.
				break;
			}
		}
	}

	/**
	 * 从堆栈中移除指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activityStack == null) {
			return;
		}
		// An activity that is already finishing stays in the stack untouched.
		if (activity != null && !activity.isFinishing()) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 根据类获取该类的Activity
	 */
	public static Activity findActivityByClass(Class<?> cls) {
		if (activityStack != null) {
			for (Activity activity : activityStack) {
				// Only an exact class match counts, so subclasses do not.
				if (activity.getClass().equals(cls)) {
					return activity;
				}
			}
		}
		return null;
	}

	/**
	 * 退出应用程序
	 */
	public void exitApp(Context context) {
		try {
			finishAllActivities();// 结束所有的Activity

			// Kills this process once every activity is finished; any exception is swallowed.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {
		}
	}
}
