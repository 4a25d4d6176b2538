/*
 * Confirm callback for the cancel-follow dialog: it reaches through its listener to the list
 * activity and asks it to cancel the row's collect record by id.
 */
package com.fenbetra.client.activity.minibus.activity.driver.duser;

import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;

class CancelCollectConfirm implements UpdateCallback {
    final CancelCollectListener clickListener;

    CancelCollectConfirm(CancelCollectListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onUpdate(Object... results) {
        this.clickListener.activity.cancelCollect(this.clickListener.data.getCollect().getId());
    }
}
