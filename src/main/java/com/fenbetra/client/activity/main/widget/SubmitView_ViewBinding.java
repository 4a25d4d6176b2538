/*
 * Wires the view fields of a SubmitView to the child views of its layout, and later releases them.
 * The constructor looks up every id under the given source view, checks each one against its
 * declared widget class, and writes the result straight into the target's fields. unbind sets
 * those same fields to null and then drops its own reference to the target. Binding must happen
 * before the target touches any of these fields, and unbind works only once per binding, because a
 * second call finds the target cleared and throws.
 */
package com.fenbetra.client.activity.main.widget;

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
import com.xx.hbframe.widget.DrawableCenterTextView;

public class SubmitView_ViewBinding<T extends SubmitView> implements Unbinder {
  /**
   * Holds the bound SubmitView until unbind runs and is null afterwards, which is how unbind
   * detects a repeated call.
   */
  protected T target;

  /**
   * Takes the target and the root view under which every id below is looked up; it is annotated to
   * run on the UI thread.
   */
  @UiThread
  public SubmitView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses the Butter Knife helper, which throws if the id is absent under source or
    // if the found view is not of the given class. The quoted field name only feeds that error
    // message, so a layout lacking one of these ids fails here rather than later with a null
    // field.
    target.tvNow = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'tvNow'", TextView.class);
    target.tvAfter = Utils.findRequiredViewAsType(source, R.id.tv_after, "field 'tvAfter'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvChangeCustomer = Utils.findRequiredViewAsType(source, R.id.tv_changeCustomer, "field 'tvChangeCustomer'", DrawableCenterTextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_carType, "field 'tvCarType'", DrawableCenterTextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // vipLine and nowLine are fetched without a class argument, so they are kept as plain View
    // objects with no type check.
    target.vipLine = Utils.findRequiredView(source, R.id.vipLine, "field 'vipLine'");
    target.nowLine = Utils.findRequiredView(source, R.id.nowLine, "field 'nowLine'");
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.lvTime = Utils.findRequiredViewAsType(source, R.id.lv_time, "field 'lvTime'", LinearLayout.class);
    target.lvViewTab = Utils.findRequiredViewAsType(source, R.id.lv_viewTab, "field 'lvViewTab'", LinearLayout.class);
    target.tvStationBack = Utils.findRequiredViewAsType(source, R.id.tv_stationBack, "field 'tvStationBack'", TextView.class);
    target.tvStationGo = Utils.findRequiredViewAsType(source, R.id.tv_stationGo, "field 'tvStationGo'", TextView.class);
    target.lvStation = Utils.findRequiredViewAsType(source, R.id.lv_station, "field 'lvStation'", LinearLayout.class);
    target.tvAirportBack = Utils.findRequiredViewAsType(source, R.id.tv_airportBack, "field 'tvAirportBack'", TextView.class);
    target.tvAirportGo = Utils.findRequiredViewAsType(source, R.id.tv_airportGo, "field 'tvAirportGo'", TextView.class);
    target.lvAirport = Utils.findRequiredViewAsType(source, R.id.lv_airport, "field 'lvAirport'", LinearLayout.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    target.lvPriceFlag = Utils.findRequiredViewAsType(source, R.id.lv_priceFlag, "field 'lvPriceFlag'", LinearLayout.class);
    target.lvPriceItem = Utils.findRequiredViewAsType(source, R.id.lv_priceItem, "field 'lvPriceItem'", RelativeLayout.class);
    target.tvTipHaveCar = Utils.findRequiredViewAsType(source, R.id.tv_tip_have_car, "field 'tvTipHaveCar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind instead of writing nulls into an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field set in the constructor, so the target no longer keeps these views
    // reachable after release.
    target.tvNow = null;
    target.tvAfter = null;
    target.tvTime = null;
    target.tvChangeCustomer = null;
    target.tvCarType = null;
    target.ivLoading = null;
    target.tvPrice = null;
    target.tvSubmit = null;
    target.vipLine = null;
    target.nowLine = null;
    target.tvVip = null;
    target.tvRemark = null;
    target.lvTime = null;
    target.lvViewTab = null;
    target.tvStationBack = null;
    target.tvStationGo = null;
    target.lvStation = null;
    target.tvAirportBack = null;
    target.tvAirportGo = null;
    target.lvAirport = null;
    target.ivTip = null;
    target.lvPriceFlag = null;
    target.lvPriceItem = null;
    target.tvTipHaveCar = null;

    this.target = null;
  }
}
