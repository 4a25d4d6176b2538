/*
 * Binds the four views SFBillActivity reads into its fields, looking them up in the given source
 * view, and clears them again on unbind. Each lookup is required, so a layout missing one of these
 * ids fails at bind time instead of leaving a null field.
 */
package com.fenbetra.client.activity.minibus.activity.driver.duser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class SFBillActivity_ViewBinding<T extends SFBillActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SFBillActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    target.ivCursor = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'ivCursor'", ImageView.class);
    target.lvItem = Utils.findRequiredViewAsType(source, R.id.lv_item, "field 'lvItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTab1 = null;
    target.tvTab2 = null;
    target.ivCursor = null;
    target.lvItem = null;

    this.target = null;
  }
}
