/*
 * Shows one address read-only: it reads the lat, lng and addr extras from the launching intent,
 * which are the same keys SFSearchMapActivity returns. It shows the address text and centers a
 * non-interactive map on the point at zoom 18. The map view gets the activity's pause, resume and
 * destroy forwarded to it.
 */
package com.fenbetra.client.activity.minibus.activity.index.search;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.fenbetra.client.R;
import com.fenbetra.client.base.list.TrackedSimpleActivity;

public class SFShowMapActivity extends TrackedSimpleActivity
{
    @BindView (R.id.mapView)
    MapView mMapView;
    @BindView (R.id.tv_addr)
    TextView tvAddr;
    BaiduMap map;

    void initPage()
    {
        initMap();

    }

    void initMap()
    {
        map = mMapView.getMap();
        mMapView.showZoomControls(false);
        //不允许操作地图
        UiSettings uiSettings = map.getUiSettings();
        // With all gestures off, the user cannot pan away from the given point.
        uiSettings.setAllGesturesEnabled(false);

        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // Normal mode with direction enabled and null for the marker, which keeps the default
        // marker.
        map.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));

        // Missing extras default to 0, so the map would center on latitude 0, longitude 0.
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lng = getIntent().getDoubleExtra("lng", 0);
        String addr = getIntent().getStringExtra("addr");
        tvAddr.setText(addr);
        LatLng p = new LatLng(lat, lng);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(p).zoom(18.0f);
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_show_map);
        ButterKnife.bind(this);
        setBackTitle("地址详情");

        initPage();

    }

    @Override
    protected void onDestroy()
    {
        // The map view is destroyed and the reference dropped before the activity finishes its own
        // teardown.
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mMapView.onResume();
    }

}
