/*
 * Connects SFApplyActivity's annotated view fields to views found in a layout and routes taps on
 * tv_submit and tv_totalMoney to the activity's onClick. The constructor does every lookup once;
 * unbind reverses it by nulling the fields and detaching both listeners, and it may run only once
 * per binding.
 */
package com.fenbetra.client.activity.minibus.activity.driver.duser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class SFApplyActivity_ViewBinding<T extends SFApplyActivity> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can detach the two click listeners after the target's fields have been
     * nulled.
     */
    private View submitView;
    private View totalMoneyView;

    @UiThread
    public SFApplyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
        // findRequiredView throws if the id is absent, so the layout must contain every id bound
        // here.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        submitView = view;
        // DebouncingOnClickListener ignores clicks that come too close together, so a rapid double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_totalMoney, "field 'tvTotalMoney' and method 'onClick'");
        target.tvTotalMoney = Utils.castView(view, R.id.tv_totalMoney, "field 'tvTotalMoney'", TextView.class);
        totalMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvWxname = Utils.findRequiredViewAsType(source, R.id.tv_wxname, "field 'tvWxname'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // This call clears target at its end, so a second unbind finds it null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etAmount = null;
        target.tvSubmit = null;
        target.ivHead = null;
        target.tvTotalMoney = null;
        target.tvTip = null;
        target.tvWxname = null;

        submitView.setOnClickListener(null);
        submitView = null;
        totalMoneyView.setOnClickListener(null);
        totalMoneyView = null;

        this.target = null;
    }
}
