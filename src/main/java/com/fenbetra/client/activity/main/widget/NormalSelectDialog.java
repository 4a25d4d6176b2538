package com.fenbetra.client.activity.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.SelectItemData;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices under a title, the current one checked. Tapping a choice closes the dialog
 * and hands that SelectItemData to the callback.
 */
public class NormalSelectDialog extends Dialog {
    private UpdateCallback updateCallback;
    private PhoneNumberCallback phoneNumberCallback;

    public NormalSelectDialog(Context context, String title, List<SelectItemData> items, String selected, UpdateCallback callback) {
        this(context, title, items, selected);
        this.updateCallback = callback;
    }

    public NormalSelectDialog(Context context, String title, List<SelectItemData> items, String selected, PhoneNumberCallback callback) {
        this(context, title, items, selected);
        this.phoneNumberCallback = callback;
    }

    private NormalSelectDialog(Context context, String title, final List<SelectItemData> items, String selected) {
        super(context, R.style.Dialog);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 24, 0, 24);
        panel.addView(titleView);
        List<String> names = new ArrayList<String>();
        for (SelectItemData item : items) {
            names.add(item.getName());
        }
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, names));
        int current = names.indexOf(selected);
        if (current >= 0) {
            list.setItemChecked(current, true);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (updateCallback != null) {
                    updateCallback.onUpdate(items.get(position));
                } else {
                    phoneNumberCallback.onResult(items.get(position));
                }
            }
        });
        panel.addView(list);
        setContentView(panel);
    }

    /** Puts the dialog at the bottom of the screen, across its whole width. */
    public void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void applyWindowStyle() {
        setupWindow();
    }
}
