/*
 * Connects AddressView's fields to views looked up by id in an inflated hierarchy, and releases
 * them again. The constructor fills each field from source, cast to the field's type, and passes
 * the field name for the message used when a lookup fails. unbind nulls every field and the
 * target, so it can succeed only once per instance.
 */
package com.fenbetra.client.activity.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class AddressView_ViewBinding<T extends AddressView> implements Unbinder {
  protected T target;

  @UiThread
  public AddressView_ViewBinding(T target, View source) {
    this.target = target;

    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.tvNow = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'tvNow'", TextView.class);
    target.tvAfter = Utils.findRequiredViewAsType(source, R.id.tv_after, "field 'tvAfter'", TextView.class);
    target.tvFlightNo = Utils.findRequiredViewAsType(source, R.id.tv_flightNo, "field 'tvFlightNo'", TextView.class);
    target.tvStartAddr = Utils.findRequiredViewAsType(source, R.id.tv_startAddr, "field 'tvStartAddr'", TextView.class);
    target.tvEndAddr = Utils.findRequiredViewAsType(source, R.id.tv_endAddr, "field 'tvEndAddr'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.vipLine = Utils.findRequiredView(source, R.id.vipLine, "field 'vipLine'");
    target.nowLine = Utils.findRequiredView(source, R.id.nowLine, "field 'nowLine'");
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.lvTime = Utils.findRequiredViewAsType(source, R.id.lv_time, "field 'lvTime'", LinearLayout.class);
    target.lvType = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lvType'", LinearLayout.class);
    target.tvStationBack = Utils.findRequiredViewAsType(source, R.id.tv_stationBack, "field 'tvStationBack'", TextView.class);
    target.tvStationGo = Utils.findRequiredViewAsType(source, R.id.tv_stationGo, "field 'tvStationGo'", TextView.class);
    target.lvStation = Utils.findRequiredViewAsType(source, R.id.lv_station, "field 'lvStation'", LinearLayout.class);
    target.tvAirportBack = Utils.findRequiredViewAsType(source, R.id.tv_airportBack, "field 'tvAirportBack'", TextView.class);
    target.tvAirportGo = Utils.findRequiredViewAsType(source, R.id.tv_airportGo, "field 'tvAirportGo'", TextView.class);
    target.lvAirport = Utils.findRequiredViewAsType(source, R.id.lv_airport, "field 'lvAirport'", LinearLayout.class);
    target.llEndaddr = Utils.findRequiredViewAsType(source, R.id.ll_endaddr, "field 'llEndaddr'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T t = this.target;
    if (t == null) throw new IllegalStateException("Bindings already cleared.");

    t.ivLocation = null;
    t.tvNow = null;
    t.tvAfter = null;
    t.tvFlightNo = null;
    t.tvStartAddr = null;
    t.tvEndAddr = null;
    t.tvTime = null;
    t.vipLine = null;
    t.nowLine = null;
    t.tvVip = null;
    t.lvTime = null;
    t.lvType = null;
    t.tvStationBack = null;
    t.tvStationGo = null;
    t.lvStation = null;
    t.tvAirportBack = null;
    t.tvAirportGo = null;
    t.lvAirport = null;
    t.llEndaddr = null;

    // Clearing the target last is what makes a later unbind throw.
    this.target = null;
  }
}
