/*
 * Binds views of an SFUserPassengerActivity and releases them again. The constructor finds each
 * view in the source tree by its resource id, checks its type and stores it in the target field of
 * the same name. unbind later nulls each of those fields and then drops the target, so a binding
 * can be cleared only once.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.puser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class SFUserPassengerActivity_ViewBinding<T extends SFUserPassengerActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is what marks the bindings as
   * already cleared.
   */
  protected T target;

  @UiThread
  public SFUserPassengerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception that findRequiredViewAsType throws when
    // the id is absent from the source tree or the view has the wrong type.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rvShare = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'rvShare'", RelativeLayout.class);
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RelativeLayout.class);
    target.rv_his = Utils.findRequiredViewAsType(source, R.id.rv_his, "field 'rv_his'", RelativeLayout.class);
    target.tv_yhjf = Utils.findRequiredViewAsType(source, R.id.tv_yhjf, "field 'tv_yhjf'", TextView.class);
    target.rlExitLogin = Utils.findRequiredViewAsType(source, R.id.rl_exit_login, "field 'rlExitLogin'", RelativeLayout.class);
    target.rvOntheway = Utils.findRequiredViewAsType(source, R.id.rv_ontheway, "field 'rvOntheway'", RelativeLayout.class);
    target.rlOtherPassenger = Utils.findRequiredViewAsType(source, R.id.rl_other_passenger, "field 'rlOtherPassenger'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields lets the views be collected even if the activity object lives on.
    target.btnBack = null;
    target.ivHead = null;
    target.tvName = null;
    target.rvShare = null;
    target.rvMessage = null;
    target.rv_his = null;
    target.tv_yhjf = null;
    target.rlExitLogin = null;
    target.rvOntheway = null;
    target.rlOtherPassenger = null;

    this.target = null;
  }
}
