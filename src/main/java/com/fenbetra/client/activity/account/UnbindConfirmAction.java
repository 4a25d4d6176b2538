/*
 * Confirm action of the unbind dialog: on confirm, it asks the activity to unbind the clicked card
 * by its bind id.
 */
package com.fenbetra.client.activity.account;

import com.fenbetra.client.utils.AlertDialogHelper;

class UnbindConfirmAction extends AlertDialogHelper {
    final UnbindClickListener clickListener;

    UnbindConfirmAction(UnbindClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        clickListener.callback.activity.unbindCard(clickListener.bean.getBindid());
    }
}
