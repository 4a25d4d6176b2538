/*
 * Binds the four TextView fields of a CancelAccountActivity to views found by id under a source
 * view, and clears them again on unbind. The constructor fills the target's fields. unbind sets
 * them to null and drops the target reference, so a second unbind throws.
 */
package com.fenbetra.client.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class CancelAccountActivity_ViewBinding<T extends CancelAccountActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CancelAccountActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view found is not a TextView.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_realName, "field 'tvRealName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvCancelAccount = Utils.findRequiredViewAsType(source, R.id.tv_cancelAccount, "field 'tvCancelAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUserName = null;
    target.tvRealName = null;
    target.tvSex = null;
    target.tvCancelAccount = null;

    this.target = null;
  }
}
