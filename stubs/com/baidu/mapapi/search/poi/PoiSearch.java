/* Stand-in for the Baidu search SDK (not served): finds places by keyword in a city from the stand-in's places file
 * (see Places) and answers through the listener on the main thread, RESULT_NOT_FOUND when no place matches. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<Places.Place> found = Places.find(option.keyword, option.cityLimit ? option.city : null);
        final PoiResult result = new PoiResult();
        int from = Math.max(0, option.pageNum) * option.pageCapacity;
        if (from < found.size()) {
            result.pois = new ArrayList<>();
            for (Places.Place p : found.subList(from, Math.min(found.size(), from + option.pageCapacity))) {
                result.pois.add(p.toPoiInfo());
            }
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
