/*
 * Assigns ChatListActivity's recyclerView and swipe-refresh fields from a root view, failing with
 * the quoted field description if either is missing or has the wrong type. unbind clears both
 * fields and the target, and throws if it is called a second time.
 */
package com.fenbetra.client.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;
import com.xx.hbframe.widget.XSwipeRefreshLayout;

public class ChatListActivity_ViewBinding<T extends ChatListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChatListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.commonSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh_layout, "field 'commonSwipeRefreshLayout'", XSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.commonSwipeRefreshLayout = null;

        this.target = null;
    }
}
