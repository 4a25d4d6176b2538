/*
 * Binds the pager, the two tab labels and the bar image of the two-tab demand screen to its
 * activity fields, and nulls them again in unbind(). Every lookup is required, so a missing id or
 * a wrong view type throws IllegalStateException during construction.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class SFCxxqActivity_ViewBinding<T extends com.fenbetra.client.activity.minibus.activity.passenger.demand.SFCxxqActivity>
        implements Unbinder {
    /**
     * Non-null from construction until unbind(); the null value is what the guard in unbind()
     * checks.
     */
    protected T target;

    @UiThread
    public SFCxxqActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
        target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
        target.ivCursor = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'ivCursor'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() lands here because the first one cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.viewpager = null;
        target.tvTab1 = null;
        target.tvTab2 = null;
        target.ivCursor = null;
        this.target = null;
    }
}
