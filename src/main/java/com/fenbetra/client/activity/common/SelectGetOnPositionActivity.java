/*
 * Lets the user choose a pickup position in one of two modes, chosen by serviceType. With
 * serviceType 2 it is a plain list: the city center is reverse geocoded, up to two nearest points
 * of interest become recommendations, and saved addresses from the local database follow.
 * Otherwise a Baidu map drives the list. Each time panning ends, the screen center is reverse
 * geocoded and the list is rebuilt with the current position and nearby points. The locate button
 * asks for a fresh device location, which is delivered through a Handler. currentLatLng is the
 * point that nearby places are measured from.
 */
package com.fenbetra.client.activity.common;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.fenbetra.client.R;
import com.fenbetra.client.adapter.GetOnAddressAdapter;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.AddressDataBaseBean;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.utils.LocationUtil;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.utils.CommonUtil2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SelectGetOnPositionActivity extends SelectAddressBaseActivity {

	private List<SelectAddressBean> addressList = new ArrayList<SelectAddressBean>();
	private GetOnAddressAdapter adapter;
	
	private LatLng currentLatLng;
	/**
	 * Distance in metres to the closest point of interest from the last filterPoiByDistance run;
	 * -1 until one has been measured.
	 */
	private double nearestDistance = -1;

	/**
	 * Receives location results: what 200 carries a new AddressBean, which becomes the screen's
	 * address; 204 shows a retry hint.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				address = (AddressBean)msg.obj;
				// The map is moved and marked only when the fix is in the same city as the saved
				// address.
				if (CommonUtil2.getSavedAddress() != null) {
					if (CommonUtil2.getSavedAddress().getCity_id() == address.getCity_id()) {
						animateToAddress(address);
						showCurrentMarker(address);
					}
				}
				break;
			case 204:
				showToast("定位失败，请点击重试");
				break;
			default:
				break;
			}
		};

	};	
	
	private void initData() {
		// Map-mode adapter; the last constructor flag is true here and false in list mode.
		adapter = new GetOnAddressAdapter(SelectGetOnPositionActivity.this,addressList, UserData.getLoinInfo(this).getLastLoginFromType() == 1, true);

		poiListView.setAdapter(adapter);

		// Without an address from the base class, the saved city's center is used as the start
		// point.
		if (address == null) {
			Citys city = CommonUtil2.getSavedCitys();
			if (city != null) {
				address = cityToAddressBean(city);
			}
			
		}
		if (address != null) {
			// The result arrives in reverseGeoListener, which bindListeners registers before this
			// runs.
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(address.getLat(), address.getLng())));
		}
	}

	private void loadAddresses() {
		if(addressList.size() > 0){
			addressList.clear();
		}
		if(address == null){
			Citys city = CommonUtil2.getSavedCitys();
			if (city != null) {
				address = cityToAddressBean(city);
			}
		}
		if (address!=null) {
			// Set before the geocode so that distances computed when its result arrives are
			// measured from this point.
			currentLatLng = new LatLng(address.getLat(),address.getLng());	
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(address.getLat(),address.getLng())));
		}else{
			// With no address and no saved city there is nothing to geocode, so only the saved
			// addresses are listed.
			loadFastAddresses();
		}
	}
	
	private void initAdapter() {
		adapter = new GetOnAddressAdapter(this,addressList, UserData.getLoinInfo(this).getLastLoginFromType() == 1, false);
		poiListView.setAdapter(adapter);
	}
	
	
	private void loadFastAddresses(){
		// Two most recent saved addresses, then up to eight more by click count when both slots
		// are filled.
		List<AddressDataBaseBean> list = DataSupport.where("city_id = ? and isfastselectaddr != ?", ""+cityId, "1").order("updateTime desc ").limit(2).find(AddressDataBaseBean.class);
    	if (list != null && list.size() > 0) {
    		if (list.size() > 1) {
				List<AddressDataBaseBean> list2 = DataSupport.order("clickCount desc").limit(8).
						where("id != ? and id != ? and city_id = ? and isfastselectaddr != ?", ""+list.get(0).getId(), ""+list.get(1).getId(), ""+cityId,"1").find(AddressDataBaseBean.class);
				
				if (list2 != null && list2.size() > 0) {
					list.addAll(list2);
				}
				
			}
		}
    	if (list != null && list.size() > 0) {
			// Appends rather than replaces, so recommendations added by recommendGeoListener stay
			// ahead of the saved addresses.
			addressList.addAll(toSelectAddressBeans(list, list.size()));
		}
    	adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(serviceType == 2){
			// Sets recommendGeoListener before loadAddresses starts a geocode.
			initMap();
			initAdapter();
			loadAddresses();
		}else{
			bindListeners();
			// bindListeners must come before initData so that its reverse geocode reports to
			// reverseGeoListener; readIntentExtras runs last because it reads the address that
			// initData may have filled in.
			initData();
			readIntentExtras();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Builds an address at the city's center, carrying only city id, name and coordinates.
	 */
	private AddressBean cityToAddressBean(Citys city) {
		AddressBean bean = new AddressBean();
		bean.setCity_id(city.getCity_id());
		bean.setCity_name(city.getName());
		bean.setLat(city.getCenterLat());
		bean.setLng(city.getCenterLng());
		return bean;
	}

	
	/**
	 * Orders POIs nearest first from currentLatLng. Distances are HashMap keys, so two POIs at
	 * exactly the same distance collapse into one (the later wins); POIs without a location or at
	 * distance -1 are dropped. Example: 35 m, 8 m, 120 m give the order 8, 35, 120 and
	 * nearestDistance 8. Null or empty input returns null and leaves nearestDistance unchanged.
	 */
	private List<PoiInfo> filterPoiByDistance(List<PoiInfo> poiInfos) {
		if (poiInfos == null || poiInfos.size() == 0) {
			return null;
		}
		List<PoiInfo> lists = new ArrayList<PoiInfo>();
		//计算目标搜索点与附近推荐结合的距离集合
		HashMap<Double, PoiInfo> hashMap = new HashMap<Double, PoiInfo>();
		for (int i = 0; i < poiInfos.size(); i++) {
			LatLng position = poiInfos.get(i).location;
			if (position != null) {
				//得到距离结果
				double distance = DistanceUtil.getDistance(currentLatLng, position);
				if (distance != -1) {
					hashMap.put(distance, poiInfos.get(i));
				}
			}
		}
		Object[] array = hashMap.keySet().toArray();
		Arrays.sort(array);
		if (array.length > 0) {
			nearestDistance = (Double) array[0];
		}
		for (Object object : array) {
			lists.add(hashMap.get(object));
		}
		return lists;

	}

	@Override
	protected void onCityChanged(Citys newCity) {
		// List mode: clears the rows and support count, then geocodes the new city's center;
		// recommendGeoListener refills the list and appends saved addresses.
		if(serviceType == 2){
			if(addressList.size() > 0){
				addressList.clear();
			}
			adapter.setSupportCount(0);
			if (newCity!=null) {
				currentLatLng = new LatLng(newCity.getCenterLat(),newCity.getCenterLng());	
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(newCity.getCenterLat(),newCity.getCenterLng())));
			}else{
				loadFastAddresses();
			}
		}else{
			if (newCity == null) {
				return;
			}
			if (baiduMap != null) {
				currentLatLng = new LatLng(newCity.getCenterLat(),newCity.getCenterLng());
				// The map jumps to zoom 15 without animation; the geocode below runs even when
				// there is no map.
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
						.newMapStatus(new MapStatus.Builder().target(
								currentLatLng).zoom(15).build());
				baiduMap.setMapStatus(mapStatusUpdate);
			}
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(newCity.getCenterLat(),newCity.getCenterLng())));
			//是否显示当前定位
			if (CommonUtil2.getSavedAddress() != null) {
				if(CommonUtil2.getSavedAddress().getCity_id() != newCity.getCity_id()){
					backToCurrentButton.setVisibility(View.GONE);
				}else{
					backToCurrentButton.setVisibility(View.VISIBLE);
				}
			}
		}
	
	}
	private void animateToAddress(AddressBean address){
		if (baiduMap != null) {
			currentLatLng = new LatLng(address.getLat(),address.getLng());
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().target(
							currentLatLng).build());
			// Animates over 800 ms and leaves the zoom level unchanged.
			baiduMap.animateMapStatus(mapStatusUpdate, 800);
		}
	}
	
	private List<SelectAddressBean> filtrateData(List<PoiInfo> poiInfos){
		List<PoiInfo> filtrateData = filterPoiByDistance(poiInfos);
		List<SelectAddressBean> lists = new ArrayList<SelectAddressBean>();
		if (filtrateData != null && filtrateData.size() > 0) {
			// At most the two nearest POIs become recommendations.
			int counts = filtrateData.size()<2?filtrateData.size():2;
			for (int i = 0; i < counts; i++) {
				SelectAddressBean info = new SelectAddressBean();
				PoiInfo poiInfo = filtrateData.get(i);
				info.setShort_address(poiInfo.name);
				// An address made only of whitespace falls back to the POI name for the detail
				// line.
				if (TextUtils.isEmpty(poiInfo.address.trim())) {
					info.setDetail_address(poiInfo.name);
				} else {
					info.setDetail_address(poiInfo.address);
				}
				// E6 fields are degrees times one million, so 39915000 / 1E6 gives 39.915.
				info.setLat(poiInfo.location.latitudeE6 / 1E6);
				info.setLng(poiInfo.location.longitudeE6 / 1E6);
				info.setBaidu_uid(poiInfo.uid);
				info.setAddressType(SelectAddressBean.ADDRESS_TYPE.recommend);
				lists.add(info);
			}
		}	
		return lists;
	}
	
	/**
	 * 将地图移到当前地址，当前城市显示当前位置标记
	 */
	private void readIntentExtras() {
		// Exceptions are caught and dropped, so a failure in this step leaves the screen as it is.
		try {
			if (baiduMap != null ) {
				
				if(address != null){
					currentLatLng = new LatLng(address.getLat(),address.getLng());
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
							.newMapStatus(new MapStatus.Builder().target(
									currentLatLng).zoom(15).build());
					baiduMap.setMapStatus(mapStatusUpdate);
				}
			}
			//是否显示当前定位
			if (CommonUtil2.getSavedAddress() != null) {
				if(CommonUtil2.getSavedAddress().getCity_id() == address.getCity_id()){
					//当前城市显示当前位置标记
					backToCurrentButton.setVisibility(View.VISIBLE);
					showCurrentMarker(address);
				}
			}
		} catch (Exception e) {

		}

	}
	
	OnGetGeoCoderResultListener reverseGeoListener = new OnGetGeoCoderResultListener() {

		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// A failed or null result keeps the previous rows and shows a retry hint.
			if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
				addressList.clear();
				String shortAddress = result.getAddress();
				LatLng latLng = result.getLocation();
				List<PoiInfo> poiInfos = result.getPoiList();
				List<PoiInfo> filtrateData = filterPoiByDistance(poiInfos);
				if (filtrateData != null && filtrateData.size() > 0) {
					// At most three rows: the current-position row plus recommended POIs.
					int counts = filtrateData.size()<3?filtrateData.size():3;
					int addressRows = 0;
					for(int i=0;i<counts;i++){
						SelectAddressBean bean = new SelectAddressBean();
						PoiInfo info;
						// Once row 0 has used the geocoded address, later rows read POI i-1 so the
						// nearest POI is not skipped. addressRows is still 0 when i is 0, so row 0
						// always reads POI 0.
						if(addressRows != 0){
							 info = filtrateData.get(i-1);
						}else{
							 info = filtrateData.get(i);
						}
						if(i==0){
							// 最近的推荐点距离10米以上时，以逆地理编码地址作为当前位置
							if(nearestDistance == -1 || nearestDistance >= 10){
								addressRows = 1;
								bean.setShort_address(shortAddress);
								bean.setDetail_address(shortAddress);
								bean.setLat(latLng.latitudeE6 / 1E6);
								bean.setLng(latLng.longitudeE6 / 1E6);
							}else{
								bean.setShort_address(info.name);
								if (TextUtils.isEmpty(info.address.trim())) {
									bean.setDetail_address(info.name);
								} else {
									bean.setDetail_address(info.address);
								}
								bean.setLat(info.location.latitudeE6 / 1E6);
								bean.setLng(info.location.longitudeE6 / 1E6);
								bean.setBaidu_uid(info.uid);
							}
							bean.setAddressType(SelectAddressBean.ADDRESS_TYPE.current);
						}else{
							bean.setShort_address(info.name);
							if (TextUtils.isEmpty(info.address.trim())) {
								bean.setDetail_address(info.name);
							} else {
								bean.setDetail_address(info.address);
							}
							bean.setLat(info.location.latitudeE6 / 1E6);
							bean.setLng(info.location.longitudeE6 / 1E6);
							bean.setBaidu_uid(info.uid);
							bean.setAddressType(SelectAddressBean.ADDRESS_TYPE.recommend);
						}
						addressList.add(bean);
					}	
				}else{
					// With no usable POI, a single current row is built from the geocoded address.
					SelectAddressBean bean = new SelectAddressBean();
					bean.setShort_address(shortAddress);
					bean.setDetail_address(shortAddress);
					bean.setLat(latLng.latitudeE6 / 1E6);
					bean.setLng(latLng.longitudeE6 / 1E6);
					bean.setAddressType(SelectAddressBean.ADDRESS_TYPE.current);
					addressList.add(bean);
				}
				if(addressList.size() == 1){
					dividerView.setVisibility(View.GONE);
				}else{
					dividerView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			} else {
				showToast("获取地址失败，请拖动地图重试");
			}
		}

	};
	
	/**
	 * List-mode geocode handler: recommendations come first, then loadFastAddresses appends saved
	 * addresses whether or not the geocode succeeded.
	 */
	OnGetGeoCoderResultListener recommendGeoListener = new OnGetGeoCoderResultListener() {

		@Override
		public void onGetGeoCodeResult(GeoCodeResult arg0) {
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
				List<PoiInfo> poiInfos = result.getPoiList();
				List<SelectAddressBean> filtrateData = filtrateData(poiInfos);
				if (filtrateData != null && filtrateData.size() > 0) {
					for(int i=0;i<filtrateData.size();i++){
						addressList.add(filtrateData.get(i));
					}
					// The support count covers only the recommendation rows, since addressList is
					// cleared before each list-mode geocode.
					adapter.setSupportCount(addressList.size());
				}
				loadFastAddresses();
			}else {
				loadFastAddresses();
			}		
		}
	};
	
	/**
	 * 设置附近推荐地址的逆地理编码监听
	 */
	private void initMap(){
		geoCoder.setOnGetGeoCodeResultListener(recommendGeoListener);
	}
	
	BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

		@Override
		public void onMapStatusChangeStart(MapStatus arg0, int arg1) {
		}

		@Override
		public void onMapStatusChangeStart(MapStatus status) {
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus status) {
			// The pixel at the map view's center is turned into coordinates, which become the
			// distance origin and the point to reverse geocode; reverseGeoListener then rebuilds
			// the list.
			int x = mapView.getWidth() / 2;
			int y = mapView.getHeight() / 2;
			Point point = new Point(x, y);
			currentLatLng = baiduMap.getProjection().fromScreenLocation(point);
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
					.location(currentLatLng));
		}

		@Override
		public void onMapStatusChange(MapStatus arg0) {
		}
	};
	
	View.OnClickListener confirmClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			setupCityAndHints();
		}
	};
	
	private void setupCityAndHints() {
		// Without a network no location request starts; the 200 passed here matches the success
		// case in mHandler.
		if (CommonUtil2.isNetworkAvailable(this)) {
			LocationUtil.startLocation(this, mHandler, 200);
		}

	}
	
	/**
	 * Points the shared geocoder at reverseGeoListener for map mode; it uses baiduMap and
	 * backToCurrentButton directly.
	 */
	private void bindListeners(){
		geoCoder.setOnGetGeoCodeResultListener(reverseGeoListener);
		baiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
		backToCurrentButton.setOnClickListener(confirmClickListener);
	}
	
	/**
	 * 显示当前位置定位标记
	 */
	private void showCurrentMarker(AddressBean currentAddress){
		LatLng latLng = new LatLng(currentAddress.getLat(), currentAddress.getLng());
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.current_positon_icon);
		MarkerOptions markerOptions = new MarkerOptions().position(latLng)
				.icon(bitmapDescriptor);
		// Clears every overlay first, so only one position marker is on the map at a time.
		baiduMap.clear();
		baiduMap.addOverlay(markerOptions);
	}
}
