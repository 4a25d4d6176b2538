/*
 * Fills and clears the five view fields of a ShareDialog. The constructor finds each view by id in
 * source and writes it straight into the target's package-private field. unbind nulls those fields
 * and drops the target, so a second call throws IllegalStateException.
 */
package com.fenbetra.client.activity.minibus.activity.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
    protected T target;

    /**
     * Annotated to run on the UI thread. A missing id, or a view of another class, makes
     * findRequiredViewAsType throw with the quoted field name in its message.
     */
    @UiThread
    public ShareDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ivWeChat = Utils.findRequiredViewAsType(source, R.id.iv_weChat, "field 'ivWeChat'", ImageView.class);
        target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    }

    /**
     * Subclasses that override unbind must call this one so that these fields are cleared too.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivClose = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.ivWeChat = null;
        target.ivCircle = null;

        this.target = null;
    }
}
