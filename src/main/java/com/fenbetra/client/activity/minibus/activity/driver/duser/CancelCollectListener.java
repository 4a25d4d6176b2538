/*
 * Responds to a tap on a passenger row's delete icon by opening a confirmation dialog; the
 * callback handed to that dialog, built around this listener, performs the actual cancel.
 */
package com.fenbetra.client.activity.minibus.activity.driver.duser;

import android.view.View;

import com.fenbetra.client.activity.minibus.activity.data.driver.SFTogetherData;
import com.fenbetra.client.activity.minibus.activity.widget.NormalDialog;

class CancelCollectListener implements View.OnClickListener {
    final SFTogetherListActivity activity;
    final SFTogetherData data;

    CancelCollectListener(SFTogetherListActivity activity, SFTogetherData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        new NormalDialog(this.activity.getActivity(), "您确认要取消关注该同行乘客吗？", new CancelCollectConfirm(this)).show();
    }
}
