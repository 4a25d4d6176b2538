package com.fenbetra.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What the start loads: system data (cities, airports, stations, product schemes and the rest of
 * MainSystemData), the GPS settings, the time the city services last changed, parameters and
 * adverts, all from backend-data.json; and the first-run report of a device.
 */
class SystemArea extends Area {
    SystemArea(StandInServer server) {
        super(server);
        on("/app/base-info!firstRun.do", this::firstRun);
        on("/sysparam/init", request -> withStatus(1, data("gisConfig", request)));
        on("/app/customapp/system-param!getUpdateCitySerivceTime.do",
                request -> json("status", 1, "data", json("updateTime", store.data.get("updateTime").getAsString())));
        on("/app/customapp/system-param!getDataAllCities.do", request -> withStatus(1, BookingArea.withSchemes(store, data("system", request))));
        on("/app/customapp/system-param!getCityMappingData.do", request -> json("status", 1,
                "productServerScheme", BookingArea.schemes(store, 0)));
        on("/minibus/app/system-param!getParamValue.do", this::paramValue);
        on("/app/customapp/start-advert!getData.do", request -> advert(data("startAdvert", request)));
        on("/app/customapp/member-center-advert!getData.do", request -> advert(data("memberCenterAdvert", request)));
        on("/app/customapp/home-banner-advert!getDynamicAd.do", request -> json("status", 1, "ad", data("dynamicAds", request)));
        on("/papp/minibus/getPassengerWXAdvert", this::passengerWxAdvert);
    }

    private Object firstRun(Request request) {
        store.firstRuns.add(new HashMap<>(request.params));
        return json("status", 1, "msg", "ok");
    }

    /** Answers {"code":1,"value":...}, the body that the callers read without ResponseParser. */
    private Object paramValue(Request request) {
        JsonElement value = store.data.getAsJsonObject("params").get(request.param("paramCode"));
        return value == null ? json("code", 0, "msg", "参数不存在") : json("code", 1, "value", value.getAsString());
    }

    private Object passengerWxAdvert(Request request) {
        JsonElement adverts = data("wxAdverts", request).getAsJsonObject().get(request.param("code"));
        return adverts == null ? json("status", 0, "msg", "暂无广告")
                : json("status", 200, "msg", "获取成功", "data", json("advertisements", adverts));
    }

    private static Object advert(JsonElement advert) {
        return advert == null ? json("status", 0, "msg", "暂无广告") : withStatus(1, advert);
    }

    private static Object withStatus(int status, JsonElement bean) {
        Map<String, Object> reply = json("status", status);
        for (Map.Entry<String, JsonElement> entry : ((JsonObject) bean).entrySet()) {
            reply.put(entry.getKey(), entry.getValue());
        }
        return reply;
    }
}
