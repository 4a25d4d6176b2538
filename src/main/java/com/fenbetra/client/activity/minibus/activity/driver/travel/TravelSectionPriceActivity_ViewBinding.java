/*
 * Connects TravelSectionPriceActivity's layout fields and sends taps on the submit view to its
 * onClick; unbind undoes all of it.
 */
package com.fenbetra.client.activity.minibus.activity.driver.travel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class TravelSectionPriceActivity_ViewBinding<T extends TravelSectionPriceActivity> implements Unbinder
{
    protected T target;
    
    private View submitView;
    
    @UiThread
    public TravelSectionPriceActivity_ViewBinding(final T target, View source)
    {
        this.target = target;
        
        // The required lookups throw if the id is absent from the layout, so a layout mismatch
        // fails at bind time.
        target.llSetSectionPrice = Utils.findRequiredViewAsType(source, R.id.ll_set_section_price, "field 'llSetSectionPrice'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        submitView = view;
        // DebouncingOnClickListener ignores a click that arrives while a previous one is still
        // pending, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        
    }
    
    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.llSetSectionPrice = null;
        target.tvSubmit = null;
        
        submitView.setOnClickListener(null);
        submitView = null;
        
        this.target = null;
    }
}
