/*
 * Butter Knife binding for PushTipActivity: the constructor finds each bound field's view in
 * source and assigns it, and routes clicks on both buttons to the activity's onClick. unbind nulls
 * those fields and listeners so the views no longer point at the activity.
 */
package com.fenbetra.client.activity.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class PushTipActivity_ViewBinding<T extends PushTipActivity> implements Unbinder {

    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View cancelView;


    private View confirmView;


    @UiThread
    public PushTipActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field if the id is missing or the view has
        // another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.dialogProgressbar = Utils.findRequiredViewAsType(source, R.id.dialog_progressbar, "field 'dialogProgressbar'", ProgressBar.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        View view;
        // Looked up and cast in two steps because the same view also receives the click listener.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        cancelView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still
        // pending, across all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.dialogProgressbar = null;
        target.tvContent = null;
        target.btnCancel = null;
        target.btnConfirm = null;

        // Removing the listeners drops the anonymous classes' references to target.
        cancelView.setOnClickListener(null);
        cancelView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
