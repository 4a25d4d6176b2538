/*
 * Binds TravelMyActivity's views to its fields and forwards clicks to its onClick. The constructor
 * looks up every id in the inflated root, casts each view to its field's type, and attaches a
 * debouncing click listener to six of them, keeping those six in private fields. unbind nulls the
 * activity's view fields, removes the six listeners through the saved references, and then clears
 * target, after which another unbind call throws.
 */
package com.fenbetra.client.activity.minibus.activity.driver.travel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;

public class TravelMyActivity_ViewBinding<T extends TravelMyActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; its null state is what unbind checks.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listeners; the target's fields for these views are cleared
   * before that step.
   */
  private View passengerDetailView;

  private View findTravelView;

  private View visitedNumView;

  private View beginView;

  private View finishView;

  private View unfoldView;

  @UiThread
  public TravelMyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStartAddr = Utils.findRequiredViewAsType(source, R.id.tv_startAddr, "field 'tvStartAddr'", TextView.class);
    target.tvChannelAddr = Utils.findRequiredViewAsType(source, R.id.tv_channelAddr, "field 'tvChannelAddr'", TextView.class);
    target.tvEndAddr = Utils.findRequiredViewAsType(source, R.id.tv_endAddr, "field 'tvEndAddr'", TextView.class);
    // Clickable views are looked up once, then the same object is cast into the field and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_passenger_detail, "field 'tvPassengerDetail' and method 'onClick'");
    target.tvPassengerDetail = Utils.castView(view, R.id.tv_passenger_detail, "field 'tvPassengerDetail'", TextView.class);
    passengerDetailView = view;
    // Every clickable view here forwards to the single onClick, which receives the view and can
    // branch on its id. The debouncing base ignores a second tap that lands before the first has
    // been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The divider lines are bound as plain View without a type check.
    target.viewLeftLine = Utils.findRequiredView(source, R.id.view_left_line, "field 'viewLeftLine'");
    view = Utils.findRequiredView(source, R.id.tv_find_travel, "field 'tvFindTravel' and method 'onClick'");
    target.tvFindTravel = Utils.castView(view, R.id.tv_find_travel, "field 'tvFindTravel'", TextView.class);
    findTravelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewRightLine = Utils.findRequiredView(source, R.id.view_right_line, "field 'viewRightLine'");
    view = Utils.findRequiredView(source, R.id.tv_visited_num, "field 'tvVisitedNum' and method 'onClick'");
    target.tvVisitedNum = Utils.castView(view, R.id.tv_visited_num, "field 'tvVisitedNum'", TextView.class);
    visitedNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llPassenger = Utils.findRequiredViewAsType(source, R.id.ll_passenger, "field 'llPassenger'", LinearLayout.class);
    target.llFellowTraveller = Utils.findRequiredViewAsType(source, R.id.ll_fellow_traveller, "field 'llFellowTraveller'", LinearLayout.class);
    target.llVisitedNum = Utils.findRequiredViewAsType(source, R.id.ll_visited_num, "field 'llVisitedNum'", LinearLayout.class);
    target.svSectionPrice = Utils.findRequiredViewAsType(source, R.id.sv_section_price, "field 'svSectionPrice'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_begin, "field 'tvBegin' and method 'onClick'");
    target.tvBegin = Utils.castView(view, R.id.tv_begin, "field 'tvBegin'", TextView.class);
    beginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llTravelBottom = Utils.findRequiredViewAsType(source, R.id.ll_travel_bottom, "field 'llTravelBottom'", LinearLayout.class);
    target.llTravelRemarkDetail = Utils.findRequiredViewAsType(source, R.id.ll_travel_remark_detail, "field 'llTravelRemarkDetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_unfold, "field 'tvUnfold' and method 'onClick'");
    target.tvUnfold = Utils.castView(view, R.id.tv_unfold, "field 'tvUnfold'", TextView.class);
    unfoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llTravelDetail = Utils.findRequiredViewAsType(source, R.id.ll_travel_detail, "field 'llTravelDetail'", LinearLayout.class);
    // The seat container is the project's FlowLayout, so the layout must declare that class at
    // this id for the cast to succeed.
    target.llSeat = Utils.findRequiredViewAsType(source, R.id.ll_seat, "field 'llSeat'", FlowLayout.class);
  }

  /**
   * A subclass that overrides this must call it, per the annotation; calling it twice throws
   * because target is null after the first run.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields lets the activity release the view tree even if the activity itself
    // lives on.
    target.tvTime = null;
    target.tvStartAddr = null;
    target.tvChannelAddr = null;
    target.tvEndAddr = null;
    target.tvPassengerDetail = null;
    target.viewLeftLine = null;
    target.tvFindTravel = null;
    target.viewRightLine = null;
    target.tvVisitedNum = null;
    target.llPassenger = null;
    target.llFellowTraveller = null;
    target.llVisitedNum = null;
    target.svSectionPrice = null;
    target.tvBegin = null;
    target.tvFinish = null;
    target.llTravelBottom = null;
    target.llTravelRemarkDetail = null;
    target.tvUnfold = null;
    target.llTravelDetail = null;
    target.llSeat = null;

    // Listener removal uses the private references because the target's matching fields were just
    // set to null.
    passengerDetailView.setOnClickListener(null);
    passengerDetailView = null;
    findTravelView.setOnClickListener(null);
    findTravelView = null;
    visitedNumView.setOnClickListener(null);
    visitedNumView = null;
    beginView.setOnClickListener(null);
    beginView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    unfoldView.setOnClickListener(null);
    unfoldView = null;

    // Nulled last so the guard above rejects a repeated unbind.
    this.target = null;
  }
}
