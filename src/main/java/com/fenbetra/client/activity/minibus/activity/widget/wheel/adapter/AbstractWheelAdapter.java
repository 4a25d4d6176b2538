package com.fenbetra.client.activity.minibus.activity.widget.wheel.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * A wheel adapter whose rows are inflated from a layout, with the item's text in one of its
 * TextViews: the current item's in the large size, the others' in the small one. Each row is made
 * once and kept, so getItemViews gives the text views shown, for restyling the selection.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {
    protected Context context;
    private int itemResource;
    private int itemTextResource;
    private int currentIndex;
    private int maxTextSize;
    private int minTextSize;
    private final SparseArray<View> rows = new SparseArray<View>();
    private final ArrayList<View> itemViews = new ArrayList<View>();

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource, int currentIndex, int maxTextSize, int minTextSize) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    protected abstract CharSequence getItemText(int index);

    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View row = rows.get(index);
        if (row == null) {
            row = LayoutInflater.from(context).inflate(itemResource, parent, false);
            TextView text = (TextView) row.findViewById(itemTextResource);
            text.setTextSize(index == currentIndex ? maxTextSize : minTextSize);
            itemViews.add(text);
            rows.put(index, row);
        }
        ((TextView) row.findViewById(itemTextResource)).setText(getItemText(index));
        return row;
    }
}
