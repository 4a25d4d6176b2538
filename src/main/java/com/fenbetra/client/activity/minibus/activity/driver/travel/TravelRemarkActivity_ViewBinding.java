/*
 * Binds TravelRemarkActivity's tag container, scroll view, submit button and remark field, and
 * routes submit clicks through a debouncing listener to the activity's onClick. unbind clears
 * those fields, removes the listener and drops the target, so it can run only once.
 */
package com.fenbetra.client.activity.minibus.activity.driver.travel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;

public class TravelRemarkActivity_ViewBinding<T extends TravelRemarkActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener after target.tvSubmit has been set to null.
   */
  private View submitView;

  @UiThread
  public TravelRemarkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.flTravelRemarkImpression = Utils.findRequiredViewAsType(source, R.id.fl_travel_remark_impression, "field 'flTravelRemarkImpression'", FlowLayout.class);
    target.svSectionPrice = Utils.findRequiredViewAsType(source, R.id.sv_section_price, "field 'svSectionPrice'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    // Debouncing drops a second tap that arrives before the first is handled, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is null after a first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flTravelRemarkImpression = null;
    target.svSectionPrice = null;
    target.tvSubmit = null;
    target.etRemark = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
