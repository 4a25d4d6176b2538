/*
 * Binds the views of a ClientDemandView layout into the target's fields and sends clicks on seven
 * of them to the target's one onClick(View) method. The constructor looks up each required view by
 * resource id under source and casts it to the field's type. For each clickable view it also keeps
 * the found View in a private field, so that unbind can later detach its listener. unbind is meant
 * to run once, after construction: it nulls every target field, removes the seven listeners and
 * drops the target, and a second call throws IllegalStateException.
 */
package com.fenbetra.client.activity.minibus.activity.index.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;
import com.fenbetra.client.view.CircleImageView;

public class ClientDemandView_ViewBinding<T extends ClientDemandView> implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * The clickable views are kept apart from the target's typed fields because unbind nulls those
   * fields first and still needs these references to remove the listeners.
   */
  private View clientImView;

  private View clientPhoneView;

  private View clientInviteView;

  private View submitView;

  private View locationView;

  private View stayGoView;

  private View backView;

  /**
   * Lookups fail fast: a missing id, or a view of the wrong type, makes the Utils call throw with
   * the quoted field description, so the layout ids and field types must stay in step.
   */
  @UiThread
  public ClientDemandView_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivClientHead = Utils.findRequiredViewAsType(source, R.id.iv_client_head, "field 'ivClientHead'", CircleImageView.class);
    target.tvClientName = Utils.findRequiredViewAsType(source, R.id.tv_client_name, "field 'tvClientName'", TextView.class);
    target.tvClientScore = Utils.findRequiredViewAsType(source, R.id.tv_client_score, "field 'tvClientScore'", TextView.class);
    target.llClientDetail = Utils.findRequiredViewAsType(source, R.id.ll_client_detail, "field 'llClientDetail'", LinearLayout.class);
    View view;
    // Each clickable view is found once as a plain View and then cast for the field, so the same
    // instance is stored, cast and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_client_im, "field 'tvClientIm' and method 'onClick'");
    target.tvClientIm = Utils.castView(view, R.id.tv_client_im, "field 'tvClientIm'", TextView.class);
    clientImView = view;
    // A debouncing listener swallows repeated clicks that come in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All seven listeners call the same target.onClick, so the target can tell them apart only
        // by the view passed in.
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_client_phone, "field 'tvClientPhone' and method 'onClick'");
    target.tvClientPhone = Utils.castView(view, R.id.tv_client_phone, "field 'tvClientPhone'", TextView.class);
    clientPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Price, content, detail, invite-row and impression views are bound without listeners.
    target.tvClientPrice = Utils.findRequiredViewAsType(source, R.id.tv_client_price, "field 'tvClientPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_client_invite, "field 'tvClientInvite' and method 'onClick'");
    target.tvClientInvite = Utils.castView(view, R.id.tv_client_invite, "field 'tvClientInvite'", TextView.class);
    clientInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.llClientInvite = Utils.findRequiredViewAsType(source, R.id.ll_client_invite, "field 'llClientInvite'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvClientContent = Utils.findRequiredViewAsType(source, R.id.tv_client_content, "field 'tvClientContent'", TextView.class);
    target.flClientImpression = Utils.findRequiredViewAsType(source, R.id.fl_client_impression, "field 'flClientImpression'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClick'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stay_go, "field 'tvStayGo' and method 'onClick'");
    target.tvStayGo = Utils.castView(view, R.id.tv_stay_go, "field 'tvStayGo'", TextView.class);
    stayGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the target's references to the views under source.
    target.ivClientHead = null;
    target.tvClientName = null;
    target.tvClientScore = null;
    target.llClientDetail = null;
    target.tvClientIm = null;
    target.tvClientPhone = null;
    target.tvClientPrice = null;
    target.tvClientInvite = null;
    target.llClientInvite = null;
    target.tvSubmit = null;
    target.tvClientContent = null;
    target.flClientImpression = null;
    target.ivLocation = null;
    target.tvStayGo = null;
    target.ivBack = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // listeners that point back to the target.
    clientImView.setOnClickListener(null);
    clientImView = null;
    clientPhoneView.setOnClickListener(null);
    clientPhoneView = null;
    clientInviteView.setOnClickListener(null);
    clientInviteView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    stayGoView.setOnClickListener(null);
    stayGoView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Marks this binding as cleared, so a later unbind hits the check above.
    this.target = null;
  }
}
