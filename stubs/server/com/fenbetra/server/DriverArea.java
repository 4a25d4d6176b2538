package com.fenbetra.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * The minibus driver's side (state in {@link Minibus}): the demands near a point and their
 * detail (whoever looks is kept as the demand's visitor); publishing a trip (stops, seats, a price per section, remark tags) and the shifts a
 * driver repeats; inviting a demand into a trip; the trips waiting to start, their detail,
 * seats, remark and lock; starting, finishing and cancelling a trip and refunding its tickets;
 * the driver's settlement, withdrawals (kept as submitted), bills and history; the passengers the
 * driver keeps; the trips open to passengers by area and a passenger's repeated demands (the
 * screens the flow views open). Also WeChat's sign-in API as the withdrawal screen calls it. Driver endpoints
 * answer {@link Area#NOT_LOGGED_IN} without a session and refuse a user who doesn't drive.
 */
class DriverArea extends Area {
    /** How far (metres) a demand's start and end may lie from a trip's or a route's. */
    static final double ROUTE_RADIUS = 5000;

    private final Minibus minibus;

    DriverArea(StandInServer server) {
        super(server);
        minibus = store.minibus;
        on("/dapp/minibus/curpoint/demand/list", this::nearDemands);
        on("/dapp/minibus/demand/detail", request -> {
            Minibus.Demand demand = minibus.demands.get(intParam(request, "demandId"));
            Store.User user = store.userOf(request);
            if (demand != null && user != null && user != demand.passenger) {
                minibus.visit(demand, user);
            }
            return demand == null ? fail("需求不存在") : ok(demandDetail(demand));
        });
        on("/minibus/app/business/getIsSupplement.do", request -> json("status", 1,
                "datas", json("isSupplement", 0, "businessApplyStatus", 1, "step", 0, "commitType", 0)));
        on("/dapp/minibus/order/tag/list", request -> ok(json("sourceTagList", data("minibusTags", request))));
        on("/dapp/minibus/order/publish", driver(this::publish));
        on("/dapp/minibus/updateDriverShift", driver(this::updateShift));
        on("/dapp/minibus/getOftenShiftList", driver((request, user) -> ok(list(circleShifts(user)))));
        on("/dapp/minibus/oftenshift/detail", driver(this::shiftDetail));
        on("/dapp/minibus/toDoOderList", driver((request, user) -> ok(list(todoTrips(user, null)))));
        on("/dapp/minibus/demandtime/orderlist", driver((request, user) ->
                ok(list(todoTrips(user, day(request.param("demandTime")))))));
        on("/dapp/minibus/order/pickup/publish", driver(this::invite));
        on("/dapp/minibus/order/demand/add", driver(this::invite));
        on("/dapp/minibus/savePrivateOrder", driver((request, user) -> lock(request, user, 1, "锁定成功")));
        on("/dapp/minibus/cancelPrivateOrder", driver((request, user) -> lock(request, user, 0, "解锁成功")));
        on("/dapp/minibus/ordDetail", driver(this::orderDetail));
        on("/dapp/minibus/order/start", driver((request, user) ->
                move(request, user, Minibus.WAITING, Minibus.STARTED, "服务已开始", "行程不能开始")));
        on("/dapp/minibus/order/end", driver((request, user) ->
                move(request, user, Minibus.STARTED, Minibus.FINISHED, "行程已结束", "行程还未开始")));
        on("/dapp/minibus/order/cancel", driver(this::cancel));
        on("/dapp/minibus/forcingRefundTicket", driver(this::refund));
        on("/dapp/minibus/order/modifyseat", driver(this::seats));
        on("/dapp/minibus/order/modifyremark", driver(this::remark));
        on("/dapp/minibus/order/demand/list", driver(this::samePersons));
        on("/dapp/minibus/order/visitorlist", driver((request, user) -> ok(json("userList", new ArrayList<>()))));
        on("/dapp/minibus/getDriverInfo", driver((request, user) -> ok(json("driverCarInfo", user.driverInfo))));
        on("/dapp/minibus/getDriverSettleInfo", driver((request, user) ->
                ok(json("totalAmount", earned(user), "ktxAmount", earned(user) - withdrawn(user)))));
        on("/dapp/minibus/getDrawCashApplyList", driver(this::withdrawals));
        on("/dapp/minibus/appDrawCash", driver(this::withdraw));
        on("/dapp/minibus/driverBillList", driver(this::bills));
        on("/dapp/minibus/historyOrderList", driver(this::history));
        on("/dapp/minibus/customer/favorite/list", driver(this::favourites));
        on("/dapp/minibus/customer/favorite/cancel", driver((request, user) ->
                minibus.favourites.removeIf(f -> f.driver == user && f.id.equals(request.param("collectId")))
                        ? json("status", 200, "msg", "已取消关注") : fail("该乘客不在同行列表中")));
        on("/papp/minibus/shiftList", this::shifts);
        on("/papp/minibus/oftendemand/list", this::circleDemands);
        on("/sns/oauth2/access_token", this::wxToken);
        on("/sns/userinfo", this::wxUser);
    }

    private Endpoint driver(BiFunction<Request, Store.User, Object> answer) {
        return request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return notLoggedIn();
            }
            return user.driverInfo == null ? fail("您还不是车主") : answer.apply(request, user);
        };
    }

    private static Object ok(Object data) {
        return json("status", 200, "msg", "操作成功", "data", data);
    }

    private static Object fail(String msg) {
        return json("status", 0, "msg", msg);
    }

    private static Map<String, Object> list(List<?> list) {
        return json("list", list);
    }

    private static int intParam(Request request, String name) {
        try {
            return (int) Double.parseDouble(request.param(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The date part of "yyyy-MM-dd HH:mm:ss", or null for none. */
    private static String day(String time) {
        return time.length() >= 10 ? time.substring(0, 10) : null;
    }

    /** A point sent as "longitude,latitude", as {latitude, longitude}. */
    private static double[] point(String lngLat) {
        String[] parts = lngLat.split(",");
        return new double[]{Double.parseDouble(parts[1]), Double.parseDouble(parts[0])};
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // Demands

    private Object nearDemands(Request request) {
        double[] start = point(request.param("startPoint"));
        double[] end = request.param("endPoint").isEmpty() ? null : point(request.param("endPoint"));
        double radius = end == null ? intParam(request, "radius") : ROUTE_RADIUS;
        List<Object> found = new ArrayList<>();
        for (Minibus.Demand demand : minibus.demands.values()) {
            boolean near = demand.orderId == 0
                    && metres(start[0], start[1], demand.startLat, demand.startLng) <= radius
                    && (end == null || metres(end[0], end[1], demand.endLat, demand.endLng) <= radius)
                    && (request.param("searchTime").isEmpty() || day(request.param("searchTime")).equals(day(demand.jieSongTime)));
            if (near && found.size() < Math.max(intParam(request, "pageSize"), 1)) {
                found.add(json("demandId", demand.id, "startLat", demand.startLat, "startLng", demand.startLng));
            }
        }
        return ok(json("page", list(found)));
    }

    private Map<String, Object> userInfo(Store.User user) {
        return json("userId", user.id, "userNick", user.nick == null ? user.mobile : user.nick,
                "userHeadPicUrl", user.headPicUrl, "userMobile", user.mobile, "userSex", user.sex);
    }

    private Map<String, Object> demandDetail(Minibus.Demand demand) {
        Map<String, Object> fields = json("id", demand.id, "customId", demand.passenger.id, "shangChe", demand.shangChe,
                "xiaChe", demand.xiaChe, "startAddress", demand.startAddress, "endAddress", demand.endAddress,
                "startLat", demand.startLat, "startLng", demand.startLng, "endLat", demand.endLat, "endLng", demand.endLng,
                "jieSongTime", demand.jieSongTime, "price", demand.price, "ccrNum", demand.ccrNum,
                "remark", demand.remark, "status", demand.orderId == 0 ? 0 : 1);
        return json("demand", fields, "userInfo", userInfo(demand.passenger), "tagNames", demand.tagNames);
    }

    // Trips and shifts

    private Object publish(Request request, Store.User user) {
        Minibus.Trip trip = new Minibus.Trip(minibus.nextId(), user);
        String refused = fill(trip, request);
        if (refused != null) {
            return fail(refused);
        }
        minibus.trips.put(trip.id, trip);
        if (!trip.circleRule.isEmpty()) {
            Minibus.Trip shift = new Minibus.Trip(minibus.nextId(), user);
            fill(shift, request);
            minibus.circleShifts.put(String.valueOf(shift.id), shift);
        }
        return json("status", 200, "msg", "发布成功", "data", json("orderId", String.valueOf(trip.id)));
    }

    private Object updateShift(Request request, Store.User user) {
        Minibus.Trip old = minibus.circleShifts.get(request.param("circleShiftId"));
        if (old == null || old.driver != user) {
            return fail("常用行程不存在");
        }
        Minibus.Trip shift = new Minibus.Trip(old.id, user);
        String refused = fill(shift, request);
        if (refused != null) {
            return fail(refused);
        }
        minibus.circleShifts.put(String.valueOf(shift.id), shift);
        return json("status", 200, "msg", "保存成功");
    }

    /** Fills the trip from the publish form; the reason it is refused, or null. */
    private String fill(Minibus.Trip trip, Request request) {
        trip.stops.add(stop(1, request.param("startName"), request.param("startAddress"), request.param("startPoint")));
        for (int i = 1; i <= 3; i++) {
            if (!request.param("transitName" + i).isEmpty()) {
                trip.stops.add(stop(3, request.param("transitName" + i), request.param("transitName" + i),
                        request.param("transitPoint" + i)));
            }
        }
        trip.stops.add(stop(2, request.param("endName"), request.param("endAddress"), request.param("endPoint")));
        String[] stations = request.param("stations").split(",", -1);
        String[] prices = request.param("prices").split(",");
        if (request.param("prices").isEmpty() || prices.length != trip.stops.size() - 1) {
            return "请设置每段的票价";
        }
        for (int i = 1; i < trip.stops.size(); i++) {
            trip.stops.get(i).price = Double.parseDouble(prices[i - 1]);
        }
        for (int i = 0; i < trip.stops.size() && stations.length == 5; i++) {
            Minibus.Stop stop = trip.stops.get(i);
            stop.stationId = stations[stop.type == 1 ? 0 : stop.type == 2 ? 4 : i];
        }
        trip.seats = intParam(request, "volume");
        if (trip.seats < 1) {
            return "请选择乘客人数";
        }
        trip.jieSongTime = request.param("ticketTime").replaceAll("[\\[\\]']", "");
        trip.des = request.param("des");
        trip.tags = request.param("tags");
        trip.circleRule = request.param("circleRule");
        return null;
    }

    private static Minibus.Stop stop(int type, String name, String address, String lngLat) {
        Minibus.Stop stop = new Minibus.Stop();
        stop.type = type;
        stop.name = name;
        stop.address = address;
        double[] point = point(lngLat);
        stop.lat = point[0];
        stop.lng = point[1];
        return stop;
    }

    private String wayNames(Minibus.Trip trip) {
        StringBuilder names = new StringBuilder();
        for (Minibus.Stop stop : trip.stops) {
            if (stop.type == 3) {
                names.append(names.length() == 0 ? "" : ",").append(stop.name);
            }
        }
        return names.toString();
    }

    private static double fare(Minibus.Trip trip) {
        double fare = 0;
        for (Minibus.Stop stop : trip.stops) {
            fare += stop.price;
        }
        return fare;
    }

    /** The tag names of comma-joined tag ids. */
    private String tagNames(String ids, Request request) {
        StringBuilder names = new StringBuilder();
        for (JsonElement tag : data("minibusTags", request).getAsJsonArray()) {
            if (("," + ids + ",").contains("," + tag.getAsJsonObject().get("id").getAsString() + ",")) {
                names.append(names.length() == 0 ? "" : ",").append(tag.getAsJsonObject().get("content").getAsString());
            }
        }
        return names.toString();
    }

    private Map<String, Object> tripRow(Minibus.Trip trip) {
        return json("id", trip.id, "jieSongTime", trip.jieSongTime, "shangChe", trip.stops.get(0).name,
                "xiaChe", trip.stops.get(trip.stops.size() - 1).name, "transitNames", wayNames(trip),
                "ccrNum", trip.seats, "ticketCount", trip.taken(), "pricePassenger", fare(trip),
                "privateOrder", trip.privateOrder, "status", trip.status);
    }

    /** The driver's trips waiting or under way (on the day given, only those waiting), by time. */
    private List<Object> todoTrips(Store.User user, String day) {
        List<Minibus.Trip> trips = new ArrayList<>();
        for (Minibus.Trip trip : minibus.tripsOf(user)) {
            boolean todo = day == null ? trip.status == Minibus.WAITING || trip.status == Minibus.STARTED
                    : trip.status == Minibus.WAITING && day.equals(day(trip.jieSongTime));
            if (todo) {
                trips.add(trip);
            }
        }
        trips.sort((a, b) -> a.jieSongTime.compareTo(b.jieSongTime));
        List<Object> list = new ArrayList<>();
        for (Minibus.Trip trip : trips) {
            list.add(tripRow(trip));
        }
        return list;
    }

    private List<Object> circleShifts(Store.User user) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Minibus.Trip> entry : minibus.circleShifts.entrySet()) {
            Minibus.Trip shift = entry.getValue();
            if (shift.driver == user) {
                list.add(json("circleShiftId", entry.getKey(), "shiftId", entry.getKey(),
                        "circleRule", Integer.parseInt(shift.circleRule), "isEdit", 1, "ticketTime", shift.jieSongTime,
                        "shangChe", shift.stops.get(0).name, "xiaChe", shift.stops.get(shift.stops.size() - 1).name,
                        "transitNames", wayNames(shift)));
            }
        }
        return list;
    }

    private Object shiftDetail(Request request, Store.User user) {
        Minibus.Trip shift = minibus.circleShifts.get(request.param("circleShiftId"));
        if (shift == null || shift.driver != user) {
            return fail("常用行程不存在");
        }
        List<Object> tags = new ArrayList<>();
        for (JsonElement tag : data("minibusTags", request).getAsJsonArray()) {
            if (("," + shift.tags + ",").contains("," + tag.getAsJsonObject().get("id").getAsString() + ",")) {
                tags.add(json("tagId", tag.getAsJsonObject().get("id"), "tagName", tag.getAsJsonObject().get("content")));
            }
        }
        return ok(json("detail", json("id", request.param("circleShiftId"), "circleRule", Integer.parseInt(shift.circleRule),
                "isEdit", 1, "startName", shift.stops.get(0).name, "endName", shift.stops.get(shift.stops.size() - 1).name,
                "price", fare(shift), "remark", shift.des, "ticketTime", shift.jieSongTime, "volume", shift.seats),
                "tagList", tags, "transitList", stops(shift)));
    }

    private List<Object> stops(Minibus.Trip trip) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < trip.stops.size(); i++) {
            Minibus.Stop stop = trip.stops.get(i);
            list.add(json("pointId", String.valueOf(i + 1), "sort", i + 1, "name", stop.name, "pointStr", stop.address,
                    "pointType", stop.type, "lat", stop.lat, "lng", stop.lng, "price", stop.price, "stationId", stop.stationId));
        }
        return list;
    }

    /** The driver's trip the request names, or null. */
    private Minibus.Trip trip(Request request, Store.User user) {
        Minibus.Trip trip = minibus.trips.get((long) intParam(request, "orderId"));
        return trip == null || trip.driver != user ? null : trip;
    }

    private Object lock(Request request, Store.User user, int privateOrder, String msg) {
        Minibus.Trip trip = trip(request, user);
        if (trip == null) {
            return fail("行程不存在");
        }
        trip.privateOrder = privateOrder;
        return json("status", 200, "msg", msg);
    }

    private Object move(Request request, Store.User user, int from, int to, String msg, String refused) {
        Minibus.Trip trip = trip(request, user);
        if (trip == null || trip.status != from) {
            return fail(trip == null ? "行程不存在" : refused);
        }
        trip.status = to;
        return json("status", 200, "msg", msg);
    }

    private Object cancel(Request request, Store.User user) {
        Minibus.Trip trip = trip(request, user);
        if (trip == null || trip.status != Minibus.WAITING) {
            return fail(trip == null ? "行程不存在" : "行程已开始，不能取消");
        }
        trip.status = Minibus.CANCELLED;
        while (!trip.tickets.isEmpty()) {
            release(trip, trip.tickets.get(0));
        }
        return json("status", 200, "msg", "行程已取消");
    }

    /** Takes the ticket out of the trip; a ticket that came from a demand opens the demand again. */
    private void release(Minibus.Trip trip, Minibus.Ticket ticket) {
        trip.tickets.remove(ticket);
        Minibus.Demand demand = minibus.demands.get(ticket.demandId);
        if (demand != null) {
            demand.orderId = 0;
        }
    }

    private Object refund(Request request, Store.User user) {
        if (request.param("refundReason").isEmpty()) {
            return fail("请填写原因");
        }
        for (Minibus.Trip trip : minibus.tripsOf(user)) {
            for (Minibus.Ticket ticket : trip.tickets) {
                if (ticket.id.equals(request.param("ticketId")) && trip.status == Minibus.WAITING) {
                    release(trip, ticket);
                    return json("status", 200, "msg", "退票成功");
                }
            }
        }
        return fail("车票不存在或行程已开始");
    }

    private Object seats(Request request, Store.User user) {
        Minibus.Trip trip = trip(request, user);
        int seats = intParam(request, "ccrNum");
        if (trip == null || trip.status != Minibus.WAITING) {
            return fail("行程不能修改");
        }
        if (seats < Math.max(1, trip.taken())) {
            return fail("座位数不能少于已订座位");
        }
        trip.seats = seats;
        return json("status", 200, "msg", "修改成功");
    }

    private Object remark(Request request, Store.User user) {
        Minibus.Trip trip = trip(request, user);
        if (trip == null) {
            return fail("行程不存在");
        }
        trip.des = request.param("des");
        trip.tags = request.param("tags");
        return json("status", 200, "msg", "修改成功");
    }

    /** Invites the demand into the trip named, or into a new trip made from the demand. */
    private Object invite(Request request, Store.User user) {
        Minibus.Demand demand = minibus.demands.get(intParam(request, "demandId"));
        if (demand == null || demand.orderId != 0) {
            return fail("该需求已被邀请");
        }
        Minibus.Trip trip;
        if (!request.param("orderId").isEmpty()) {
            trip = trip(request, user);
            if (trip == null || trip.status != Minibus.WAITING) {
                return fail("行程不存在或已开始");
            }
            if (trip.seats - trip.taken() < demand.ccrNum) {
                return fail("座位不足");
            }
        } else {
            trip = new Minibus.Trip(minibus.nextId(), user);
            trip.stops.add(stop(1, demand.shangChe, demand.startAddress, demand.startLng + "," + demand.startLat));
            trip.stops.add(stop(2, demand.xiaChe, demand.endAddress, demand.endLng + "," + demand.endLat));
            trip.stops.get(1).price = demand.price;
            trip.jieSongTime = demand.jieSongTime;
            trip.seats = Math.max(demand.ccrNum, user.driverInfo.has("carApc") ? user.driverInfo.get("carApc").getAsInt() : 4);
            minibus.trips.put(trip.id, trip);
        }
        Minibus.Ticket ticket = new Minibus.Ticket("T" + minibus.nextId(), demand.passenger);
        ticket.getonName = demand.shangChe;
        ticket.getoffName = demand.xiaChe;
        ticket.seats = demand.ccrNum;
        ticket.price = demand.price * demand.ccrNum;
        ticket.demandId = demand.id;
        trip.tickets.add(ticket);
        demand.orderId = trip.id;
        return json("status", 200, "msg", "邀请成功", "data", json("orderId", String.valueOf(trip.id)));
    }

    /** The open demands that go the trip's way on its day. */
    private List<Minibus.Demand> sameWay(Minibus.Trip trip) {
        Minibus.Stop start = trip.stops.get(0), end = trip.stops.get(trip.stops.size() - 1);
        List<Minibus.Demand> list = new ArrayList<>();
        for (Minibus.Demand demand : minibus.demands.values()) {
            if (demand.orderId == 0 && String.valueOf(day(trip.jieSongTime)).equals(day(demand.jieSongTime))
                    && metres(start.lat, start.lng, demand.startLat, demand.startLng) <= ROUTE_RADIUS
                    && metres(end.lat, end.lng, demand.endLat, demand.endLng) <= ROUTE_RADIUS) {
                list.add(demand);
            }
        }
        return list;
    }

    private Object samePersons(Request request, Store.User user) {
        Minibus.Trip trip = trip(request, user);
        if (trip == null) {
            return fail("行程不存在");
        }
        List<Minibus.Demand> demands = sameWay(trip);
        int size = Math.max(intParam(request, "pageSize"), 1), from = (Math.max(intParam(request, "pageNo"), 1) - 1) * size;
        List<Object> page = new ArrayList<>();
        for (int i = from; i < demands.size() && i < from + size; i++) {
            page.add(demandDetail(demands.get(i)));
        }
        return ok(json("totalCount", demands.size(), "list", page));
    }

    private Object orderDetail(Request request, Store.User user) {
        Minibus.Trip trip = trip(request, user);
        if (trip == null) {
            return fail("行程不存在");
        }
        Minibus.Stop start = trip.stops.get(0), end = trip.stops.get(trip.stops.size() - 1);
        List<Object> tickets = new ArrayList<>();
        for (Minibus.Ticket ticket : trip.tickets) {
            Store.User passenger = ticket.passenger;
            String nick = passenger.nick == null ? passenger.mobile : passenger.nick;
            tickets.add(json("order", json("orderId", trip.id, "ticketId", ticket.id), "ticket", json(
                    "ticketId", ticket.id, "customerId", passenger.id, "ticketTime", trip.jieSongTime,
                    "getonName", ticket.getonName, "getoffName", ticket.getoffName, "ccrName", nick,
                    "ccrPhone", passenger.mobile, "ticketPrice", ticket.price, "statusPay", ticket.statusPay,
                    "statusMove", trip.status == Minibus.WAITING ? 1 : 2,
                    "userRecord", json("nickname", nick, "headimgurl", passenger.headPicUrl, "sex", passenger.sex))));
        }
        Map<String, Object> zcOrder = json("id", trip.id, "status", trip.status, "jieSongTime", trip.jieSongTime,
                "ccrNum", trip.seats, "ticketCount", trip.taken(), "shangChe", start.name, "xiaChe", end.name,
                "des", trip.des, "insertTime", trip.insertTime);
        Map<String, Object> shift = json("shiftId", String.valueOf(trip.id), "startName", start.name, "endName", end.name,
                "remark", trip.des, "pricePassenger", fare(trip), "volume", trip.seats,
                "starTranMit", json("name", start.name, "lat", start.lat, "lng", start.lng),
                "distTranMit", json("name", end.name, "lat", end.lat, "lng", end.lng));
        return ok(json("orderDetail", json("zcOrder", zcOrder, "miniTicketOrderList", tickets, "driverCarInfo", user.driverInfo),
                "shiftDetail", shift, "transitList", stops(trip), "tagNames", tagNames(trip.tags, request),
                "demandCount", sameWay(trip).size(), "visitedCount", 0, "nowTime", Minibus.now()));
    }

    /** The id of the data file's city nearest the point (within 100 km), or 0. */
    private int cityOf(double lat, double lng) {
        int city = 0;
        double nearest = 100000;
        for (JsonElement element : store.data.getAsJsonObject("system").getAsJsonArray("citys")) {
            JsonObject c = element.getAsJsonObject();
            double metres = metres(lat, lng, c.get("centerLat").getAsDouble(), c.get("centerLng").getAsDouble());
            if (metres < nearest) {
                nearest = metres;
                city = c.get("id").getAsInt();
            }
        }
        return city;
    }

    /** Trips that take passengers (not locked, seats left): within one city, or across cities (isCrossCity 1). */
    private Object shifts(Request request) {
        List<Object> list = new ArrayList<>();
        for (Minibus.Trip trip : minibus.trips.values()) {
            Minibus.Stop start = trip.stops.get(0), end = trip.stops.get(trip.stops.size() - 1);
            boolean crossCity = cityOf(start.lat, start.lng) != cityOf(end.lat, end.lng);
            if (trip.status == Minibus.WAITING && trip.privateOrder == 0 && trip.seats > trip.taken()
                    && crossCity == (intParam(request, "isCrossCity") == 1)) {
                Store.User driver = trip.driver;
                list.add(json("shift", json("shiftId", String.valueOf(trip.id), "startName", start.name, "endName", end.name,
                                "transitNames", wayNames(trip), "pricePassenger", fare(trip),
                                "remainingCount", trip.seats - trip.taken(), "remark", trip.des),
                        "driverInfo", json("userId", driver.id, "userNick", driver.driverInfo.get("driverNick"),
                                "userHeadPicUrl", driver.headPicUrl, "userMobile", driver.mobile, "userSex", driver.sex,
                                "carNo", driver.driverInfo.get("carNo"), "carColor", driver.driverInfo.get("carColor"),
                                "carSubBrand", driver.driverInfo.get("carSubBrand"), "carApc", driver.driverInfo.get("carApc")),
                        "order", json("id", trip.id, "jieSongTime", trip.jieSongTime),
                        "tagNames", tagNames(trip.tags, request), "transitList", stops(trip)));
            }
        }
        return ok(list(list));
    }

    /** The logged-in passenger's demands that repeat (a circle rule), as the passenger's route list shows them. */
    private Object circleDemands(Request request) {
        Store.User user = store.userOf(request);
        if (user == null) {
            return notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        for (Minibus.Demand demand : minibus.demands.values()) {
            if (demand.passenger == user && demand.circleRule > 0) {
                list.add(json("id", String.valueOf(demand.id), "demandId", demand.id, "circleRule", demand.circleRule,
                        "isEdit", 1, "shangChe", demand.shangChe, "xiaChe", demand.xiaChe,
                        "startAddress", demand.startAddress, "endAddress", demand.endAddress,
                        "startLat", demand.startLat, "startLng", demand.startLng, "endLat", demand.endLat,
                        "endLng", demand.endLng, "jieSongTime", demand.jieSongTime, "price", demand.price,
                        "ccrNum", demand.ccrNum, "remark", demand.remark, "tagNames", demand.tagNames,
                        "tagIds", demand.tagIds));
            }
        }
        return ok(list(list));
    }

    // Money and history

    /** What the driver's finished trips took in paid tickets. */
    private double earned(Store.User user) {
        double earned = 0;
        for (Minibus.Trip trip : minibus.tripsOf(user)) {
            for (Minibus.Ticket ticket : trip.tickets) {
                earned += trip.status == Minibus.FINISHED && ticket.statusPay == 1 ? ticket.price : 0;
            }
        }
        return earned;
    }

    private double withdrawn(Store.User user) {
        double withdrawn = 0;
        for (Minibus.Withdrawal withdrawal : minibus.withdrawalsOf(user)) {
            withdrawn += withdrawal.amount;
        }
        return withdrawn;
    }

    private Object withdrawals(Request request, Store.User user) {
        List<Object> list = new ArrayList<>();
        for (Minibus.Withdrawal withdrawal : minibus.withdrawalsOf(user)) {
            list.add(0, json("tx_money", withdrawal.amount, "tx_sjk_money", withdrawal.amount, "tx_sxf", 0,
                    "tx_status", withdrawal.status, "insert_time", withdrawal.insertTime, "finish_time", ""));
        }
        return ok(list(list));
    }

    private Object withdraw(Request request, Store.User user) {
        double amount;
        try {
            amount = Double.parseDouble(request.param("amount"));
        } catch (NumberFormatException e) {
            return fail("请输入金额");
        }
        if (request.param("openid").isEmpty()) {
            return fail("微信授权失败,请稍候重试!");
        }
        if (amount <= 0 || amount > earned(user) - withdrawn(user) + 1e-9) {
            return fail("提现金额超出可提现金额");
        }
        minibus.withdrawals.add(new Minibus.Withdrawal(user, amount, request.param("openid")));
        return json("status", 200, "msg", "提现申请已提交");
    }

    /** Day by day, the driver's finished trips of a month (position: months back from this one). */
    private Object bills(Request request, Store.User user) {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -intParam(request, "position"));
        String prefix = String.format("%tY-%<tm", month);
        Map<String, double[]> days = new LinkedHashMap<>();
        for (Minibus.Trip trip : minibus.tripsOf(user)) {
            if (trip.status == Minibus.FINISHED && trip.jieSongTime.startsWith(prefix)) {
                double[] day = days.computeIfAbsent(day(trip.jieSongTime), d -> new double[2]);
                day[0]++;
                for (Minibus.Ticket ticket : trip.tickets) {
                    day[1] += ticket.statusPay == 1 ? ticket.price : 0;
                }
            }
        }
        List<Object> bills = new ArrayList<>();
        for (Map.Entry<String, double[]> day : days.entrySet()) {
            bills.add(json("srDate", day.getKey(), "orderNum", (int) day.getValue()[0], "sijiSrMoney", day.getValue()[1],
                    "yuanSijiChezi", day.getValue()[1], "sijiSrTzMoney", 0, "sijiTaxFee", 0));
        }
        return ok(json("billType", intParam(request, "billType"), "position", intParam(request, "position"),
                "dateStr", prefix, "hasBill", bills.isEmpty() ? 0 : 1, "billData", bills));
    }

    private Object history(Request request, Store.User user) {
        List<Object> list = new ArrayList<>();
        for (Minibus.Trip trip : minibus.tripsOf(user)) {
            if (trip.status == Minibus.FINISHED || trip.status == Minibus.CANCELLED) {
                list.add(0, tripRow(trip));
            }
        }
        return ok(list(list));
    }

    private Object favourites(Request request, Store.User user) {
        List<Object> list = new ArrayList<>();
        for (Minibus.Favourite favourite : minibus.favourites) {
            if (favourite.driver == user) {
                list.add(json("collect", json("id", favourite.id, "driverId", user.id, "customerId", favourite.passenger.id),
                        "customerInfo", userInfo(favourite.passenger)));
            }
        }
        return ok(json("collectPager", list(list)));
    }

    // WeChat's sign-in API: a code gives a token and the openid it stands for; the token gives the user.

    private Object wxToken(Request request) {
        if (request.param("code").isEmpty()) {
            return json("errcode", 40029, "errmsg", "invalid code");
        }
        String token = store.newToken();
        String openid = "o" + Integer.toHexString(request.param("code").hashCode());
        minibus.wxTokens.put(token, openid);
        return json("access_token", token, "expires_in", 7200, "openid", openid, "scope", "snsapi_userinfo");
    }

    private Object wxUser(Request request) {
        String openid = minibus.wxTokens.get(request.param("access_token"));
        if (openid == null || !openid.equals(request.param("openid"))) {
            return json("errcode", 40001, "errmsg", "invalid credential");
        }
        return json("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4), "headimgurl", "");
    }
}
