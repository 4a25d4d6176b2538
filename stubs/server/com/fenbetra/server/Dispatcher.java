package com.fenbetra.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * What happens to a ride order after booking (see {@link OrdersArea}). A waiting order gets the
 * free driver nearest its pickup {@link #ASSIGN_AFTER_MS} after it was booked (when the app asks for
 * its match) or at a test's call ({@link #assign}); with no driver free near it within the system's
 * wait (awaitSijiJiedanTime) the dispatch gives up ({@link #giveUp}). The trip then goes on at a
 * test's call: the driver finishes it ({@link #finishTrip}, the fare falls due) and, since payments
 * answer unpaid, only a test marks it paid ({@link #markPaid}). Its methods take the store's lock.
 */
public class Dispatcher {
    static final long ASSIGN_AFTER_MS = 10_000;
    /** How far from the pickup a driver may be to be given the order, in metres. */
    static final double REACH_METRES = 20_000;

    private final Store store;
    private final Map<Long, Trip> trips = new HashMap<>();

    Dispatcher(Store store) {
        this.store = store;
    }

    /** What the orders area keeps of an order beside {@link Rides.Order}. */
    public static class Trip {
        /** The dispatch gave up: no driver took the order. */
        public boolean noDriver;
        /** 1 once the order went to the dispatchers by hand (transfer). */
        public int urgent;
        /** What the rider added to the fare, in yuan. */
        public int fareRaise;
        public double km;
        public int minutes;
        /** When the trip ended (0 before), and the fare's parts: start price, length and time. */
        public long endedAt;
        public double startingPrice, distancePrice, timePrice;
        /** The fare due once the trip ended, and the coupon taken off it at payment. */
        public double total, youHuiPrice;
        public String cancelCode, cancelReason;
        public int star;
        public String tags, tagCodes, comment, ratedAt;
    }

    /** The order's trip record (made at its first use). */
    public Trip trip(long orderId) {
        synchronized (store) {
            return trips.computeIfAbsent(orderId, id -> new Trip());
        }
    }

    /** Gives the waiting order the free driver nearest its pickup; that driver, or null with none near. */
    public Rides.Driver assign(long orderId) {
        synchronized (store) {
            Rides.Order order = store.rides.orders.get(orderId);
            if (order == null || order.state != Rides.Order.WAITING) {
                return null;
            }
            double lat = number(order, "shangCheLat"), lng = number(order, "shangCheLng");
            Rides.Driver nearest = null;
            double best = REACH_METRES;
            for (Rides.Driver driver : store.rides.drivers) {
                double metres = BookingArea.metres(lat, lng, driver.lat, driver.lng);
                if (!driver.busy && metres <= best) {
                    best = metres;
                    nearest = driver;
                }
            }
            if (nearest != null) {
                nearest.busy = true;
                order.driver = nearest;
                order.state = Rides.Order.ASSIGNED;
            }
            return nearest;
        }
    }

    /** The dispatch of the waiting order gives up: no driver took it. */
    public void giveUp(long orderId) {
        synchronized (store) {
            trip(orderId).noDriver = true;
        }
    }

    /**
     * The driver ends the trip at the drop-off: its length is the straight line, its time that at
     * {@link BookingArea#KMH}, the fare its car type's start price and prices per km and minute
     * (as estimated) for them plus what the rider added; it falls due.
     */
    public void finishTrip(long orderId) {
        synchronized (store) {
            Rides.Order order = store.rides.orders.get(orderId);
            Trip trip = trip(orderId);
            trip.km = number(order, "xiaCheLat") <= 0 ? 0 : Math.round(BookingArea.metres(number(order, "shangCheLat"),
                    number(order, "shangCheLng"), number(order, "xiaCheLat"), number(order, "xiaCheLng")) / 10) / 100.0;
            trip.minutes = (int) Math.max(1, Math.ceil(trip.km / BookingArea.KMH * 60));
            trip.endedAt = System.currentTimeMillis();
            int cityId = store.rides.estimates.get((long) number(order, "estimateFlowId")).cityId;
            for (JsonElement element : store.data.getAsJsonObject("carTypes").getAsJsonArray(String.valueOf(cityId))) {
                JsonObject carType = element.getAsJsonObject();
                if (carType.get("cityCarTypes_id").getAsInt() == order.carType) {
                    trip.startingPrice = carType.get("startPrice").getAsDouble();
                    trip.distancePrice = Math.round(carType.get("kmPrice").getAsDouble() * trip.km * 100) / 100.0;
                    trip.timePrice = Math.round(carType.get("minutePrice").getAsDouble() * trip.minutes * 100) / 100.0;
                }
            }
            trip.total = Math.round((trip.startingPrice + trip.distancePrice + trip.timePrice + trip.fareRaise) * 100) / 100.0;
            order.state = Rides.Order.UNPAID;
            release(order);
        }
    }

    /** The order's fare is paid (payments answer unpaid: only a test's call pays). */
    public void markPaid(long orderId) {
        synchronized (store) {
            store.rides.orders.get(orderId).state = Rides.Order.FINISHED;
        }
    }

    /** The app asks how the order's dispatch goes: the driver comes or the wait ends as the time has come. */
    void tick(Rides.Order order) {
        if (order.state != Rides.Order.WAITING || trip(order.id).noDriver) {
            return;
        }
        long age = System.currentTimeMillis() - order.bookedAt;
        if (age >= ASSIGN_AFTER_MS && assign(order.id) == null
                && age >= 1000L * store.data.getAsJsonObject("system").get("awaitSijiJiedanTime").getAsLong()) {
            giveUp(order.id);
        }
    }

    /** The rider cancels the order (as the app's cancel does). */
    public void cancel(long orderId) {
        synchronized (store) {
            cancel(store.rides.orders.get(orderId));
        }
    }

    void cancel(Rides.Order order) {
        order.state = Rides.Order.CANCELLED;
        release(order);
    }

    /** The order's driver is free again. */
    private void release(Rides.Order order) {
        if (order.driver != null) {
            order.driver.busy = false;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static double number(Rides.Order order, String name) {
        try {
            return Double.parseDouble(order.params.get(name));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
