/*
 * Lists the airports of the saved city, fetched from the server, and returns the tapped one.
 * onCreate builds the list over an empty backing list, then loadAirports posts the city id
 * asynchronously. A non-empty reply replaces both the adapter's data and the airports field that
 * onItemClick indexes. The choice goes back with RESULT_OK as an AddressDataBaseBean "address"
 * extra holding name and coordinates, plus "airportId".
 */
package com.fenbetra.client.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenbetra.client.R;
import com.fenbetra.client.adapter.AirportAdapter;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.bean.AddressDataBaseBean;
import com.fenbetra.client.bean.systemdata.Airports;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.HttpClient;
import app.http.HttpResponse;

/**
 * 选择机场
 */
public class SelectAirportActivity extends TitleBarActivity implements AdapterView.OnItemClickListener {

    /**
     * ListView对象
     */
    private ListView airportListView;

    /**
     * 机场列表
     */
    private List<Airports> airports;

    /**
     * 适配器
     */
    private AirportAdapter airportAdapter;

    /**
     * 初始化数据
     */
    private void initData() {

        loadAirports();

    }

    /**
     * 检查网络情况，从网络端载入数据
     */
    private void loadAirports() {

        // 网络情况
        if (!CommonUtil2.isNetworkAvailable(this)) {
            // Without a network, only a toast is shown and the list stays empty.
            showToast(getResources().getString(
                    R.string.app_withoutnetwork));
            return;
        }

        /**
         * 从网络加载机场选项
         */
        Map<String, Object> params = new HashMap<>();
        // With no saved city, it returns silently before the loading dialog is shown.
        if (CommonUtil2.getSavedCitys() == null) {
            return;
        }
        params.put("cityId", String.valueOf(CommonUtil2.getSavedCitys().getCity_id()));

        // The dialog is dismissed in both callbacks, on failure as well as on success.
        LoadingDialogUtils.show(this,
                getResources().getString(R.string.selectair_notice_getdata));


        // The response data is cast to List<Airports>; Airports.class tells the client how to parse
        // each entry.
        HttpClient.getInstance().postAsync(ApiUrls.airportsUrl, params, Airports.class, new HttpClient.ResultCallback() {

            @Override
            public void onFailure(int statusCode, HttpResponse httpResponse) {
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, HttpResponse httpResponse) {
                LoadingDialogUtils.dismiss();
                List<Airports> airportsList = (List<Airports>) httpResponse.getData();
                // An empty reply leaves emptyView in place and only sets the no-airport tip.
                if (airportsList.size() > 0) {
                    // The field is updated together with the adapter because onItemClick reads
                    // positions from this list.
                    airports = airportsList;
                    airportAdapter.setAirports(airportsList);
                    // UI设置
                    emptyView.setVisibility(View.GONE);
                    airportListView.setVisibility(View.VISIBLE);
                } else {
                    // 提示：此城市没有机场信息
                    emptyTips.setText(getResources().getString(
                            R.string.selectair_notice_withoutdata));
                }
            }
        });


    }

    /**
     * 初始化UI
     */
    public void initUI() {
        // 标题设置
        titleText.setText(getResources().getString(
                R.string.selectair_title));
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // ListView
        airportListView = (ListView) findViewById(R.id.list_view_select_airport);

        // Starts empty so that taps and the adapter have a list before the reply arrives.
        airports = new ArrayList<Airports>();
        airportAdapter = new AirportAdapter(this, airports);
        // 设置选机场事件监听
        airportListView.setOnItemClickListener(this);
        // 设置适配器
        airportListView.setAdapter(airportAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_airport);

        // 初始化界面
        initUI();

        // 初始化数据
        initData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // 获取当前选中的机场
        Airports currentAirport = airports.get(position);
        AddressDataBaseBean selectedAddressBean = new AddressDataBaseBean();
        // 传递值
        Intent intent = new Intent();
        // Only the name and coordinates are filled in; the airport id travels as its own extra.
        selectedAddressBean.setShort_address(currentAirport.getName());
        selectedAddressBean.setLat(currentAirport.getLat());
        selectedAddressBean.setLng(currentAirport.getLng());
        intent.putExtra("address", selectedAddressBean);
        intent.putExtra("airportId", currentAirport.getId());
        setResult(RESULT_OK, intent);
        finish();
    }

}
