package com.fenbetra.client.activity.minibus.utils;

import android.content.Context;
import android.text.TextUtils;

import app.util.CacheManager;

import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The last three places picked in the minibus search, newest first, as one JSON list in
 * CacheManager under CACHE_KEY.
 */
public class AddressCacheUtil {
    private static final String CACHE_KEY = "sf_address_cache";
    private Context context;

    public AddressCacheUtil(Context context) {
        this.context = context;
    }

    /** Puts the place first; a place of the same name is replaced. */
    public void save(SFLocationData location) {
        List<SFLocationData> list = getAll();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).getName(), location.getName())) {
                list.remove(i);
            }
        }
        list.add(0, location);
        while (list.size() > 3) {
            list.remove(3);
        }
        CacheManager.getInstance(context).putString(CACHE_KEY, JsonUtils.toJson(list));
    }

    public List<SFLocationData> getAll() {
        String json = CacheManager.getInstance(context).getString(CACHE_KEY);
        List<SFLocationData> list = TextUtils.isEmpty(json) ? null
                : JsonUtils.<List<SFLocationData>>fromJson(json, new TypeToken<List<SFLocationData>>() {}.getType());
        return list == null ? new ArrayList<SFLocationData>() : list;
    }
}
