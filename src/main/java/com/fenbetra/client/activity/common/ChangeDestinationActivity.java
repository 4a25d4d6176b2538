/*
 * Lets the user pick a new drop-off address for an existing order, from POI search results or
 * history entries, and submits it to the server. Tapping an entry with positive coordinates opens
 * a confirmation dialog, whose confirm button calls submitDestination. The response status, kept
 * in the status and info fields, decides the outcome: a toast, returning the new coordinates to
 * the caller, or an operation dialog whose buttons lead to credit card, recharge or support-call
 * screens. Those buttons read the same status and isEnt fields, so they behave according to the
 * latest response. orderId and isEnt come from the launching intent.
 */
package com.fenbetra.client.activity.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.account.AccountActivity;
import com.fenbetra.client.activity.account.CreditActivity;
import com.fenbetra.client.bean.ChangeDestinationBean;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更改目的地
 */
public class ChangeDestinationActivity extends SelectAddressWithDeleteActivity {
    /**
     * Used as the log tag when the operation dialog's click listener receives an unexpected view
     * id.
     */
    private String tag = ChangeDestinationActivity.class.getSimpleName();

    /**
     * Holds the operation dialog created by showOperationDialog; it stays null until a response
     * with status 2, 3 or 4 arrives, and both dialogClickListener and showCancelDialog dismiss it.
     */
    private Dialog noticeDialog = null;
    /**
     * Bound again from the freshly inflated operation layout each time bindDialogViews runs, so
     * they always refer to the latest dialog.
     */
    private TextView infoText, tv1, tv2;
    private LinearLayout cancelLayout;

    /**
     * Stays -1 until the first server response, then holds that response's status; bindDialogViews
     * and dialogClickListener branch on it.
     */
    private int status = -1; // 状态
    /**
     * Keeps 0 when the intent carries no extras, and is sent as a string in the change request.
     */
    private long orderId = 0; // 订单id

    /**
     * Set in submitDestination so the asynchronous success callback can return its coordinates and
     * save it to history.
     */
    private SelectAddressBean selectedAddress = null;// 要改变的地址
    /**
     * The last response bean; the recharge button reads its needRecharge value.
     */
    private ChangeDestinationBean info = null;
    /**
     * Chooses both the enterprise endpoint and the enterprise variant of the status 2 dialog.
     */
    private boolean isEnt = false;// 是否是企业用车

    /*poi 搜索结果*/
    private OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {

        // Turns POI search results into address beans. A null result, RESULT_NOT_FOUND, or any
        // exception while building the list posts message 4 to the inherited handler instead of
        // updating the views.
        @Override
        public void onGetPoiResult(PoiResult result) {
            try {
                if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    handler.sendEmptyMessage(4);
                    return;
                }
                //获取所在城市
                List<SelectAddressBean> lcs = new ArrayList<SelectAddressBean>();
                // The city is looked up once, from the first POI only, and every bean gets that
                // city id. An empty POI list or a null lookup result throws here, and the catch
                // then posts message 4.
                Citys c = AppConstants.findCityByName(ChangeDestinationActivity.this,result.getAllPoi().get(0).city);
                for (PoiInfo poi : result.getAllPoi()) {
                    SelectAddressBean tmp = new SelectAddressBean();
                    // When a POI has no street address, its name fills both the detail and the
                    // short address.
                    if(null != poi.address && !poi.address.equals("")){//详细地址
                        tmp.setDetail_address(poi.address);
                    } else {
                        tmp.setDetail_address(poi.name);
                    }
                    tmp.setShort_address(poi.name);
                    tmp.setLat(poi.location.latitude);
                    tmp.setLng(poi.location.longitude);
                    tmp.setCity_id(c.getCity_id());
                    tmp.setBaidu_uid(poi.uid);
                    lcs.add(tmp);
                }
                // The result views and the adapter are updated only once every POI has converted
                // without error, and message 1 is then posted.
                searchLayout.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                searchEdit.setEnabled(true);
                searchAdapter.setAddresses(lcs);
                handler.sendEmptyMessage(1);
            } catch (Exception e) {
                handler.sendEmptyMessage(4);
            }
        }

        // Detail and indoor search results are ignored; only keyword results reach the adapter.
        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }

		@Override
		public void onGetPoiDetailResult(PoiDetailSearchResult result) {
		}

		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult result) {
		}
    };

    private void initView() {
        // Search entries with positive latitude and longitude go to the confirmation dialog. Other
        // entries go to the address editor only when marked as fast addresses. A point at 0.0
        // latitude is therefore treated as having no coordinates.
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                if (!CommonUtil2.isNetworkAvailable(ChangeDestinationActivity.this)) {
                    showToast(getResources().getString(R.string.app_withoutnetwork));
                    return;
                }
                SelectAddressBean bean = (SelectAddressBean)parent.getAdapter().getItem(position);
                if(bean != null && bean.getLat() > 0.0 && bean.getLng() > 0.0){
                    showNoticeDialog(position, parent);
                } else if(bean.isFastAddr()){
                    openAddressEditor(position);
                }
            }
        });

        // Same rule as the search list, except that a history entry without coordinates always
        // opens the editor, after its position has been recorded with setClickedPosition.
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                if (!CommonUtil2.isNetworkAvailable(ChangeDestinationActivity.this)) {
                    showToast(getResources().getString(R.string.app_withoutnetwork));
                    return;
                }
                SelectAddressBean bean = (SelectAddressBean)parent.getAdapter().getItem(position);
                if(bean != null && bean.getLat() > 0.0 && bean.getLng() > 0.0){
                    showNoticeDialog(position, parent);
                } else {
                    setClickedPosition(position);
                    openAddressEditor(position);
                }
            }
        });

        // Without this registration, search results would never reach onGetPoiResult.
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);

    }
    /**
     * 拨打客服电话
     */
    private void dialSupportPhone() {
        // When CALL_PHONE has not been granted, this path only requests it with request code 100
        // and starts no call.
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // 请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
        } else {
            Intent phoneIntent = new Intent();
            phoneIntent.setAction(Intent.ACTION_CALL);
            phoneIntent.setData(Uri.parse("tel:" +
                    CommonUtil2.getServicePhone()));
            startActivity(phoneIntent);
        }
    }
    /**
     * Reads the order id and the enterprise flag only when extras exist; otherwise orderId stays 0
     * and isEnt stays false.
     */
    private void readExtras(){
        Bundle b = getIntent().getExtras();
        if(b != null){
            isEnt = getIntent().getBooleanExtra("isEnt", false);
            orderId = b.getLong("orderId");
        }
    }

    /**
     * 联系客服
     */
    private void showCancelDialog()
    {
        // Shows the support number with cancel and confirm buttons. Both buttons also dismiss
        // noticeDialog, so this is only reached from the status 4 operation dialog, while
        // noticeDialog is set.
        LayoutInflater lif = LayoutInflater.from(appContext);
        LinearLayout layout = (LinearLayout)lif.inflate(R.layout.cancel_invoice_dialog_layout, null);
        TextView msgTxt = (TextView)layout.findViewById(R.id.dialog_msg_txt);
        Button leftBtn = (Button)layout.findViewById(R.id.btn_cancel);
        Button rightBtn = (Button)layout.findViewById(R.id.btn_ok);
        msgTxt.setText(CommonUtil2.getServicePhone());
        leftBtn.setText(ChangeDestinationActivity.this.getString(R.string.cancle));
        rightBtn.setText(R.string.ok);
        rightBtn.setTextColor(appResources.getColor(R.color.orange_new));
        final Dialog dialog = new AlertDialog.Builder(ChangeDestinationActivity.this).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        dialog.show();
        // The custom layout is set after show(), so it replaces the content the AlertDialog
        // installs when it is shown.
        dialog.getWindow().setContentView(layout);
        WindowManager.LayoutParams m_WinPars = dialog.getWindow().getAttributes();
        // The width is 80% of the screen and the height 40% of that width; on a 1080 px wide
        // screen that gives 864 by 345 px (345.6 truncated).
        m_WinPars.width = (int) (CommonUtil2.getScreenWidth(appContext) * 0.8f);
        m_WinPars.height = (int)(m_WinPars.width*0.4f);
        dialog.getWindow().setAttributes(m_WinPars);

        layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                noticeDialog.dismiss();
            }
        });

        layout.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                noticeDialog.dismiss();
                dialSupportPhone();
            }
        });
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before initView touches the inherited lists and the search object;
        // readExtras then fills orderId and isEnt before any tap can submit.
        super.onCreate(savedInstanceState);
        initView();
        readExtras();
    }

    /**
     * 修改目的地
     * @param position
     * @param adapter
     */
    private void submitDestination(int position,AdapterView<?> adapter){
        // The bean is taken from the adapter again at submit time and stored in the field, so the
        // callback uses the same entry the user confirmed.
        selectedAddress = (SelectAddressBean)adapter.getAdapter().getItem(position);

        if (!CommonUtil2.isNetworkAvailable(this)) {
            showToast( getString(R.string.app_withoutnetwork));
            return;
        }

        Map<String,Object> params = new HashMap<String,Object>();
        params.put("orderId", String.valueOf(orderId));
        // The coordinates are sent through the string getters, while the success path returns the
        // double getters to the caller.
        params.put("xiaCheLat", selectedAddress.getStrlat());
        params.put("xiaCheLng", selectedAddress.getStrlng());
        params.put("xiaChe", selectedAddress.getShort_address());
        params.put("xiaCheAddress", selectedAddress.getDetail_address());

        // The only difference between enterprise and personal orders here is the endpoint.
        String destUrl = isEnt ? ApiUrls.enterpriseChangeAddressUrl : ApiUrls.changeAddressUrl;
        LoadingDialogUtils.showLoading(this, getString(R.string.app_loading));

        // The loading dialog is dismissed in both callbacks. A failure or a null bean shows
        // nothing more, and the user stays on this screen.
        HttpClient.getInstance().postAsync(destUrl,params,ChangeDestinationBean.class,
                new HttpClient.ResultCallback() {
                    @Override
                    public void onFailure(int statusCode, HttpResponse errorMsg) {
                        LoadingDialogUtils.dismissLoading();
                    }

                    @Override
                    public void onSuccess(int statusCode, HttpResponse response) {
                        LoadingDialogUtils.dismissLoading();
                        ChangeDestinationBean bean = (ChangeDestinationBean) response.getData();

                        if (bean != null) {
                            // Status and bean are stored before branching, because the operation
                            // dialog and its click listener read them later.
                            status = bean.getStatus();
                            info = bean;
                            if (bean.getStatus() == 0) {
                                // Status 0 shows the HTML-formatted message as a long toast and
                                // keeps the screen open.
                                showToastWithDuration(String.valueOf(Html.fromHtml(bean.getMsg())),Toast.LENGTH_LONG);
                            }else if(1 == status){
                                // Status 1 returns lat and lng doubles with result code -1
                                // (Activity.RESULT_OK). It finishes the activity, saves the
                                // address to history, and then shows the message.
                                Intent it = new Intent();
                                Bundle b = new Bundle();
                                b.putDouble("lat", selectedAddress.getLat());
                                b.putDouble("lng", selectedAddress.getLng());
                                it.putExtras(b);
                                ChangeDestinationActivity.this.setResult(-1, it);
                                ChangeDestinationActivity.this
                                        .finish();
                                saveAddressHistory(selectedAddress);
                                showToast(String.valueOf(Html.fromHtml(bean.getMsg())));
                            } else if(2 == status || 3 == status || 4 == status){
                                // Statuses 2, 3 and 4 need a user decision, so they open the
                                // operation dialog.
                                showOperationDialog(bean);
                            } else {
                                // Any other status shows the raw message, without HTML parsing.
                                showToast(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 选中地址
     *
     * @param bean
     * @param position
     */
    @Override
    protected void chooseAddress(SelectAddressBean bean,int position) {
        // Returns the whole bean under "address", unlike the status 1 path, which returns only lat
        // and lng. An entry without coordinates opens the editor when it is a fast address;
        // otherwise a toast reports it as unsupported.
        if(bean != null && bean.getLat() > 0.0 && bean.getLng() > 0.0){
            Intent intent = new Intent();
            intent.putExtra("address", bean);
            setResult(Activity.RESULT_OK, intent);
            ChangeDestinationActivity.this.finish();
            saveAddressHistory(bean);
        } else if(bean.isFastAddr()) {
            openAddressEditor(position);
        } else {
            Toast.makeText(this,getString(R.string.change_destination_unsupport), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示确认更换地址对话框
     */
    private void showNoticeDialog(final int position,final AdapterView<?> adapterView) {
        // Confirmation dialog: cancel only closes it, and confirm closes it and submits the same
        // position and adapter view.
        LayoutInflater lif = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) lif.inflate(
                R.layout.change_destination_notice_dialog_layout, null);
        Button leftBtn = (Button) layout.findViewById(R.id.btn_ok);
        leftBtn.setTextColor(appResources.getColor(R.color.orange_new));
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        dialog.show();
        dialog.getWindow().setContentView(layout);
        WindowManager.LayoutParams winPrams = dialog.getWindow()
                .getAttributes();
        // Sized to 80% of the screen width, with a height of 60% of that width; 1080 px gives 864
        // by 518 px.
        winPrams.width = (int) (CommonUtil2.getScreenWidth(appContext) * 0.8f);
        winPrams.height = (int) (winPrams.width * 0.6f);
        dialog.getWindow().setAttributes(winPrams);
        layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        layout.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //提交目的地
                submitDestination(position,adapterView);
            }
        });
    }

    /**
     * 显示更换地址操作Dialog
     */
    private void showOperationDialog(ChangeDestinationBean bean) {
        // The views are bound before the dialog exists, using the status already stored by
        // onSuccess. Each call creates a new dialog and replaces the noticeDialog reference.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.change_destination_op_dialog_layout, null);

        bindDialogViews(contentView,bean);

        noticeDialog = new AlertDialog.Builder(this).create();
        noticeDialog.setCancelable(true);
        noticeDialog.setCanceledOnTouchOutside(true);
        noticeDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        noticeDialog.show();
        noticeDialog.getWindow().setContentView(contentView);

    }

    /**
     * Sets the text and visibility of the two action views according to status. Status 2 shows one
     * acknowledge action for enterprise orders, and credit card plus recharge for personal ones.
     * Status 3 hides tv1 and offers only recharge. Status 4 offers a support call or trying later.
     * One shared listener handles tv1, tv2 and the cancel area.
     */
    private void bindDialogViews(View v,ChangeDestinationBean bean){
        infoText = (TextView) v.findViewById(R.id.notice_info);
        tv1 = (TextView) v.findViewById(R.id.notice_tv1);
        tv2 = (TextView) v.findViewById(R.id.notice_tv2);
        cancelLayout = (LinearLayout) v.findViewById(R.id.notice_cancel);

        //status=2则提示添加信用卡或充值，status=3则提示充值，status=4则联系客服或稍后再试
        if (2 == status) {
            if(isEnt){
                infoText.setText(Html.fromHtml(bean.getMsg()));
                tv1.setText(getString(R.string.change_destination_know));
                tv2.setVisibility(View.GONE);
            } else {
                infoText.setText(Html.fromHtml(bean.getMsg()));
                tv1.setText(getString(R.string.account_txt_addxyk));
                tv2.setText(getString(R.string.account_txt_charge));
            }
        } else if (3 == status) {
            infoText.setText(Html.fromHtml(bean.getMsg()));
            tv1.setVisibility(View.GONE);
            tv2.setText(getString(R.string.account_txt_charge));
        } else if (4 == status) {
            infoText.setText(Html.fromHtml(bean.getMsg()));
            tv1.setText(getString(R.string.change_destination_tel));
            tv2.setText(getString(R.string.change_destination_try_later));
        }

        tv1.setOnClickListener(dialogClickListener);
        tv2.setOnClickListener(dialogClickListener);
        cancelLayout.setOnClickListener(dialogClickListener);

    }

    /**
     * Dispatches on the clicked view id and again on the stored status, so a button's action
     * always follows the latest response.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // For status 2, enterprise orders just close the dialog, while personal orders
                // open the credit card screen first. For status 4, the support dialog opens and
                // noticeDialog stays visible until one of its buttons is pressed.
                case R.id.notice_tv1:
                    if (2 == status) {
                        if(isEnt){
                            noticeDialog.dismiss();
                        } else {
                            Intent intent = new Intent(ChangeDestinationActivity.this,CreditActivity.class);
                            intent.putExtra("isComeFromOrder", true);
                            startActivity(intent);
                            noticeDialog.dismiss();
                        }
                    } else if (4 == status) {
                        showCancelDialog();
                    }
                    break;
                // Recharge for status 2 or 3 sends the required amount as a double. A needRecharge
                // of "45" becomes 45.0; a non-integer text such as "25.5" throws
                // NumberFormatException and leaves the default of 30.
                case R.id.notice_tv2:
                    if (2 == status || 3 == status) {
                        int pay = 30;
                        try {
                            pay = Integer.valueOf(info.getNeedRecharge());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(ChangeDestinationActivity.this,AccountActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isComeFromOrder", true);
                        bundle.putDouble("needPrice", pay);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        noticeDialog.dismiss();
                    } else if (4 == status) {
                        noticeDialog.dismiss();
                    }
                    break;
                case R.id.notice_cancel:
                    noticeDialog.dismiss();
                    break;
                default:
                    Log.e(tag, "unknow id");
                    break;
            }

        }
    };


}
