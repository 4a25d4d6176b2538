/*
 * Lets the user pick a place on a Baidu map and returns its coordinates and name to the calling
 * activity. The location client gets one device fix, the map centers on it, and the geocoder is
 * asked for nearby points of interest. Each time the user finishes moving the map, the new center
 * is looked up the same way. Each geocoder result rebuilds the list adapter, and the first row or
 * a tapped row becomes selectedPoi, which the "确定" button sends back as lat, lng and addr extras.
 * The handleStatusChange flag is shared by the geocoder callback, row taps and the map listener,
 * so that a move started by code does not trigger another lookup.
 */
package com.fenbetra.client.activity.minibus.activity.index.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.kit.app.adapter.RecyclerAdapter;
import app.util.ViewClickUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenbetra.client.R;
import com.fenbetra.client.base.list.TrackedSimpleActivity;
import com.xx.hbframe.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地点
 */
public class SFSearchMapActivity extends TrackedSimpleActivity implements RecyclerAdapter.ItemBinder
{
    @BindView (R.id.mapView)
    MapView mMapView;
    /**
     * Taken from mMapView in initMap and used by every later map call, so initMap must run before
     * any listener or showLocation touches it.
     */
    BaiduMap map;
    LocationClient locationClient;
    GeoCoder geoCoder = null;

    @BindView (R.id.recyclerView)
    RecyclerView mRecyclerView;
    private List<PoiInfo> poiList;
    private RecyclerAdapter<PoiInfo> adapter = null;
    @BindView (R.id.iv_loc)
    ImageView ivLoc;
    
    /**
     * Cleared after each user-driven map move, then set to the first row when it binds or to a
     * tapped row; the confirm button ignores taps while it is null.
     */
    private PoiInfo selectedPoi = null;
    /**
     * Reset to 0 on each user map move and set to the tapped row's position.
     */
    private int selectedIndex = 0;
    /**
     * Radius reported by the last location fix, 100 until the first fix arrives; showLocation
     * passes it to the my-location marker.
     */
    private float accuracy = 100;
    // 为false时跳过下一次地图状态变化结束（由代码移动地图引起）
    private boolean handleStatusChange = true;

    /**
     * initMap must come first because it creates the geoCoder and map that later callbacks use;
     * initView only sets up layout, since the adapter is attached later by the geocoder callback.
     */
    void initPage()
    {
        initMap();
        initView();
        
        // Routes taps on the locate icon to onClick, which restarts location.
        ViewClickUtil.setViewsClickListener(this, ivLoc);
    }

    /**
     * 构建地图状态变化监听
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener()
    {
        LatLng startTarget;
        LatLng finishTarget;

        @Override
        public void onMapStatusChangeStart(MapStatus status, int reason)
        {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus status)
        {
            startTarget = status.target;
        }

        @Override
        public void onMapStatusChange(MapStatus status)
        {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus status)
        {
            // Consumes the one-shot skip: a move started by code after a geocode or row tap ends
            // here, and resetting the flag lets the next user drag trigger a lookup. Without the
            // skip, each code move would start a new lookup and reset the selection.
            if (!handleStatusChange){
                handleStatusChange = true;
                return;
            }
            finishTarget = status.target;
            // Clearing the selection lets bindItem pick the first row of the coming result as the
            // default.
            selectedIndex = 0;
            selectedPoi = null;
            // The result arrives in geoCoderListener.onGetReverseGeoCodeResult.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(finishTarget));
        }
    };

    /**
     * 初始化地图
     */
    void initMap()
    {
        map = mMapView.getMap();

        // Needed for the marker set by setMyLocationData in showLocation to be drawn.
        map.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);
        //地图状态变化监听
        map.setOnMapStatusChangeListener(mapStatusListener);
        locationClient = new LocationClient(this);
        // start() on this client leads to LocationReceiver.onReceiveLocation.
        locationClient.registerLocationListener(new LocationReceiver());
        //逆地址编码
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        //地图定位模式设置
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        locationClient.setLocOption(option);
        // Starts the first fix; the receiver stops the client again once a fix arrives.
        locationClient.start();
    }

    void initView()
    {
        //设置RecyclerView管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager); // 布局管理器。
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v.getId() == R.id.iv_loc) {
            // The receiver stops the client after each fix, so every tap here yields one new fix
            // and one recenter.
            locationClient.start();
        }
        
    }
    
    /**
     * 获取位置
     */
    public class LocationReceiver implements BDLocationListener
    {
        @Override
        public void onReceiveLocation(BDLocation bdLocation)
        {
            if (bdLocation != null && mMapView != null) {
                // Stopping after the first fix keeps the map from jumping while the user browses;
                // the locate icon starts it again.
                locationClient.stop();
                //获取定位精度
                accuracy = bdLocation.getRadius();

                showLocation(bdLocation.getLatitude(), bdLocation.getLongitude());

                LatLng p = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                //逆向地址编码
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(p));

            }
        }
    }

    /**
     * 逆地址编码监听
     */
    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener()
    {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult)
        {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
        {
            // On a null or failed result the old list and selection stay as they were.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                showToast("抱歉，网络异常");
                return;
            }
            map.clear();
            showToast(result.getAddress());

            // A new list on every result; if the result has no POI list, the list stays empty.
            poiList = new ArrayList<>();
            if (result.getPoiList() != null) {
                poiList.addAll(result.getPoiList());
            }
            // The adapter takes poiList and calls back into bindItem for each row; the layout and
            // the value 11 are passed on as given.
            adapter = new RecyclerAdapter<>(SFSearchMapActivity.this, poiList, R.layout.sf_keyword_item_sf, 11, SFSearchMapActivity.this);
            mRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            if (poiList.isEmpty()) {
                // No POI to move to, so recenter on the result itself; this move is skipped too.
                handleStatusChange = false;
                map.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
                return;
            }

            // The first POI becomes the map center; the flag is cleared first so the animation's
            // finish callback does not start a new lookup and wipe the selection.
            PoiInfo poi = poiList.get(0);
            handleStatusChange = false;
            showLocation(poi.location.latitude, poi.location.longitude);

        }
    };

    /**
     * 设置中心点
     */
    void showLocation(double latitude, double longitude)
    {
        //设置我的位置显示
        MyLocationData locData = new MyLocationData.Builder()
            .accuracy(accuracy)
            .direction(100)
            .latitude(latitude)
            .longitude(longitude).build();
        // The animation ends in onMapStatusChangeFinish, so callers that must not start a new
        // geocode clear handleStatusChange first.
        map.setMyLocationData(locData);
        //设置中心点
        LatLng p = new LatLng(latitude, longitude);
        // The zoom is always 18, whatever the current zoom is.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(p).zoom(18.0f);
        // Animating fires onMapStatusChangeFinish when it ends, which is why callers set
        // handleStatusChange beforehand.
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_search_map);
        ButterKnife.bind(this);
        setBackTitle("设置线路详情");

        // Confirm does nothing until a POI is selected; otherwise it returns lat and lng as
        // doubles and addr as the POI name with RESULT_OK.
        setRightTextWithListener("确定", new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (selectedPoi == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("lat", selectedPoi.location.latitude);
                intent.putExtra("lng", selectedPoi.location.longitude);
                intent.putExtra("addr", selectedPoi.name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        initPage();
    }

    @Override
    protected void onDestroy()
    {
        // The client may still be running if the page closes before a fix arrives or after the
        // locate icon was tapped.
        if (locationClient.isStarted()) {
            locationClient.stop();
        }

        map.setMyLocationEnabled(false);
        mMapView.onDestroy();

        geoCoder.destroy();

        // LocationReceiver checks mMapView for null, so a fix arriving after this point is
        // ignored.
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The map view needs the activity's pause and resume forwarded to it.
        mMapView.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mMapView.onResume();
    }


    @Override
    public void bindItem(int position, RecyclerAdapter.ViewHolder holder)
    {
        // poiList is the list the current adapter was built with, so position indexes it directly.
        final PoiInfo poi = poiList.get(position);
        final TextView tvName = (TextView)holder.getView(R.id.tv_name);
        tvName.setText(poi.name);
        ((TextView)holder.getView(R.id.tv_desc)).setText(poi.address);

        // After a selection reset, the first row to bind becomes the default pick.
        if (selectedPoi == null && position == 0) {
            selectedPoi = poi;
        }

        // A tap selects the row, redraws the list and moves the map without starting a new lookup.
        holder.getItemView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectedPoi = poi;
                selectedIndex = position;
                adapter.notifyDataSetChanged();
                handleStatusChange = false;
                showLocation(selectedPoi.location.latitude, selectedPoi.location.longitude);
            }
        });
    }
}
