/*
 * Links the activity's tvArea and tvTime fields to the required views tv_area and tv_time, and
 * nulls them on unbind.
 */
package com.fenbetra.client.activity.minibus.activity.passenger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class SFScanListActivity_ViewBinding<T extends SFScanListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SFScanListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvArea = null;
    target.tvTime = null;

    this.target = null;
  }
}
