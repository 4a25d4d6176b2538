/*
 * Attaches ShiftCompleteActivity's annotated view fields to views found under a given root, and
 * detaches them again. The constructor looks up each id and assigns the view to its field. unbind
 * sets the same fields to null and then clears its own target, so a second unbind throws.
 */
package com.fenbetra.client.activity.minibus.activity.passenger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;

public class ShiftCompleteActivity_ViewBinding<T extends ShiftCompleteActivity> implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, and that is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public ShiftCompleteActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name is used in that error.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    target.tvStartAddr = Utils.findRequiredViewAsType(source, R.id.tv_startAddr, "field 'tvStartAddr'", TextView.class);
    target.tvEndAddr = Utils.findRequiredViewAsType(source, R.id.tv_endAddr, "field 'tvEndAddr'", TextView.class);
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tvSeat'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.rvComplete = Utils.findRequiredViewAsType(source, R.id.rv_complete, "field 'rvComplete'", RelativeLayout.class);
    target.flTravelRemarkImpression = Utils.findRequiredViewAsType(source, R.id.fl_travel_remark_impression, "field 'flTravelRemarkImpression'", FlowLayout.class);
    target.cbWorkdayIssue = Utils.findRequiredViewAsType(source, R.id.cb_workday_issue, "field 'cbWorkdayIssue'", CheckBox.class);
    target.cbWeekendIssue = Utils.findRequiredViewAsType(source, R.id.cb_weekend_issue, "field 'cbWeekendIssue'", CheckBox.class);
    // This field is a plain View, so only its presence is checked, not its type.
    target.viewStarttimeLine = Utils.findRequiredView(source, R.id.view_starttime_line, "field 'viewStarttimeLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStartTime = null;
    target.tvStartAddr = null;
    target.tvEndAddr = null;
    target.tvSeat = null;
    target.etPrice = null;
    target.etDesc = null;
    target.cbAgree = null;
    target.tvRule = null;
    target.tvSubmit = null;
    target.rvComplete = null;
    target.flTravelRemarkImpression = null;
    target.cbWorkdayIssue = null;
    target.cbWeekendIssue = null;
    target.viewStarttimeLine = null;

    this.target = null;
  }
}
