/*
 * Connects the two view fields of CancelAccountDialog to views in an inflated layout and clears
 * them again. The constructor looks each id up in source and assigns the result to the target;
 * findRequiredViewAsType fails when the view is missing or of another type, naming the field in
 * its message. unbind nulls both fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.fenbetra.client.activity.minibus.activity.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class CancelAccountDialog_ViewBinding<T extends CancelAccountDialog> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public CancelAccountDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvContent = null;
        target.btnConfirm = null;

        this.target = null;
    }
}
