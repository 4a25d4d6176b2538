/*
 * Binds the history screen's four view fields by id from the given root view and clears them again
 * on unbind. Each lookup uses Butter Knife's required-view helper, which fails with an error
 * naming the field if the id is missing or the view has the wrong type.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.puser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class SFHistoryActivity_ViewBinding<T extends SFHistoryActivity> implements Unbinder {
    protected T target;
    @UiThread
    public SFHistoryActivity_ViewBinding(T target, View source) {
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
        // A second call to unbind throws, because the first call sets target to null at its end.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else {
            target.viewpager = null;
            target.tvTab1 = null;
            target.tvTab2 = null;
            target.ivCursor = null;
            // Clearing target last is what marks this binding as released.
            this.target = null;
        }
    }
}
