package com.fenbetra.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rides part of the stand-in server's state (see {@link BookingArea}): the ride drivers of
 * backend-data.json ("drivers") where they are now, the fare estimates made, and the orders
 * booked. Its methods take the store's lock, as the server does while it answers.
 *
 * An order is what the app sent to order add, with the fare of the car type chosen from its
 * estimate; it starts {@link Order#WAITING} for a driver. A user with an order that is neither
 * finished nor cancelled can't book another. What follows (a driver taking it, the trip, payment,
 * cancelling: {@link Dispatcher}) moves {@link Order#state} on and sets {@link Order#driver}.
 */
public class Rides {
    private final Object lock;
    private long lastEstimateId = 500;
    private long lastOrderId = 1000;

    /** The ride drivers, each where it is now. */
    final List<Driver> drivers = new ArrayList<>();
    /** Estimates by their estimateFlowId. */
    final Map<Long, Estimate> estimates = new HashMap<>();
    /** Orders by id, oldest first. */
    final Map<Long, Order> orders = new LinkedHashMap<>();

    Rides(Object lock, JsonObject data) {
        this.lock = lock;
        for (JsonElement driver : data.getAsJsonArray("drivers")) {
            drivers.add(new Driver(driver.getAsJsonObject()));
        }
    }

    public static class Driver {
        public final String id, name, mobile, carNo, carBrand, carColor;
        public final int carTypeId, cityId, star;
        public double lat, lng;
        /** True while the driver carries out an order (not offered as near, not given another). */
        public boolean busy;

        Driver(JsonObject d) {
            id = d.get("id").getAsString();
            name = d.get("name").getAsString();
            mobile = d.get("mobile").getAsString();
            carNo = d.get("carNo").getAsString();
            carBrand = d.get("carBrand").getAsString();
            carColor = d.get("carColor").getAsString();
            carTypeId = d.get("carTypeId").getAsInt();
            cityId = d.get("cityId").getAsInt();
            star = d.get("star").getAsInt();
            lat = d.get("lat").getAsDouble();
            lng = d.get("lng").getAsDouble();
        }
    }

    /** The fares of one estimate: for each car type of the city, by its id. */
    static class Estimate {
        final long id;
        final int cityId;
        final double km;
        final int minutes;
        final Map<Integer, Double> fares = new LinkedHashMap<>();

        Estimate(long id, int cityId, double km, int minutes) {
            this.id = id;
            this.cityId = cityId;
            this.km = km;
            this.minutes = minutes;
        }
    }

    public static class Order {
        /** Waiting for a driver: the state of a new order. The states are the app's order statuses. */
        public static final int WAITING = 1;
        /** A driver has the order (Dispatcher): coming, then the trip; UNPAID once the trip ended. */
        public static final int ASSIGNED = 2, UNPAID = 5;
        public static final int CANCELLED = 6;
        /** Paid: to be rated, then RATED. */
        public static final int FINISHED = 8, RATED = 9;

        public final long id;
        /** The phone of the user who booked it. */
        public final String phone;
        /** Booked through the enterprise endpoints: paid from the company account. */
        public final boolean enterprise;
        /** A charter (包车) order. */
        public final boolean charter;
        /** As the app sent it: 2 now, 1 booked ahead, 3/4 airport pickup/drop-off, 5/6 station, 11 charter, 13-15 lines. */
        public final int serviceType;
        public final int carType;
        /** The estimated fare of the car type chosen, in yuan. */
        public final double fare;
        /** Every parameter the app sent (shangChe, shangCheLat, xiaChe, shangCheTime, ccrPhone, hangBanCode ...). */
        public final Map<String, String> params;
        public int state = WAITING;
        public final long bookedAt = System.currentTimeMillis();
        /** The driver who took the order, or null. */
        public Driver driver;

        Order(long id, String phone, boolean enterprise, boolean charter, int carType, double fare,
              Map<String, String> params) {
            this.id = id;
            this.phone = phone;
            this.enterprise = enterprise;
            this.charter = charter;
            this.serviceType = Integer.parseInt(params.get("serviceType"));
            this.carType = carType;
            this.fare = fare;
            this.params = new LinkedHashMap<>(params);
        }

        public boolean unfinished() {
            return state < CANCELLED;
        }
    }

    Estimate newEstimate(int cityId, double km, int minutes) {
        Estimate estimate = new Estimate(++lastEstimateId, cityId, km, minutes);
        estimates.put(estimate.id, estimate);
        return estimate;
    }

    Order newOrder(String phone, boolean enterprise, boolean charter, int carType, double fare,
                   Map<String, String> params) {
        Order order = new Order(++lastOrderId, phone, enterprise, charter, carType, fare, params);
        orders.put(order.id, order);
        return order;
    }

    /** The phone's orders, oldest first. */
    public List<Order> ordersOf(String phone) {
        synchronized (lock) {
            List<Order> list = new ArrayList<>();
            for (Order order : orders.values()) {
                if (order.phone.equals(phone)) {
                    list.add(order);
                }
            }
            return list;
        }
    }

    /** The order with this id, or null. */
    public Order order(long id) {
        synchronized (lock) {
            return orders.get(id);
        }
    }

    /** The driver with this id, or null. */
    public Driver driver(String id) {
        synchronized (lock) {
            for (Driver driver : drivers) {
                if (driver.id.equals(id)) {
                    return driver;
                }
            }
            return null;
        }
    }
}
