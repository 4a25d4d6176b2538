/*
 * Turns the credit card list response into rows inside CreditActivity, or switches the activity to
 * its error view when the request fails. onSuccess closes the loading dialog, ends any
 * pull-to-refresh, clears the container and builds one row per card, with a divider between rows.
 * Each row's unbind button gets an UnbindClickListener that holds this callback, the whole list
 * and that row's card. The callback reads and writes the activity's package-private views
 * directly, so initView must have assigned them before a request is sent.
 */
package com.fenbetra.client.activity.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.CreditBean;
import com.fenbetra.client.utils.LoadingDialogUtils;

import java.util.List;

/**
 * Passed to postAsync for the card list request. The response result is cast to a raw List whose
 * elements are CreditBean.
 */
class CardListCallback implements HttpClient.ResultCallback {
    /**
     * The activity whose views are filled. UnbindClickListener and UnbindConfirmAction also reach
     * the activity through this field.
     */
    final CreditActivity activity;

    CardListCallback(CreditActivity activity) {
        this.activity = activity;
    }

    public void hideLoading() {
        // The loading dialog, also the one started by the refresh broadcast, is always dismissed.
        LoadingDialogUtils.dismiss();

    }

    @Override
    public void onSuccess(int code, HttpResponse response) {
        hideLoading();
        List list = (List) response.getResult();
        activity.showContentView();
        if (activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.refreshComplete();
        }
        // Clearing first stops repeated loads (resume, pull-to-refresh, retry, broadcast) from
        // stacking duplicate rows.
        activity.cardListContainer.removeAllViews();
        if (list.size() > 0) {
            activity.listLayout.setVisibility(View.VISIBLE);
            activity.noCardText.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_credit, null);
                TextView info = (TextView) view.findViewById(R.id.item_info);
                Button unbindBtn = (Button) view.findViewById(R.id.item_unbind);
                ImageView iconImg = (ImageView) view.findViewById(R.id.item_cardimg);
                activity.imageLoader.displayImage(((CreditBean) list.get(i)).getLogImgUrl(), iconImg);
                final CreditBean bean = (CreditBean) list.get(i);
                // When there is only one card, its unbind button is hidden. INVISIBLE keeps the
                // button's space so the row layout does not shift. UnbindClickListener refuses
                // this case as well.
                if (1 == list.size()) {
                    unbindBtn.setVisibility(View.INVISIBLE);
                }
                // Only the last four characters of the card number are shown. For example,
                // "6222000012345678" gives "5678". A card number shorter than four characters
                // makes substring throw StringIndexOutOfBoundsException.
                info.setText(activity.getResources().getString(R.string.credit_card_prev_star) + " " + bean.getCardNo().substring((bean.getCardNo().length()) - 4));
                // The full list is passed so the listener can check the card count when the button
                // is clicked.
                unbindBtn.setOnClickListener(new UnbindClickListener(this, list, bean));
                activity.cardListContainer.addView(view);
                // Dividers go only between rows. For 3 cards, lines are added after index 0 and
                // index 1, and none after index 2.
                if ((list.size() - 1) > i) {
                    ImageView lineView = new ImageView(activity);
                    ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lineView.setBackgroundResource(R.drawable.item_system_service_line);
                    ((LinearLayout.LayoutParams) lp).setMargins(4, 4, 4,
                            4);
                    lineView.setLayoutParams(lp);
                    activity.cardListContainer.addView(lineView);
                }
            }
        } else {
            // An empty list shows the no-card text and hides the list wrapper.
            activity.noCardText.setVisibility(View.VISIBLE);
            activity.listLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int code, HttpResponse response) {
        LoadingDialogUtils.dismiss();
        // On failure, any old rows stay in the container but are hidden, because showErrorView
        // hides contentLayout.
        activity.showErrorView();
        // The refresh header must be closed here too, or pull-to-refresh keeps spinning after a
        // failed load.
        if (activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.refreshComplete();
        }
    }
}
