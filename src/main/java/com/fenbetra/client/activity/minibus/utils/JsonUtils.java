package com.fenbetra.client.activity.minibus.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON through Gson, for the login data kept in the cache and the bodies the minibus screens parse.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
