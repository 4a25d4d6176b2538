/*
 * Connects UpdatePriceDialog's confirm, title and price fields to views in the inflated dialog
 * layout. The constructor looks up and type-checks each view and stores it in the target. unbind
 * clears those fields and the target, and a second unbind throws.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.demand.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class UpdatePriceDialog_ViewBinding<T extends UpdatePriceDialog> implements Unbinder {
  protected T target;

  @UiThread
  public UpdatePriceDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released, so unbinding again is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvConfirm = null;
    target.tvTitle = null;
    target.etPrice = null;

    this.target = null;
  }
}
