/*
 * Fills and clears the five view fields of a PriceDialog. The constructor looks each view up by id
 * in the inflated layout and stores it on the target. unbind nulls all of them and then drops the
 * target, so a second unbind throws.
 */
package com.fenbetra.client.activity.minibus.activity.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class PriceDialog_ViewBinding<T extends PriceDialog> implements Unbinder {
    protected T target;

    @UiThread
    public PriceDialog_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, quoting the field description, when the id is absent from
        // source or the view is not of the given class.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvContent = null;
        target.etPrice = null;
        target.btnConfirm = null;
        target.btnCancel = null;

        // Clearing target last is what makes a repeat call hit the exception above.
        this.target = null;
    }
}
