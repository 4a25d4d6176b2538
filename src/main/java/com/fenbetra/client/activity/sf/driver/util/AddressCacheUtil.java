/*
 * Keeps a short list of recently chosen locations in the app cache as one JSON string under a
 * fixed key. saveAddress reads the current list through loadAddresses, inserts the new entry at
 * the front unless an entry with the same name exists, trims the list to three and writes the
 * whole list back. loadAddresses turns missing, empty or unparseable cache content into an empty
 * list, so saveAddress always has a list to work on.
 */
package com.fenbetra.client.activity.sf.driver.util;

import android.content.Context;
import android.text.TextUtils;

import app.util.CacheManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbetra.client.bean.sf.SFLocationData;

import java.util.ArrayList;
import java.util.List;

public class AddressCacheUtil {
    private static final String CACHE_KEY = "code_address_cache"; // 存放地址信息的Key
    private Context context; // 上下文

    // 构造函数，初始化context
    public AddressCacheUtil(Context context) {
        this.context = context;
    }

    // 存储新的地址，最多保存三条地址
    public void saveAddress(SFLocationData addressData) {
        // 获取之前保存的地址列表
        List<SFLocationData> addressList = loadAddresses();
        Gson gson = new Gson(); // 初始化Gson用于序列化

        // 如果已有地址存在，避免重复保存
        if (!addressList.isEmpty()) {
            boolean isAlreadySaved = false; // 标志，记录地址是否已经保存
            for (SFLocationData existingAddress : addressList) {
                // 检查地址是否已存在
                if (addressData.getName().equals(existingAddress.getName())) {
                    isAlreadySaved = true; // 地址已存在
                    break;
                }
            }
            // 如果地址没有存在，添加到列表顶部
            if (!isAlreadySaved) {
                addressList.add(0, addressData); // 添加到列表顶部
            }
            // 如果地址列表超过3条，删除最旧的地址
            if (addressList.size() > 3) {
                // Only one entry is added per call, so the list holds at most four here; e.g.
                // saving D into [A, B, C] gives [D, A, B, C], and removing index 3 drops C.
                addressList.remove(3); // 删除多余的地址
            }
        } else {
            // 如果列表为空，直接创建并添加新地址
            addressList = new ArrayList<>();
            addressList.add(addressData); // 添加新地址
        }

        // 将更新后的地址列表序列化并保存到缓存
        String json = gson.toJson(addressList); // 将地址列表转为JSON字符串
        CacheManager.getInstance(context).putString(CACHE_KEY, json); // 保存到缓存
    }

    // 加载保存的地址列表
    public List<SFLocationData> loadAddresses() {
        List<SFLocationData> addressList;
        try {
            // 从缓存中获取地址数据（JSON字符串）
            String json = CacheManager.getInstance(context).getString(CACHE_KEY);
            if (TextUtils.isEmpty(json)) {
                // 如果没有数据，初始化一个空的地址列表
                addressList = new ArrayList<>();
            } else {
                // 反序列化JSON字符串为地址列表
                addressList = new Gson().fromJson(json, new TypeToken<List<SFLocationData>>() {}.getType());
            }
        } catch (Exception e) {
            // 如果出现异常（例如格式错误），初始化一个空的列表
            addressList = new ArrayList<>();
        }
        return addressList; // 返回加载的地址列表
    }
}
