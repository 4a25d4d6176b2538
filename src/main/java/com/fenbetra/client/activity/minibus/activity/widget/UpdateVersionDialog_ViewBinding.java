package com.fenbetra.client.activity.minibus.activity.widget;

import android.support.annotation.i_2;
import android.support.annotation.t0;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e_2;

import com.fenbetra.client.R;

/**
 * Fills the dialog's six annotated view fields from the inflated layout by id; unbind clears them
 * all.
 */
public class UpdateVersionDialog_ViewBinding<T extends UpdateVersionDialog> implements Unbinder {
  protected T target;

  @t0
  public UpdateVersionDialog_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field each id is bound to.
    target.tvTitle = e_2.c(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = e_2.c(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnConfirm = e_2.c(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.btnCancel = e_2.c(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.dialogProgressbar = e_2.c(source, R.id.dialog_progressbar, "field 'dialogProgressbar'", ProgressBar.class);
    target.btnChrome = e_2.c(source, R.id.btn_chrome, "field 'btnChrome'", Button.class);
  }

  @Override
  @i_2
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one drops the target reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvContent = null;
    target.btnConfirm = null;
    target.btnCancel = null;
    target.dialogProgressbar = null;
    target.btnChrome = null;

    this.target = null;
  }
}
