/*
 * Binds TravelInviteActivity's annotated fields to the views inside a given root by resource id.
 * The IM, phone and submit views also get click listeners that forward to the activity's onClick.
 * unbind undoes all of this: it nulls every field, detaches the three listeners and drops the
 * target. A second unbind throws.
 */
package com.fenbetra.client.activity.minibus.activity.driver.invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;
import com.fenbetra.client.view.CircleImageView;
import com.xx.hbframe.widget.DrawableCenterTextView;
import com.xx.hbframe.widget.XSwipeRefreshLayout;

public class TravelInviteActivity_ViewBinding<T extends TravelInviteActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners after the
   * target's fields are nulled.
   */
  private View imView;

  private View phoneView;

  private View submitView;

  @UiThread
  public TravelInviteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is of another type; the quoted text names the field
    // in that error.
    target.ivClientHead = Utils.findRequiredViewAsType(source, R.id.iv_client_head, "field 'ivClientHead'", CircleImageView.class);
    target.tvClientName = Utils.findRequiredViewAsType(source, R.id.tv_client_name, "field 'tvClientName'", TextView.class);
    target.tvClientScore = Utils.findRequiredViewAsType(source, R.id.tv_client_score, "field 'tvClientScore'", TextView.class);
    target.llClientDetail = Utils.findRequiredViewAsType(source, R.id.ll_client_detail, "field 'llClientDetail'", LinearLayout.class);
    // Looks the view up once as a plain View so the same instance can be cast into the field,
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_client_im, "field 'tvClientIm' and method 'onClick'");
    target.tvClientIm = Utils.castView(view, R.id.tv_client_im, "field 'tvClientIm'", TextView.class);
    imView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before passing the view to
    // the activity's onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_client_phone, "field 'tvClientPhone' and method 'onClick'");
    target.tvClientPhone = Utils.castView(view, R.id.tv_client_phone, "field 'tvClientPhone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClientPrice = Utils.findRequiredViewAsType(source, R.id.tv_client_price, "field 'tvClientPrice'", TextView.class);
    // Bound without a listener; the invite buttons that send requests are the footer and row views
    // wired in the activity itself.
    target.tvClientInvite = Utils.findRequiredViewAsType(source, R.id.tv_client_invite, "field 'tvClientInvite'", TextView.class);
    target.llClientInvite = Utils.findRequiredViewAsType(source, R.id.ll_client_invite, "field 'llClientInvite'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStartAddr = Utils.findRequiredViewAsType(source, R.id.tv_startAddr, "field 'tvStartAddr'", TextView.class);
    target.tvEndAddr = Utils.findRequiredViewAsType(source, R.id.tv_endAddr, "field 'tvEndAddr'", TextView.class);
    target.tvPeerCount = Utils.findRequiredViewAsType(source, R.id.tv_peerCount, "field 'tvPeerCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.commonSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh_layout, "field 'commonSwipeRefreshLayout'", XSwipeRefreshLayout.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", DrawableCenterTextView.class);
    target.nullSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.null_swipe_refresh_layout, "field 'nullSwipeRefreshLayout'", XSwipeRefreshLayout.class);
    // The submit view gets the same lookup, store and forwarding treatment as the IM and phone
    // views.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.flClientImpression = Utils.findRequiredViewAsType(source, R.id.fl_client_impression, "field 'flClientImpression'", FlowLayout.class);
  }

  /**
   * Must be called at most once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the second call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClientHead = null;
    target.tvClientName = null;
    target.tvClientScore = null;
    target.llClientDetail = null;
    target.tvClientIm = null;
    target.tvClientPhone = null;
    target.tvClientPrice = null;
    target.tvClientInvite = null;
    target.llClientInvite = null;
    target.tvTime = null;
    target.tvStartAddr = null;
    target.tvEndAddr = null;
    target.tvPeerCount = null;
    target.recyclerView = null;
    target.commonSwipeRefreshLayout = null;
    target.tvNull = null;
    target.nullSwipeRefreshLayout = null;
    target.tvSubmit = null;
    target.llInvite = null;
    target.tvRemark = null;
    target.flClientImpression = null;

    // Detaching listeners stops the views from keeping a reference to the activity through the
    // forwarding listeners.
    imView.setOnClickListener(null);
    imView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
