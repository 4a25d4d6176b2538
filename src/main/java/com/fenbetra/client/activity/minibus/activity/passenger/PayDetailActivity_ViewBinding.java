package com.fenbetra.client.activity.minibus.activity.passenger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;
import com.fenbetra.client.view.CircleImageView;

/**
 * Binds PayDetailActivity's views and its onCheckedChanged for the two payment boxes, as
 * ButterKnife finds it by the activity's name.
 */
public class PayDetailActivity_ViewBinding<T extends PayDetailActivity> implements Unbinder {
  protected T target;

  private View balanceView;

  private View wechatView;

  @UiThread
  public PayDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvDetailPerson = Utils.findRequiredViewAsType(source, R.id.tv_detail_person, "field 'tvDetailPerson'", TextView.class);
    target.tvDetailGotime = Utils.findRequiredViewAsType(source, R.id.tv_detail_gotime, "field 'tvDetailGotime'", TextView.class);
    target.tvDetailStartAddr = Utils.findRequiredViewAsType(source, R.id.tv_detail_startAddr, "field 'tvDetailStartAddr'", TextView.class);
    target.tvDetailEndAddr = Utils.findRequiredViewAsType(source, R.id.tv_detail_endAddr, "field 'tvDetailEndAddr'", TextView.class);
    target.tvDetailDkq = Utils.findRequiredViewAsType(source, R.id.tv_detail_dkq, "field 'tvDetailDkq'", EditText.class);
    target.tvUseDiscount = Utils.findRequiredViewAsType(source, R.id.tv_useDiscount, "field 'tvUseDiscount'", TextView.class);
    target.viewBalanceLine = Utils.findRequiredViewAsType(source, R.id.view_balance_line, "field 'viewBalanceLine'", View.class);
    target.llPayOptionBalance = Utils.findRequiredViewAsType(source, R.id.ll_pay_option_balance, "field 'llPayOptionBalance'", RelativeLayout.class);
    target.llPayOptionWechat = Utils.findRequiredViewAsType(source, R.id.ll_pay_option_wechat, "field 'llPayOptionWechat'", RelativeLayout.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_balance, "field 'cbBalance' and method 'onCheckedChanged'");
    target.cbBalance = Utils.castView(view, R.id.cb_balance, "field 'cbBalance'", CheckBox.class);
    balanceView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat' and method 'onCheckedChanged'");
    target.cbWechat = Utils.castView(view, R.id.cb_wechat, "field 'cbWechat'", CheckBox.class);
    wechatView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChanged(button, checked);
      }
    });
    target.tvCancelPay = Utils.findRequiredViewAsType(source, R.id.tv_cancel_pay, "field 'tvCancelPay'", TextView.class);
    target.tvConfimPay = Utils.findRequiredViewAsType(source, R.id.tv_confim_pay, "field 'tvConfimPay'", TextView.class);
    target.rvDriver = Utils.findRequiredViewAsType(source, R.id.rv_driver, "field 'rvDriver'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvIm = Utils.findRequiredViewAsType(source, R.id.tv_im, "field 'tvIm'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_carNo, "field 'tvCarNo'", TextView.class);
    target.tvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_carColor, "field 'tvCarColor'", TextView.class);
    target.tvCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_carBrand, "field 'tvCarBrand'", TextView.class);
    target.llTravelBottom = Utils.findRequiredViewAsType(source, R.id.ll_travel_bottom, "field 'llTravelBottom'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPayMoney = null;
    target.tvDetailPerson = null;
    target.tvDetailGotime = null;
    target.tvDetailStartAddr = null;
    target.tvDetailEndAddr = null;
    target.tvDetailDkq = null;
    target.tvUseDiscount = null;
    target.viewBalanceLine = null;
    target.llPayOptionBalance = null;
    target.llPayOptionWechat = null;
    target.tvBalance = null;
    target.cbBalance = null;
    target.cbWechat = null;
    target.tvCancelPay = null;
    target.tvConfimPay = null;
    target.rvDriver = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvIm = null;
    target.tvCarNo = null;
    target.tvCarColor = null;
    target.tvCarBrand = null;
    target.llTravelBottom = null;

    ((CompoundButton) balanceView).setOnCheckedChangeListener(null);
    balanceView = null;
    ((CompoundButton) wechatView).setOnCheckedChangeListener(null);
    wechatView = null;

    this.target = null;
  }
}
