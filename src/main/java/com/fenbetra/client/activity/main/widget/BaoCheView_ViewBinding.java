package com.fenbetra.client.activity.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

/**
 * ButterKnife binder for BaoCheView, found by its name when BaoCheView calls ButterKnife.bind.
 */
public class BaoCheView_ViewBinding<T extends BaoCheView> implements Unbinder {
  protected T target;

  @UiThread
  public BaoCheView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvStartAddr = Utils.findRequiredViewAsType(source, R.id.tv_startAddr, "field 'tvStartAddr'", TextView.class);
    target.tvEndAddr = Utils.findRequiredViewAsType(source, R.id.tv_endAddr, "field 'tvEndAddr'", TextView.class);
    target.tvCarTrip = Utils.findRequiredViewAsType(source, R.id.tv_carTrip, "field 'tvCarTrip'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_carType, "field 'tvCarType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvChangeCustomer = Utils.findRequiredViewAsType(source, R.id.tv_changeCustomer, "field 'tvChangeCustomer'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tv_cc_img = Utils.findRequiredViewAsType(source, R.id.tv_cc_img, "field 'tv_cc_img'", TextView.class);
    target.tv_car_type_img = Utils.findRequiredViewAsType(source, R.id.tv_car_type_img, "field 'tv_car_type_img'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.lvTime = Utils.findRequiredViewAsType(source, R.id.lv_time, "field 'lvTime'", LinearLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T t = this.target;
    if (t == null) throw new IllegalStateException("Bindings already cleared.");

    t.tvStartAddr = null;
    t.tvEndAddr = null;
    t.tvCarTrip = null;
    t.tvTime = null;
    t.tvCarType = null;
    t.tvPrice = null;
    t.tvSubmit = null;
    t.tvChangeCustomer = null;
    t.tvDistance = null;
    t.tv_cc_img = null;
    t.tv_car_type_img = null;
    t.tvRemark = null;
    t.lvTime = null;
    t.ivLoading = null;

    this.target = null;
  }
}
