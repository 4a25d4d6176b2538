/*
 * Shows a driver's profile, car picture and the first two evaluations, with buttons to collect or
 * uncollect the driver, call them, and open the full evaluation list. onCreate runs initUI before
 * initData, because initData starts two async requests whose callbacks write into those views.
 * initData also registers a broadcast receiver that rebinds the profile when it gets a refresh
 * action, and onDestroy unregisters it. The detail response is stored in driverData, which
 * bindDriverInfo and onClick both read, so the collect and call actions act on whatever data
 * arrived last.
 */
package com.fenbetra.client.activity.order;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.more.MoreEvaluateActivity;
import com.fenbetra.client.adapter.AppraiseAdapter2;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.bean.AppraiseBean;
import com.fenbetra.client.bean.EvaluateListBean;
import com.fenbetra.client.bean.SpecialCustomCarImgBean;
import com.fenbetra.client.bean.data.DriverData;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.BitmapUtils;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.ListViewHeightHelper;
import com.fenbetra.client.utils.PageHelper;
import com.fenbetra.client.view.CircleImageView;
import com.fenbetra.client.view.ListViewForScrollView;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

import org.litepal.crud.DataSupport;

public class DriverInfoActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * Read from the intent, defaulting to 0. It is sent as siJiId in both requests and also passed
     * to the collect helper and to MoreEvaluateActivity.
     */
    private int driverId = 0;
    private PageHelper pageHelper = null;
    private FinalBitmap imageLoader;
    private CircleImageView headImage;
    private TextView realNameText;
    private TextView serviceCountText;
    private TextView orderCountText;
    private TextView goodRateText;
    private TextView carInfoText;
    private Button collectButton, phoneButton;


    private ListViewForScrollView evaluateListView;
    private AppraiseAdapter2 evaluateAdapter;

    /**
     * Starts as an empty instance, so any collect or call action before the detail request
     * succeeds reads from empty data rather than null.
     */
    private DriverData driverData = new DriverData();

    private TextView tvEmptyOption;

    /**
     * Replaced with the server list on success; if reading the list throws, it keeps its previous
     * value, which starts as an empty list.
     */
    private List<AppraiseBean> evaluates = new ArrayList<AppraiseBean>();
    private LinearLayout optionsLayout;

    private ImageView carIconImage;

    /**
     * Rebinds from the driverData already held and does not fetch again.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared ignoring case, against the same string that initData
            // registers.
            if (intent.getAction().equalsIgnoreCase("com.fenbetra.client.activity.new_main.RefreshDriverInfo")) {
                bindDriverInfo();
            }
        }
    };

    /**
     * 初始化数据
     */
    private void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenbetra.client.activity.new_main.RefreshDriverInfo");
        registerReceiver(refreshReceiver, intentFilter);

        imageLoader = FinalBitmap.create(this);
        // 获取司机ID
        driverId = getIntent().getIntExtra("driverId", 0);

        List<AppraiseBean> l = new ArrayList<AppraiseBean>();
        for (int i = 0; i < 10; i++) {
            l.add(new AppraiseBean());
        }

        // Both requests start together, and each one shows and dismisses the loading dialog on its
        // own.
        loadDriverInfo();

        loadEvaluations();
    }


    private void initUI() {
        middleButton.setText(getResources().getString(R.string.driver_txt_title));
        leftButton.setOnClickListener(this);

        headImage = (CircleImageView) findViewById(R.id.item_driver_img);
        realNameText = (TextView) findViewById(R.id.tv_realname);
        serviceCountText = (TextView) findViewById(R.id.driver_had_serviced);
        orderCountText = (TextView) findViewById(R.id.item_order_count);
        goodRateText = (TextView) findViewById(R.id.item_order_good);
        carIconImage = (ImageView) findViewById(R.id.image_icon_car);
        carInfoText = (TextView) findViewById(R.id.item_car_info);
        phoneButton = (Button) findViewById(R.id.phone_button);
        collectButton = (Button) findViewById(R.id.collect_button);
        phoneButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);

        evaluateListView = (ListViewForScrollView) findViewById(R.id.evaluate_option_listView);
        optionsLayout = (LinearLayout) findViewById(R.id.see_evaluate_option);
        optionsLayout.setOnClickListener(this);

        tvEmptyOption = (TextView) findViewById(R.id.empty_option);
    }

    /**
     * 加载司机详情
     */
    private void loadDriverInfo() {
        if (!CommonUtil2.isNetworkAvailable(DriverInfoActivity.this)) {
            showToast(DriverInfoActivity.this.getResources().getString(
                    R.string.app_withoutnetwork));
        } else {
            // 组织参数
            Map<String, Object> parameter = new HashMap<String, Object>();
            // 司机ID
            parameter.put("siJiId", String.valueOf(driverId));
            parameter.put("version", AppVersion2.getVersion());
            // APP平台
            parameter.put("platform", "Android");

            // 显示加载中对话框
            LoadingDialogUtils.showLoading(this, getResources()
                    .getString(R.string.app_loading));
            HttpClient.getInstance().postAsync(ApiUrls.driverDetailUrl, parameter,
                    DriverData.class, new HttpClient.ResultCallback() {
                        @Override
                        public void onFailure(int requestCode, HttpResponse response) {
                            // 关闭加载中对话框
                            LoadingDialogUtils.dismissLoading();
                        }

                        @Override
                        public void onSuccess(int requestCode, HttpResponse response) {
                            // 关闭加载中对话框
                            LoadingDialogUtils.dismissLoading();
                            // Replaces the shared data before binding, so later clicks see the new
                            // collect state and mobile number.
                            driverData = (DriverData) response.getData();
                            bindDriverInfo();
                        }
                    });
        }
    }

    /**
     * 加载司机评价列表
     */
    private void loadEvaluations() {
        if (!CommonUtil2.isNetworkAvailable(DriverInfoActivity.this)) {
            showToast(DriverInfoActivity.this.getResources().getString(
                    R.string.app_withoutnetwork));
        } else {
            // 组织参数
            Map<String, Object> parameter = new HashMap<String, Object>();
            // 司机ID
            parameter.put("siJiId", String.valueOf(driverId));
            // Only page 1 with two entries is requested; the see_evaluate_option row opens the
            // full list.
            parameter.put("pageNO", "1");
            parameter.put("pageSize", "2");

            // 显示加载中对话框
            LoadingDialogUtils.showLoading(this, getResources().getString(
                    R.string.driver_notice_getdetail));
            HttpClient.getInstance().postAsync(ApiUrls.orderEvaluateListUrl, parameter,
                    EvaluateListBean.class, new HttpClient.ResultCallback() {
                        @Override
                        public void onFailure(int requestCode, HttpResponse response) {
                            // 关闭加载中对话框
                            LoadingDialogUtils.dismissLoading();
                        }

                        @Override
                        public void onSuccess(int requestCode, HttpResponse response) {
                            LoadingDialogUtils.dismissLoading();
                            EvaluateListBean evaluate = (EvaluateListBean) response.getData();
                            // An exception from reading the response, for example when the parsed
                            // bean is null, is swallowed, and the previous evaluates list is shown
                            // instead.
                            try {
                                evaluates = evaluate.getList();
                            } catch (Exception e) {
                            }
                            // With no evaluations, the "see more" row and the list are hidden and
                            // the empty message is shown instead.
                            if (evaluates.size() == 0) {
                                optionsLayout.setVisibility(View.GONE);
                                evaluateListView.setVisibility(View.GONE);
                                tvEmptyOption.setVisibility(View.VISIBLE);
                            } else {
                                optionsLayout.setVisibility(View.VISIBLE);
                                tvEmptyOption.setVisibility(View.GONE);
                                evaluateListView.setVisibility(View.VISIBLE);
                            }
                            evaluateAdapter = new AppraiseAdapter2(DriverInfoActivity.this, evaluates);
                            evaluateListView.setAdapter(evaluateAdapter);
                            evaluateAdapter.notifyDataSetChanged();
                            // Sizes the list from its children after the adapter is set, because
                            // the list sits inside a scrolling layout.
                            ListViewHeightHelper.setListViewHeightBasedOnChildren(evaluateListView);

                        }
                    });
        }
    }

    @SuppressWarnings("deprecation")
    private void bindDriverInfo() {
        orderCountText.setText(Html.fromHtml(String.format(getResources().getString(
                R.string.driver_txt_ordernum), driverData.getMonthOrderNum())));
        // Joins car type, brand, colour and plate with two spaces, and adds the separator after
        // the colour only when a colour exists; e.g. "SUV  X  white  A1", or "SUV  X  A1" when
        // there is no colour.
        carInfoText.setText(CommonUtil2.nullToEmpty(driverData.getCarType())
                + "  " + CommonUtil2.nullToEmpty(driverData.getCarBrand())
                + "  " + CommonUtil2.nullToEmpty(driverData.getCarColor())
                + (TextUtils.isEmpty(driverData.getCarColor()) ? "" : "  ")
                + CommonUtil2.nullToEmpty(driverData.getCarNo()));
        imageLoader.display(headImage, driverData.getHeadPicUrl());
        realNameText.setText(CommonUtil2.nullToEmpty(driverData.getRealName()));
        // The service-count label is shown only when this value is non-empty; its text is not set
        // here.
        if (!TextUtils.isEmpty(driverData.getAPP0019())) {
            serviceCountText.setVisibility(View.VISIBLE);
        } else {
            serviceCountText.setVisibility(View.GONE);
        }

        goodRateText.setText(driverData.getStarRate() + "%");
        // A non-zero value shows the selected icon; a zero value leaves the button's current
        // drawable unchanged.
        if (driverData.getIsCollect() != 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_big_selected_36);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collectButton.setCompoundDrawables(drawable, null, null, null);
        }

        Drawable drawable = getResources().getDrawable(R.drawable.phine2);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        phoneButton.setCompoundDrawables(drawable, null, null, null);
        // The placeholder is decoded at two thirds by one third of the screen width, e.g. 720x360
        // on a 1080-pixel-wide screen.
        int width = CommonUtil2.getScreenWidth(this);
        int id = 0;
        try {
            // A car type id that is not numeric leaves the id at 0, which falls through to the
            // default loading image.
            id = Integer.valueOf(driverData.getCarTypeId() + "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The id variable is reused: the car type numbers 1 to 4 are swapped for their local icon
        // resources, and any other value uses loading_imgv3.
        switch (id) {
            case 1:
                id = R.drawable.choosecar_icon_ss;
                break;
            case 2:
                id = R.drawable.choosecar_icon_jj;
                break;
            case 3:
                id = R.drawable.choosecar_icon_sw;
                break;
            case 4:
                id = R.drawable.choosecar_icon_hh;
                break;
            default:
                id = R.drawable.loading_imgv3;
                break;
        }
        Bitmap bitmap = BitmapUtils.loadBitmap(this.appResources, id, width * 2 / 3, width / 3);

        // Looks up locally stored car images of type "2" for this car type; the first row's big
        // image is used, or its middle image when the big one is null.
        List<SpecialCustomCarImgBean> images = DataSupport
                .where("type = ? and car_type_id = ?", "2", driverData.getCarTypeId() + "")
                .find(SpecialCustomCarImgBean.class);
        String url = null;
        if (images != null && images.size() > 0) {
            url = images.get(0).getBigImg();
            if (url == null) {
                url = images.get(0).getMiddleImg();
            }
        }
        // The local bitmap is shown at once, and also serves as the loading and failure image
        // while the remote URL loads.
        carIconImage.setImageBitmap(bitmap);
        imageLoader.display(carIconImage, url, bitmap, bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                this.finish();
                break;

            case R.id.collect_button:
                // A value of exactly 1 triggers uncollect, and anything else triggers collect; the
                // helper gets the button so it can update it.
                if (driverData.getIsCollect() == 1) {
                    DriverCollectHelper.uncollectDriver(false, this, driverId, driverData, collectButton);
                } else {
                    DriverCollectHelper.collectDriver(false, this, driverId, driverData, collectButton);
                }
                break;

            case R.id.phone_button:
                FenbeTraApplication.getInstance().getCityName();
                if (FenbeTraApplication.getInstance().getCityName() != null
                        && FenbeTraApplication.getInstance().getCityName().length() >= 4) {
                    FenbeTraApplication.getInstance().getCityName()
                            .substring(FenbeTraApplication.getInstance().getCityName().length() - 4);
                }
                AlertDialogHelper alertDialog = new AlertDialogHelper() {
                    @Override
                    public void onConfirm() {
                        // 判断是否有拨打电话权限
                        if (ContextCompat.checkSelfPermission(DriverInfoActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Request code 100; the dialer is not opened in this branch.
                            ActivityCompat.requestPermissions(DriverInfoActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 100);
                        } else {
                            Intent i = new Intent();
                            // ACTION_DIAL only opens the dialer with the driver's number, so the
                            // user still has to confirm the call.
                            i.setAction(Intent.ACTION_DIAL);
                            i.setData(Uri.parse("tel:" + driverData.getMobile()));
                            DriverInfoActivity.this.startActivity(i);
                        }
                    }
                };
                String maskedPhone;
                try {
                    // Keeps the first three characters, adds "****", then keeps everything from
                    // index 7 on, e.g. "12345678901" becomes "123****8901". A user name shorter
                    // than seven characters throws, and the full user name is shown instead.
                    maskedPhone = UserData.getLoinInfo(this).getUsername().substring(0, 3) + "****"
                            + UserData.getLoinInfo(this).getUsername().substring(7, UserData.getLoinInfo(this).getUsername().length());
                } catch (Exception e) {
                    maskedPhone = UserData.getLoinInfo(this).getUsername();
                }
                String layout_title_call = "请务必使用账号手机"
                        + maskedPhone
                        + "联系司机，您若使用其它号码将可能无法联系司机。";
                // The confirm button reuses the title string as its label, and the second button
                // is cancel.
                alertDialog.showTwoButtonDialog(this,getString(R.string.myfragment_txt_calltitle), layout_title_call, getString(R.string.myfragment_txt_calltitle), getString(R.string.app_cancel));
                break;
            case R.id.see_evaluate_option:
                Intent intent = new Intent(this, MoreEvaluateActivity.class);
                intent.putExtra("driverId", driverId);
                startActivity(intent);
                break;


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_driver_info);
        // 初始化布局
        initUI();
        // 初始化数据
        initData();
        pageHelper = PageHelper.create(this);
        pageHelper.load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initData, so the receiver does not outlive the
        // activity.
        unregisterReceiver(refreshReceiver);
    }
}
