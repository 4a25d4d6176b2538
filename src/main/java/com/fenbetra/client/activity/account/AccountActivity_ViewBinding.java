package com.fenbetra.client.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class AccountActivity_ViewBinding<T extends AccountActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AccountActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvAccountProtocol = Utils.findRequiredViewAsType(source, R.id.tv_account_protocol, "field 'tvAccountProtocol'", TextView.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.tvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_rechargeMoney, "field 'tvRechargeMoney'", TextView.class);
        target.tvGive = Utils.findRequiredViewAsType(source, R.id.tv_give, "field 'tvGive'", TextView.class);
        target.llZsView = Utils.findRequiredViewAsType(source, R.id.ll_zs_view, "field 'llZsView'", LinearLayout.class);
        target.zengsongMoneyNotice = Utils.findRequiredViewAsType(source, R.id.zengsong_money_notice, "field 'zengsongMoneyNotice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAccountProtocol = null;
        target.tvAll = null;
        target.tvRechargeMoney = null;
        target.tvGive = null;
        target.llZsView = null;
        target.zengsongMoneyNotice = null;

        this.target = null;
    }
}
