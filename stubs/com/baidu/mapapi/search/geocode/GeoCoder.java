/* Stand-in for the Baidu search SDK (not served): a reverse geocode answers, through the listener on the main
 * thread, with the address of the nearest place of the stand-in's places file (see Places) and the places within
 * 1 km, or RESULT_NOT_FOUND when no place lies within 50 km. */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeoCoder {
    private static final Pattern STREET = Pattern.compile("^(.*?(?:大道|路|街|巷))?(.*)$");
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        List<Places.Place> around = option.location == null ? new ArrayList<Places.Place>()
                : Places.near(option.location, 50000);
        if (!around.isEmpty()) {
            Places.Place nearest = around.get(0);
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = nearest.province;
            detail.city = nearest.city;
            detail.district = nearest.district;
            Matcher m = STREET.matcher(nearest.address);
            m.matches();
            detail.street = m.group(1) != null ? m.group(1) : m.group(2);
            detail.streetNumber = m.group(1) != null ? m.group(2) : "";
            result.addressDetail = detail;
            result.address = (nearest.province.equals(nearest.city) ? "" : nearest.province) + nearest.city
                    + nearest.district + nearest.address;
            List<Places.Place> close = Places.near(option.location, 1000);
            result.poiList = new ArrayList<>();
            for (Places.Place p : close.isEmpty() ? around.subList(0, 1) : close) {
                result.poiList.add(p.toPoiInfo());
            }
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
