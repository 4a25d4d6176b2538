/*
 * Shows a progress dialog picked by a request code, then starts a background thread on a new task,
 * both built with a reference to this object.
 */
package com.fenbetra.client.activity.bookcar.util;

import android.content.Context;
import android.os.Handler;

import com.fenbetra.client.R;
import com.fenbetra.client.utils.LoadingDialogUtils;

public class BookcarHandler {

	Handler uiHandler = new BookcarUiHandler(this);
	
	Context context;
	
	public BookcarHandler(Context context){
		this.context = context;
	}
	
	
	public void showProgress(int what){
		// Code 0 shows the calculate notice and 100 the loading text; any other code shows no
		// dialog but the thread still starts.
		switch(what){
			case 0:
				LoadingDialogUtils.initProgressDialog(context, context.getString(R.string.cartype_notice_calculate));
				LoadingDialogUtils.showProgressDialog();
				break;
			case 100:
				LoadingDialogUtils.initProgressDialog(context, context.getString(R.string.app_loading));
				LoadingDialogUtils.showProgressDialog();
				break;
		};
		new BookcarThread(this, new BookcarTask(this)).start();
	};
}
