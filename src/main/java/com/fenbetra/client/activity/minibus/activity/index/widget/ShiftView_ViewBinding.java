/*
 * Assigns each of ShiftView's fourteen view fields from the view with the matching id under
 * source, checking its type, and sets all fourteen back to null in unbind. No listeners are
 * attached here, since ShiftView registers its own clicks after binding. The target reference is
 * kept until unbind clears it, so a second call fails with IllegalStateException.
 */
package com.fenbetra.client.activity.minibus.activity.index.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;
import com.fenbetra.client.view.CircleImageView;

public class ShiftView_ViewBinding<T extends ShiftView> implements Unbinder {
  protected T target;

  @UiThread
  public ShiftView_ViewBinding(T target, View source) {
    this.target = target;

    // An id missing from the inflated layout, or one bound to a view of another type, makes this
    // lookup throw during ShiftView's construction, with the field named in the message.
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLeftTicket = Utils.findRequiredViewAsType(source, R.id.tv_leftTicket, "field 'tvLeftTicket'", TextView.class);
    target.tvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_carColor, "field 'tvCarColor'", TextView.class);
    target.tvCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_carBrand, "field 'tvCarBrand'", TextView.class);
    // tvPoints is bound here even though showShift only ever hides it.
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvBuyTicket = Utils.findRequiredViewAsType(source, R.id.tv_buyTicket, "field 'tvBuyTicket'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.lvDesc = Utils.findRequiredViewAsType(source, R.id.lv_desc, "field 'lvDesc'", LinearLayout.class);
    target.flClientImpression = Utils.findRequiredViewAsType(source, R.id.fl_client_impression, "field 'flClientImpression'", FlowLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLocation = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvLeftTicket = null;
    target.tvCarColor = null;
    target.tvCarBrand = null;
    target.tvPoints = null;
    target.tvPrice = null;
    target.tvBuyTicket = null;
    target.tvDesc = null;
    target.lvDesc = null;
    target.flClientImpression = null;
    target.tvSubmit = null;
    target.ivBack = null;

    // Clearing target makes this binding single-use.
    this.target = null;
  }
}
