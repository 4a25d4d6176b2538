package com.fenbetra.client.widget.flowlayout;

import android.view.View;

import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;

import java.util.List;

/** Makes the view of each tag a TagFlowLayout shows. */
public abstract class TagAdapter<T> {
    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
