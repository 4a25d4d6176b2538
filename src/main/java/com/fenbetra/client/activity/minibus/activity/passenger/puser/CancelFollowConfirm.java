/*
 * Runs once the unfollow dialog is confirmed: it deselects the row's follow button and asks the
 * owning collection list to delete the favorite by its collect id.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.puser;

import android.widget.ImageButton;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;

class CancelFollowConfirm implements UpdateCallback {
    final CancelFollowListener listener;

    CancelFollowConfirm(CancelFollowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(Object... data) {
        ((ImageButton) listener.holder.getView(R.id.tv_collection)).setSelected(false);
        listener.activity.cancelCollection(listener.collect.getId());
    }
}
