/*
 * Binds the pager, both tab labels and the cursor image from the source view into an
 * SFTripActivity's fields, and unbind nulls them. The constructor fails with an exception naming
 * the field if a view is missing or has the wrong type.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class SFTripActivity_ViewBinding<T extends SFTripActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SFTripActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    target.ivCursor = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'ivCursor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.ivCursor = null;

    // Dropping the target here is what makes any later unbind call fail.
    this.target = null;
  }
}
