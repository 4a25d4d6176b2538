/*
 * Lets the user pick a railway station in the saved city: initUI builds an empty list,
 * loadStations fetches the stations from the server and hands them to the adapter, and tapping a
 * row returns that station's name, coordinates and id with RESULT_OK. initUI must run before
 * initData because the request callback uses the adapter and list view.
 */
package com.fenbetra.client.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenbetra.client.R;
import com.fenbetra.client.adapter.StationListAdapter;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.bean.AddressDataBaseBean;
import com.fenbetra.client.bean.systemdata.RailwayStations;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择出发火车站
 */
public class SelectRailwayStationActivity extends TitleBarActivity implements AdapterView.OnItemClickListener {
	
	private ListView listView;
	private List<RailwayStations> stations;

	private StationListAdapter adapter;

	/**
	 * initData
	 * 数据展示
	 */
	private void initData() {
		loadStations();
	}
	
	/**
	 * 检查网络并加载当前城市的火车站列表
	 */
	private void loadStations(){
		// Without a network only a toast is shown and no request is made, so the list stays empty.
		if (!CommonUtil2.isNetworkAvailable(this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
		}else{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("cityId", String.valueOf(CommonUtil2.getSavedCitys().getCity_id()));   //城市id	
			LoadingDialogUtils.showLoading(this, getResources().getString(R.string.selectstation_notice_getdata));						
			HttpClient.getInstance().postAsync(ApiUrls.railwayStationsUrl, map, RailwayStations.class, new HttpClient.ResultCallback() {
				@Override
				public void onFailure(int errCode, HttpResponse response) {
					// The loading dialog is dismissed on failure as well as success; a failure
					// leaves the list unchanged.
					LoadingDialogUtils.dismissLoading();
				}
				@Override
				public void onSuccess(int actionId, HttpResponse response) {
					LoadingDialogUtils.dismissLoading();
					List<RailwayStations> temp = (List<RailwayStations>) response.getData();
					if(temp.size()>0){
						// The stations field and the adapter get the same list, so onItemClick's
						// position lookup matches the row tapped.
						stations = temp;
						adapter.setStations(stations);
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}else{
						// With no stations only the empty-tip text changes; the list view's
						// visibility is left as it was.
						emptyTips.setText(getResources().getString(R.string.selectstation_notice_withoutdata));
					}
				}
			});
		}
	}

	/**
	 * initUI
	 * 页面UI展示
	 */
	public void initUI() {
		middleButton.setText(getResources().getString(R.string.selectstation_title));
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView = (ListView) findViewById(R.id.list_view_select_airport);
		stations = new ArrayList<RailwayStations>();
		adapter = new StationListAdapter(this, stations);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_select_airport);
		initUI();
		initData();
	}
	
	@Override
    public void onDestroy()
    {
        super.onDestroy();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RailwayStations station = stations.get(position);
		AddressDataBaseBean bean = new AddressDataBaseBean();
		Intent intent = new Intent();
		// The station name becomes the short address, and the station id is returned under the key
		// airportId alongside the address bean.
		bean.setShort_address(station.getName());
		bean.setLat(station.getLat());
		bean.setLng(station.getLng());
		intent.putExtra("address", bean);
		intent.putExtra("airportId", station.getId());
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

}
