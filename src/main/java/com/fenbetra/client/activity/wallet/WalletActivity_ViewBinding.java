/*
 * Connects five annotated view fields of the wallet screen to views found by id in source, writing
 * each straight into the target, and clears them again on unbind. A lookup throws if its id is
 * missing or the view has another type. unbind nulls each field and then the target, and throws if
 * called a second time.
 */
package com.fenbetra.client.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WalletActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_money_tip, "field 'tvMoneyTip'", TextView.class);
        target.tvTitleBalance = Utils.findRequiredViewAsType(source, R.id.tv_title_balance, "field 'tvTitleBalance'", TextView.class);
        target.tvMoneyBalance = Utils.findRequiredViewAsType(source, R.id.tv_money_balance, "field 'tvMoneyBalance'", TextView.class);
        target.tvCurrentMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_current_money_tip, "field 'tvCurrentMoneyTip'", TextView.class);
        target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMoneyTip = null;
        target.tvTitleBalance = null;
        target.tvMoneyBalance = null;
        target.tvCurrentMoneyTip = null;
        target.tvRecharge = null;

        this.target = null;
    }
}
