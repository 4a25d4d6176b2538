/*
 * Connects WaittingOrderActivity's view fields to the views in its layout and releases them later.
 * The constructor looks up each id in the source view, checks the view type and stores it in the
 * target's field. unbind clears all those fields and the stored target. A second call to unbind
 * throws, so each binding can be released only once.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class WaittingOrderActivity_ViewBinding<T extends WaittingOrderActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs, and also marks whether the binding is still
   * active.
   */
  protected T target;

  @UiThread
  public WaittingOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStartAddr = Utils.findRequiredViewAsType(source, R.id.tv_startAddr, "field 'tvStartAddr'", TextView.class);
    target.tvEndAddr = Utils.findRequiredViewAsType(source, R.id.tv_endAddr, "field 'tvEndAddr'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUpdatePrice = Utils.findRequiredViewAsType(source, R.id.tv_updatePrice, "field 'tvUpdatePrice'", TextView.class);
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
    // The pager is the only field that is not a TextView or ImageView, so its class must match the
    // layout's ViewPager.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.ivCursor = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'ivCursor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Being null here means unbind already ran, so a repeated call is reported as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvStartAddr = null;
    target.tvEndAddr = null;
    target.tvPrice = null;
    target.tvUpdatePrice = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.viewpager = null;
    target.tvShare = null;
    target.tvCancel = null;
    target.ivCursor = null;

    // Clearing the reference marks the binding as released and lets the activity be collected.
    this.target = null;
  }
}
