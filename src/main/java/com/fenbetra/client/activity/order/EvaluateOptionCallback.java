package com.fenbetra.client.activity.order;

import android.content.Context;
import android.view.View;

import com.fenbetra.client.adapter.EvaluateAdapter;
import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.EvaluateOptionBean;

import java.lang.reflect.Type;
import java.util.List;

/** Shows the tags riders gave the driver, or the empty text when there are none. */
class EvaluateOptionCallback extends AjaxCheckCallBack<List<EvaluateOptionBean>> {
	private final NewDriverInfoActivity activity;

	EvaluateOptionCallback(Context context, NewDriverInfoActivity activity, Type type) {
		super(context, type);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(List<EvaluateOptionBean> options) {
		activity.evaluateOptions.clear();
		activity.evaluateOptions.addAll(options);
		activity.evaluateAdapter = new EvaluateAdapter(activity, activity.evaluateOptions);
		activity.evaluateGrid.setAdapter(activity.evaluateAdapter);
		activity.emptyOptionText.setVisibility(options.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
