/*
 * Fills UpdateRemarkDialog's four view fields from the inflated layout when ButterKnife.bind is
 * called, and clears them in unbind. Each lookup is required, so a missing id makes the
 * constructor throw with the field name in the message.
 */
package com.fenbetra.client.activity.minibus.activity.driver.travel.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;

/**
 * 修改备注dialog
 */
public class UpdateRemarkDialog_ViewBinding<T extends UpdateRemarkDialog> implements Unbinder {
    protected T target;

    @UiThread
    public UpdateRemarkDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.flTravelRemarkImpression = Utils.findRequiredViewAsType(source, R.id.fl_travel_remark_impression, "field 'flTravelRemarkImpression'", FlowLayout.class);
        // viewLine is a plain View, so it gets a presence check only, with no type check.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works once; after it target is null and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.etRemark = null;
        target.tvConfirm = null;
        target.flTravelRemarkImpression = null;
        target.viewLine = null;
        this.target = null;
    }
}
