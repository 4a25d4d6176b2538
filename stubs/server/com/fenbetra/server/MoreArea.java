package com.fenbetra.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message centre, common addresses, favourite drivers, feedback and complaints, the update
 * check, leaving an enterprise, the GPS records and track files, and the agreement, guide and
 * coupon rule pages.
 * Lists answer a bare JSON array and the others the whole bean, as their callers map the body
 * without ResponseParser. State: {@link MoreStore}.
 */
class MoreArea extends Area {
    private final MoreStore more;

    MoreArea(StandInServer server) {
        super(server);
        more = store.more;
        on("/app/customapp/message!getMessageList.do", request -> withUser(request, phone -> messageList(request, phone)));
        on("/app/customapp/message!clearMessage.do", request -> withUser(request, phone -> {
            more.messages.remove(phone);
            return json("status", 1, "msg", "清空成功");
        }));
        on("/app/customapp/custom-address!getData.do", request -> withUser(request, phone ->
                json("status", "1", "customCommonAddress", more.addresses.getOrDefault(phone, new ArrayList<>()))));
        on("/app/customapp/custom-address!add.do", request -> withUser(request, phone -> addAddress(request, phone)));
        on("/app/customapp/custom-address!update.do", request -> withUser(request, phone -> updateAddress(request, phone)));
        on("/app/customapp/custom-address!del.do", request -> withUser(request, phone -> updateAddress(request, phone)));
        for (String account : new String[] {"customapp", "enterpriseapp"}) {
            on("/app/" + account + "/driver-favorites!getFavoritesList.do", request -> withUser(request, this::favorites));
            on("/app/" + account + "/driver-favorites!addFavorites.do", request -> withUser(request, phone ->
                    favorite(more.favoritesOf(phone).add(Integer.valueOf(request.param("siJiId"))))));
            on("/app/" + account + "/driver-favorites!delFavorites.do", request -> withUser(request, phone ->
                    favorite(more.favoritesOf(phone).remove(Integer.valueOf(request.param("siJiId"))))));
        }
        on("/app/comm/feed-back!addFeedback.do", request -> received(request, more.feedbacks));
        on("/app/comm/custom!touSu.do", request -> received(request, more.complaints));
        on("/app/base-info!getHeadRevision.do", request -> json("type", request.param("type"), "version", more.headRevision,
                "appUrl", request.base + "/static/fenbetra.apk", "content", "新版本" + more.headRevision + "已发布", "isCompulsory", 0));
        on("/app/enterpriseapp/quit-enterprise!quit.do", request -> withUser(request, phone -> {
            store.users.get(phone).customType = 0;
            return json("status", 1, "msg", "已退出企业");
        }));
        on("/app/customapp/custom-postion-monitor!recordGPSInfo.do", request -> {
            more.gpsRecords.add(new HashMap<>(request.params));
            return json("status", "1", "msg", "记录成功");
        });
        on("/passenger/track/add", request -> {
            more.trackUploads.add(new HashMap<>(request.params));
            return json("status", 1, "msg", "上传成功");
        });
        String[][] pages = {{"/app/pub/guide/xieyi1.html", "移动用户协议"}, {"/app/pub/guide/xieyi2.html", "会员协议"},
                {"/app/pub/guide/xieyi3.html", "隐私政策"}, {"/app/pub/guide/xieyi4.html", "支付协议"},
                {"/app/question_info/index.html", "常见问题"}, {"/priceStandardh5/price-standard/passengerPricing.shtml", "计价规则"},
                {"/app/couponRule/rule.html", "优惠券使用规则"}};
        for (String[] page : pages) {
            on(page[0], request -> new Page("<html><head><meta charset=\"utf-8\"><title>" + page[1] + "</title></head><body><h3>"
                    + page[1] + "</h3><p>" + page[1] + "的内容由出行服务方提供。</p></body></html>"));
        }
    }

    private Object withUser(Request request, java.util.function.Function<String, Object> answer) {
        Store.User user = store.userOf(request);
        return user == null ? notLoggedIn() : answer.apply(user.mobile);
    }

    /** One page (pageNO from 1, pageSize) of the user's notices of the requested type. */
    private Object messageList(Request request, String phone) {
        List<Map<String, Object>> ofType = new ArrayList<>();
        for (Map<String, Object> message : more.messages.getOrDefault(phone, new ArrayList<>())) {
            if (request.param("type").equals(String.valueOf(message.get("type")))) {
                ofType.add(message);
            }
        }
        int size = Integer.parseInt(request.param("pageSize"));
        int from = Math.min(ofType.size(), (Integer.parseInt(request.param("pageNO")) - 1) * size);
        return new ArrayList<>(ofType.subList(from, Math.min(ofType.size(), from + size)));
    }

    private Object addAddress(Request request, String phone) {
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("id", ++more.lastId);
        List<Map<String, Object>> list = more.addresses.computeIfAbsent(phone, p -> new ArrayList<>());
        list.add(fill(address, request));
        return json("status", 1, "msg", "添加成功", "addressId", address.get("id"));
    }

    /** Updates the address that addressId names, or deletes it when isDelete is 1. */
    private Object updateAddress(Request request, String phone) {
        for (Iterator<Map<String, Object>> it = more.addresses.getOrDefault(phone, new ArrayList<>()).iterator(); it.hasNext(); ) {
            Map<String, Object> address = it.next();
            if (request.param("addressId").equals(String.valueOf(address.get("id")))) {
                if ("1".equals(request.param("isDelete"))) {
                    it.remove();
                } else {
                    fill(address, request);
                }
                return json("status", 1, "msg", "操作成功", "addressId", address.get("id"));
            }
        }
        return json("status", 0, "msg", "地址不存在");
    }

    private static Map<String, Object> fill(Map<String, Object> address, Request request) {
        address.put("type", Integer.valueOf(request.param("type")));
        for (String name : new String[] {"shortAddress", "longAddress", "lat", "lng", "cityId", "cityName"}) {
            address.put(name, request.param(name));
        }
        return address;
    }

    private Object favorites(String phone) {
        List<Map<String, Object>> drivers = new ArrayList<>();
        for (int id : more.favoritesOf(phone)) {
            Rides.Driver driver = store.rides.driver(String.valueOf(id));
            drivers.add(driver == null ? json("siJiId", id, "id", id) : json("siJiId", id, "id", id, "siJiName", driver.name,
                    "carNo", driver.carNo, "brandName", driver.carBrand, "starRate", String.valueOf(driver.star * 20)));
        }
        return drivers;
    }

    /** The reply to adding or removing a favourite driver: whether the list changed. */
    private static Object favorite(boolean changed) {
        return json("status", changed ? 1 : 0, "msg", changed ? "操作成功" : "无需重复操作");
    }

    /** Stores the parameters of a feedback or complaint. */
    private static Object received(Request request, List<Map<String, String>> into) {
        if (request.param("content").trim().isEmpty()) {
            return json("status", 0, "msg", "内容不能为空");
        }
        into.add(new HashMap<>(request.params));
        return json("status", 1, "msg", "提交成功");
    }
}
