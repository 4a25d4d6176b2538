/*
 * Binds FlightSearchActivity's four view fields from the source view. It routes clicks on the
 * flight-time field and the search button to the activity's onClick through debouncing listeners.
 * It keeps references to those two views so unbind can detach their listeners after nulling the
 * target's fields. A second unbind throws, because target is already null.
 */
package com.fenbetra.client.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class FlightSearchActivity_ViewBinding<T extends FlightSearchActivity> implements Unbinder {
  protected T target;

  private View flightTimeView;
  private View searchView;

  @UiThread
  public FlightSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etFlightno = Utils.findRequiredViewAsType(source, R.id.et_flightno, "field 'etFlightno'", AutoCompleteTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_flight_time, "field 'etFlightTime' and method 'onClick'");
    target.etFlightTime = Utils.castView(view, R.id.et_flight_time, "field 'etFlightTime'", TextView.class);
    flightTimeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so quick
    // double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etFlightno = null;
    target.etFlightTime = null;
    target.tvSearch = null;
    target.rvHistory = null;

    // Detaching the listeners stops them calling onClick on an unbound activity.
    flightTimeView.setOnClickListener(null);
    flightTimeView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
