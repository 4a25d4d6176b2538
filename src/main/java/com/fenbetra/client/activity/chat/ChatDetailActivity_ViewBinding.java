/*
 * Connects ChatDetailActivity's annotated fields to views under a given root and routes clicks on
 * the input box and send button to the activity's onClick. The constructor looks up each view by
 * id and fails with the quoted field description if one is missing or has the wrong type. unbind
 * reverses this by clearing the fields and click listeners, and it may run only once.
 */
package com.fenbetra.client.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.client.R;
import com.xx.hbframe.widget.XSwipeRefreshLayout;

public class ChatDetailActivity_ViewBinding<T extends ChatDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listeners set on these views.
     */
    private View etContentView;
    private View sendView;

    @UiThread
    public ChatDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.commonSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh_layout, "field 'commonSwipeRefreshLayout'", XSwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onClick'");
        target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
        etContentView = view;
        // Both click listeners are debounced wrappers that pass on the clicked view, so onClick
        // tells them apart by id.
        etContentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        sendView = view;
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llImBottom = Utils.findRequiredViewAsType(source, R.id.ll_im_bottom, "field 'llImBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.commonSwipeRefreshLayout = null;
        target.etContent = null;
        target.tvSend = null;
        target.llImBottom = null;

        // The listeners capture the activity, so removing them stops the views from holding it
        // after unbinding.
        etContentView.setOnClickListener(null);
        etContentView = null;

        sendView.setOnClickListener(null);
        sendView = null;

        this.target = null;
    }
}
