/*
 * Feeds the invoice-content string array to a wheel widget and keeps a list copy, so callers can
 * read the text at a selected position. The constructor calls loadItems, which fills both the
 * wheel items and the list.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenbetra.client.R;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Wheel adapter listing the invoice content types.
 */
public class InvoiceTypeAdapter extends ArrayWheelAdapter<String> {
// Items
    private String items[];
    /**
     * Holds the items in the same order as the wheel, so getItem(int) indexes match wheel
     * positions.
     */
    private List<String> itemList = new ArrayList<String>();

    /**
     * Constructor
     * @param context the current context
     */
    public InvoiceTypeAdapter(Context context) {
    	super(context);
        loadItems(context);
    }
    
    /**
     * Loads invoice types
     */
    public void loadItems(Context context) {
    	items = context.getResources().getStringArray(R.array.invoce_content);
    	for (int i = 0; i <items.length; i++) {
    		itemList.add(items[i]);
		}
    	setItems(items);
    }
    
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
    	// 创建View
        return super.getItem(index, convertView, parent);
    }
   
    /**
     * Throws IndexOutOfBoundsException for an index outside the loaded array, as List.get does.
     */
    public String getItem( int index){
    	return itemList.get(index);
    }
   
}
