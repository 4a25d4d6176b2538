/*
 * Shows a dialog anchored to the bottom of the screen that lists the given car types as tappable
 * rows under a title, with a cancel button. The constructor stores its arguments, inflates
 * dialog_normal_select and binds its views, sizes the window, fills in the title and rows, and
 * only then sets the layout as content. Tapping a row passes that CityCarTypes to the callback's
 * onSelected and dismisses; cancel only dismisses.
 */
package com.fenbetra.client.activity.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.client.R;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.activity.minibus.utils.DensityUtils;

import java.util.List;

public class BaoCheSelectDialog extends Dialog {

    private Context context;
    /**
     * The constructor always assigns the title argument here, so this default is never shown.
     */
    private String dialogTitle = "温馨提示";

    private PhoneNumberCallback listener;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.lv_items)
    LinearLayout lvItems;
    private List<CityCarTypes> carTypes;



    public BaoCheSelectDialog(Context context, String title,List<CityCarTypes> carTypes ,PhoneNumberCallback listener) {
        super(context,R.style.Dialog);
        this.context = context;
        this.dialogTitle = title;
        this.carTypes = carTypes;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_normal_select, null);
        // Binding targets the inflated layout directly, so the fields are usable before
        // setContentView runs further down.
        ButterKnife.bind(this, layout);

        setupWindow();
        setupTitle();
        fillCarTypes();

        // Touches outside the dialog do not dismiss it; only cancel or a row tap does.
        setCanceledOnTouchOutside(false);

        setContentView(layout);

    }

    void setupTitle() {

        tvTitle.setText(dialogTitle);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaoCheSelectDialog.this.dismiss();
            }
        });
    }

    /**
     * Stretches the window to the display width, anchors it at the bottom, keeps it fully opaque
     * and dims what lies behind it to 0.7.
     */
    public void setupWindow() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();// 获取屏幕宽、高用
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = display.getWidth(); // 设置宽度
        lp.alpha = 1.0f;
        lp.dimAmount = .7f;
        getWindow().setAttributes(lp);
    }

    void fillCarTypes() {
        // A null or empty list returns before removeAllViews, so lvItems keeps whatever children
        // the layout declared.
        if (carTypes == null || carTypes.isEmpty()) return;
        lvItems.removeAllViews();
        for (final CityCarTypes carType: carTypes) {
            TextView tv = new TextView(context);
            tv.setText(carType.getName());
            // 15 dp of top and bottom padding is converted to pixels for the current screen
            // density, as is the 40 dp minimum height below.
            int p = DensityUtils.dipToPx(context,15f);
            tv.setPadding(0,p,0,p);
            tv.setTextColor(context.getResources().getColor(R.color.gray_999999));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(12);
            tv.setMinHeight(DensityUtils.dipToPx(context, 40f));
            tv.setBackgroundResource(R.drawable.draw_bottom_main_line);
            // Each row's listener captures its own final carType; the callback is null-checked,
            // and the dialog is dismissed either way.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelected(carType);
                    }
                    BaoCheSelectDialog.this.dismiss();
                }
            });
            lvItems.addView(tv);
        }
    }

}
