/*
 * Connects SFUserActivity's view fields to the views of its layout for ButterKnife. The
 * constructor finds each view by id in the given root and stores it on the target, and unbind sets
 * every one of those fields back to null. Binding must happen before the activity touches these
 * fields. unbind may run only once, since a second call finds no target and throws.
 */
package com.fenbetra.client.activity.minibus.activity.driver.duser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class SFUserActivity_ViewBinding<T extends SFUserActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public SFUserActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only to build the error message for a failed lookup.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrders = Utils.findRequiredViewAsType(source, R.id.tv_orders, "field 'tvOrders'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_carInfo, "field 'tvCarInfo'", TextView.class);
    target.tvTotalRMB = Utils.findRequiredViewAsType(source, R.id.tv_totalRMB, "field 'tvTotalRMB'", TextView.class);
    target.ivHistoryRoute = Utils.findRequiredViewAsType(source, R.id.iv_historyRoute, "field 'ivHistoryRoute'", ImageView.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RelativeLayout.class);
    target.tvCanWithdrawals = Utils.findRequiredViewAsType(source, R.id.tv_canWithdrawals, "field 'tvCanWithdrawals'", TextView.class);
    target.rvWithdrawals = Utils.findRequiredViewAsType(source, R.id.rv_withdrawals, "field 'rvWithdrawals'", RelativeLayout.class);
    target.rvShare = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'rvShare'", RelativeLayout.class);
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RelativeLayout.class);
    target.tvSupplement = Utils.findRequiredViewAsType(source, R.id.tv_supplement, "field 'tvSupplement'", TextView.class);
    target.rlExitLogin = Utils.findRequiredViewAsType(source, R.id.rl_exit_login, "field 'rlExitLogin'", RelativeLayout.class);
    target.rlOtherDriver = Utils.findRequiredViewAsType(source, R.id.rl_other_driver, "field 'rlOtherDriver'", RelativeLayout.class);
    target.rvOntheway = Utils.findRequiredViewAsType(source, R.id.rv_ontheway, "field 'rvOntheway'", RelativeLayout.class);
    target.tvHistoryRoute = Utils.findRequiredViewAsType(source, R.id.tv_historyRoute, "field 'tvHistoryRoute'", TextView.class);
    target.rvInvite = Utils.findRequiredViewAsType(source, R.id.rv_invite, "field 'rvInvite'", RelativeLayout.class);
    target.tvCorporationName = Utils.findRequiredViewAsType(source, R.id.tv_corporation_name, "field 'tvCorporationName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvOrders = null;
    target.tvFans = null;
    target.tvCarInfo = null;
    target.tvTotalRMB = null;
    target.ivHistoryRoute = null;
    target.rvHistory = null;
    target.tvCanWithdrawals = null;
    target.rvWithdrawals = null;
    target.rvShare = null;
    target.rvMessage = null;
    target.tvSupplement = null;
    target.rlExitLogin = null;
    target.rlOtherDriver = null;
    target.rvOntheway = null;
    target.tvHistoryRoute = null;
    target.rvInvite = null;
    target.tvCorporationName = null;

    // Clearing target last marks this binding as released.
    this.target = null;
  }
}
