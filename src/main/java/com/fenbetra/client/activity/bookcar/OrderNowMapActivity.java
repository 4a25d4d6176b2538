/*
 * Shows the map for booking a ride now and sets the pickup point from the device's location or
 * from the saved city's center. onCreate reads the saved city, sets the pickup time 15 minutes
 * ahead and starts locating; the location button repeats that. Results arrive in locationHandler.
 * When what is 201 and the located address is in the saved city, startAddress copies it;
 * otherwise, and when what is 204, startAddress is set to the city center. Each handled message
 * moves the map, starts a reverse geocode, records the point in cityCenterAddress, sets
 * addressLoaded, and draws the person marker when the address's city matches.
 */
package com.fenbetra.client.activity.bookcar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.fenbetra.client.R;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.utils.LocationUtil;

import java.util.Date;

public class OrderNowMapActivity extends BookCarActivity {

    /**
     * Saved city, read again on each handler message; its center and id are used whenever the
     * start point falls back to the city.
     */
    private Citys currentCity;
    /**
     * City center captured once in onCreate; the center-fallback reverse geocodes use this point.
     */
    private LatLng centerLatLng;

    /**
     * 准备定位当前地址的Handler
     */
    private Handler locationHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            currentCity = CommonUtil2.getSavedCitys();
            // cityCenterAddress is replaced on every message, so it only ever reflects the latest
            // result.
            cityCenterAddress = new AddressBean();
            AddressBean addressNow = null;
            switch (msg.what) {
                case 201:
                    addressNow = (AddressBean) msg.obj;
                    if (startAddress == null) {
                        startAddress = new AddressBean();
                    }
                    // A located address from another city does not become the start point; the
                    // start point, the reverse geocode through endGeoCoder and the map all move to
                    // the saved city's center instead.
                    if (addressNow.getCity_id() != currentCity.getCity_id()) {
                        //当前地址并非当前城市的地址，将startAddress保存城市中心定位
                        startAddress.setLat(currentCity.getCenterLat());
                        startAddress.setLng(currentCity.getCenterLng());
                        startAddress.setCity_id(currentCity.getCity_id());
                        //将逆地理编码中心设置为城市中心经纬度
                        if (currentCity != null) {
                            cityCenterAddress.setLat(currentCity.getCenterLat());
                            cityCenterAddress.setLng(currentCity.getCenterLng());
                            cityCenterAddress.setCity_id(currentCity.getCity_id());
                        } else {
                            cityCenterAddress.setLat(0);
                            cityCenterAddress.setLng(0);
                            cityCenterAddress.setCity_id(0);
                        }
                        //调用逆地理编码, 更改短地址
                        ReverseGeoCodeOption endOption = new ReverseGeoCodeOption();
                        endOption.location(new LatLng(currentCity.getCenterLat(), currentCity.getCenterLng()));
                        endGeoCoder.reverseGeoCode(endOption);
                        //地图移动到城市中心
                        moveMapTo(startAddress, defaultZoom);
                    } else {
                        // Same city: the pickup view shows the located short and detail address,
                        // startAddress takes its fields, the map centers on it, and the located
                        // point is reverse-geocoded.
                        getOnAddressView.setSimpleContent(addressNow.getShort_address());
                        getOnAddressView.setDetailContext(addressNow.getDetail_address());
                        copyAddress(startAddress, addressNow);
                        moveMapTo(addressNow, defaultZoom);
                        copyAddress(startAddress, addressNow);
                        //调用逆地理编码, 更改短地址
                        ReverseGeoCodeOption endOption=new ReverseGeoCodeOption();
                        endOption.location(new LatLng(addressNow.getLat(), addressNow.getLng()));
                        endGeoCoder.reverseGeoCode(endOption);
                        if (addressNow != null) {
                            cityCenterAddress.setLat(addressNow.getLat());
                            cityCenterAddress.setLng(addressNow.getLng());
                            cityCenterAddress.setCity_id(addressNow.getCity_id());
                        } else {
                            cityCenterAddress.setLat(0);
                            cityCenterAddress.setLng(0);
                            cityCenterAddress.setCity_id(0);
                        }
                    }
                    break;
                case 204:
                    // Builds a fresh start address at the city center, including the city name,
                    // which the 201 fallback does not set.
                    startAddress = new AddressBean();
                    startAddress.setLat(currentCity.getCenterLat());
                    startAddress.setLng(currentCity.getCenterLng());
                    startAddress.setCity_name(currentCity.getName());
                    startAddress.setCity_id(currentCity.getCity_id());
                    moveMapTo(startAddress, defaultZoom);
                    //调用逆地理编码, 确定短地址
                    startGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(centerLatLng));
                    addressNow = startAddress;
                    //将逆地理编码中心设置为城市中心经纬度
                    if (startAddress != null) {
                        cityCenterAddress.setLat(currentCity.getCenterLat());
                        cityCenterAddress.setLng(currentCity.getCenterLng());
                        cityCenterAddress.setCity_id(currentCity.getCity_id());
                    } else {
                        cityCenterAddress.setLat(0);
                        cityCenterAddress.setLng(0);
                        cityCenterAddress.setCity_id(0);
                    }
                    break;
                default:
                    break;
            }
            addressLoaded = true;
            // For 201 outside the saved city the ids differ, so no marker is drawn; for 204,
            // addressNow is the city-center start address, so the marker goes there.
            if (addressNow.getCity_id() == currentCity.getCity_id())
                drawCenterMarker(addressNow);
        }

    };

    /**
     * 定位当前位置
     */
    private void locateCurrentAddress() {
        //网络可用, 开始定位
        if (CommonUtil2.isNetworkAvailable(this)) {
            // LocationUtil is given the handler and code 201; its result is handled in
            // locationHandler.
            LocationUtil.startLocation(this, locationHandler, 201);
        } else {
            // Offline with a known city, the start point becomes the city center as in the 204
            // case, but no marker is drawn and addressLoaded is not set here.
            if (currentCity != null) {
                //网络不可用, 定位城市中心点
                getOnAddressView.setHintText("请输入起点");
                startAddress = new AddressBean();
                startAddress.setLat(currentCity.getCenterLat());
                startAddress.setLng(currentCity.getCenterLng());
                startAddress.setCity_name(currentCity.getName());
                startAddress.setCity_id(currentCity.getCity_id());
                moveMapTo(startAddress, defaultZoom);
                startGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(centerLatLng));
                moveMapTo(startAddress, defaultZoom);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentCity = CommonUtil2.getSavedCitys();
        centerLatLng = new LatLng(currentCity.getCenterLat(), currentCity.getCenterLng());
        //默认15分预约
        Date date = DateUtils.getFutureDate(15);
        submitOrder.setShangCheTime(DateUtils.formatDate(date));
        getOnAddressView.setHintText("正在获取上车地址\u00b7\u00b7\u00b7");

        locateCurrentAddress();
        setupMapStatusListener();
        //设置定位按钮监听器
        backLocationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locates again first, then logs the click.
                locateCurrentAddress();
                logClickEvent(v);
            }
        });
    }

    /**
     * Copies field by field onto the existing destination, so the startAddress object and every
     * reference to it see the located values. The destination must be non-null; the 201 branch
     * creates startAddress first when it is missing.
     */
    private void copyAddress(AddressBean destination, AddressBean source) {
        destination.setLng(source.getLng());
        destination.setLat(source.getLat());
        destination.setAirportId(source.getAirportId());
        destination.setCity_id(source.getCity_id());
        destination.setCity_name(source.getCity_name());
        destination.setDetail_address(source.getDetail_address());
        destination.setShort_address(source.getShort_address());
        destination.setStrlat(source.getStrlat());
        destination.setStrlng(source.getStrlng());
    }

    /**
     * 地图中心图标为人的图标
     */
    protected void drawCenterMarker(AddressBean curAddress) {
        // Clearing all overlays first keeps a single marker on the map; the icon depends on
        // isAccountType1.
        baiduMap.clear();
        LatLng addressLatLng = new LatLng(curAddress.getLat(), curAddress.getLng());
        BitmapDescriptor icon = null;
        if (isAccountType1) {
            icon = BitmapDescriptorFactory.fromResource(R.drawable.my_current_location_img_ent);
        } else {
            icon = BitmapDescriptorFactory.fromResource(R.drawable.my_current_location_img);
        }
        MarkerOptions markerOption = new MarkerOptions()
                .position(addressLatLng).icon(icon);
        baiduMap.addOverlay(markerOption);
    }
}
