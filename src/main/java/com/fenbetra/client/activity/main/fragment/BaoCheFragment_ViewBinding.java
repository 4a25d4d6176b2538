/*
 * Binds the submitView layout view into BaoCheFragment's mSubmitView and clears it on unbind.
 * findRequiredViewAsType fails when that view is missing or is not a BaoCheView.
 */
package com.fenbetra.client.activity.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.widget.BaoCheView;

public class BaoCheFragment_ViewBinding<T extends BaoCheFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaoCheFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSubmitView = Utils.findRequiredViewAsType(source, R.id.submitView, "field 'mSubmitView'", BaoCheView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSubmitView = null;

    this.target = null;
  }
}
