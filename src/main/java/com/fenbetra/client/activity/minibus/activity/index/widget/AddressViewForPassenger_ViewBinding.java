/*
 * Fills in and later releases the view fields of an AddressViewForPassenger. ButterKnife.bind in
 * the view reaches this class through the _ViewBinding suffix on the view's class name. The
 * constructor looks up each required id under the source view and assigns it, cast to the field's
 * type, into the target's package-visible fields; unbind sets them back to null.
 */
package com.fenbetra.client.activity.minibus.activity.index.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class AddressViewForPassenger_ViewBinding<T extends AddressViewForPassenger> implements Unbinder {
  protected T target;

  @UiThread
  public AddressViewForPassenger_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStartAddr = Utils.findRequiredViewAsType(source, R.id.tv_startAddr, "field 'tvStartAddr'", TextView.class);
    target.tvEndAddr = Utils.findRequiredViewAsType(source, R.id.tv_endAddr, "field 'tvEndAddr'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tvTicket'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvStartAddr = null;
    target.tvEndAddr = null;
    target.ivLocation = null;
    target.tvSubmit = null;
    target.tvTicket = null;
    target.ivBack = null;

    this.target = null;
  }
}
