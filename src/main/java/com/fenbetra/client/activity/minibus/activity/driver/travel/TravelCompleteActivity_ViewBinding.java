/*
 * Wires the views of TravelCompleteActivity's layout into its fields and routes their events back
 * to it. The constructor looks up each view by resource id in the given root and casts it to the
 * field's declared type. For interactive views it also attaches a listener that forwards to the
 * target's onClick or onCheckedChanged, and it keeps a private reference to every view that got a
 * listener. unbind undoes this: it clears the target's view fields, detaches each listener through
 * those private references, and drops the target, so it can run only once per binding.
 */
package com.fenbetra.client.activity.minibus.activity.driver.travel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

/**
 * Bound to one activity instance; because it sits in the same package as the activity, it can
 * assign the activity's view fields directly.
 */
public class TravelCompleteActivity_ViewBinding<T extends TravelCompleteActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Each private View below holds a view that received a listener, kept so unbind can still detach
   * it after the target's own fields have been set to null.
   */
  private View startTimeView;

  private View startAddrView;

  private View endAddrView;

  private View workdayIssueView;

  private View weekendIssueView;

  private View selSeatNumView;

  private View setSectionPriceView;

  private View setTravelRemarkView;

  private View ruleView;

  private View submitView;

  private View addSectionAddressView;

  private View setSectionPriceDetailView;

  private View setTravelRemarkDetailView;

  @UiThread
  public TravelCompleteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views without event handlers are found and cast in one step; they need no private reference
    // because there is no listener to detach.
    target.rvComplete = Utils.findRequiredViewAsType(source, R.id.rv_complete, "field 'rvComplete'", RelativeLayout.class);
    // Views with handlers are looked up once as a plain View, then cast for the field and reused
    // for the listener, so the field and the listener share the same object.
    view = Utils.findRequiredView(source, R.id.tv_startTime, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    startTimeView = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so a quick double tap calls onClick once. onClick receives the view, so it can tell these
    // many click sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_startAddr, "field 'tvStartAddr' and method 'onClick'");
    target.tvStartAddr = Utils.castView(view, R.id.tv_startAddr, "field 'tvStartAddr'", TextView.class);
    startAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endAddr, "field 'tvEndAddr' and method 'onClick'");
    target.tvEndAddr = Utils.castView(view, R.id.tv_endAddr, "field 'tvEndAddr'", TextView.class);
    endAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both day checkboxes share one onCheckedChanged handler, which gets the button and its new
    // state; the cast to CompoundButton is needed because the stored reference is a plain View.
    view = Utils.findRequiredView(source, R.id.cb_workday_issue, "field 'cbWorkdayIssue' and method 'onCheckedChanged'");
    target.cbWorkdayIssue = Utils.castView(view, R.id.cb_workday_issue, "field 'cbWorkdayIssue'", CheckBox.class);
    workdayIssueView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    // Bound as a plain View with no cast, so any view class at this id is accepted.
    target.rlIssueTimeLine = Utils.findRequiredView(source, R.id.rl_issue_time_line, "field 'rlIssueTimeLine'");
    view = Utils.findRequiredView(source, R.id.cb_weekend_issue, "field 'cbWeekendIssue' and method 'onCheckedChanged'");
    target.cbWeekendIssue = Utils.castView(view, R.id.cb_weekend_issue, "field 'cbWeekendIssue'", CheckBox.class);
    weekendIssueView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sel_seat_num, "field 'llSelSeatNum' and method 'onClick'");
    target.llSelSeatNum = Utils.castView(view, R.id.ll_sel_seat_num, "field 'llSelSeatNum'", LinearLayout.class);
    selSeatNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_section_price, "field 'llSetSectionPrice' and method 'onClick'");
    target.llSetSectionPrice = Utils.castView(view, R.id.ll_set_section_price, "field 'llSetSectionPrice'", LinearLayout.class);
    setSectionPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_travel_remark, "field 'llSetTravelRemark' and method 'onClick'");
    target.llSetTravelRemark = Utils.castView(view, R.id.ll_set_travel_remark, "field 'llSetTravelRemark'", LinearLayout.class);
    setTravelRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The agreement checkbox gets no listener here, so its state is known only by reading the
    // field.
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llTravelBottom = Utils.findRequiredViewAsType(source, R.id.ll_travel_bottom, "field 'llTravelBottom'", LinearLayout.class);
    target.tvSelSeatNum = Utils.findRequiredViewAsType(source, R.id.tv_sel_seat_num, "field 'tvSelSeatNum'", TextView.class);
    target.tvSetSectionPrice = Utils.findRequiredViewAsType(source, R.id.tv_set_section_price, "field 'tvSetSectionPrice'", TextView.class);
    target.tvSetTravelRemark = Utils.findRequiredViewAsType(source, R.id.tv_set_travel_remark, "field 'tvSetTravelRemark'", TextView.class);
    target.llSectionAddress = Utils.findRequiredViewAsType(source, R.id.ll_section_address, "field 'llSectionAddress'", LinearLayout.class);
    target.llSection = Utils.findRequiredViewAsType(source, R.id.ll_section, "field 'llSection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_section_address, "field 'tvAddSectionAddress' and method 'onClick'");
    target.tvAddSectionAddress = Utils.castView(view, R.id.tv_add_section_address, "field 'tvAddSectionAddress'", TextView.class);
    addSectionAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_section_price_detail, "field 'llSetSectionPriceDetail' and method 'onClick'");
    target.llSetSectionPriceDetail = Utils.castView(view, R.id.ll_set_section_price_detail, "field 'llSetSectionPriceDetail'", LinearLayout.class);
    setSectionPriceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_travel_remark_detail, "field 'llSetTravelRemarkDetail' and method 'onClick'");
    target.llSetTravelRemarkDetail = Utils.castView(view, R.id.ll_set_travel_remark_detail, "field 'llSetTravelRemarkDetail'", LinearLayout.class);
    setTravelRemarkDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // If any earlier required lookup fails, the constructor throws before reaching this point, and
    // the target keeps only the fields assigned so far.
    target.viewStarttimeLine = Utils.findRequiredView(source, R.id.view_starttime_line, "field 'viewStarttimeLine'");
  }

  /**
   * A subclass that overrides this must call through, as the annotation requires. A second call
   * throws instead of doing nothing, because target is already null after the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields first means the activity no longer refers to any view from this layout,
    // even if it outlives the layout.
    target.rvComplete = null;
    target.tvStartTime = null;
    target.tvStartAddr = null;
    target.tvEndAddr = null;
    target.cbWorkdayIssue = null;
    target.rlIssueTimeLine = null;
    target.cbWeekendIssue = null;
    target.llSelSeatNum = null;
    target.llSetSectionPrice = null;
    target.llSetTravelRemark = null;
    target.cbAgree = null;
    target.tvRule = null;
    target.tvSubmit = null;
    target.llTravelBottom = null;
    target.tvSelSeatNum = null;
    target.tvSetSectionPrice = null;
    target.tvSetTravelRemark = null;
    target.llSectionAddress = null;
    target.llSection = null;
    target.tvAddSectionAddress = null;
    target.llSetSectionPriceDetail = null;
    target.llSetTravelRemarkDetail = null;
    target.viewStarttimeLine = null;

    // Listeners are removed through the saved references, since target.tvStartTime and the other
    // fields are null by now; this also breaks the link from each view back to the activity.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    startAddrView.setOnClickListener(null);
    startAddrView = null;
    endAddrView.setOnClickListener(null);
    endAddrView = null;
    ((CompoundButton) workdayIssueView).setOnCheckedChangeListener(null);
    workdayIssueView = null;
    ((CompoundButton) weekendIssueView).setOnCheckedChangeListener(null);
    weekendIssueView = null;
    selSeatNumView.setOnClickListener(null);
    selSeatNumView = null;
    setSectionPriceView.setOnClickListener(null);
    setSectionPriceView = null;
    setTravelRemarkView.setOnClickListener(null);
    setTravelRemarkView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    addSectionAddressView.setOnClickListener(null);
    addSectionAddressView = null;
    setSectionPriceDetailView.setOnClickListener(null);
    setSectionPriceDetailView = null;
    setTravelRemarkDetailView.setOnClickListener(null);
    setTravelRemarkDetailView = null;

    // Nulling target last is what makes a repeated unbind hit the guard above.
    this.target = null;
  }
}
