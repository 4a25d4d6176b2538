/*
 * Fills ReturnTicketDialog's six view fields from the inflated layout when ButterKnife.bind is
 * called, and clears them again in unbind. Each lookup is required: a missing id, or a view of
 * another type, makes the constructor throw with the field name in the message.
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

/**
 * 退票dialog
 */
public class ReturnTicketDialog_ViewBinding<T extends ReturnTicketDialog> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    protected T target;

    @UiThread
    public ReturnTicketDialog_ViewBinding(T target, View source) {
        this.target = target;

        // These fields must be filled before the dialog's constructor goes on to bindListeners,
        // which uses tvConfirm and the option views.
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.tvProblem1 = Utils.findRequiredViewAsType(source, R.id.tv_problem1, "field 'tvProblem1'", TextView.class);
        target.tvProblem2 = Utils.findRequiredViewAsType(source, R.id.tv_problem2, "field 'tvProblem2'", TextView.class);
        target.tvProblem3 = Utils.findRequiredViewAsType(source, R.id.tv_problem3, "field 'tvProblem3'", TextView.class);
        target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
        target.etProblem = Utils.findRequiredViewAsType(source, R.id.et_problem, "field 'etProblem'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works once; a second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tvConfirm = null;
        target.tvProblem1 = null;
        target.tvProblem2 = null;
        target.tvProblem3 = null;
        target.tvOther = null;
        target.etProblem = null;

        this.target = null;
    }
}
