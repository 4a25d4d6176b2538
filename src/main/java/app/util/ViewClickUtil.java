/*
 * Attaches click listeners to views found by id in an Activity or a root view, or to views passed
 * in directly.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

public class ViewClickUtil {
	
	/**
	 * 绑定事件，打开某个界面
	 * @param activity
	 * @param viewId 接收事件的控件Id
	 * @param intent
	 */
	public static void bindStartActivityOnClick(final Activity activity, int viewId, final Intent intent) {
		// The id must exist in the Activity's current layout, because the found view is used
		// without a null check.
		View view = activity.findViewById(viewId);
		OnClickListener clickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each click starts the same Intent instance that was passed in here.
				activity.startActivity(intent);
			}
		};
		view.setOnClickListener(clickListener);
	}
	
	/**
	 * 设置Activity的事件监听
	 * @param activity
	 * @param clickListener
	 * @param viewIds
	 */
	public static void setActivityClickListeners(Activity activity, OnClickListener clickListener, int ...viewIds) {
		// One listener is shared by all the views, so it must tell them apart by the view passed
		// to onClick.
		for(int id: viewIds) {
			View view = activity.findViewById(id);
			view.setOnClickListener(clickListener);
		}
	}
	
	/**
	 * 设置View类型数组的事件监听
	 * @param clickListener
	 * @param views
	 */
	public static void setViewsClickListener(OnClickListener clickListener, View ...views) {
		for(View view: views) {
			view.setOnClickListener(clickListener);
		}
	}
	
	/**
	 * 设置View中子控件的事件监听
	 * @param rootView
	 * @param clickListener
	 * @param viewIds
	 */
	public static void setViewClickListeners(View rootView, OnClickListener clickListener, int ...viewIds) {
		for(int id: viewIds) {
			View view = rootView.findViewById(id);
			view.setOnClickListener(clickListener);
		}
	}
	
}
