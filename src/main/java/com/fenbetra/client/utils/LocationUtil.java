/*
 * Starts a location request through the platform's location SDK and reports one result back
 * through a Handler. startLocation creates a client, registers a LocationReceiver and starts it.
 * The receiver builds an AddressBean from the first result, stops its client and posts the bean as
 * a Message, or posts an empty failure message. locationClient and locationStatus are static, so
 * the latest request's client and status are shared by all callers.
 */
package com.fenbetra.client.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.base.api.AppConstants;

public class LocationUtil {

    /**
     * Replaced on every startLocation call and null until the first one.
     */
    public static LocationClient locationClient;

    /**
     * -1 means no request has started yet; after that it holds one of the three STATUS values
     * below.
     */
    public static int locationStatus = -1;// 定位状态

    public static int STATUS_SUCCESS = 1;
    public static int STATUS_LOCATING = 5;
    public static int STATUS_FAILED = 0;

    public static LocationClient getLocationClient() {
        return locationClient;
    }
    /**
     * 停止定位
     */
    public static void stopLocation() {
        // Stops only the most recent client, and needs startLocation to have run first, since
        // locationClient is null before that.
        locationClient.stop();
    }

    /**
     * 开始定位
     * @param context 上下文
     * @param handler 传递信息的Handler类,用于百度定位回调使用
     */
    public static void startLocation(Context context, Handler handler,int messageWhat) {
        locationStatus = STATUS_LOCATING;
        if (AppConstants.appFlag) {
            Log.e("location_status:", locationStatus + "");
        }
        // A new client is made on every call, and each receiver stops the client it was created
        // for, so an earlier request still gets its one result.
        locationClient = new LocationClient(context);
        // Built after locationClient is replaced, so the receiver's client field captures this
        // call's client.
        LocationReceiver myListener = new LocationReceiver(context, handler,messageWhat); // 定位监听
        locationClient.registerLocationListener(myListener); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 1000 ms; the receiver stops the client in its first callback, so
        // normally one result is delivered.
        option.setScanSpan(1000);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息 
        option.setIsNeedLocationDescribe(true);// 返回的定位结果包含地址描述  
        option.setIsNeedLocationPoiList(true);// 返回的定位结果包含POI信息
        locationClient.setLocOption(option);
        locationClient.start();
        locationClient.requestLocation();
    }

    /**
     * 定位回调类
     */
    public static class LocationReceiver implements BDLocationListener {
        /**
         * 传递信息的Handler类
         */
        private Handler handler;
        private Context context;
        /**
         * 传递Bean给UI线程的Handle标识
         */
        private int messageWhat;
        /**
         * The client current when this receiver was created
         */
        private LocationClient client = locationClient;

        public LocationReceiver(Context context, Handler handler,int messageWhat) {
            this.handler = handler;
            this.context = context;
            this.messageWhat = messageWhat;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (AppConstants.appFlag) {
                System.out.println("onReceiveLocation");
            }
            // A missing location or a blank city code counts as failure: the handler gets an empty
            // message with what 204, and the status becomes STATUS_FAILED.
            if (location == null || (CommonUtil2.isBlank(location.getCityCode()))) {
                handler.sendEmptyMessage(204);
                client.stop();
                if (AppConstants.appFlag) {
                    System.out.println("LOCATION_STATUS_FAIL");
                }
                locationStatus = STATUS_FAILED;
                return;
            }

            AddressBean address = new AddressBean();
            address.setShort_address(location.getAddrStr());
            address.setDetail_address(location.getAddrStr());
            address.setLat(location.getLatitude());
            address.setLng(location.getLongitude());
            if (AppConstants.appFlag) {
                System.out.println(location.getCity() + "===========");
            }
            // Strips that character wherever it appears in the city name before the lookup below.
            address.setCity_name(location.getCity().replaceAll("市", ""));
            Citys city = AppConstants.findCityByName(context, address.getCity_name());
            // If no city matches, city_id stays unset and the bean is still sent.
            if (city != null) {
                address.setCity_id(city.getCity_id());
            }
            Message message = new Message();
            message.what = messageWhat;
            message.obj = address;
            // Stopped before the message is sent so that the periodic scan set above ends after
            // this one result.
            client.stop();
            handler.sendMessage(message);
            locationStatus = STATUS_SUCCESS;
        }

        public void handleLocation(BDLocation location) {
        }
    }
}
