/*
 * Binds the main screen's views to the fields of a MainActivity and later releases them. The
 * constructor looks up each view by resource id under the given root and stores it in the matching
 * target field, keeping the target so unbind can reach it. unbind clears every one of those fields
 * and then the target. The order matters and each step runs once: construct after the layout
 * exists, and unbind at most once, since a second unbind throws.
 */
package com.fenbetra.client.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;
import com.fenbetra.client.view.CircleImageView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set only between construction and unbind, and null afterward, which is how unbind detects a
   * repeated call.
   */
  protected T target;

  /**
   * Must run on the UI thread, and source must already contain every listed id, because each
   * lookup is required rather than optional.
   */
  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class.
    // The description string names the field in that error. One missing view stops the binding
    // partway, leaving the fields assigned before it already set.
    target.lvTabs = Utils.findRequiredViewAsType(source, R.id.lv_tabs, "field 'lvTabs'", LinearLayout.class);
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    target.ivAllPurposeType = Utils.findRequiredViewAsType(source, R.id.iv_allPurposeType, "field 'ivAllPurposeType'", ImageView.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_centerTitle, "field 'tvCenterTitle'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivNotify = Utils.findRequiredViewAsType(source, R.id.iv_notify, "field 'ivNotify'", ImageView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.tvCountMsg = Utils.findRequiredViewAsType(source, R.id.tv_countMsg, "field 'tvCountMsg'", TextView.class);
    target.rvHeader = Utils.findRequiredViewAsType(source, R.id.rv_header, "field 'rvHeader'", RelativeLayout.class);
    // The head image is looked up as the app's own CircleImageView, so the layout must use that
    // class for this id or the typed lookup fails.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    target.tvPayManager = Utils.findRequiredViewAsType(source, R.id.tv_payManager, "field 'tvPayManager'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    target.tvUsually = Utils.findRequiredViewAsType(source, R.id.tv_usually, "field 'tvUsually'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.ivAdvert = Utils.findRequiredViewAsType(source, R.id.iv_advert, "field 'ivAdvert'", ImageView.class);
    target.myMenu = Utils.findRequiredViewAsType(source, R.id.my_menu, "field 'myMenu'", LinearLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.rvPay = Utils.findRequiredViewAsType(source, R.id.rv_pay, "field 'rvPay'", RelativeLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version, which clears every field the
   * constructor set, in the same order.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvTabs = null;
    target.mHorizontalScrollView = null;
    target.ivAllPurposeType = null;
    target.tvCenterTitle = null;
    target.tvSure = null;
    target.ivRight = null;
    target.ivLeft = null;
    target.ivBack = null;
    target.ivNotify = null;
    target.ivGift = null;
    target.tvCountMsg = null;
    target.rvHeader = null;
    target.ivHead = null;
    target.tvGrade = null;
    target.tvIntegral = null;
    target.tvName = null;
    target.tvCredit = null;
    target.tvPayManager = null;
    target.tvOrder = null;
    target.tvNotice = null;
    target.tvShare = null;
    target.tvRegister = null;
    target.tvGuide = null;
    target.tvUsually = null;
    target.tvMore = null;
    target.ivAdvert = null;
    target.myMenu = null;
    target.drawer = null;
    target.rvPay = null;
    target.tvDesc = null;

    // Dropping the reference stops this binding from keeping the activity reachable and makes any
    // later unbind hit the check above.
    this.target = null;
  }
}
