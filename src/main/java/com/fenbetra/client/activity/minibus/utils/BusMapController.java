/*
 * Wraps a Baidu map view so a screen can pick a place, show markers for shifts and demands, and
 * draw a driving route. Location fixes, map drags and animateToLatLng all feed the shared
 * GeoCoder, whose reverse-geocode listener reports the first nearby POI through MapCallback and
 * recenters the map on it. The autoLocate flag ties these together: each move the code makes
 * itself clears it, so the next onMapStatusChangeFinish sets it back without geocoding again.
 * Without it, geocode, move and geocode would loop. A constructor must run initMap before anything
 * else, and destroy ends use of the instance.
 */
package com.fenbetra.client.activity.minibus.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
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
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFNearDemandData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFNearShiftData;
import com.fenbetra.client.activity.minibus.utils.mapmarker.DefaultMarkerIconProvider;
import com.fenbetra.client.base.api.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class BusMapController {
    private Context context;
    private TextureMapView mapView;
    /**
     * Created once in initMap, and its being null is what lets initMap's one-time setup run.
     */
    private LocationClient locationClient = null;
    private BaiduMap baiduMap;
    /**
     * One geocoder is shared by every reverse-geocode request, and all results go to
     * geoCoderListener.
     */
    private GeoCoder geoCoder = GeoCoder.newInstance();
    /**
     * Posts the delayed custom-style switch and the delayed route camera move onto the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.sf_main_map_start);
    BitmapDescriptor ticketIcon = BitmapDescriptorFactory.fromResource(R.drawable.sf_map_ticket);
    BitmapDescriptor customerIcon = BitmapDescriptorFactory.fromResource(R.drawable.sf_map_customer);
    BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.main_map_end);
    /**
     * The zoom reused by moveToLocation and animateToLatLng; map gestures update it, and relocate
     * sets it back to 16.
     */
    private float zoomLevel = 16;
    /**
     * One-shot switch: false means the next finished map move is one the code made itself, so it
     * must not start a reverse geocode.
     */
    private boolean autoLocate = true;
    private BitmapDescriptor carIcon = BitmapDescriptorFactory.fromResource(R.drawable.sf_icon_car);
    private RoutePlanSearch routePlanSearch = null;
    /**
     * Null when the two-argument constructor is used; some paths below call it without checking.
     */
    private MapCallback callback;
    /**
     * Stored in metres and only returned by getSearchRadius.
     */
    private int searchRadius = 1000;
    private InfoWindow infoWindow;
    /**
     * When false, the route result is drawn and fitted but the later camera move is skipped.
     */
    private boolean routeAnimate = true;

    public void setRouteAnimate(boolean routeAnimate) {
        this.routeAnimate = routeAnimate;
    }

    public interface MapCallback {
        void onLocatingChanged(boolean isLocating);

        void onMarkerClicked(String markerid, LatLng location);

        void onLocationPicked(SFLocationData locationData);

        void onRouteFound(LatLng start, LatLng end);

        void onError(String msg);

        boolean isActive();
    }

    private BDLocationListener locationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // After destroy() has nulled mapView, a late fix is reported as no location instead of
            // being drawn.
            if (location == null || mapView == null) {
                callback.onLocationPicked(null);
                return;
            }
            // Stops the client after one fix, so each relocate call yields a single position.
            locationClient.stop();
            // The geocode result moves the map, and this false flag keeps that move from causing a
            // second geocode.
            autoLocate = false;
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }
    };

    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            // Map moves while the screen is inactive do not change the stored zoom.
            if (callback == null || !callback.isActive()) {
                return;
            }
            // The user's zoom is kept, so later moveToLocation calls stay at the zoom they chose.
            zoomLevel = status.zoom;
            // Consumes the one-shot flag: a move the code started turns it back on and ends here,
            // while a user drag geocodes the new centre.
            if (!autoLocate) {
                autoLocate = true;
                return;
            }
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(status.target));
        }

        @Override
        public void onMapStatusChangeStart(MapStatus arg0, int arg1) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus arg0) {
            // Shows the busy state only for moves that will be reverse geocoded.
            if (autoLocate && callback != null && callback.isActive())
                callback.onLocatingChanged(true);
        }

        @Override
        public void onMapStatusChange(MapStatus arg0) {

        }
    };

    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            LatLng latLng = marker.getPosition();
            Bundle bundle = marker.getExtraInfo();
            // Start and end markers carry no bundle, so clicks on them are ignored; returning true
            // still consumes the click.
            if (bundle != null && callback != null) {
                String markerID = bundle.getString("id");
                callback.onMarkerClicked(markerID, latLng);
            }
            return true;
        }
    };


    public BusMapController(Context context, TextureMapView mapView) {
        this.context = context;
        this.mapView = mapView;
        this.baiduMap = mapView.getMap();
        initMap();
    }

    public BusMapController(Context context, TextureMapView mapView, MapCallback callback) {
        this.context = context;
        this.mapView = mapView;
        this.baiduMap = mapView.getMap();
        this.callback = callback;
        initMap();
    }

    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult arg0) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A failure ends the busy state but does not call onLocationPicked.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                showToast("抱歉，网络异常");
                callback.onLocatingChanged(false);
                return;
            }

            List<PoiInfo> list = result.getPoiList();
            if (list != null && !list.isEmpty()) {
                // Only the first POI is used, for example the closest named place to the fix.
                PoiInfo info = list.get(0);
                SFLocationData locationData = new SFLocationData();
                locationData.setLatLng(info.location);
                locationData.setName(info.name);
                locationData.setAddress(info.address);
                locationData.setCity(info.city);
                callback.onLocationPicked(locationData);
                // Recentering on the POI must not trigger another geocode, so the flag is cleared
                // before the move.
                autoLocate = false;
                moveToLocation(info.location);
            } else {
                // An empty POI list reports null, so the caller can tell no address was found.
                callback.onLocationPicked(null);
            }
        }
    };

    public void updateLocation(float zoomLevel, LatLng latLng) {
        this.zoomLevel = zoomLevel;
        // Clears every overlay, including route lines, markers and labels, before the location dot
        // is drawn.
        clearOverlays();
        MyLocationData locData = new MyLocationData.Builder()
                .direction(100).latitude(latLng.latitude)
                .longitude(latLng.longitude).build();
        baiduMap.setMyLocationData(locData);
        baiduMap.animateMapStatus(
                MapStatusUpdateFactory.newLatLngZoom(latLng, this.zoomLevel));
    }

    public void moveToLocation(LatLng toLocation) {
        // Uses the zoom kept from the last gesture or update rather than a fixed value.
        this.updateLocation(zoomLevel, toLocation);
    }

    public void pause() {
        mapView.onPause();
    }

    public void resume() {
        mapView.onResume();
    }

    public void relocate() {
        // Toggles location: it starts if idle, at zoom 16, and stops if a request is still
        // running.
        if (locationClient != null && !locationClient.isStarted()) {
            this.zoomLevel = 16;
            locationClient.start();
        } else {
            locationClient.stop();
        }
    }

    public void reverseGeocode(LatLng latLng) {
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    public void notifyLocationPicked(SFLocationData locationData) {
        callback.onLocationPicked(locationData);
    }

    public void setAutoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
    }

    public void initMap() {
        // The guard makes this setup run only once, but the map-loaded callback below is
        // registered on every call.
        if (locationClient == null) {
            locationClient = new LocationClient(context);
            baiduMap.setMyLocationEnabled(true);
            mapView.showZoomControls(false);
            mapView.showScaleControl(false);
            baiduMap.setOnMapStatusChangeListener(mapStatusListener);
            baiduMap.setOnMarkerClickListener(markerClickListener);
            locationClient.registerLocationListener(locationListener);
            geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
            routePlanSearch = RoutePlanSearch.newInstance();
            routePlanSearch.setOnGetRoutePlanResultListener(routePlanListener);

            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            // bd09ll gives fixes in the same coordinate system the Baidu map draws in, so LatLng
            // values can be used directly.
            option.setCoorType("bd09ll");
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedLocationPoiList(true);
            locationClient.setLocOption(option);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(AppConstants.DEFAULT_LOCATION).zoom(zoomLevel);
            baiduMap.animateMapStatus(
                    MapStatusUpdateFactory.newMapStatus(builder.build()));
        }

        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The static custom-style switch is applied 500 ms after the map has loaded, not
                // while it is loading.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TextureMapView.setMapCustomEnable(true);
                    }
                }, 500);
            }

        });
    }

    public int getSearchRadius() {
        return searchRadius;
    }

    public void setMyLocationEnabled(boolean enabled) {
        baiduMap.setMyLocationEnabled(enabled);
    }

    public void showInfoWindow(View popView, LatLng latLng) {
        // The negative 35 dp offset lifts the popup above the point instead of covering it.
        infoWindow = new InfoWindow(popView, latLng, -DensityUtils.dp2px(context, 35));
        baiduMap.showInfoWindow(infoWindow);
    }

    public void hideInfoWindow() {
        baiduMap.hideInfoWindow();
    }

    public void showStartEndMarkers(LatLng start, LatLng end, LatLng... points) {
        // Turns off the location dot so it does not compete with the route endpoints.
        setMyLocationEnabled(false);
        MarkerOptions options = new MarkerOptions().position(start)
                .icon(startIcon).zIndex(7);
        options.animateType(MarkerOptions.MarkerAnimateType.grow);
        this.baiduMap.addOverlay(options);
        MarkerOptions options2 = new MarkerOptions().position(end)
                .icon(endIcon).zIndex(7);
        options2.animateType(MarkerOptions.MarkerAnimateType.grow);
        this.baiduMap.addOverlay(options2);
    }

    /**
     * Adds markers without clearing, so repeated calls stack up until clearOverlays is called.
     * Each bundle's "id" is what markerClickListener passes to onMarkerClicked.
     */
    public void showTicketMarkers(List<SFNearShiftData> shiftDatas) {
        for (int i = 0; i < shiftDatas.size(); i++) {
            SFNearShiftData data = shiftDatas.get(i);
            LatLng latLngStart = new LatLng(data.getStartLat(), data.getStartLng());
            MarkerOptions options = new MarkerOptions().position(latLngStart)
                    .icon(ticketIcon).zIndex(7);
            options.animateType(MarkerOptions.MarkerAnimateType.grow);
            Bundle bundle = new Bundle();
            bundle.putString("id", data.getShiftId());
            options.extraInfo(bundle);
            this.baiduMap.addOverlay(options);
        }
    }

    public void showDemandMarkers(List<SFNearDemandData> demandDatas) {
        for (int i = 0; i < demandDatas.size(); i++) {
            SFNearDemandData data = demandDatas.get(i);
            LatLng latLngStart = new LatLng(data.getStartLat(), data.getStartLng());
            MarkerOptions options = new MarkerOptions().position(latLngStart)
                    .icon(customerIcon).zIndex(7);
            options.animateType(MarkerOptions.MarkerAnimateType.grow);
            Bundle bundle = new Bundle();
            // The demand id is turned into a string by concatenation, because the click listener
            // reads the value with getString.
            bundle.putString("id", "" + data.getDemandId());
            options.extraInfo(bundle);
            this.baiduMap.addOverlay(options);
        }
    }

    public void clearOverlays() {
        // Removes everything, including markers, labels and route overlays; the location dot is
        // set separately through setMyLocationData.
        baiduMap.clear();
    }

    /**
     * mapView is nulled last; onReceiveLocation checks it to ignore fixes that arrive after
     * destroy.
     */
    public void destroy() {
        if (locationClient != null) {
            locationClient.stop();
        }
        setMyLocationEnabled(false);
        mapView.onDestroy();
        geoCoder.destroy();
        mapView = null;
    }

    public LatLng getLatLngOfView(View view) {
        Point point = new Point();
        // getX and getY give the view's top-left corner relative to its parent. The result matches
        // the map point under that corner only when the parent shares the map's screen origin.
        point.x = (int) view.getX();
        point.y = (int) view.getY();
        return baiduMap.getProjection().fromScreenLocation(point);
    }

    public boolean isMyLocationEnabled() {
        return baiduMap.isMyLocationEnabled();
    }

    public void animateToLatLng(LatLng latLng, int delay) {
        // The geocode starts before the animation. Its result later calls moveToLocation, which
        // recenters on the first POI and clears overlays.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        MapStatusUpdate update = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().target(latLng)
                        .zoom(zoomLevel).build());
        if (baiduMap != null) {
            // The camera glides over a fixed 800 ms.
            baiduMap.animateMapStatus(update, 800);
        }
    }

    public void showNameLabels(SFLocationData... locationData) {
        for (SFLocationData data : locationData) {
            TextOptions textOptions = new TextOptions().align(1, 32)
                    .fontSize(DensityUtils.dp2px(context, 12)).typeface(Typeface.DEFAULT_BOLD).text("  " + data.getName()).position(data.getLatLng());
            this.baiduMap.addOverlay(textOptions);
        }
    }

    public void planRoute(SFLocationData start, SFLocationData end, SFLocationData... points) {
        // Old routes and labels are removed before the new coordinates are checked, so invalid
        // input leaves a blank map.
        baiduMap.clear();
        if (hasInvalidCoord(start.getLatLng().latitude, start.getLatLng().longitude, end.getLatLng().latitude, end.getLatLng().longitude)) {
            showToast("地址位置无效，无法规划路线");
            return;
        }
        this.showNameLabels(start, end);
        PlanNode stNode = PlanNode.withLocation(start.getLatLng());
        PlanNode enNode = PlanNode.withLocation(end.getLatLng());
        List<PlanNode> passByPoints = new ArrayList<>();
        // A call with no waypoints passes an empty array, not null, so the loop simply adds none.
        if (points != null) {
            showNameLabels(points);
            for (SFLocationData locationData : points) {
                passByPoints.add(PlanNode.withLocation(locationData.getLatLng()));
            }
        }

        DrivingRoutePlanOption planOption = new DrivingRoutePlanOption();
        planOption.from(stNode)
                .passBy(passByPoints)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST)
                .to(enNode);
        // The search runs asynchronously and its result arrives in routePlanListener.
        routePlanSearch.drivingSearch(planOption);
        if (callback != null) {
            // Called as soon as the search is sent, before the route result or any error has come
            // back.
            callback.onRouteFound(start.getLatLng(), end.getLatLng());
        }
    }

    /**
     * Any null, zero or negative value fails. For example (31.2, 121.5, 0.0, 121.4) returns true
     * at the third value, so unset 0.0 coordinates and any southern or western coordinates are
     * rejected.
     */
    boolean hasInvalidCoord(Double... coords) {
        for (Double c : coords) {
            if (c == null || c <= 0.0) {
                return true;
            }
        }
        return false;
    }

    OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                if (callback != null) {
                    callback.onError("网络异常");
                }
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                setMyLocationEnabled(false);
                // Only the first route line returned is drawn.
                DrivingRouteLine routeLine = result.getRouteLines().get(0);
                DefaultMarkerIconProvider provider = new DefaultMarkerIconProvider(baiduMap);
                provider.setData(routeLine);
                provider.drawOverlays();
                // Fitting the bounds moves the camera, and the cleared flag stops that move from
                // reverse geocoding.
                autoLocate = false;
                provider.fitBoundsToMarkers();
                if (!routeAnimate) return;
                final LatLng start = routeLine.getStarting().getLocation();
                final LatLng destination = routeLine.getTerminal().getLocation();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoLocate = false;
                        // Uses the lower of the two latitudes with the mean longitude
                        double minLatitude = start.latitude < destination.latitude ? start.latitude : destination.latitude;
                        double centerLongitude = (start.longitude + destination.longitude) / 2;
                        LatLng centerLatLng = new LatLng(minLatitude, centerLongitude);
                        // The 500 ms delay lets the fit-bounds move settle first, and then the
                        // view zooms out 1.4 levels from the fitted zoom.
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(centerLatLng, baiduMap.getMapStatus().zoom - 1.4f));
                    }
                }, 500);
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult arg0) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult arg0) {
        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult arg0) {
        }
    };

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public void refresh() {
    }

}
