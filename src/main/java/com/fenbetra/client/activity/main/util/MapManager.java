/*
 * Drives a Baidu map view for the main screen: it gets one location fix, reverse geocodes it into
 * a place, reports the place and city to the MapListener, and centres the camera there. It also
 * draws nearby car markers, start and end markers with name labels, and a delayed route overview.
 * Location fixes, user pans and explicit calls all feed the one shared GeoCoder, and its result
 * handler is what moves the camera. The geoCodeEnabled flag, shared with the route tasks, is a
 * one-shot switch: code sets it false before a programmatic camera move so that the next
 * move-finish event is swallowed instead of starting another lookup.
 */
package com.fenbetra.client.activity.main.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import common.kit.android.utils.StringUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.utils.DensityUtils;
import com.fenbetra.client.bean.data.NearDriverTrack;
import com.fenbetra.client.bean.sf.SFLocationData;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.base.api.AppConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MapManager {
    /**
     * Host callbacks. isLoading and isInteractive decide whether a finished pan is geocoded. The
     * panel is read and toggled on pan start and on each geocode result. The host also receives
     * each resolved place and each tapped car marker.
     */
    public interface MapListener {

        boolean isLoading();

        boolean isInteractive();

        View getPanelView();

        void setPanelVisible(boolean visible);

        /**
         * Called after each successful reverse geocode that has at least one POI. city is null
         * when the POI has no city or no matching entry is found, and then no city id is set on
         * locationData.
         */
        void onCityResolved(Citys city, SFLocationData locationData);

        void onMarkerSelected(String driverId, LatLng latLng);

    }

    private Context context;
    TextureMapView mapView;
    private MapListener callback;
    private LocationClient locationClient = null;
    /**
     * One geocoder serves every reverse lookup in this class, so results arrive in
     * geoCoderListener whichever method asked. It is destroyed in onDestroy.
     */
    private GeoCoder geoCoder = GeoCoder.newInstance();
    BaiduMap baiduMap;
    // 地理位置反向解析标识
    boolean geoCodeEnabled = true;
    /**
     * Bound to the main looper, so the delayed style switch and both route tasks run on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.main_map_start);
    BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.main_map_end);
    // 地图缩放级别
    private float zoomLevel = 16.0f;
    
    private BitmapDescriptor carIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_car);

    // 地图中汽车位置数据源
    private Map<LatLng, String> driverIdByPosition = new HashMap<>();

    /**
     * Setup happens inside the constructor, so the map, marker and status listeners are live as
     * soon as it returns.
     */
    public MapManager(Context context, TextureMapView mapView, MapListener callback) {
        this.context = context;
        this.mapView = mapView;
        this.baiduMap = mapView.getMap();
        this.callback = callback;
        initMap();
    }

    /**
     * Writes the same one-shot flag the listeners consume: false makes the next finished camera
     * move skip reverse geocoding, after which the flag turns true again.
     */
    public void setRouteShown(boolean enabled) {
        this.geoCodeEnabled = enabled;
    }

    public void initMap() {
        // Guarded by the null check, so a second initMap call only re-registers the map-loaded
        // callback and leaves the client, listeners and options as they are.
        if (locationClient == null) {
            // 定位初始化
            locationClient = new LocationClient(context);
            baiduMap.setMyLocationEnabled(true);
            mapView.showZoomControls(false);
            baiduMap.setOnMapStatusChangeListener(mapStatusListener);
            baiduMap.setOnMarkerClickListener(markerClickListener);

            locationClient = new LocationClient(context);
            locationClient.registerLocationListener(locationListener);
            geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);

            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedLocationPoiList(true);
            locationClient.setLocOption(option);

            // 默认缩放级别
            MapStatus.Builder builder = new MapStatus.Builder();
            // The camera starts at the app's default location at zoom 16 until a real fix arrives.
            builder.target(AppConstants.DEFAULT_LOCATION).zoom(zoomLevel);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
                // 地图加载完成后延时启用自定义地图样式
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TextureMapView.setMapCustomEnable(true);
                    }
                }, 500);
            }
        });
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onResume() {
        mapView.onResume();
    }
    
    /**
     * Does nothing while the client is already running. Otherwise it resets the zoom to 16, so the
     * fix is shown at that level, and starts a request whose result lands in locationListener.
     */
    public void requestLocation() {
        if (locationClient != null && !locationClient.isStarted()) {
            // 设置缩放级别
            zoomLevel = 16.0f;
            locationClient.start();
        }
    }

    public void stopLocation() {
        // Any exception from stopping is swallowed, so callers such as onDestroy continue their
        // teardown.
        try {
            if (locationClient != null) {
                locationClient.stop();
            }
        } catch (Exception e) {

        }
    }

    public void clearOverlays() {
        baiduMap.clear();
    }

    /**
     * Only asks for the place at target; the camera is moved later by the geocode result handler,
     * not here.
     */
    public void updateCenter(LatLng target) {
        // 反地理位置解析
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(target));
    }


    // 显示中心
    public void moveToLocation(LatLng latLng) {
        // Keeps the current zoom, which onMapStatusChangeFinish refreshes after every camera move.
        moveCamera(zoomLevel, latLng);
    }

    // 地图视角移动
    public void moveCamera(float zoomLevel, LatLng target) {
        // 地图缩放级别
        this.zoomLevel = zoomLevel;

        // 先清空
        clearOverlays();

        // Puts the my-location dot on target with a fixed direction of 100, after the clear above
        // has removed any car, start or end markers.
        MyLocationData locData = new MyLocationData.Builder().
                        direction(100)
                .latitude(target.latitude)
                .longitude(target.longitude).build();
        baiduMap.setMyLocationData(locData);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(target, this.zoomLevel));
    }

    public LatLng viewToLatLng(View view) {
        // 将视图所在的屏幕位置转换为地图坐标
        Point p = new Point();
        // The view's position within its parent, truncated to whole pixels, becomes the point
        // given to the projection; for example, x 540.7 and y 960.2 become point (540, 960).
        p.x = (int) view.getX();
        p.y = (int) view.getY();
        return baiduMap.getProjection().fromScreenLocation(p);
    }

    /**
     * Starts a reverse geocode and, without waiting for it, animates the camera to latLng over 800
     * ms at the current zoom. The geocode result later animates to its first POI, which can differ
     * slightly from latLng.
     */
    public void moveTo(LatLng latLng, int i) {
        // 地理位置逆向解析
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));

        MapStatusUpdate MapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(zoomLevel).build());
        if (baiduMap != null) {
            baiduMap.animateMapStatus(MapStatusUpdate, 800);
        }
    }

    /* Baidu 地图定位SDK */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // mapview 销毁后不在处理新接收的位置
            if (bdLocation == null || mapView == null) {
                return;
            }

            // One fix per start: the client stops on the first result, and requestLocation must
            // be called again to get another.
            stopLocation();

            // 根据坐标点获取地理位置
            LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

            // Suppresses geocoding of the next finished camera move, so only this fix's lookup
            // decides the place shown.
            MapManager.this.geoCodeEnabled = false;
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(latLng));
        }
    };

    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            // Acts only while the panel is shown and geocoding is armed, so programmatic moves
            // that set the flag false leave the panel alone.
            if (callback.getPanelView().getVisibility() == View.VISIBLE) {
                if (geoCodeEnabled) {
                    callback.setPanelVisible(true);
                }
            }
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {

            // 地图缩放级别
            MapManager.this.zoomLevel = mapStatus.zoom;

            // One-shot suppression: a false flag swallows exactly this event and re-arms geocoding
            // for the next one. For example, the geocode handler sets it false and animates. When
            // that animation finishes, the flag returns to true without a new lookup, so the
            // camera move made by a result does not start another lookup.
            if (!MapManager.this.geoCodeEnabled) {
                MapManager.this.geoCodeEnabled = true;
                return;
            }

            // User pans geocode the new centre only when the host is not loading and is
            // interactive.
            if (!callback.isLoading() && callback.isInteractive()) {
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
            }
        }
    };

    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Only car markers from showDrivers have an entry, so taps on the start and end
            // markers find none and are ignored.
            LatLng latLng = marker.getPosition();
            // 获得marker中的数据
            if (driverIdByPosition.containsKey(latLng)) {
                String driverId = driverIdByPosition.get(latLng);
                callback.onMarkerSelected(driverId, latLng);
            }
            // Returning true marks every marker tap as handled by this listener.
            return true;
        }
    };

    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        // 反地理位置逆向解析回调
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // On a null or failed result, it shows a network-error toast and re-arms geocoding, so
            // the next pan tries again.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                showToast("抱歉，网络异常");
                MapManager.this.geoCodeEnabled = true;
                return;
            }

            if (callback.getPanelView().getVisibility() == View.VISIBLE) {
                callback.setPanelVisible(false);
            }

            // 遍历所有的兴趣点信息
            List<PoiInfo> poiInfoList = result.getPoiList();
            // With no POIs, nothing is reported and the camera stays put; the panel has already
            // been hidden above.
            if (poiInfoList == null || poiInfoList.size() == 0) {
                return;
            }
            for (PoiInfo poi : poiInfoList) {
                Log.i("yg", poi.toString());
            }
            Log.i("yg","---------------------");
            // 获取定位到的位置信息（PoiInfo）
            PoiInfo poiInfo = poiInfoList.get(0);
            SFLocationData locationData = new SFLocationData();
            locationData.setLatLng(poiInfo.location);
            locationData.setName(poiInfo.name);
            locationData.setAddress(poiInfo.address);
            locationData.setCity(poiInfo.city);

            // 根据城市获取城市信息以及对应城市id
            Citys city = null;
            if (!TextUtils.isEmpty(poiInfo.city)) {
                // 处理城市信息
                locationData.setCity(poiInfo.city.replaceAll("市", ""));
                city = AppConstants.findCityByName(context, locationData.getCity());
                if (city != null) {
                    locationData.setCityId(city.getCity_id());
                }
            }

            // 通知城市信息已经解析出来
            callback.onCityResolved(city, locationData);

            // Suppresses geocoding of the camera move below, so moving to the POI does not look it
            // up again.
            MapManager.this.geoCodeEnabled = false;

            // 尚无定位数据时直接定位
            if (MapManager.this.baiduMap.getLocationData() == null) {
                // With no location data yet, moveToLocation also clears overlays and places the
                // location dot on the POI. Otherwise only the camera moves.
                moveToLocation(poiInfo.location);
            } else {
                // 将地理位置移到中心
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(poiInfo.location).zoom(MapManager.this.zoomLevel);
                MapManager.this.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }
    };


    public void setMyLocationEnabled(boolean enabled) {
        baiduMap.setMyLocationEnabled(enabled);
    }

    /**
     * Turns off the my-location dot so the start marker takes its place. Both markers use z-index
     * 7, like the car markers, and grow in when added.
     */
    public void addStartEndMarkers(LatLng start, LatLng end) {
        // 显示地图路线后，原位置显示起点标记
        setMyLocationEnabled(false);
        MarkerOptions startMarker = new MarkerOptions()
                .position(start)
                .icon(startIcon)
                .zIndex(7);
        startMarker.animateType(MarkerOptions.MarkerAnimateType.grow);
        baiduMap.addOverlay(startMarker);

        // 终点标志
        MarkerOptions endMarker = new MarkerOptions()
                .position(end)
                .icon(endIcon)
                .zIndex(7);
        endMarker.animateType(MarkerOptions.MarkerAnimateType.grow);
        baiduMap.addOverlay(endMarker);
    }

    /**
     * Nulling mapView last makes any late location callback return early at its null check.
     */
    public void onDestroy() {
        stopLocation();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        geoCoder.destroy();
        mapView = null;
    }

    /**
     * Only the first point of each track is used, in the form "longitude,latitude". For example,
     * "116.40,39.90;116.41,39.91" puts a car at latitude 39.90, longitude 116.40. Points that are
     * empty or have a non-numeric part are skipped.
     */
    public void showDrivers(List<NearDriverTrack> driverTracks, boolean clear) {
        if(clear){
            baiduMap.clear();
        }

        // Cleared on every call, even when clear is false, so only cars from this call resolve to
        // a driver id on tap.
        driverIdByPosition.clear();
        for (NearDriverTrack driverTrack : driverTracks) {
            Random random = new Random();
            // Each car icon gets its own random rotation from 0 to 359 degrees.
            int heading = random.nextInt(360);
            String[] truckeArr = driverTrack.getTrack().split(";");
            // A driver with an empty first point is skipped, and the loop goes on.
            if (TextUtils.isEmpty(truckeArr[0])) {
                continue;
            }
            String[] positions = truckeArr[0].split(",");
            if (!StringUtils.isNumeric(positions[1]) || !StringUtils.isNumeric(positions[0])) {
                continue;
            }
            LatLng latLng = new LatLng(Double.valueOf(positions[1]), Double.valueOf(positions[0]));
            // 设置新的覆盖物
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .icon(carIcon)
                    .perspective(false)
                    .anchor(0.5f, 0.5f)
                    .rotate(heading)
                    .zIndex(7);
            options.animateType(MarkerOptions.MarkerAnimateType.grow);
            // Keyed by position, so when two drivers share a point, the later driver's id is kept.
            driverIdByPosition.put(latLng, driverTrack.getDriverId());
            baiduMap.addOverlay(options);
        }
    }

    /**
     * Adds one bold 12 dp text overlay per location at its coordinate, with two spaces before the
     * name.
     */
    public void addLocationLabels(SFLocationData... locationDatas){
        for (SFLocationData locationData : locationDatas) {
            TextOptions txt = new TextOptions().align(1, 32)
                    .fontSize(DensityUtils.dpToPx(context, 12.0f))
                    .typeface(Typeface.DEFAULT_BOLD)
                    .text("  " + locationData.getName()).position(locationData.getLatLng());
            baiduMap.addOverlay(txt);
        }
    }

    public void showRoute(SFLocationData startLocation, SFLocationData endLocation, SFLocationData... wayLocations) {

        // The map is cleared before validation, so invalid input still removes the existing
        // overlays.
        baiduMap.clear();

         // 检查坐标是否有效
        if (hasInvalidCoordinates(startLocation.getLatLng().latitude,startLocation.getLatLng().longitude,endLocation.getLatLng().latitude,endLocation.getLatLng().longitude)) {
            showToast("地址位置无效，无法规划路线");
            return;
        }

        // Drawing waits 500 ms; RouteOverviewTask then adds markers, fits the camera and queues a
        // second zoom step.
        handler.postDelayed(new RouteOverviewTask(this,startLocation,endLocation), 500);
    }

    // 任一坐标为空或不大于0时返回true
    boolean hasInvalidCoordinates(Double... coordinates) {
        // Example: (39.9, 116.4, 0.0, 116.5) returns true at the third value. Negative values and
        // nulls also count as invalid.
        for (Double coordinate : coordinates) {
            if (coordinate == null || coordinate <= 0) {
                return true;
            }
        }
        return false;
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

}
