/*
 * Fills in and later releases the sixteen view fields of an AddressView, covering every @BindView
 * in that class. ButterKnife.bind reaches this class through the _ViewBinding suffix on the
 * target's class name. The constructor assigns each view found under source into the target's
 * package-visible fields, and unbind nulls the same sixteen fields and then drops the target.
 */
package com.fenbetra.client.activity.minibus.activity.index.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class AddressView_ViewBinding<T extends AddressView> implements Unbinder {
  protected T target;

  @UiThread
  public AddressView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tvTab'", TextView.class);
    // Uses the untyped lookup because tabLine is declared as a plain View, so no cast is needed.
    target.tabLine = Utils.findRequiredView(source, R.id.tabLine, "field 'tabLine'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.lvTime = Utils.findRequiredViewAsType(source, R.id.lv_time, "field 'lvTime'", LinearLayout.class);
    target.tvStartAddr = Utils.findRequiredViewAsType(source, R.id.tv_startAddr, "field 'tvStartAddr'", TextView.class);
    target.tvEndAddr = Utils.findRequiredViewAsType(source, R.id.tv_endAddr, "field 'tvEndAddr'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.tvAddPoint = Utils.findRequiredViewAsType(source, R.id.tv_add_point, "field 'tvAddPoint'", TextView.class);
    target.lvPointItems = Utils.findRequiredViewAsType(source, R.id.lv_pointItems, "field 'lvPointItems'", LinearLayout.class);
    target.lvPoint = Utils.findRequiredViewAsType(source, R.id.lv_point, "field 'lvPoint'", LinearLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvStayGo = Utils.findRequiredViewAsType(source, R.id.tv_stay_go, "field 'tvStayGo'", TextView.class);
    target.rvTicket = Utils.findRequiredViewAsType(source, R.id.rv_ticket, "field 'rvTicket'", RelativeLayout.class);
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tvTicket'", TextView.class);
    target.tvUnPayCount = Utils.findRequiredViewAsType(source, R.id.tv_unPayCount, "field 'tvUnPayCount'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTab = null;
    target.tabLine = null;
    target.tvTime = null;
    target.lvTime = null;
    target.tvStartAddr = null;
    target.tvEndAddr = null;
    target.ivLocation = null;
    target.tvAddPoint = null;
    target.lvPointItems = null;
    target.lvPoint = null;
    target.tvSubmit = null;
    target.tvStayGo = null;
    target.rvTicket = null;
    target.tvTicket = null;
    target.tvUnPayCount = null;
    target.ivBack = null;

    this.target = null;
  }
}
