/*
 * Click handler for a card row's unbind button. It refuses when the list holds a single card.
 * Otherwise it shows a confirmation dialog naming the card's last four digits, and confirming
 * calls CreditActivity.unbindCard through UnbindConfirmAction.
 */
package com.fenbetra.client.activity.account;

import android.view.View;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.CreditBean;
import com.fenbetra.client.utils.AlertDialogHelper;

import java.util.List;

class UnbindClickListener implements View.OnClickListener {
    final CardListCallback callback;
    final List cards;
    final CreditBean bean;

    UnbindClickListener(CardListCallback callback,
                        List cards, CreditBean bean) {
        this.callback = callback;
        this.cards = cards;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // cards is the list from the response that built the rows, so the count reflects what is
        // on screen.
        if (1 == cards.size()) {
            callback.activity.showToast(callback.activity.getResources()
                    .getString(R.string.credit_notice_atleastone));
        } else {
            AlertDialogHelper confirm = new UnbindConfirmAction(this);
            confirm.showConfirmDialog(callback.activity, callback.activity.getResources().getString(R.string.credit_notice_deletetitle), callback.activity.getResources().getString(R.string.credit_notice_deletemessage)
                    + bean.getCardNo().substring((bean.getCardNo().length()) - 4)
                    + callback.activity.getResources().getString(R.string.credit_title));
        }
    }
}
