/*
 * Manages two saved common addresses, held as two fixed slots where index 0 carries type 1 and
 * index 1 carries type 2. loadAddresses fetches the list, and padToTwoSlots arranges it into that
 * slot order before it goes to the adapter. Tapping a row stores its index in selectedPosition and
 * opens SelectAddressActivity. The picked address comes back through onActivityResult, and
 * saveAddress posts it as an add or an update, then replaces that slot locally. The right title
 * button toggles an edit mode that opens or closes the swipe menus of filled slots.
 */
package com.fenbetra.client.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.activity.common.SelectAddressActivity;
import com.fenbetra.client.adapter.FastAddressAdapter;
import com.fenbetra.client.bean.FastAddress;
import com.fenbetra.client.bean.FastAddressBean;
import com.fenbetra.client.bean.OperateFastAddressResultBean;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.roamer.slidelistview.SlideListView;
import com.roamer.slidelistview.SlideTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomAddressActivity extends TitleBarActivity implements View.OnClickListener {

    private SlideListView listView;
    private FastAddressAdapter adapter;
    /**
     * Backing list shared with the adapter. loadAddresses swaps in a new list object, so every
     * change is pushed back through adapter.setAddresses.
     */
    private List<FastAddress> addresses = new ArrayList<>();
    private RelativeLayout errorView;
    /**
     * Set in initToolbar, and true when the last login type is 1 or 2. It is passed to the
     * adapter, so initToolbar has to run before initView.
     */
    private boolean fromThirdParty = false;
    /**
     * Index of the slot being edited, and -1 until a row is tapped. saveAddress sends
     * selectedPosition + 1 as the address type, so slot 1 is posted as type 2. The value survives
     * recreation through onSaveInstanceState.
     */
    private int selectedPosition = -1;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap for which isOpend(position) reports true is swallowed, so no picker opens and
            // selectedPosition is left unchanged.
            if (listView.getTouchListener().isOpend(position)) {
                return;
            }
            selectedPosition = position;
            openAddressPicker(position);
        }
    };
    /**
     * Id of the slot being updated. saveAddress stores it so its callback can reuse it, and it
     * stays empty for adds.
     */
    private String  addressId = "";
    /**
     * Address picked while no valid slot was known, for example a result that arrives before the
     * list is reloaded. loadAddresses saves it once the list is ready.
     */
    private SelectAddressBean pendingAddress;

    private void initView() {
        listView = (SlideListView) findViewById(R.id.listView_address);
        adapter = new FastAddressAdapter(this, listView, addresses, fromThirdParty);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // Keeps the right button's label in step with the swipe state, but only while the button
        // is shown.
        listView.getTouchListener().setOnSlideStateChangedListener(new SlideTouchListener.OnSlideStateChangedListener() {
            @Override
            public void onSlideStateChanged() {
                if (rightButton.isShown()) {
                    if (listView.getTouchListener().isOpend()) {
                        rightButton.setText("完成");
                    } else {
                        rightButton.setText("编辑");
                    }
                }
            }
        });
        // The adapter reports whether it holds addresses, and the edit button is shown only when
        // it does.
        adapter.setOnAddressChangeListener(new FastAddressAdapter.OnAddressChangeListener() {
            @Override
            public void onAddressesAvailable() {
                rightButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAddressesEmpty() {
                rightButton.setVisibility(View.GONE);
            }
        });
        errorView = (RelativeLayout) findViewById(R.id.link_error_view);
        errorView.setOnClickListener(this);
    }

    /**
     * Expects padToTwoSlots to have padded the list to at least two entries, because index 1 is read
     * whenever the list is non-empty.
     */
    private void openFilledSlots() {
        if (null == adapter) {
            return;
        }
        if (addresses.size() > 0) {
            if (addresses.get(0).getType() == 1) {
                listView.getTouchListener().openItem(200, 0);
            }
            if (addresses.get(1).getType() == 2) {
                listView.getTouchListener().openItem(200, 1);
            }
        }
    }

    /**
     * Arranges the list so slot 0 holds the type 1 entry and slot 1 the type 2 entry. An empty or
     * null list gets one blank FastAddress object put at both indexes. A single entry of type 1
     * gets a blank appended; any other single entry gets a blank inserted before it, which moves
     * it to index 1. Lists longer than two are left as they are.
     */
    private void padToTwoSlots() {
        if (null == addresses || addresses.size() == 0) {
            if (addresses == null) addresses = new ArrayList<>();
            FastAddress fa = new FastAddress();
            addresses.add(0, fa);
            addresses.add(1, fa);
        } else if (addresses.size() == 1) {
            FastAddress fa = new FastAddress();
            if (addresses.get(0).getType() == 1) {
                addresses.add(fa);
            } else {
                addresses.add(0, fa);
            }
        } else if (addresses.size() == 2) {
            // 无家地址 需调换下位置
            if (addresses.get(0).getType() == 2) {
                // Example: [type 2, type 1] becomes [type 1, type 2] by moving the first entry to
                // the end.
                FastAddress fa = addresses.get(0);
                addresses.remove(0);
                addresses.add(fa);
            }
        }

    }

    private void closeSwipeMenus() {
        listView.getTouchListener().closeOpenedItem();
    }

    /**
     * Fetches all saved addresses, sending type -1. Without network it shows the error view, and
     * tapping that view calls this method again.
     */
    private void loadAddresses() {
        if (!CommonUtil2.isNetworkAvailable(CustomAddressActivity.this)) {
            showToastFromResource(R.string.net_unknown_error);
            showErrorView();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", "-1");
        HttpClient.getInstance().postAsync(ApiUrls.customAddressDataUrl, map, FastAddressBean.class,
                new HttpClient.ResultCallback() {
                    @Override
                    public void onSuccess(int requestId, HttpResponse response) {
                        LoadingDialogUtils.dismiss();
                        FastAddressBean bean = (FastAddressBean) response.getBody();
                        if (bean.getStatus().equals("1")) {
                            if (addresses.size() > 0) addresses.clear();
                            // Replaces the list reference with the server's list, which may be
                            // null. padToTwoSlots handles the null case.
                            addresses = bean.getCustomCommonAddress();
                            if (addresses != null && addresses.size() > 0) {
                                // Visibility is decided on the server's count, before padToTwoSlots
                                // adds any placeholders.
                                rightButton.setVisibility(View.VISIBLE);
                            } else {
                                rightButton.setVisibility(View.GONE);
                            }
                            padToTwoSlots();
                            adapter.setAddresses(addresses);
                            showListView();
                            // A picked address deferred by onActivityResult is saved only now,
                            // after padToTwoSlots has made both slot indexes valid. The field is
                            // cleared first so the address is saved only once.
                            if (pendingAddress != null) {
                                SelectAddressBean pending = pendingAddress;
                                pendingAddress = null;
                                saveAddress(pending);
                            }
                        } else {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onFailure(int requestId, HttpResponse response) {
                        LoadingDialogUtils.dismiss();
                        showErrorView();
                    }
                });
    }

    private void initToolbar() {
        middleButton.setText("常用地址");
        leftButton.setOnClickListener(this);
        rightButton.setText("编辑");
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(this);
        fromThirdParty = UserData.getLoinInfo(this).getLastLoginFromType() == 1
                || UserData.getLoinInfo(this).getLastLoginFromType() == 2 ? true : false;
    }

    /**
     * The mirror image of showListView; each of the two touches a view only when its visibility
     * would change.
     */
    private void showErrorView() {
        if (errorView.getVisibility() != View.VISIBLE) {
            errorView.setVisibility(View.VISIBLE);
        }
        if (listView.getVisibility() != View.GONE) {
            listView.setVisibility(View.GONE);
        }
    }

    private void showListView() {
        if (errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 107 matches the request code used in openAddressPicker, and other results are ignored.
        if(requestCode == 107 && data != null){
            Bundle b = data.getExtras();
            SelectAddressBean selectAddress = (SelectAddressBean) b.getSerializable("address");
            if(selectAddress != null){
                // A slot index outside the current list, such as -1 or an index into a list not
                // yet loaded, defers the save to the next successful load instead of indexing the
                // list.
                if (selectedPosition >= 0 && selectedPosition < addresses.size()) {
                    saveAddress(selectAddress);
                } else {
                    pendingAddress = selectAddress;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_right:
                // The button's current label holds the edit state. The 编辑 label opens the swipe
                // menus of filled slots and switches to 完成, and 完成 closes them and switches back.
                if (rightButton.getText().toString().equals("编辑")) {
                    rightButton.setText("完成");
                    openFilledSlots();
                    BICountUtil.logPageExplain(this, "COMMADES_EDIT", null);
                } else {
                    rightButton.setText("编辑");
                    closeSwipeMenus();
                }
                break;
            case R.id.link_error_view:
                loadAddresses();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_address);
        // Restores the slot index before loadAddresses runs, so a picker result delivered after
        // recreation still knows which slot it belongs to.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selectedPosition", -1);
        }
        initToolbar();
        initView();
        loadAddresses();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedPosition", selectedPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * The position extra tells the picker which slot it serves, and the result returns to
     * onActivityResult under request code 107.
     */
    public void openAddressPicker(int position) {
        Intent intent = new Intent(this, SelectAddressActivity.class);
        intent.putExtra("selectPosition", position);
        intent.putExtra("isNotNeedPackage", true);
        intent.putExtra("isHome",true);
        startActivityForResult(intent, 107);
    }

    /**
     * Posts the picked address for selectedPosition. A slot with a non-empty short address counts
     * as existing and goes to the update URL with its id; otherwise the add URL is used. Without
     * network only a toast is shown, and the address is not deferred.
     */
    private void saveAddress(final SelectAddressBean selectAddress) {
        if (!CommonUtil2.isNetworkAvailable(CustomAddressActivity.this)) {
            showToastFromResource(R.string.net_unknown_error);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", "" + (selectedPosition + 1));
        map.put("longAddress", selectAddress.getDetail_address());
        map.put("shortAddress", selectAddress.getShort_address());
        map.put("lng", "" + selectAddress.getLng());
        map.put("lat", ""+selectAddress.getLat());
        map.put("isDelete", "0");
        map.put("cityId", ""+selectAddress.getCity_id());
        map.put("cityName", selectAddress.getCity_name());
        String url = "";
        if (addresses.get(selectedPosition) != null && !TextUtils.isEmpty(addresses.get(selectedPosition).getShortAddress())) {
            map.put("addressId", ""+addresses.get(selectedPosition).getId());
            addressId = "" + addresses.get(selectedPosition).getId();
            url = ApiUrls.customAddressUpdateUrl;
        } else {
            url = ApiUrls.customAddressAddUrl;

        }
        LoadingDialogUtils.show(this, getResources().getString(R.string.app_loading));
        // Captured so the callback knows which endpoint answered. An add takes its id from the
        // response, and an update reuses addressId.
        final String  requestUrl = url;
        HttpClient.getInstance().postAsync(url, map, OperateFastAddressResultBean.class,
                new HttpClient.ResultCallback() {
                    @Override
                    public void onSuccess(int requestId, HttpResponse response) {
                        LoadingDialogUtils.dismiss();
                        OperateFastAddressResultBean bean = (OperateFastAddressResultBean) response.getBody();
                        if (bean.getStatus() == 1) {
                            FastAddress addressBean = new FastAddress();
                            addressBean.setLat(String.valueOf(selectAddress.getLat()));
                            addressBean.setLng(String.valueOf(selectAddress.getLng()));
                            addressBean.setShortAddress(selectAddress.getShort_address());
                            addressBean.setLongAddress(selectAddress.getDetail_address());
                            addressBean.setCityId(selectAddress.getCity_id());
                            addressBean.setType(selectedPosition + 1);
                            if(requestUrl.equals(ApiUrls.customAddressAddUrl)){
                                addressBean.setId(bean.getAddressId());
                            }else {
                                if(addressId != null){
                                    addressBean.setId(Integer.parseInt(addressId));
                                }
                            }

                            // Slot 0 is replaced in place. Any other position removes index 1 and
                            // appends, which puts the new entry back at index 1 when the list
                            // holds two entries.
                            if (selectedPosition == 0) {
                                addresses.remove(0);
                                addresses.add(0, addressBean);
                            } else {
                                addresses.remove(1);
                                addresses.add(addressBean);
                            }
                            if (addresses.size() > 0) {
                                rightButton.setVisibility(View.VISIBLE);
                            } else {
                                rightButton.setVisibility(View.GONE);
                            }
                            adapter.setAddresses(addresses);
                        } else {
                            showToast("选择地址失败，请重试");
                        }
                    }

                    @Override
                    public void onFailure(int requestId, HttpResponse response) {
                        LoadingDialogUtils.dismiss();
                    }
                });
    }
}
