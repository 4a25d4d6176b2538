/*
 * Click handler for a row's follow button in the collection list. It keeps the activity, the row
 * holder and the row item so that the confirmation callback it creates can reach them after the
 * user accepts.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.puser;

import android.view.View;

import core.kit.app.adapter.RecyclerAdapter;

import com.fenbetra.client.activity.minibus.activity.data.passenger.ListMbpassengerCollect;
import com.fenbetra.client.activity.minibus.activity.widget.NormalDialog;

class CancelFollowListener implements View.OnClickListener {
    final RecyclerAdapter.ViewHolder holder;
    final ListMbpassengerCollect collect;
    final SFCollectionActivity activity;

    CancelFollowListener(SFCollectionActivity activity, RecyclerAdapter.ViewHolder holder, ListMbpassengerCollect collect) {
        this.activity=activity;
        this.holder = holder;
        this.collect = collect;
    }

    @Override
    public void onClick(View view) {
        // Nothing changes at the click itself; the button and the server record are only touched
        // by the dialog's callback.
        new NormalDialog(activity.getActivity(),
                "您确认要取消关注该司机吗？",
                new CancelFollowConfirm(this)).show();
    }

}
