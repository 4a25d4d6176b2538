/*
 * Binds BaoCheActivity's viewpager field to the R.id.viewpager view found in the source, failing
 * if that view is absent. unbind nulls the field and the target, and throws if called a second
 * time.
 */
package com.fenbetra.client.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class BaoCheActivity_ViewBinding<T extends BaoCheActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaoCheActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;

    this.target = null;
  }
}
