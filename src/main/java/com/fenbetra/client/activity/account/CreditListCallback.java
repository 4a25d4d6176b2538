package com.fenbetra.client.activity.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.CreditBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The bound cards of NewCreditActivity: one row a card (its bank logo and the last four digits),
 * a tap on a row binds the payment to that card; without cards the no-card text shows.
 */
class CreditListCallback extends AjaxCheckCallBack<List<CreditBean>> {
	private final NewCreditActivity activity;

	CreditListCallback(Context context, NewCreditActivity activity, Type type) {
		super(context, type);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(List<CreditBean> cards) {
		activity.listLayout.removeAllViews();
		boolean none = cards == null || cards.isEmpty();
		activity.noCardText.setVisibility(none ? View.VISIBLE : View.GONE);
		activity.cardListLayout.setVisibility(none ? View.GONE : View.VISIBLE);
		if (none) {
			return;
		}
		for (final CreditBean card : cards) {
			View row = LayoutInflater.from(activity).inflate(R.layout.item_credit, activity.listLayout, false);
			activity.imageLoader.displayImage(card.getLogImgUrl(), (ImageView) row.findViewById(R.id.item_cardimg));
			String number = card.getCardNo() == null ? "" : card.getCardNo();
			((TextView) row.findViewById(R.id.item_info)).setText(activity.getString(R.string.credit_card_prev_star)
					+ " " + number.substring(Math.max(0, number.length() - 4)));
			row.findViewById(R.id.item_unbind).setVisibility(View.INVISIBLE);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.bindCard(card.getBindid());
				}
			});
			activity.listLayout.addView(row);
		}
	}
}
