/*
 * Binds and unbinds the two views of SFSearchASActivity for ButterKnife. The constructor finds
 * tv_city and et_keyword in the source view and stores them in the activity's fields, failing if
 * either is missing or of another type. unbind() nulls them and can run only once.
 */
package com.fenbetra.client.activity.sf.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;
import com.xx.hbframe.widget.DrawableCenterButton;

public class SFSearchASActivity_ViewBinding<T extends SFSearchASActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SFSearchASActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", DrawableCenterButton.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCity = null;
    target.etKeyword = null;

    this.target = null;
  }
}
