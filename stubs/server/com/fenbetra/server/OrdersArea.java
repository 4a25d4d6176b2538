package com.fenbetra.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Ride orders after booking (see {@link Rides}, {@link Dispatcher}): the wait for a driver (match
 * result, drivers told, fare raises), the order detail and the user's order list, cancelling with
 * its reason, the driver of an order (where it is, its detail, its ratings and their tags), payment
 * (it answers unpaid: a third party's request, or a refusal for the balance alone), rating and
 * sharing a finished order. An order's endpoints answer only its own user.
 */
class OrdersArea extends Area {
    /** The fare raises the rider may pick while waiting, in yuan. */
    static final String FARE_RAISES = "5,10,15,20";
    static final String WAIT_PROMPT = "附近的司机正在赶来接单，请再等一等";

    private final Dispatcher dispatcher;

    /** An answer about one order of the user: the request, the order and its trip record. */
    interface OrderEndpoint {
        Object answer(Request request, Rides.Order order, Dispatcher.Trip trip);
    }

    OrdersArea(StandInServer server) {
        super(server);
        dispatcher = store.dispatcher;
        for (String account : new String[]{"customapp", "enterpriseapp"}) {
            on("/app/" + account + "/match-driver!matchResult.do", request -> withOrder(request, this::matchResult));
            on("/app/" + account + "/match-driver!pushStatistic.do", request -> withOrder(request, (r, order, trip) ->
                    json("status", 1, "pushNumber", order.driver == null ? 0 : 1, "messageSendRemind",
                            order.state == Rides.Order.WAITING ? "已通知附近的司机" : "")));
            on("/app/" + account + "/order-list!getMyOrderlist.do", this::orderList);
        }
        on("/app/customapp/coupons-remind!getData.do", request -> withOrder(request, (r, order, trip) ->
                json("status", 1, "second", 20, "isSendCoupon", 0, "waitPrompt", WAIT_PROMPT)));
        on("/app/customapp/order-add!getFareInfoByOrder.do", request -> withOrder(request, (r, order, trip) ->
                json("status", 1, "showStatus", order.state == Rides.Order.WAITING ? 1 : 0, "fare", trip.fareRaise,
                        "fareInfo", FARE_RAISES, "fareMsg", fareMsg(trip))));
        on("/app/customapp/order-add!changeFare.do", request -> withOrder(request, this::changeFare));
        on("/app/customapp/order-cancel!sendOrderFailureMSG.do", request -> withOrder(request, (r, order, trip) ->
                json("status", 1, "sendcoupon", 0, "msg", "附近暂无司机接单")));
        on("/app/customapp/change-car-type!hasDriver.do", request -> withOrder(request, this::hasDriver));
        on("/app/customapp/change-car-type!changeAndSelect.do", request -> withOrder(request, this::changeAndSelect));
        on("/app/customapp/order!getOrderDetail.do", request -> withOrder(request, (r, order, trip) -> order(order, trip)));
        on("/app/customapp/order-cancel!cencel.do", request -> withOrder(request, this::cancel));
        on("/app/customapp/order-cancel!cancelOrderApply.do", request -> withOrder(request, this::cancel));
        on("/app/zc/custom!submitCancelReason.do", request -> withOrder(request, this::cancel));
        on("/app/zc/custom!transfer.do", request -> withOrder(request, (r, order, trip) -> {
            trip.urgent = 1;
            return json("status", 1, "msg", "已转人工派单");
        }));
        on("/app/customapp/order!confirmOrder.do", request -> withOrder(request, (r, order, trip) -> json("status", 1, "msg", "已确认")));
        on("/app/customapp/order-show-driver!getStatus.do", request -> withOrder(request, (r, order, trip) ->
                order.driver == null ? json("status", 0, "msg", "暂无司机")
                        : json("status", 1, "lat", order.driver.lat, "lng", order.driver.lng, "coupons", usableCoupons(order.phone))));
        on("/app/comm/si-ji!getSiJiPosition.do", request -> withUser(request, user -> {
            Rides.Driver driver = store.rides.driver(request.param("siJiId"));
            return driver == null ? json("status", 0, "msg", "司机不存在") : json("status", 1, "lat", driver.lat, "lng", driver.lng);
        }));
        on("/app/customapp/driver-detail!getDriverDetail.do", request -> withUser(request, user -> driverDetail(request, user)));
        on("/app/customapp/order-evaluate!getOptions.do", request -> withUser(request, user -> tags(request.param("siJiId"))));
        on("/app/customapp/order-evaluate!list.do", request -> withUser(request, user -> ratings(request)));
        on("/app/customapp/order-evaluate!save.do", request -> withOrder(request, this::rate));
        on("/app/comm/pay!newPayOrder.do", request -> withOrder(request, this::pay));
        on("/app/customapp/coupon!submitCoupon.do", request -> withOrder(request, (r, order, trip) -> new ArrayList<>()));
        on("/app/customapp/order-route-share!getShareInfo.do", request -> withOrder(request, this::shareInfo));
        on("/share/wechat_order/draw_info.shtml", request -> withOrder(request, this::shareInfo));
        on("/share/wechat_order/give_draw_gift.shtml", request -> withOrder(request, (r, order, trip) -> json("status", 1, "msg", "分享成功")));
        on("/app/customapp/share-order-red-envelope!getShareBGImage.do", request -> json("status", 1,
                "redEnvelopeBG", picture(request, "share_bg.png"), "redEnvelopeWechat", picture(request, "share_wechat.png"),
                "redEnvelopeFriends", picture(request, "share_friends.png")));
    }

    /** The user's coupons of the wallet that can be used (status 1), the one worth most selected (defaultSelect). */
    private List<Map<String, Object>> usableCoupons(String phone) {
        List<Map<String, Object>> usable = new ArrayList<>();
        for (Map<String, Object> coupon : store.wallet.coupons(phone)) {
            if ("1".equals(String.valueOf(coupon.get("status")))) {
                usable.add(new LinkedHashMap<>(coupon));
            }
        }
        usable.stream().max(java.util.Comparator.comparingDouble(coupon -> number(String.valueOf(coupon.get("money")))))
                .ifPresent(coupon -> coupon.put("defaultSelect", 1));
        return usable;
    }

    private Object withUser(Request request, java.util.function.Function<Store.User, Object> answer) {
        Store.User user = store.userOf(request);
        return user == null ? notLoggedIn() : answer.apply(user);
    }

    /** The answer about the user's order that the request names (orderId, or orderid for shares). */
    private Object withOrder(Request request, OrderEndpoint answer) {
        return withUser(request, user -> {
            String id = request.param("orderId").isEmpty() ? request.param("orderid") : request.param("orderId");
            Rides.Order order;
            try {
                order = store.rides.orders.get(Long.parseLong(id));
            } catch (NumberFormatException e) {
                order = null;
            }
            if (order == null || !order.phone.equals(user.mobile)) {
                return json("status", 0, "msg", "订单不存在");
            }
            return answer.answer(request, order, dispatcher.trip(order.id));
        });
    }

    /** Matching (status 1) until a driver has the order (2); the order status 6 tells the app nobody took it. */
    private Object matchResult(Request request, Rides.Order order, Dispatcher.Trip trip) {
        dispatcher.tick(order);
        int status = order.state == Rides.Order.WAITING ? 1 : 2;
        return json("status", status, "orderStatus", trip.noDriver ? Rides.Order.CANCELLED : order.state,
                "isShowWaitDriverConfirm", 0, "isDowngradeOrder", 0,
                "waitingTips1", order.charter ? "正在为您安排包车司机" : "正在为您派单",
                "waitingTips2", "已通知<font color='#FF8A00'>附近</font>的司机，请耐心等待");
    }

    private Object changeFare(Request request, Rides.Order order, Dispatcher.Trip trip) {
        if (order.state != Rides.Order.WAITING) {
            return json("status", 0, "msg", "司机已接单，无需加价");
        }
        int fare = (int) Double.parseDouble(request.param("fare"));
        trip.fareRaise = Math.max(trip.fareRaise, fare);
        return json("status", 1, "msg", "加价成功", "orderId", order.id, "fare", trip.fareRaise, "fareMsg", fareMsg(trip));
    }

    private static String fareMsg(Dispatcher.Trip trip) {
        return trip.fareRaise == 0 ? "选择加价" : "已加价" + trip.fareRaise + "元";
    }

    /** Whether a free driver of another car type is near the order's pickup, and how soon it comes. */
    private Object hasDriver(Request request, Rides.Order order, Dispatcher.Trip trip) {
        for (Rides.Driver driver : store.rides.drivers) {
            double metres = BookingArea.metres(Dispatcher.number(order, "shangCheLat"), Dispatcher.number(order, "shangCheLng"),
                    driver.lat, driver.lng);
            if (!driver.busy && driver.carTypeId != order.carType && metres <= Dispatcher.REACH_METRES) {
                return json("status", 1, "carType", "附近有其他车型的司机",
                        "time", "约" + (int) Math.max(1, Math.ceil(metres / 1000 / BookingArea.KMH * 60)) + "分钟可到达");
            }
        }
        return json("status", 0, "msg", "附近暂无其他车型的司机");
    }

    /** The order is cancelled and booked again with the car type asked for; the new order's id. */
    private Object changeAndSelect(Request request, Rides.Order order, Dispatcher.Trip trip) {
        dispatcher.cancel(order);
        Map<String, String> params = new LinkedHashMap<>(order.params);
        Rides.Order again = store.rides.newOrder(order.phone, order.enterprise, order.charter,
                Integer.parseInt(request.param("carType")), order.fare, params);
        return json("status", 1, "msg", "已重新发布订单", "orderId", again.id);
    }

    /** Cancels an order not yet finished; a reason given (code, content) is kept with it. */
    private Object cancel(Request request, Rides.Order order, Dispatcher.Trip trip) {
        if (order.state != Rides.Order.CANCELLED && !order.unfinished()) {
            return json("status", 0, "msg", "订单已完成，不能取消");
        }
        dispatcher.cancel(order);
        if (!request.param("code").isEmpty()) {
            trip.cancelCode = request.param("code");
            trip.cancelReason = request.param("content");
        }
        return json("status", 1, "msg", "订单已取消");
    }

    /** The order in the shape of the app's OrderBean. */
    private Map<String, Object> order(Rides.Order order, Dispatcher.Trip trip) {
        Map<String, Object> bean = json("id", order.id, "code", "FB" + order.id, "status", order.state,
                "type", order.serviceType, "carTypeId", order.carType, "cityId", (int) number(order.params.get("cityId")),
                "urgent", trip.urgent, "autoSendOrder", trip.noDriver ? 9 : order.state == Rides.Order.WAITING ? 1 : 0,
                "origin", order.enterprise ? 15 : 1, "estimateMoney", String.valueOf(order.fare),
                "shangChe", order.params.get("shangChe"), "shangCheAddress", order.params.get("shangCheAddress"),
                "shangCheLat", Dispatcher.number(order, "shangCheLat"), "shangCheLng", Dispatcher.number(order, "shangCheLng"),
                "xiaChe", order.params.get("xiaChe"), "xiaCheAddress", order.params.get("xiaCheAddress"),
                "xiaCheLat", Dispatcher.number(order, "xiaCheLat"), "xiaCheLng", Dispatcher.number(order, "xiaCheLng"),
                "jieSongTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(order.bookedAt)),
                "totalPrice", trip.total, "youHuiPrice", trip.youHuiPrice,
                "alreadyPay", order.state >= Rides.Order.FINISHED ? Math.round((trip.total - trip.youHuiPrice) * 100) / 100.0 : 0,
                "totalDistance", String.valueOf(trip.km), "totalTime", trip.minutes / 60 + ":" + String.format("%02d", trip.minutes % 60),
                "cancelReason", trip.cancelReason, "startingPrice", trip.startingPrice, "distancePrice", trip.distancePrice,
                "timePrice", trip.timePrice);
        if (trip.endedAt > 0) {
            java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            bean.put("kaiShiTime", time.format(new java.util.Date(trip.endedAt - trip.minutes * 60_000L)));
            bean.put("jieSuTime", time.format(new java.util.Date(trip.endedAt)));
        }
        if (order.driver != null) {
            bean.putAll(json("siJiId", Integer.parseInt(order.driver.id), "siJiName", order.driver.name,
                    "siJiMobile", order.driver.mobile, "siJiStar", order.driver.star, "carNo", order.driver.carNo,
                    "carBrand", order.driver.carBrand, "driverCarColor", order.driver.carColor,
                    "carTypeName", carTypeName(order.driver)));
        }
        return bean;
    }

    /** A page (pageNO from 1, pageSize) of the user's orders, the newest first. */
    private Object orderList(Request request) {
        return store.userOf(request) == null ? loginPage() : withUser(request, user -> {
            List<Object> orders = new ArrayList<>();
            for (Rides.Order order : store.rides.ordersOf(user.mobile)) {
                orders.add(order(order, dispatcher.trip(order.id)));
            }
            Collections.reverse(orders);
            int size = Math.max(1, (int) number(request.param("pageSize")));
            int from = Math.min(orders.size(), Math.max(0, (int) number(request.param("pageNO")) - 1) * size);
            return new ArrayList<>(orders.subList(from, Math.min(orders.size(), from + size)));
        });
    }

    /** Stores the rating of a paid order: its stars, the tags picked and the text. */
    private Object rate(Request request, Rides.Order order, Dispatcher.Trip trip) {
        if (order.state != Rides.Order.FINISHED) {
            return json("status", 0, "msg", "订单未完成支付");
        }
        trip.star = (int) number(request.param("star"));
        trip.tags = request.param("optionName");
        trip.tagCodes = request.param("optionCode");
        trip.comment = request.param("content");
        trip.ratedAt = Dispatcher.now();
        order.state = Rides.Order.RATED;
        return json("status", 1, "msg", "评价成功");
    }

    /** The rated orders of a driver, newest first. */
    private List<Dispatcher.Trip> ratingsOf(String driverId) {
        List<Dispatcher.Trip> rated = new ArrayList<>();
        for (Rides.Order order : store.rides.orders.values()) {
            if (order.state == Rides.Order.RATED && order.driver != null && order.driver.id.equals(driverId)) {
                rated.add(0, dispatcher.trip(order.id));
            }
        }
        return rated;
    }

    /** A page of the driver's ratings: their list as JSON text (datalist) and how many there are. */
    private Object ratings(Request request) {
        List<Object> list = new ArrayList<>();
        for (Dispatcher.Trip trip : ratingsOf(request.param("siJiId"))) {
            list.add(json("star", trip.star, "fastContent", trip.tags, "content", trip.comment, "insertTime", trip.ratedAt));
        }
        int size = Math.max(1, (int) number(request.param("pageSize")));
        int from = Math.min(list.size(), Math.max(0, (int) number(request.param("pageNO")) - 1) * size);
        return json("status", 1, "totalCount", list.size(),
                "datalist", new Gson().toJson(list.subList(from, Math.min(list.size(), from + size))));
    }

    /** Each tag the driver's riders picked, with how many times. */
    private Object tags(String driverId) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Dispatcher.Trip trip : ratingsOf(driverId)) {
            if (trip.tags != null && !trip.tags.isEmpty()) {
                for (String tag : trip.tags.split(",")) {
                    counts.merge(tag, 1, Integer::sum);
                }
            }
        }
        List<Object> tags = new ArrayList<>();
        for (Map.Entry<String, Integer> tag : counts.entrySet()) {
            tags.add(json("content", tag.getKey(), "count", tag.getValue()));
        }
        return tags;
    }

    private Object driverDetail(Request request, Store.User user) {
        Rides.Driver driver = store.rides.driver(request.param("siJiId"));
        if (driver == null) {
            return json("status", 0, "msg", "司机不存在");
        }
        return json("id", Long.parseLong(driver.id), "nick", driver.name, "realName", driver.name, "mobile", driver.mobile,
                "star", driver.star, "starRate", String.valueOf(driver.star * 20), "carNo", driver.carNo,
                "carBrand", driver.carBrand, "carType", carTypeName(driver), "carColor", driver.carColor,
                "carTypeId", driver.carTypeId, "cityId", driver.cityId, "monthOrderNum", ratingsOf(driver.id).size(),
                "isCollect", store.more.favoritesOf(user.mobile).contains(Integer.valueOf(driver.id)) ? 1 : 0);
    }

    /**
     * Paying answers unpaid: a third party's request for the amount due (UnionPay's transaction
     * number, WeChat's prepay or Alipay's order string), which its stand-in answers unpaid, or a
     * refusal for the balance alone. Only a test marks an order paid (Dispatcher.markPaid). The
     * user's usable coupon that the request names (customYhqId) comes off the amount due, is kept
     * on the order and is used.
     */
    private Object pay(Request request, Rides.Order order, Dispatcher.Trip trip) {
        if (order.state != Rides.Order.UNPAID) {
            return json("status", 0, "msg", order.state >= Rides.Order.FINISHED ? "订单已支付" : "订单尚未结束");
        }
        for (Map<String, Object> coupon : store.wallet.couponList(order.phone)) {
            if (String.valueOf(coupon.get("id")).equals(request.param("customYhqId")) && "1".equals(String.valueOf(coupon.get("status")))) {
                trip.youHuiPrice = number(String.valueOf(coupon.get("money")));
                coupon.put("status", 10);
            }
        }
        String due = String.valueOf(Math.round((trip.total - trip.youHuiPrice) * 100) / 100.0);
        switch (request.param("thirdPartPay")) {
            case "UNIONPAY":
                return json("status", 1, "tn", "FB" + order.id + "-" + due);
            case "THIRDPART_PAY_WX":
                return json("status", 1, "prePayResult", json("appid", "wx-fenbetra", "partnerid", "fenbetra",
                        "prepayid", "FB" + order.id, "wx_package", "Sign=WXPay", "noncestr", String.valueOf(order.bookedAt),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "FB" + order.id + "-" + due));
            case "ALIPAY":
                return json("status", 1, "orderInfo", "out_trade_no=FB" + order.id + "&total_amount=" + due);
            default:
                return json("status", 0, "msg", "余额不足，请选择其他支付方式");
        }
    }

    private Object shareInfo(Request request, Rides.Order order, Dispatcher.Trip trip) {
        String driver = order.driver == null ? "" : "，司机" + order.driver.name;
        return json("status", 1, "msg", "获取成功", "data", json("title", "我的行程：" + order.params.get("shangChe") + " → "
                        + order.params.get("xiaChe"), "content", "我正在乘坐分贝出行的专车" + driver,
                "linkHref", request.base + "/share/order.shtml?orderId=" + order.id, "headPath", request.base + "/static/share_wechat.png"));
    }

    private Map<String, Object> picture(Request request, String file) {
        return json("id", file, "title", file, "pictureURL", request.base + "/static/" + file, "linkURL", "");
    }

    private String carTypeName(Rides.Driver driver) {
        com.google.gson.JsonArray carTypes = store.data.getAsJsonObject("carTypes").getAsJsonArray(String.valueOf(driver.cityId));
        if (carTypes != null) {
            for (com.google.gson.JsonElement carType : carTypes) {
                if (carType.getAsJsonObject().get("cityCarTypes_id").getAsInt() == driver.carTypeId) {
                    return carType.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return "";
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
