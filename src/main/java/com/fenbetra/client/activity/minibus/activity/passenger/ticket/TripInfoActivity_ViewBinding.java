/*
 * Connects the trip info activity's view fields to the inflated layout and later disconnects them.
 * The constructor finds each of 18 view ids under source, checks its type and stores it in the
 * matching field of target. unbind sets those same fields to null and forgets the target, so each
 * binding can be undone once.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.fenbetra.client.R;
import com.fenbetra.client.view.CircleImageView;

public class TripInfoActivity_ViewBinding<T extends TripInfoActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; null after unbind.
   */
  protected T target;

  @UiThread
  public TripInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_carNo, "field 'tvCarNo'", TextView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvIm = Utils.findRequiredViewAsType(source, R.id.tv_im, "field 'tvIm'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.rvDriverInfo = Utils.findRequiredViewAsType(source, R.id.rv_driverInfo, "field 'rvDriverInfo'", RelativeLayout.class);
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears each field set in the constructor so the activity no longer holds these views.
    target.mapView = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvCarNo = null;
    target.tvColor = null;
    target.tvBrand = null;
    target.tvIm = null;
    target.tvCall = null;
    target.tvTime = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvPrice = null;
    target.tvCancel = null;
    target.tvSubmit = null;
    target.tvDesc = null;
    target.ivArrow = null;
    target.rvDriverInfo = null;
    target.lvOrder = null;

    // Cleared last so that the guard above catches any repeat call.
    this.target = null;
  }
}
