package com.fenbetra.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Ride booking (see {@link Rides}): a city's data for the booking screens (hot spots, the product
 * scheme of the days that can be booked), fares for rides and charters, orders, airports and
 * stations, flight arrivals, and the drivers near a point with their detail. A fare is the car
 * type's start price plus its price per km and per minute (carTypes of backend-data.json, by
 * city) for the distance and time sent, or else those of the straight line at {@link #KMH}.
 * A charter also pays its km beyond the package chosen (the straight line, both ways for a return)
 * at the km price and its minutes at night (23:00 to 6:00) once more at the minute price.
 * Enterprise endpoints need an enterprise user. Enterprise and charter orders are paid from the
 * account: when its balance is short of the fare, order add answers 8 with the amount missing.
 * A theme car line (themeCars of backend-data.json, by tcid) is priced for its own car types.
 */
class BookingArea extends Area {
    /** The speed a ride is reckoned at, in km/h (the map stand-in plans at the same speed). */
    static final double KMH = 30;
    /** How near a driver must be to a point to be shown there, in metres. */
    static final double NEAR_METRES = 5000;

    BookingArea(StandInServer server) {
        super(server);
        on("/app/customapp/system-param!getDataOfCity.do", this::cityData);
        on("/app/customapp/order-estimate-price!getData.do", request -> estimate(request, false, false));
        on("/app/enterpriseapp/order-estimate-price!getData.do", request -> estimate(request, true, false));
        on("/app/customapp/baoche/order-estimate-price!getData.do", request -> estimate(request, false, true));
        on("/app/enterpriseapp/baoche/order-estimate-price!getData.do", request -> estimate(request, true, true));
        on("/app/customapp/order-add!add.do", request -> addOrder(request, false, false));
        on("/app/enterpriseapp/order-add!add.do", request -> addOrder(request, true, false));
        on("/app/customapp/baoche/order-add!add.do", request -> addOrder(request, false, true));
        on("/app/enterpriseapp/baoche/order-add!add.do", request -> addOrder(request, true, true));
        on("/app/theme_car/getThemeCarInfo.do", this::themeCar);
        on("/app/theme_car/getEstimatePrice.do", request -> estimate(request, false, false));
        on("/app/theme_car/addThemeCarOrder.do", request -> addOrder(request, false, false));
        on("/app/base-info!getAirportStation.do", this::airportsAndStations);
        on("/app/customapp/order!getAirport.do", this::flight);
        on("/app/customapp/driver-track!getNearDriverTrack.do", this::nearDrivers);
        on("/app/base-info!getNearbyDrivers.do", this::nearestDriver);
        on("/app/customapp/driver-detail!getDriverDetailForMap.do", this::driverDetail);
    }

    /**
     * The city's hot spots and product schemes; and its car types and their fares (start price,
     * per km, per minute) as the JSON texts of the older system data (CityCarTypes, Fees).
     */
    private Object cityData(Request request) {
        int cityId = city(request, "lat", "lng");
        List<Object> fees = new ArrayList<>();
        for (JsonElement element : carTypes(cityId)) {
            JsonObject carType = element.getAsJsonObject();
            fees.add(json("carTypeId", carType.get("cityCarTypes_id").getAsInt(), "cityId", cityId, "serviceType", 2,
                    "dayStartingPrice", carType.get("startPrice").getAsDouble(), "dayJourneyPrice",
                    carType.get("kmPrice").getAsDouble(), "dayPerPrice", carType.get("minutePrice").getAsDouble()));
        }
        return json("status", 1, "msg", "获取成功", "cityHotSpots",
                store.data.getAsJsonObject("cityHotSpots").get(String.valueOf(cityId)), "productServerScheme", schemes(store, cityId),
                "CityCarTypes", carTypes(cityId).toString(), "Fees", new com.google.gson.Gson().toJson(fees));
    }

    /** The system data with its product schemes (see {@link #schemes}). */
    static JsonElement withSchemes(Store store, JsonElement system) {
        system.getAsJsonObject().add("productServerScheme", schemes(store, 0));
        return system;
    }

    /**
     * The product schemes of backend-data.json (personal use is product 1, enterprise 2) for the
     * next 30 days with the city's car types (the first city's when none is named). The date
     * pickers count the days of a product's schemes together, so its charter scheme (service type
     * 11, listed first, with the hours and km that can be chartered) holds the 30 days.
     */
    static JsonArray schemes(Store store, int cityId) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        String today = day.format(calendar.getTime());
        calendar.add(Calendar.DATE, 29);
        JsonObject allCarTypes = store.data.getAsJsonObject("carTypes");
        JsonElement carTypes = allCarTypes.has(String.valueOf(cityId)) ? allCarTypes.get(String.valueOf(cityId))
                : allCarTypes.entrySet().iterator().next().getValue();
        JsonArray schemes = new JsonArray();
        for (JsonElement row : store.data.getAsJsonObject("system").getAsJsonArray("productServerScheme")) {
            JsonObject scheme = row.deepCopy().getAsJsonObject();
            boolean charter = scheme.get("servieType").getAsInt() == 11;
            scheme.addProperty("carType", carTypes.toString());
            scheme.addProperty("date", today);
            scheme.addProperty("startDate", today);
            scheme.addProperty("endDate", day.format(calendar.getTime()));
            scheme.addProperty("countDay", charter ? 30 : 0);
            if (charter) {
                for (Map.Entry<String, JsonElement> rule : store.data.getAsJsonObject("charterScheme").entrySet()) {
                    scheme.add(rule.getKey(), rule.getValue());
                }
            }
            schemes.add(scheme);
        }
        return schemes;
    }

    private Object estimate(Request request, boolean enterprise, boolean charter) {
        Store.User user = store.userOf(request);
        if (enterprise && (user == null || user.customType == 0)) {
            return user == null ? notLoggedIn() : json("status", 0, "msg", "请使用企业账户用车");
        }
        double straightKm = metres(number(request, "shangCheLat"), number(request, "shangCheLng"),
                number(request, "xiaCheLat"), number(request, "xiaCheLng")) / 1000;
        double routeKm = charter && "2".equals(request.param("isReturn")) ? 2 * straightKm : straightKm;
        double km = number(request, charter ? "travelMileage" : "distance");
        if (km <= 0) {
            km = routeKm;
        }
        int minutes = (int) number(request, charter ? "travelTime" : "duration");
        if (minutes <= 0) {
            minutes = (int) Math.ceil(km / KMH * 60);
        }
        int cityId = city(request, "shangCheLat", "shangCheLng");
        Rides.Estimate estimate = store.rides.newEstimate(cityId, round(km), minutes);
        double overKm = charter ? Math.max(0, round(routeKm) - estimate.km) : 0;
        int nightMinutes = charter ? nightMinutes(request.param("jiesongTime"), minutes) : 0;
        List<Object> fares = new ArrayList<>();
        for (JsonElement element : carTypes(cityId, request.param("tcid"))) {
            JsonObject carType = element.getAsJsonObject();
            double start = carType.get("startPrice").getAsDouble();
            double distancePrice = round(carType.get("kmPrice").getAsDouble() * estimate.km);
            double timePrice = round(carType.get("minutePrice").getAsDouble() * minutes);
            double overKmPrice = round(carType.get("kmPrice").getAsDouble() * overKm);
            double nightPrice = round(carType.get("minutePrice").getAsDouble() * nightMinutes);
            double fare = round(start + distancePrice + timePrice + overKmPrice + nightPrice);
            int id = carType.get("cityCarTypes_id").getAsInt();
            estimate.fares.put(id, fare);
            String name = carType.get("name").getAsString();
            fares.add(charter
                    ? json("carType", id, "carTypeName", name, "startPrice", money(start), "mileage", money(estimate.km),
                    "mileagePrice", money(distancePrice), "minuteNum", minutes, "minuteNumPrice", money(timePrice),
                    "overKmPrice", money(overKmPrice), "overKmStr", money(overKm) + "公里", "nightPrice", money(nightPrice),
                    "nightPriceStr", nightMinutes + "分钟", "totalPrice", money(fare), "totalPrice_deduction", money(fare))
                    : json("carType", id, "carTypeName", name, "startingPrice", money(start),
                    "allowExceedMileageFee", money(distancePrice), "allowExceedMileageFeeStr", money(estimate.km) + "公里",
                    "allowExceedTimeFee", money(timePrice), "allowExceedTimeFeeStr", minutes + "分钟",
                    "priceFloatRate", "1", "totalPrice", money(fare), "totalPrice_deduction", money(fare)));
        }
        if (fares.isEmpty()) {
            return json("status", 0, "msg", "该城市暂未开通用车服务");
        }
        return json("status", 1, "msg", "预估成功", "estimateFlowId", estimate.id, "travelMileage", estimate.km,
                "travelTime", minutes, "estimatesData", fares);
    }

    private Object addOrder(Request request, boolean enterprise, boolean charter) {
        Store.User user = store.userOf(request);
        if (user == null) {
            return notLoggedIn();
        }
        if (enterprise && user.customType == 0) {
            return json("status", 0, "msg", "请使用企业账户用车");
        }
        for (Rides.Order order : store.rides.orders.values()) {
            if (order.phone.equals(user.mobile) && order.unfinished()) {
                return json("status", -3, "msg", "您有未完成的订单");
            }
        }
        Rides.Estimate estimate = store.rides.estimates.get((long) number(request, "estimateFlowId"));
        Double fare = estimate == null ? null : estimate.fares.get((int) number(request, "likeCarType"));
        if (fare == null) {
            return json("status", 0, "msg", "请先预估");
        }
        if ((enterprise || charter) && user.money < fare) {
            long missing = (long) Math.ceil(fare - user.money);
            return json("status", 8, "msg", "账户余额不足，还需充值" + missing + "元", "needPrice", String.valueOf(missing),
                    "needRecharge", missing);
        }
        Rides.Order order = store.rides.newOrder(user.mobile, enterprise, charter, (int) number(request, "likeCarType"),
                fare, request.params);
        return json("status", 1, "msg", "下单成功", "orderId", order.id);
    }

    /** The theme car line that the request names (tcid), with its fixed places and car types. */
    private Object themeCar(Request request) {
        JsonElement themeCar = data("themeCars", request).getAsJsonObject().get(request.param("tcid"));
        return themeCar == null ? json("status", 0, "msg", "该活动不存在") : json("status", 1, "msg", "获取成功", "themeCar", themeCar);
    }

    /** Type 1 the city's airports, type 2 its stations, a page at a time. */
    private Object airportsAndStations(Request request) {
        int cityId = city(request, "lat", "lng");
        JsonObject system = store.data.getAsJsonObject("system");
        List<Object> list = new ArrayList<>();
        if ("1".equals(request.param("type"))) {
            for (JsonElement element : system.getAsJsonArray("airports")) {
                JsonObject airport = element.getAsJsonObject();
                if (airport.get("cityId").getAsInt() == cityId) {
                    list.add(json("id", airport.get("id").getAsString(), "name", airport.get("name").getAsString(),
                            "lat", airport.get("lat").getAsDouble(), "lng", airport.get("lng").getAsDouble()));
                }
            }
        } else {
            for (JsonElement element : system.getAsJsonArray("stationKeyword")) {
                JsonObject station = element.getAsJsonObject();
                if (station.get("cityId").getAsInt() == cityId && station.get("airportId").getAsInt() == 0) {
                    list.add(json("id", station.get("id").getAsString(), "name", station.get("stationName").getAsString(),
                            "lat", station.get("lat").getAsDouble(), "lng", station.get("lng").getAsDouble()));
                }
            }
        }
        int size = Math.max(1, (int) number(request, "pageSize"));
        int from = Math.min(list.size(), Math.max(0, (int) number(request, "pageNo") - 1) * size);
        return json("status", 1, "msg", "获取成功", "data", json("list", list.subList(from, Math.min(list.size(), from + size))));
    }

    /** The flight's arrival today, in the shape of the flight service the app reads ("reason", "result"). */
    private Object flight(Request request) {
        JsonElement flight = store.data.getAsJsonObject("flights").get(request.param("airportNo").trim().toUpperCase());
        if (flight == null) {
            return json("reason", "查询不到该航班", "error_code", 1);
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        JsonObject f = flight.getAsJsonObject();
        String unknown = "0001-01-01T00:00:00";
        return json("reason", "Success", "error_code", 0, "result", json("FlightNo", request.param("airportNo").toUpperCase(),
                "DepCode", f.get("depCode").getAsString(), "ArrCode", f.get("arrCode").getAsString(),
                "ArrCity", f.get("arrAirport").getAsString(), "DepScheduled", today + "T" + f.get("dep").getAsString(),
                "ArrScheduled", today + "T" + f.get("arr").getAsString(), "ArrEstimated", unknown, "ArrActual", unknown));
    }

    private Object nearDrivers(Request request) {
        List<Object> tracks = new ArrayList<>();
        for (Rides.Driver driver : near(request)) {
            tracks.add(json("driverId", driver.id, "driverName", driver.name, "carTypeId", driver.carTypeId,
                    "carTypeName", carTypeName(driver), "track", driver.lng + "," + driver.lat + "," + System.currentTimeMillis()));
        }
        return json("status", 1, "msg", "获取成功", "nearDriverTrack", tracks);
    }

    /** How many drivers are near and how long the nearest needs to come, in whole minutes ("" with none). */
    private Object nearestDriver(Request request) {
        double nearest = -1;
        List<Rides.Driver> drivers = near(request);
        for (Rides.Driver driver : drivers) {
            double m = metres(number(request, "lat"), number(request, "lng"), driver.lat, driver.lng);
            nearest = nearest < 0 ? m : Math.min(nearest, m);
        }
        return json("driverNum", drivers.size(), "distance", nearest < 0 ? 0 : round(nearest / 1000),
                "spendTimes", nearest < 0 ? "" : String.valueOf((int) Math.max(1, Math.ceil(nearest / 1000 / KMH * 60))));
    }

    private Object driverDetail(Request request) {
        Rides.Driver driver = store.rides.driver(request.param("siJiId"));
        if (driver == null) {
            return json("status", 0, "msg", "司机不存在");
        }
        return json("status", 1, "msg", "获取成功", "data", json("customId", driver.id, "realName", driver.name,
                "nick", driver.name, "mobile", driver.mobile, "star", driver.star, "starRate", String.valueOf(driver.star * 20),
                "carNo", driver.carNo, "carTypeId", driver.carTypeId, "carType", carTypeName(driver),
                "catBrand", driver.carBrand, "carBrand", driver.carBrand, "carColor", driver.carColor));
    }

    private List<Rides.Driver> near(Request request) {
        List<Rides.Driver> found = new ArrayList<>();
        for (Rides.Driver driver : store.rides.drivers) {
            if (!driver.busy && metres(number(request, "lat"), number(request, "lng"), driver.lat, driver.lng) <= NEAR_METRES) {
                found.add(driver);
            }
        }
        return found;
    }

    private String carTypeName(Rides.Driver driver) {
        for (JsonElement carType : carTypes(driver.cityId)) {
            if (carType.getAsJsonObject().get("cityCarTypes_id").getAsInt() == driver.carTypeId) {
                return carType.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private JsonArray carTypes(int cityId) {
        JsonArray carTypes = store.data.getAsJsonObject("carTypes").getAsJsonArray(String.valueOf(cityId));
        return carTypes == null ? new JsonArray() : carTypes;
    }

    /** The city's car types, or those of the theme car line named (its carinfo), in its order. */
    private JsonArray carTypes(int cityId, String themeCarId) {
        JsonElement themeCar = store.data.getAsJsonObject("themeCars").get(themeCarId);
        if (themeCar == null) {
            return carTypes(cityId);
        }
        JsonArray picked = new JsonArray();
        for (JsonElement car : themeCar.getAsJsonObject().getAsJsonArray("carinfo")) {
            for (JsonElement carType : carTypes(cityId)) {
                if (carType.getAsJsonObject().get("cityCarTypes_id").getAsInt() == car.getAsJsonObject().get("id").getAsInt()) {
                    picked.add(carType);
                }
            }
        }
        return picked;
    }

    /**
     * The city the request names by cityId (0, no city, for an id it doesn't know), or with no cityId
     * sent the one whose centre is nearest its point.
     */
    private int city(Request request, String latName, String lngName) {
        int nearest = 0;
        double best = Double.MAX_VALUE;
        for (JsonElement element : store.data.getAsJsonObject("system").getAsJsonArray("citys")) {
            JsonObject city = element.getAsJsonObject();
            if (city.get("id").getAsString().equals(request.param("cityId"))) {
                return city.get("id").getAsInt();
            }
            double m = metres(number(request, latName), number(request, lngName),
                    city.get("centerLat").getAsDouble(), city.get("centerLng").getAsDouble());
            if (m < best) {
                best = m;
                nearest = city.get("id").getAsInt();
            }
        }
        return request.param("cityId") == null ? nearest : 0;
    }

    /** How many of the minutes from the time ("yyyy-MM-dd HH:mm...") on fall at night, 23:00 to 6:00. */
    private static int nightMinutes(String from, int minutes) {
        Calendar time = Calendar.getInstance();
        try {
            time.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(from));
        } catch (ParseException e) {
            return 0;
        }
        int night = 0;
        for (int i = 0; i < minutes; i++, time.add(Calendar.MINUTE, 1)) {
            int hour = time.get(Calendar.HOUR_OF_DAY);
            night += hour >= 23 || hour < 6 ? 1 : 0;
        }
        return night;
    }

    /** The parameter as a number, 0 when it is missing or not a number. */
    private static double number(Request request, String name) {
        try {
            return Double.parseDouble(request.param(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The great-circle distance between two points, in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1), b = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((b - a) / 2), 2)
                + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static double round(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static String money(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
