/*
 * Connects the search screen's fields to views in an inflated layout and later releases them. The
 * constructor resolves each of the eight ids in source to its view type and stores it directly on
 * the target, so the target must declare those fields as non-private. unbind reverses this by
 * clearing the same fields and then the target reference, so a binding can be released once.
 */
package com.fenbetra.client.activity.sf.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;
import com.xx.hbframe.widget.DrawableCenterButton;

public class SFSearchActivity_ViewBinding<T extends SFSearchActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SFSearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws at once, naming the field, if the id is absent from source or the
        // view has another type, so a layout change breaks binding here rather than later.
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", DrawableCenterButton.class);
        target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", AutoCompleteTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mGeoRecyclerView = Utils.findRequiredViewAsType(source, R.id.geoRecyclerView, "field 'mGeoRecyclerView'", RecyclerView.class);
        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.lvCommonAddress = Utils.findRequiredViewAsType(source, R.id.lv_commonAddress, "field 'lvCommonAddress'", LinearLayout.class);
        target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCity = null;
        target.etKeyword = null;
        target.mRecyclerView = null;
        target.mGeoRecyclerView = null;
        target.tvHome = null;
        target.tvCompany = null;
        target.lvCommonAddress = null;
        target.lvSearch = null;

        this.target = null;
    }
}
