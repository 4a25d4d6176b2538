/*
 * Assigns the six TextView fields of SFApplyDetailActivity from a layout in the constructor and
 * nulls them in unbind; no click listeners are attached, so unbind only has fields to clear.
 */
package com.fenbetra.client.activity.minibus.activity.driver.duser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class SFApplyDetailActivity_ViewBinding<T extends SFApplyDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SFApplyDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is not a TextView, so a layout
        // change must keep all six ids.
        target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_applyDate, "field 'tvApplyDate'", TextView.class);
        target.tvArrivalDate = Utils.findRequiredViewAsType(source, R.id.tv_arrivalDate, "field 'tvArrivalDate'", TextView.class);
        target.tvApplyMoney = Utils.findRequiredViewAsType(source, R.id.tv_applyMoney, "field 'tvApplyMoney'", TextView.class);
        target.tvArrivalMoney = Utils.findRequiredViewAsType(source, R.id.tv_arrivalMoney, "field 'tvArrivalMoney'", TextView.class);
        target.tvDeductionMoney = Utils.findRequiredViewAsType(source, R.id.tv_deductionMoney, "field 'tvDeductionMoney'", TextView.class);
        target.tvApplyStatus = Utils.findRequiredViewAsType(source, R.id.tv_applyStatus, "field 'tvApplyStatus'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target at the end makes a second unbind throw here instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvApplyDate = null;
        target.tvArrivalDate = null;
        target.tvApplyMoney = null;
        target.tvArrivalMoney = null;
        target.tvDeductionMoney = null;
        target.tvApplyStatus = null;

        this.target = null;
    }
}
