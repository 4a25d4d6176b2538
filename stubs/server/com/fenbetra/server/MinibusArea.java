package com.fenbetra.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * The minibus passenger's side (state in {@link Minibus}, shared with {@link DriverArea}): the
 * trips (shifts) near a point or along a route on a day, and a shift's detail; cities, districts
 * and the hot boarding points; buying a ticket, which holds a seat and stays unpaid, paying it
 * from the balance or through WeChat (the stand-in hands out a prepay order that nothing
 * completes: only a test's {@link Minibus#markPaid} makes it paid), cancelling an unpaid ticket
 * and refunding a paid one, both freeing the seat, and confirming boarding; the passenger's trips,
 * ticket detail and history; publishing a demand, its price, its deletion, its detail, the drivers
 * and passengers going its way and who looked at it; the demands by area; the drivers the
 * passenger keeps and their trips. Passenger endpoints answer {@link Area#NOT_LOGGED_IN} without a
 * session.
 */
class MinibusArea extends Area {
    private final Minibus minibus;

    MinibusArea(StandInServer server) {
        super(server);
        minibus = store.minibus;
        on("/papp/minibus/curpoint/shift/list", this::nearShifts);
        on("/papp/minibus/shift/detail", request -> {
            Minibus.Trip trip = minibus.trips.get((long) intParam(request, "shiftId"));
            return trip == null ? fail("班次不存在") : ok(json("detail", shift(trip, request)));
        });
        on("/dapp/minibus/area/cityList", request -> ok(json("cityList", cities(0))));
        on("/papp/minibus/area/crossCityListByDemand", request -> ok(json("cityList", cities(intParam(request, "cityId")))));
        on("/dapp/minibus/area/districtListByDemand", request -> ok(json("districtList", districts(intParam(request, "cityId")))));
        on("/papp/minibus/getCityByPoint", this::cityByPoint);
        on("/dapp/minibus/hottransmit/list", this::hotPoints);
        on("/papp/minibus/area/demand/list", this::areaDemands);
        on("/papp/minibus/driver/shift/list", this::driverShifts);
        on("/papp/minibus/findStandardTicketPrice", this::standardPrice);
        on("/papp/minibus/demand/tag/list", request -> ok(json("sourceTagList", data("minibusTags", request))));
        on("/papp/minibus/customerinfo/ticketcount", passenger((request, user) ->
                ok(json("waitPayTicketCount", unpaid(user)))));
        on("/papp/minibus/ticket/buy", passenger(this::buy));
        on("/papp/minibus/pay/getBalance", passenger((request, user) ->
                ok(json("money", user.money, "totalMoney", user.money, "zsMoney", 0))));
        on("/papp/minibus/pay/getCouponDiscount", passenger(this::coupon));
        on("/papp/minibus/pay", passenger(this::pay));
        on("/papp/minibus/ticket/cancelpay", passenger((request, user) ->
                close(request, user, 0, 4, "已取消支付", "车票已支付或已失效")));
        on("/papp/minibus/refundTicket", passenger((request, user) ->
                close(request, user, 1, 9, "退票成功", "车票未支付、已上车或行程已开始，不能退票")));
        on("/papp/minibus/ticket/confirm/geton", passenger(this::geton));
        on("/papp/minibus/ticket/detail", passenger(this::ticketDetail));
        on("/papp/minibus/customer/trip", passenger(this::trips));
        on("/papp/minibus/queryHistoryTicket", passenger(this::historyTickets));
        on("/papp/minibus/historyPassengerDemand", passenger(this::historyDemands));
        on("/papp/minibus/demand/publish", passenger(this::publish));
        on("/papp/minibus/modifyDemandPrice", passenger(this::modifyPrice));
        on("/papp/minibus/deletePassengerDemand", passenger(this::deleteDemand));
        on("/papp/minibus/queryPassengerDemandDetail", passenger(this::demandDetail));
        on("/papp/minibus/shift/searchListByDemand", passenger(this::sameWayDrivers));
        on("/papp/minibus/point/demand/list", passenger(this::sameWayPersons));
        on("/papp/minibus/demand/getDemandVisitDetail", passenger(this::visitors));
        on("/papp/minibus/selListFavorite", passenger(this::favourites));
        on("/papp/minibus/delFavorite", passenger((request, user) ->
                minibus.favouriteDrivers.removeIf(f -> f.passenger == user && f.id.equals(request.param("collectId")))
                        ? json("status", 200, "msg", "已取消收藏", "tip", "已取消收藏")
                        : json("status", 0, "msg", "收藏不存在", "tip", "收藏不存在")));
    }

    private Endpoint passenger(BiFunction<Request, Store.User, Object> answer) {
        return request -> {
            Store.User user = store.userOf(request);
            return user == null ? notLoggedIn() : answer.apply(request, user);
        };
    }

    private static Object ok(Object data) {
        return json("status", 200, "msg", "操作成功", "data", data);
    }

    private static Object fail(String msg) {
        return json("status", 0, "msg", msg);
    }

    private static int intParam(Request request, String name) {
        try {
            return (int) Double.parseDouble(request.param(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double doubleParam(Request request, String name) {
        try {
            return Double.parseDouble(request.param(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The date part of "yyyy-MM-dd HH:mm:ss", or null for none. */
    private static String day(String time) {
        return time != null && time.length() >= 10 ? time.substring(0, 10) : null;
    }

    /** A point sent as "longitude,latitude", as {latitude, longitude}; null for none. */
    private static double[] point(String lngLat) {
        String[] parts = lngLat.split(",");
        return parts.length < 2 ? null : new double[]{Double.parseDouble(parts[1]), Double.parseDouble(parts[0])};
    }

    /** The page (pageNo from 1, pageSize) of the list. */
    private static List<Object> page(List<Object> list, Request request) {
        int size = intParam(request, "pageSize") > 0 ? intParam(request, "pageSize") : list.size();
        int from = (Math.max(intParam(request, "pageNo"), 1) - 1) * size;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    // Shifts (the drivers' trips) and places

    /** A trip a passenger can buy into: waiting, not locked by its driver, with seats left. */
    private static boolean open(Minibus.Trip trip) {
        return trip.status == Minibus.WAITING && trip.privateOrder == 0 && trip.seats > trip.taken();
    }

    private static Minibus.Stop last(Minibus.Trip trip) {
        return trip.stops.get(trip.stops.size() - 1);
    }

    /** The fare from stop on to stop off (1-based): the prices of the sections between them. */
    private static double fare(Minibus.Trip trip, int on, int off) {
        double fare = 0;
        for (int i = on; i < off; i++) {
            fare += trip.stops.get(i).price;
        }
        return fare;
    }

    private Object nearShifts(Request request) {
        double[] start = point(request.param("startPoint"));
        double[] end = point(request.param("endPoint"));
        double radius = end == null ? intParam(request, "radius") : DriverArea.ROUTE_RADIUS;
        String day = day(request.param("searchTime"));
        List<Object> found = new ArrayList<>();
        for (Minibus.Trip trip : minibus.trips.values()) {
            Minibus.Stop from = trip.stops.get(0), to = last(trip);
            if (open(trip) && DriverArea.metres(start[0], start[1], from.lat, from.lng) <= radius
                    && (end == null || DriverArea.metres(end[0], end[1], to.lat, to.lng) <= radius)
                    && (day == null || day.equals(day(trip.jieSongTime)))
                    && found.size() < Math.max(intParam(request, "pageSize"), 1)) {
                found.add(json("shiftId", String.valueOf(trip.id), "startLat", from.lat, "startLng", from.lng));
            }
        }
        return ok(json("page", json("list", found)));
    }

    private Map<String, Object> driverInfo(Store.User driver) {
        JsonObject info = driver.driverInfo == null ? new JsonObject() : driver.driverInfo;
        return json("userId", driver.id, "userNick", info.has("driverNick") ? info.get("driverNick").getAsString()
                        : driver.nick == null ? driver.mobile : driver.nick, "userHeadPicUrl", driver.headPicUrl,
                "userSex", driver.sex, "userMobile", driver.mobile, "carNo", info.get("carNo"),
                "carColor", info.get("carColor"), "carSubBrand", info.get("carSubBrand"), "carApc", info.get("carApc"));
    }

    private static String wayNames(Minibus.Trip trip) {
        StringBuilder names = new StringBuilder();
        for (Minibus.Stop stop : trip.stops) {
            if (stop.type == 3) {
                names.append(names.length() == 0 ? "" : ",").append(stop.name);
            }
        }
        return names.toString();
    }

    private String tagNames(String ids, Request request) {
        StringBuilder names = new StringBuilder();
        for (JsonElement tag : data("minibusTags", request).getAsJsonArray()) {
            if (("," + ids + ",").contains("," + tag.getAsJsonObject().get("id").getAsString() + ",")) {
                names.append(names.length() == 0 ? "" : ",").append(tag.getAsJsonObject().get("content").getAsString());
            }
        }
        return names.toString();
    }

    private static List<Object> stops(Minibus.Trip trip) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < trip.stops.size(); i++) {
            Minibus.Stop stop = trip.stops.get(i);
            list.add(json("pointId", String.valueOf(i + 1), "pointType", stop.type, "name", stop.name,
                    "pointStr", stop.address, "lat", stop.lat, "lng", stop.lng, "price", stop.price));
        }
        return list;
    }

    /** The shift as the passenger's screens read it (SFShiftDetailData). */
    private Map<String, Object> shift(Minibus.Trip trip, Request request) {
        return json("shift", json("shiftId", String.valueOf(trip.id), "startName", trip.stops.get(0).name,
                        "endName", last(trip).name, "transitNames", wayNames(trip),
                        "pricePassenger", fare(trip, 1, trip.stops.size()), "remainingCount", trip.seats - trip.taken(),
                        "remark", trip.des),
                "driverInfo", driverInfo(trip.driver), "order", json("id", trip.id, "jieSongTime", trip.jieSongTime),
                "tagNames", tagNames(trip.tags, request), "transitList", stops(trip));
    }

    /** The cities (system data), but the one given. */
    private List<Object> cities(int except) {
        List<Object> list = new ArrayList<>();
        for (JsonElement element : store.data.getAsJsonObject("system").getAsJsonArray("citys")) {
            JsonObject city = element.getAsJsonObject();
            if (city.get("id").getAsInt() != except) {
                list.add(json("cityId", city.get("id"), "cityName", city.get("name")));
            }
        }
        return list;
    }

    /** The districts of the city's hot spots (system data), each once: where each one's address begins. */
    private List<Object> districts(int cityId) {
        List<Object> list = new ArrayList<>();
        List<String> names = new ArrayList<>();
        JsonElement spots = store.data.getAsJsonObject("cityHotSpots").get(String.valueOf(cityId));
        for (JsonElement spot : spots == null ? new JsonArray() : spots.getAsJsonArray()) {
            String address = spot.getAsJsonObject().get("longAddress").getAsString();
            String name = address.substring(0, address.indexOf('区') + 1);
            if (!name.isEmpty() && !names.contains(name)) {
                names.add(name);
                list.add(json("cityId", cityId, "districtCode", cityId * 100 + names.size(), "districtName", name));
            }
        }
        return list;
    }

    /** The nearest city within 100 km of the point, or null. */
    private JsonObject cityAt(double lat, double lng) {
        JsonObject nearest = null;
        double metres = 100000;
        for (JsonElement element : store.data.getAsJsonObject("system").getAsJsonArray("citys")) {
            JsonObject city = element.getAsJsonObject();
            double distance = DriverArea.metres(lat, lng, city.get("centerLat").getAsDouble(), city.get("centerLng").getAsDouble());
            if (distance < metres) {
                metres = distance;
                nearest = city;
            }
        }
        return nearest;
    }

    private Object cityByPoint(Request request) {
        double[] point = point(request.param("point"));
        JsonObject city = point == null ? null : cityAt(point[0], point[1]);
        return city == null ? fail("该城市暂未开通顺风车") : ok(json("cityId", city.get("id"), "cityName", city.get("name")));
    }

    /** The hot boarding points (system data) within 30 km of the start, nearest first. */
    private Object hotPoints(Request request) {
        double[] start = point(request.param("startPoint"));
        List<JsonObject> spots = new ArrayList<>();
        for (Map.Entry<String, JsonElement> city : store.data.getAsJsonObject("cityHotSpots").entrySet()) {
            for (JsonElement spot : city.getValue().getAsJsonArray()) {
                JsonObject place = spot.getAsJsonObject();
                if (start != null && DriverArea.metres(start[0], start[1], place.get("lat").getAsDouble(), place.get("lng").getAsDouble()) <= 30000) {
                    spots.add(place);
                }
            }
        }
        spots.sort((a, b) -> Double.compare(
                DriverArea.metres(start[0], start[1], a.get("lat").getAsDouble(), a.get("lng").getAsDouble()),
                DriverArea.metres(start[0], start[1], b.get("lat").getAsDouble(), b.get("lng").getAsDouble())));
        List<Object> list = new ArrayList<>();
        for (JsonObject spot : spots.subList(0, Math.min(spots.size(), Math.max(intParam(request, "pageSize"), 1)))) {
            double lat = spot.get("lat").getAsDouble(), lng = spot.get("lng").getAsDouble();
            int attention = 0;
            for (Minibus.Demand demand : minibus.demands.values()) {
                attention += DriverArea.metres(lat, lng, demand.startLat, demand.startLng) <= 1000 ? 1 : 0;
            }
            list.add(json("stationId", spot.get("cityId").getAsString() + "-" + spot.get("shortAddress").getAsString(),
                    "transmitName", spot.get("shortAddress"), "transmitAddress", spot.get("longAddress"),
                    "lat", lat, "lng", lng, "attentionRate", attention));
        }
        return ok(json("list", list));
    }

    /** The open demands within one city, or across cities (isCrossCity 1), on a day when given. */
    private Object areaDemands(Request request) {
        List<Object> list = new ArrayList<>();
        for (Minibus.Demand demand : minibus.demands.values()) {
            JsonObject from = cityAt(demand.startLat, demand.startLng), to = cityAt(demand.endLat, demand.endLng);
            boolean crossCity = from != to;
            if (demand.orderId == 0 && crossCity == (intParam(request, "isCrossCity") == 1)
                    && (request.param("cityId").isEmpty() || from != null && from.get("id").getAsInt() == intParam(request, "cityId"))
                    && (day(request.param("jieSongTime")) == null || day(request.param("jieSongTime")).equals(day(demand.jieSongTime)))) {
                list.add(json("demand", json("id", demand.id, "shangChe", demand.shangChe, "xiaChe", demand.xiaChe,
                                "ccrNum", demand.ccrNum, "jieSongTime", demand.jieSongTime, "price", demand.price,
                                "startCityName", from == null ? null : from.get("name"), "endCityName", to == null ? null : to.get("name")),
                        "userInfo", json("userId", demand.passenger.id, "userNick", demand.passenger.nick), "tagNames", demand.tagNames));
            }
        }
        return ok(json("page", json("list", page(list, request))));
    }

    private Object driverShifts(Request request) {
        List<Object> list = new ArrayList<>();
        for (Minibus.Trip trip : minibus.trips.values()) {
            if (trip.driver.id == intParam(request, "driverId")) {
                list.add(0, json("shiftId", String.valueOf(trip.id), "orderId", trip.id, "startName", trip.stops.get(0).name,
                        "endName", last(trip).name, "transitNames", wayNames(trip), "jieSongTime", trip.jieSongTime,
                        "pricePassenger", String.valueOf(fare(trip, 1, trip.stops.size())),
                        "remainingCount", trip.seats - trip.taken(), "orderStatus", trip.status));
            }
        }
        return ok(json("page", json("list", page(list, request))));
    }

    /** The average fare of the tickets sold along the route, or an estimate of 0.6 yuan a km (10 at least). */
    private Object standardPrice(Request request) {
        double[] start = point(request.param("startPointStr")), end = point(request.param("endPointStr"));
        if (start == null || end == null) {
            return json("status", 0, "tip", "请选择起点和终点");
        }
        double sum = 0;
        int deals = 0;
        for (Minibus.Trip trip : minibus.trips.values()) {
            if (DriverArea.metres(start[0], start[1], trip.stops.get(0).lat, trip.stops.get(0).lng) <= DriverArea.ROUTE_RADIUS
                    && DriverArea.metres(end[0], end[1], last(trip).lat, last(trip).lng) <= DriverArea.ROUTE_RADIUS) {
                for (Minibus.Ticket ticket : trip.tickets) {
                    sum += ticket.price / ticket.seats;
                    deals++;
                }
            }
        }
        double km = DriverArea.metres(start[0], start[1], end[0], end[1]) / 1000;
        double price = deals > 0 ? Math.round(sum / deals) : Math.max(10, Math.round(km * 0.6));
        return json("status", 200, "tip", "获取成功", "values", json("avgPrice", price, "orderVolume", deals, "resultType", 1));
    }

    // Tickets

    private static Minibus.Trip tripOf(Minibus minibus, Minibus.Ticket ticket) {
        if (ticket.trip != null) {
            return ticket.trip;
        }
        for (Minibus.Trip trip : minibus.trips.values()) {
            if (trip.tickets.contains(ticket)) {
                return trip;
            }
        }
        return null;
    }

    /** The user's ticket the request names, or null. */
    private Minibus.Ticket ticket(Request request, Store.User user) {
        Minibus.Ticket ticket = minibus.ticket(request.param("ticketId"));
        return ticket == null || ticket.passenger != user ? null : ticket;
    }

    private int unpaid(Store.User user) {
        int unpaid = 0;
        for (Minibus.Ticket ticket : minibus.ticketsOf(user)) {
            unpaid += ticket.statusPay == 0 ? 1 : 0;
        }
        return unpaid;
    }

    private Object buy(Request request, Store.User user) {
        Minibus.Trip trip = minibus.trips.get((long) intParam(request, "shiftId"));
        if (trip == null || !open(trip)) {
            return fail("该班次已满座或已停售");
        }
        if (trip.driver == user) {
            return fail("不能购买自己发布的班次");
        }
        int on = intParam(request, "getonPointId"), off = intParam(request, "getoffPointId");
        if (on < 1 || off > trip.stops.size() || on >= off) {
            return fail("请选择上车点和下车点");
        }
        Minibus.Ticket ticket = minibus.addTicket(trip, user, on, off);
        return json("status", 200, "msg", "下单成功，请尽快支付", "data", json("ticketId", ticket.id));
    }

    /** A known redeem code (system data) takes its value off the fare. */
    private Object coupon(Request request, Store.User user) {
        Minibus.Ticket ticket = ticket(request, user);
        JsonElement code = store.data.getAsJsonObject("redeemCodes").get(request.param("couponCode").toUpperCase());
        if (ticket == null || code == null) {
            return fail("优惠券不可用");
        }
        double value = code.getAsJsonObject().get("money").getAsDouble();
        double toPay = Math.max(0, ticket.price - value);
        return ok(json("faceValue", value, "toPayAmt", toPay, "discountAmt", toPay));
    }

    /**
     * A paid ticket answers status 3, and so does an unpaid one that the balance (payTypes
     * 1001,1002) covers, paid from it; otherwise an unpaid one gets a WeChat prepay order (status 1).
     */
    private Object pay(Request request, Store.User user) {
        Minibus.Ticket ticket = ticket(request, user);
        if (ticket == null || ticket.statusPay > 1) {
            return json("status", 0, "tip", "车票不存在或已失效");
        }
        if (ticket.statusPay == 0 && request.param("payTypes").contains("1001")) {
            if (user.money < ticket.price) {
                return json("status", 0, "tip", "余额不足");
            }
            user.money -= ticket.price;
            ticket.statusPay = 1;
        }
        if (ticket.statusPay == 1) {
            return json("status", 3, "tip", "该车票已支付");
        }
        String prepay = "wx" + store.newToken();
        ticket.prepayId = prepay;
        return json("status", 1, "tip", "请在微信中完成支付", "values", json("prePayResult", json(
                "appid", "wx" + Integer.toHexString(user.mobile.hashCode()), "partnerid", String.valueOf(10000000 + user.id),
                "prepayid", prepay, "noncestr", store.newToken().substring(0, 16),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "wx_package", "Sign=WXPay",
                "sign", Integer.toHexString((prepay + ticket.id).hashCode()).toUpperCase())));
    }

    /**
     * Takes the user's ticket of pay status from out of its trip (freeing its seats) as pay status
     * to, while the trip hasn't started and the passenger isn't on board.
     */
    private Object close(Request request, Store.User user, int from, int to, String msg, String refused) {
        Minibus.Ticket ticket = ticket(request, user);
        Minibus.Trip trip = ticket == null ? null : tripOf(minibus, ticket);
        if (trip == null || ticket.statusPay != from || ticket.statusMove == 2 || trip.status != Minibus.WAITING
                || !trip.tickets.contains(ticket)) {
            return fail(refused);
        }
        trip.tickets.remove(ticket);
        ticket.trip = trip;
        ticket.statusPay = to;
        minibus.closedTickets.add(ticket);
        return json("status", 200, "msg", msg);
    }

    private Object geton(Request request, Store.User user) {
        Minibus.Ticket ticket = ticket(request, user);
        Minibus.Trip trip = ticket == null ? null : tripOf(minibus, ticket);
        if (trip == null || ticket.statusPay != 1 || !trip.tickets.contains(ticket)
                || (trip.status != Minibus.WAITING && trip.status != Minibus.STARTED)) {
            return fail("车票未支付或行程已结束");
        }
        ticket.statusMove = 2;
        return json("status", 200, "msg", "已确认上车");
    }

    private Map<String, Object> ticketFields(Minibus.Ticket ticket, Minibus.Trip trip) {
        int on = ticket.geton > 0 ? ticket.geton : 1, off = ticket.getoff > 0 ? ticket.getoff : trip.stops.size();
        return json("ticketId", ticket.id, "ticketPrice", ticket.price, "ticketTime", trip.jieSongTime,
                "getonPointId", String.valueOf(on), "getoffPointId", String.valueOf(off),
                "getonPointName", ticket.getonName, "getoffPointName", ticket.getoffName,
                "getonEstimateArrivalTime", trip.jieSongTime, "startName", trip.stops.get(0).name, "endName", last(trip).name,
                "shiftId", String.valueOf(trip.id), "shiftName", trip.stops.get(0).name + "-" + last(trip).name,
                "orderId", trip.id, "customerId", ticket.passenger.id, "ccrPhone", ticket.passenger.mobile,
                "statusPay", ticket.statusPay, "statusMove", ticket.statusMove, "insertTime", ticket.insertTime);
    }

    private Object ticketDetail(Request request, Store.User user) {
        Minibus.Ticket ticket = ticket(request, user);
        Minibus.Trip trip = ticket == null ? null : tripOf(minibus, ticket);
        if (trip == null) {
            return fail("车票不存在");
        }
        return ok(json("detail", ticketFields(ticket, trip), "driverCarInfo", driverInfo(trip.driver),
                "order", json("id", trip.id, "jieSongTime", trip.jieSongTime, "shangChe", trip.stops.get(0).name,
                        "xiaChe", last(trip).name, "status", trip.status, "ccrNum", ticket.seats),
                "shift", json("shiftId", String.valueOf(trip.id), "startName", trip.stops.get(0).name, "endName", last(trip).name,
                        "pricePassenger", fare(trip, 1, trip.stops.size())),
                "transitList", stops(trip)));
    }

    /** The passenger's trips to come: tickets to pay (1), paid to go (2), on the way (3), and open demands (4). */
    private Object trips(Request request, Store.User user) {
        List<Object> list = new ArrayList<>();
        for (Minibus.Trip trip : minibus.trips.values()) {
            for (Minibus.Ticket ticket : trip.tickets) {
                if (ticket.passenger == user && (trip.status == Minibus.WAITING || trip.status == Minibus.STARTED)) {
                    int status = ticket.statusPay == 0 ? 1 : trip.status == Minibus.STARTED || ticket.statusMove == 2 ? 3 : 2;
                    list.add(json("ticketId", ticket.id, "status", status, "statusName", new String[]{"待支付", "待出发", "行程中"}[status - 1],
                            "startName", ticket.getonName, "endName", ticket.getoffName, "jieSongTime", trip.jieSongTime,
                            "getonEstimateArrivalTime", trip.jieSongTime));
                }
            }
        }
        for (Minibus.Demand demand : minibus.demandsOf(user)) {
            if (demand.orderId == 0) {
                list.add(json("demandId", demand.id, "status", 4, "statusName", "待接单", "startName", demand.shangChe,
                        "endName", demand.xiaChe, "jieSongTime", demand.jieSongTime));
            }
        }
        return ok(json("list", page(list, request)));
    }

    private Object historyTickets(Request request, Store.User user) {
        List<Object> list = new ArrayList<>();
        for (Minibus.Ticket ticket : minibus.ticketsOf(user)) {
            Minibus.Trip trip = tripOf(minibus, ticket);
            if (trip != null) {
                list.add(0, ticketFields(ticket, trip));
            }
        }
        return ok(json("tickets", list));
    }

    private Object historyDemands(Request request, Store.User user) {
        List<Object> list = new ArrayList<>();
        for (Minibus.Demand demand : minibus.demandsOf(user)) {
            list.add(0, demandFields(demand));
        }
        return ok(json("page", json("list", page(list, request))));
    }

    // Demands

    /** status 1 while waiting for a driver, 2 once a driver has taken it into a trip. */
    private static Map<String, Object> demandFields(Minibus.Demand demand) {
        return json("id", demand.id, "customId", demand.passenger.id, "shangChe", demand.shangChe, "xiaChe", demand.xiaChe,
                "startAddress", demand.startAddress, "endAddress", demand.endAddress, "startLat", demand.startLat,
                "startLng", demand.startLng, "endLat", demand.endLat, "endLng", demand.endLng,
                "jieSongTime", demand.jieSongTime, "price", demand.price, "ccrNum", demand.ccrNum, "remark", demand.remark,
                "status", demand.orderId == 0 ? 1 : 2);
    }

    private Minibus.Demand demand(Request request, String name, Store.User user) {
        Minibus.Demand demand = minibus.demands.get(intParam(request, name));
        return demand == null || demand.passenger != user ? null : demand;
    }

    private Object publish(Request request, Store.User user) {
        double[] start = point(request.param("startPoint")), end = point(request.param("endPoint"));
        if (start == null || end == null || request.param("shangChe").isEmpty() || request.param("xiaChe").isEmpty()) {
            return fail("请选择起点和终点");
        }
        if (day(request.param("jieSongTime")) == null) {
            return fail("请选择出发时间");
        }
        if (doubleParam(request, "price") <= 0) {
            return fail("请输入正确的价格");
        }
        if (intParam(request, "ccrNum") < 1) {
            return fail("请选择出行人数");
        }
        Minibus.Demand demand = minibus.addDemand(user, request.param("shangChe"), start[0], start[1],
                request.param("xiaChe"), end[0], end[1], request.param("jieSongTime"), doubleParam(request, "price"));
        demand.startAddress = request.param("startAddress");
        demand.endAddress = request.param("endAddress");
        demand.ccrNum = intParam(request, "ccrNum");
        demand.remark = request.param("remark");
        demand.circleRule = intParam(request, "circleRule");
        demand.tagIds = request.param("tags");
        demand.tagNames = tagNames(demand.tagIds, request);
        return ok(json("demandId", String.valueOf(demand.id)));
    }

    private Object modifyPrice(Request request, Store.User user) {
        Minibus.Demand demand = demand(request, "demandId", user);
        if (demand == null || demand.orderId != 0) {
            return fail("需求不存在或已有车主接单");
        }
        if (doubleParam(request, "demandPrice") <= 0) {
            return fail("请输入正确的价格");
        }
        demand.price = doubleParam(request, "demandPrice");
        return json("status", 200, "msg", "修改成功");
    }

    private Object deleteDemand(Request request, Store.User user) {
        Minibus.Demand demand = demand(request, "id", user);
        if (demand == null || demand.orderId != 0) {
            return json("status", 0, "msg", "需求不存在或已有车主接单", "tip", "需求不存在或已有车主接单");
        }
        minibus.demands.remove(demand.id);
        return json("status", 200, "msg", "取消成功", "tip", "取消成功", "data", json("demandId", String.valueOf(demand.id)));
    }

    private Object demandDetail(Request request, Store.User user) {
        Minibus.Demand demand = demand(request, "id", user);
        if (demand == null) {
            return json("status", 0, "tip", "需求不存在");
        }
        Map<String, Object> value = demandFields(demand);
        value.put("orders", new ArrayList<>());
        return json("status", 200, "tip", "获取成功", "values", json("tagNames", demand.tagNames, "value", value));
    }

    /** The open trips with seats for the demand, on its day, from near its start to near its end. */
    private Object sameWayDrivers(Request request, Store.User user) {
        Minibus.Demand demand = demand(request, "demandId", user);
        if (demand == null) {
            return fail("需求不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Minibus.Trip trip : minibus.trips.values()) {
            Minibus.Stop from = trip.stops.get(0), to = last(trip);
            if (open(trip) && trip.seats - trip.taken() >= demand.ccrNum && trip.driver != user
                    && String.valueOf(day(trip.jieSongTime)).equals(day(demand.jieSongTime))
                    && DriverArea.metres(from.lat, from.lng, demand.startLat, demand.startLng) <= DriverArea.ROUTE_RADIUS
                    && DriverArea.metres(to.lat, to.lng, demand.endLat, demand.endLng) <= DriverArea.ROUTE_RADIUS) {
                list.add(json("driverId", trip.driver.id, "shiftId", String.valueOf(trip.id), "orderId", trip.id,
                        "orderStatus", trip.status, "startName", from.name, "endName", to.name, "startLat", from.lat,
                        "startLng", from.lng, "transitNames", wayNames(trip), "jieSongTime", trip.jieSongTime,
                        "pricePassenger", fare(trip, 1, trip.stops.size()), "remainingCount", trip.seats - trip.taken(),
                        "userInfo", driverInfo(trip.driver)));
            }
        }
        return ok(json("page", json("list", page(list, request))));
    }

    /** Other passengers' open demands on the day, from near the start given to near the end given. */
    private Object sameWayPersons(Request request, Store.User user) {
        double[] start = point(request.param("startPoint")), end = point(request.param("endPoint"));
        List<Object> list = new ArrayList<>();
        for (Minibus.Demand demand : minibus.demands.values()) {
            if (start != null && end != null && demand.orderId == 0 && demand.passenger != user
                    && String.valueOf(day(demand.jieSongTime)).equals(day(request.param("demandTime")))
                    && DriverArea.metres(start[0], start[1], demand.startLat, demand.startLng) <= DriverArea.ROUTE_RADIUS
                    && DriverArea.metres(end[0], end[1], demand.endLat, demand.endLng) <= DriverArea.ROUTE_RADIUS) {
                list.add(json("demand", demandFields(demand), "userInfo", json("userId", demand.passenger.id,
                        "userNick", demand.passenger.nick == null ? demand.passenger.mobile : demand.passenger.nick,
                        "userHeadPicUrl", demand.passenger.headPicUrl, "userSex", demand.passenger.sex)));
            }
        }
        return ok(json("page", json("list", page(list, request))));
    }

    /** The users who looked at the passenger's demand, the newest visitor first. */
    private Object visitors(Request request, Store.User user) {
        Minibus.Demand demand = demand(request, "demandId", user);
        if (demand == null) {
            return fail("需求不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Store.User, String> visit : demand.visitors.entrySet()) {
            Map<String, Object> visitor = driverInfo(visit.getKey());
            visitor.put("visitedDate", visit.getValue());
            list.add(0, visitor);
        }
        return ok(json("visitorInfo", page(list, request)));
    }

    // Favourite drivers

    private Object favourites(Request request, Store.User user) {
        List<Object> list = new ArrayList<>();
        for (Minibus.Favourite favourite : minibus.favouriteDriversOf(user)) {
            Map<String, Object> driver = driverInfo(favourite.driver);
            int finished = 0;
            for (Minibus.Trip trip : minibus.tripsOf(favourite.driver)) {
                finished += trip.status == Minibus.FINISHED ? 1 : 0;
            }
            list.add(json("id", favourite.id, "driverId", String.valueOf(favourite.driver.id),
                    "customerId", String.valueOf(user.id), "realName", driver.get("userNick"), "mobile", favourite.driver.mobile,
                    "headimgurl", favourite.driver.headPicUrl, "carNo", driver.get("carNo"), "carColor", driver.get("carColor"),
                    "subBrand", driver.get("carSubBrand"), "finalMiniOrderCount", String.valueOf(finished), "status", "1"));
        }
        return ok(json("page", json("list", page(list, request))));
    }
}
