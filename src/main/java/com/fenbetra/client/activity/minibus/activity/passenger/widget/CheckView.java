/*
 * Builds and shows four drop-down selection menus, for areas, generic items, cities and a second
 * set of generic items, each anchored under a caller's TextView. Each show method returns at once
 * for a null or empty list. Otherwise it turns the anchor yellow with an up arrow, builds its
 * PopupWindow on the first call only, and shows it. The matching build method inflates one row per
 * entry; tapping a row moves the highlight to it, dismisses the popup, writes the entry's name
 * into the anchor and hands the entry to the listener. Each menu keeps its own popup and selected
 * row, so the four never share state.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.CheckItemData;
import com.fenbetra.client.activity.minibus.activity.data.CityData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.SFAreaData;
import com.fenbetra.client.activity.minibus.utils.DensityUtils;

import java.util.List;

public class CheckView {

    /**
     * Used to inflate rows and popup frames; the show methods use their own context argument for
     * the anchor's colours and arrows.
     */
    private Context context;
    /**
     * A popup is as tall as its rows plus padding but no taller than maxHeight. With 10dp padding
     * and 40dp rows, 3 entries need 130dp, while 10 entries would need 410dp and are cut to 250dp.
     */
    private int maxHeight = 0;
    private int itemHeight = 0;
    private int padding = 0;

    public CheckView(Context context) {
        this.context = context;
        // Sizes are converted to pixels once for this screen density: padding 10dp, rows 40dp, and
        // a cap of 240dp of rows plus the padding, 250dp in all.
        padding = DensityUtils.dp2px(context, 10);
        maxHeight = DensityUtils.dp2px(context, 240) + padding;
        itemHeight = DensityUtils.dp2px(context, 40);
    }

    /**
     * Row last tapped in the area menu, or null before the first tap; its highlight is undone when
     * another row is chosen.
     */
    private View selectedAreaView;
    /**
     * Created lazily by showAreaPopup and then kept. The row click handlers call dismiss on it,
     * which works because it is assigned before the popup can be shown.
     */
    PopupWindow areaPopup;

    public void showAreaPopup(final Context context, final TextView textView, List<SFAreaData> areas, final OnSelectListener listener) {
        // A null or empty list shows nothing and leaves the anchor's look unchanged.
        if (areas == null || areas.isEmpty()) {
            return;
        }
        // Highlights the anchor before building; the onDismiss below reverts this.
        textView.setTextColor(context.getResources().getColor(R.color.color_yellow));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.sf_tab_up_yellow), null);

        // Built only once, so the areas and listener passed on later calls are ignored and the
        // earlier selection highlight stays.
        if (areaPopup == null) {
            View view = buildAreaView(textView, areas, listener);

            // Only the entries of this first call decide the height, since the popup is never
            // rebuilt.
            int height = areas.size() * itemHeight + padding;
            if (height > maxHeight) {
                height = maxHeight;
            }
            areaPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
            // Setting a background lets outside touches dismiss the popup on older platform
            // versions, where a popup without one ignores them.
            areaPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
            // Focusable makes the popup take key input, so the back key closes it and runs
            // onDismiss.
            areaPopup.setFocusable(true);
            areaPopup.setOutsideTouchable(true);
            // Runs on every dismissal, whether from a row tap, the back key or an outside touch,
            // so the anchor's look is reset in one place.
            areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    textView.setTextColor(context.getResources().getColor(R.color.text_black));
                    Drawable drawable = context.getResources().getDrawable(R.drawable.sf_tab_down_gray);
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            });
            areaPopup.update();
        }
        // Shown flush below the anchor's bottom-left corner each time, whether the popup is new or
        // reused.
        areaPopup.showAsDropDown(textView, 0, 0);
    }


    private View selectedItemView;
    PopupWindow itemPopup;

    /**
     * Same flow as showAreaPopup, for CheckItemData entries, with its own popup and selected row.
     */
    public void showItemPopup(final Context context, final TextView textView, List<CheckItemData> items, final OnSelectListener listener) {
        if (items == null || items.isEmpty()) {
            return;
        }
        textView.setTextColor(context.getResources().getColor(R.color.color_yellow));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.sf_tab_up_yellow), null);

        // Built once like the area popup, so later items and listeners are ignored here too.
        if (itemPopup == null) {
            View view = buildItemView(textView, items, listener);

            int height = items.size() * itemHeight + padding;
            if (height > maxHeight) {
                height = maxHeight;
            }
            itemPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
            itemPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
            itemPopup.setFocusable(true);
            itemPopup.setOutsideTouchable(true);
            itemPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    textView.setTextColor(context.getResources().getColor(R.color.text_black));
                    Drawable drawable = context.getResources().getDrawable(R.drawable.sf_tab_down_gray);
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            });
            itemPopup.update();
        }
        // A reused popup reopens with its previously highlighted row still marked.
        itemPopup.showAsDropDown(textView, 0, 0);
    }


    private View selectedCityView;
    PopupWindow cityPopup;

    /**
     * Same flow for CityData entries; after a pick the anchor shows the city name.
     */
    public void showCityPopup(final Context context, final TextView textView, List<CityData> items, final OnSelectListener listener) {
        if (items == null || items.isEmpty()) {
            return;
        }
        textView.setTextColor(context.getResources().getColor(R.color.color_yellow));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.sf_tab_up_yellow), null);

        if (cityPopup == null) {
            View view = buildCityView(textView, items, listener);

            int height = items.size() * itemHeight + padding;
            if (height > maxHeight) {
                height = maxHeight;
            }
            cityPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
            cityPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
            cityPopup.setFocusable(true);
            cityPopup.setOutsideTouchable(true);
            cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    textView.setTextColor(context.getResources().getColor(R.color.text_black));
                    Drawable drawable = context.getResources().getDrawable(R.drawable.sf_tab_down_gray);
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            });
            cityPopup.update();
        }
        cityPopup.showAsDropDown(textView, 0, 0);
    }

    private View selectedOtherView;
    PopupWindow otherItemPopup;

    /**
     * Same flow and entry type as showItemPopup but with a separate popup, so a pick here doesn't
     * touch the item menu's highlight.
     */
    public void showOtherItemPopup(final Context context, final TextView textView, List<CheckItemData> items, final OnSelectListener listener) {
        if (items == null || items.isEmpty()) {
            return;
        }
        textView.setTextColor(context.getResources().getColor(R.color.color_yellow));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.sf_tab_up_yellow), null);

        if (otherItemPopup == null) {
            View view = buildOtherItemView(textView, items, listener);

            int height = items.size() * itemHeight + padding;
            if (height > maxHeight) {
                height = maxHeight;
            }
            otherItemPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
            otherItemPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
            otherItemPopup.setFocusable(true);
            otherItemPopup.setOutsideTouchable(true);
            otherItemPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    textView.setTextColor(context.getResources().getColor(R.color.text_black));
                    Drawable drawable = context.getResources().getDrawable(R.drawable.sf_tab_down_gray);
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            });
            otherItemPopup.update();
        }
        otherItemPopup.showAsDropDown(textView, 0, 0);
    }


    /**
     * Adds one sf_check_item row per area, in list order; each row has a fixed height of
     * itemHeight.
     */
    private View buildAreaView(final TextView textView, List<SFAreaData> areas, final OnSelectListener listener) {
        // Rows go into the items container inside the sf_popupwindow frame.
        View view = LinearLayout.inflate(context, R.layout.sf_popupwindow, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.items);
        for (final SFAreaData area : areas) {
            // Each row is inflated with no parent, so its LayoutParams are set by hand just after.
            final LinearLayout itemView = (LinearLayout) LinearLayout.inflate(context, R.layout.sf_check_item, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            itemView.setGravity(Gravity.CENTER_VERTICAL);

            final TextView nameView = (TextView) itemView.findViewById(R.id.tv_name);
            // A width of 0 with weight 1 makes the name fill whatever space the row's other
            // children leave.
            nameView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            nameView.setText(area.getDistrictName());
            final ImageView selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the previously selected row to its normal look before highlighting
                    // this one, so at most one row looks selected.
                    if (selectedAreaView != null) {
                        selectedAreaView.setBackgroundResource(R.drawable.sf_btn_menu_item_selector);
                        ((TextView) selectedAreaView.findViewById(R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.black));
                        // GONE rather than INVISIBLE, so the check icon takes no space in an
                        // unselected row.
                        selectedAreaView.findViewById(R.id.iv_selected).setVisibility(View.GONE);
                        selectedAreaView = null;
                    }
                    // Highlights the tapped row; v is the same view as itemView.
                    v.setBackgroundColor(context.getResources().getColor(R.color.transparent_33FFFFFF));
                    nameView.setTextColor(context.getResources().getColor(R.color.color_yellow));
                    selectedIcon.setVisibility(View.VISIBLE);
                    // Remembered so that the next tap, even after the popup is reopened, can undo
                    // this highlight.
                    selectedAreaView = itemView;
                    // Dismissing fires onDismiss, which resets the anchor's colour and arrow but
                    // not its text, so the chosen name set next stays.
                    areaPopup.dismiss();
                    textView.setText(area.getDistrictName());
                    // The listener receives the SFAreaData itself as its single argument.
                    listener.onSelected(area);
                }
            });
            layout.addView(itemView);
        }
        return view;
    }

    /**
     * Same row building as buildAreaView, with rows labelled by getValue.
     */
    private View buildItemView(final TextView textView, List<CheckItemData> datas, final OnSelectListener listener) {
        View view = LinearLayout.inflate(context, R.layout.sf_popupwindow, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.items);
        for (final CheckItemData data : datas) {
            final LinearLayout itemView = (LinearLayout) LinearLayout.inflate(context, R.layout.sf_check_item, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            itemView.setGravity(Gravity.CENTER_VERTICAL);

            final TextView nameView = (TextView) itemView.findViewById(R.id.tv_name);
            nameView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            nameView.setText(data.getValue());
            final ImageView selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only selectedItemView is checked, so the item menu and the other-item menu
                    // each keep their own highlighted row.
                    if (selectedItemView != null) {
                        selectedItemView.setBackgroundResource(R.drawable.sf_btn_menu_item_selector);
                        ((TextView) selectedItemView.findViewById(R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.black));
                        selectedItemView.findViewById(R.id.iv_selected).setVisibility(View.GONE);
                        selectedItemView = null;
                    }
                    v.setBackgroundColor(context.getResources().getColor(R.color.transparent_33FFFFFF));
                    nameView.setTextColor(context.getResources().getColor(R.color.color_yellow));
                    selectedIcon.setVisibility(View.VISIBLE);
                    selectedItemView = itemView;
                    itemPopup.dismiss();
                    textView.setText(data.getValue());
                    listener.onSelected(data);
                }
            });
            layout.addView(itemView);
        }
        return view;
    }


    /**
     * Same row building, with rows labelled by getCityName and the selection tracked in
     * selectedCityView.
     */
    private View buildCityView(final TextView textView, List<CityData> datas, final OnSelectListener listener) {
        View view = LinearLayout.inflate(context, R.layout.sf_popupwindow, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.items);
        for (final CityData data : datas) {
            final LinearLayout itemView = (LinearLayout) LinearLayout.inflate(context, R.layout.sf_check_item, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            itemView.setGravity(Gravity.CENTER_VERTICAL);

            final TextView nameView = (TextView) itemView.findViewById(R.id.tv_name);
            nameView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            nameView.setText(data.getCityName());
            final ImageView selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedCityView != null) {
                        selectedCityView.setBackgroundResource(R.drawable.sf_btn_menu_item_selector);
                        ((TextView) selectedCityView.findViewById(R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.black));
                        selectedCityView.findViewById(R.id.iv_selected).setVisibility(View.GONE);
                        selectedCityView = null;
                    }
                    v.setBackgroundColor(context.getResources().getColor(R.color.transparent_33FFFFFF));
                    nameView.setTextColor(context.getResources().getColor(R.color.color_yellow));
                    selectedIcon.setVisibility(View.VISIBLE);
                    selectedCityView = itemView;
                    cityPopup.dismiss();
                    textView.setText(data.getCityName());
                    listener.onSelected(data);
                }
            });
            layout.addView(itemView);
        }
        return view;
    }


    /**
     * Same as buildItemView, but tracks the selection in selectedOtherView and dismisses
     * otherItemPopup.
     */
    private View buildOtherItemView(final TextView textView, List<CheckItemData> datas, final OnSelectListener listener) {
        View view = LinearLayout.inflate(context, R.layout.sf_popupwindow, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.items);
        for (final CheckItemData data : datas) {
            final LinearLayout itemView = (LinearLayout) LinearLayout.inflate(context, R.layout.sf_check_item, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            itemView.setGravity(Gravity.CENTER_VERTICAL);

            final TextView nameView = (TextView) itemView.findViewById(R.id.tv_name);
            nameView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            nameView.setText(data.getValue());
            final ImageView selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedOtherView != null) {
                        selectedOtherView.setBackgroundResource(R.drawable.sf_btn_menu_item_selector);
                        ((TextView) selectedOtherView.findViewById(R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.black));
                        selectedOtherView.findViewById(R.id.iv_selected).setVisibility(View.GONE);
                        selectedOtherView = null;
                    }
                    v.setBackgroundColor(context.getResources().getColor(R.color.transparent_33FFFFFF));
                    nameView.setTextColor(context.getResources().getColor(R.color.color_yellow));
                    selectedIcon.setVisibility(View.VISIBLE);
                    selectedOtherView = itemView;
                    otherItemPopup.dismiss();
                    textView.setText(data.getValue());
                    listener.onSelected(data);
                }
            });
            layout.addView(itemView);
        }
        return view;
    }

    /**
     * Callback for a pick. Every build method passes exactly one argument, the chosen entry, so an
     * implementation reads args[0] and casts it to the entry type of the menu it opened.
     */
    public interface OnSelectListener {
        void onSelected(Object... args);
    }
}
