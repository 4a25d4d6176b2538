package app.util;

import android.app.Activity;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityManager2 {
	
	/**
	 * Created lazily by addActivity. Copy-on-write so finishActivity can remove entries while it
	 * iterates.
	 */
	private static CopyOnWriteArrayList<Activity> activities;
	private static ActivityManager2 instance;
	
	/**
	 * 	单例模式创建ActivityManager2
	 * @return instance
	 */
	public static ActivityManager2 getInstance() {
		if (instance == null) {
			synchronized (ActivityManager2.class) {
				if (instance == null) {
					instance = new ActivityManager2();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 	添加到Activity容器集合
	 * @param activity (void)
	 */
	public void addActivity(Activity activity) {
		if (activities == null) {
			synchronized (this) {
				if (activities == null) {
					activities = new CopyOnWriteArrayList<Activity>();
				}
			}
		}
		// The same activity is registered at most once.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}
	
	/**
	 * 	移除指定的Activity
	 * @param activity (void)
	 */
	public synchronized void removeActivity(Activity activity) {
		try {
			// Only a registered activity is finished here, so a finish() that unregisters its own
			// activity (TitleBarActivity, BaseActivity) does not come back into itself.
			if (activity != null && activities.remove(activity)) {
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 	移除所有的Activity
	 */
	public void finishAll() {
		// Each activity is asked to finish, then the list is emptied in one step.
		for (int i = 0, len = activities.size(); i < len; i++) {
			if (activities.get(i) != null) {
				activities.get(i).finish();
			}
		}
		activities.clear();
	}
	
	/**
	 * 
	 * 结束指定类型的所有Activity
	 * @param cls (void)
	 */
	public void finishActivity(Class<?> cls) {
		// Iterates a snapshot, so removeActivity inside the loop does not disturb it.
		for (Activity activity : activities) {
			if (activity.getClass().equals(cls)) {
				removeActivity(activity);
			}
		}
	}
	
	/**
	 * 结束整个应用 (void)
	 */
	public synchronized void exitApp() {
		for (Activity activity : activities) {
			if (activity != null) {
				activity.finish();
			}
		}
		// Ends the process right after the finish calls.
		System.exit(0);
	}
}
