package com.fenbetra.client.activity.order;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/** The cancellation sent by CancelDialog answered: the server's word is shown, and a cancelled order closes it. */
class CancelCallback extends AjaxCheckCallBack<BaseBean> {
	private final CancelDialog dialog;

	CancelCallback(Context context, CancelDialog dialog) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		Toast.makeText(dialog, result.getMsg(), Toast.LENGTH_SHORT).show();
		if (result.getStatus() == 1) {
			dialog.setResult(Activity.RESULT_OK);
			dialog.finish();
		}
	}
}
