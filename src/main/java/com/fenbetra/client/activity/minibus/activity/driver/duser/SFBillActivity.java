/*
 * Shows a driver's bill list under two tabs, with a sliding cursor under the active tab. onCreate
 * binds the views, sizes the cursor from half the screen width, places it under the second tab and
 * requests bills with position 0. Clicking the other tab animates the cursor and requests the
 * other position. Both requests use request code 1, so onSuccess stores the SFBillListData in
 * billData and showBills rebuilds the rows. currentTab is shared by moveCursor and onClick and
 * must hold the index of the tab the cursor sits on.
 */
package com.fenbetra.client.activity.minibus.activity.driver.duser;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.HttpResponse;
import app.util.ArrayUtils;
import app.util.ViewClickUtil;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFBillListData;
import com.fenbetra.client.activity.minibus.utils.DensityUtils;
import com.fenbetra.client.base.list.TrackedSimpleActivity;
import com.fenbetra.client.base.api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 账单列表
 */

public class SFBillActivity extends TrackedSimpleActivity {
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.iv_cursor)
    ImageView ivCursor;
    @BindView(R.id.lv_item)
    LinearLayout lvItem;

    /**
     * Makes this activity the click handler for both tabs, so their clicks reach onClick.
     * initCursor must run before moveCursor, because the animation offsets use tabWidth, which
     * stays 0 until initCursor sets it.
     */
    void initViews() {
        ViewClickUtil.setViewsClickListener(this, tvTab1, tvTab2);
        initCursor();
        // currentTab is already 1, so the animation runs from tabWidth to tabWidth: the cursor is
        // only placed under tab 1, not visibly moved.
        moveCursor(1);
    }

    /**
     * Width of one tab in pixels, half the screen width; it is the step moveCursor uses for each
     * tab index.
     */
    int tabWidth;

    void initCursor() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        tabWidth = dm.widthPixels / 2;

        LinearLayout.LayoutParams laParams = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        // The cursor is inset 40dp on each side so it sits centred in its tab. For example, on a
        // 1080 px screen where dip2px turns 80dp into 160 px, tabWidth is 540 and the cursor is
        // 540 - 160 = 380 px wide.
        laParams.width = tabWidth - DensityUtils.dip2px(getActivity(), 80.0F);
        laParams.height = DensityUtils.dip2px(this, 2.0F);
        laParams.leftMargin = DensityUtils.dip2px(getActivity(), 40.0F);
        laParams.rightMargin = DensityUtils.dip2px(getActivity(), 40.0F);
        ivCursor.setLayoutParams(laParams);
    }

    /**
     * Index of the tab the cursor is on; the starting value 1 matches the first moveCursor(1)
     * call.
     */
    int currentTab = 1;
    SFBillListData billData;

    void showBills() {
        lvItem.removeAllViews();
        // A null or empty list shows one empty-state view with a transparent background instead of
        // bill rows.
        if (billData.getBillData() == null || billData.getBillData().isEmpty()) {
            View view = View.inflate(this, R.layout.sf_null_view, null);
            view.setBackgroundColor(getResources().getColor(R.color.transparent));
            lvItem.addView(view);
            return;
        }

        for (SFBillListData.BillDataBean billDataBean : billData.getBillData()) {
            View view = View.inflate(this, R.layout.sf_fragment_bill_item, null);
            TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvDate.setText(billDataBean.getSrDate());
            TextView tvCountOrder = (TextView) view.findViewById(R.id.tv_countOrder);
            tvCountOrder.setText(billDataBean.getOrderNum() + "单");
            TextView tvAmount = (TextView) view.findViewById(R.id.tv_amount);
            tvAmount.setText("" + ArrayUtils.formatMoney(billDataBean.getSijiSrMoney()));
            TextView tvIncoms = (TextView) view.findViewById(R.id.tv_income);
            tvIncoms.setText("" + ArrayUtils.formatMoney(billDataBean.getYuanSijiChezi()));
            // The adjustment and tax rows appear only for positive amounts; a zero or negative
            // value hides the whole row.
            if (billDataBean.getSijiSrTzMoney() > 0) {
                TextView tvAdjustment = (TextView) view.findViewById(R.id.tv_adjustment);
                tvAdjustment.setText("" + ArrayUtils.formatMoney(billDataBean.getSijiSrTzMoney()));
            } else {
                view.findViewById(R.id.lv_adjustment).setVisibility(View.GONE);
            }
            if (billDataBean.getSijiTaxFee() > 0) {
                TextView tvTax = (TextView) view.findViewById(R.id.tv_tax);
                tvTax.setText("" + ArrayUtils.formatMoney(billDataBean.getSijiTaxFee()));
            } else {
                view.findViewById(R.id.lv_tax).setVisibility(View.GONE);
            }
            lvItem.addView(view);
        }
    }

    @Override
    public void onSuccess(int requestCode, HttpResponse response) {
        super.onSuccess(requestCode, response);
        // Code 1 is the code loadBills sends; responses with other codes are left to the base
        // class.
        if (requestCode == 1) {
            billData = (SFBillListData) response.getData();
            showBills();
        }
    }

    /**
     * billType is always 1 and position picks the tab's data: tab 0 sends position 1 and tab 1
     * sends position 0.
     */
    void loadBills(int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("billType", 1);
        params.put("position", position);
        request(1, ApiUrls.driverBillListUrl, params, SFBillListData.class, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_bill);
        ButterKnife.bind(this);
        setBackTitle("账单列表");

        initViews();
        loadBills(0);
    }

    /**
     * Slides the cursor from the current tab's offset to the target tab's offset, then records the
     * target. For example, with tabWidth 540, moving from tab 1 to tab 0 animates translationX
     * from 540 to 0 over 200 ms.
     */
    public void moveCursor(int position) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivCursor, "translationX",
                currentTab * tabWidth, tabWidth * position);
        animator.setDuration(200);
        animator.start();
        currentTab = position;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_tab1:
                // Clicking the tab that is already shown does nothing, so the same list is not
                // requested again.
                if (currentTab != 0) {
                    moveCursor(0);
                    loadBills(1);
                }
                break;
            case R.id.tv_tab2:
                if (currentTab != 1) {
                    moveCursor(1);
                    loadBills(0);
                }
                break;
        }
    }
}
