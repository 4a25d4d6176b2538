package com.fenbetra.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The minibus (carpool) state of the stand-in server: passengers' ride demands, drivers' trips
 * with their stops, seats and tickets, the shifts a driver repeats (circle shifts), withdrawal
 * requests (kept as submitted: no money moves), the passengers a driver keeps as favourites and
 * the WeChat sign-ins of the withdrawal screen. {@link DriverArea} answers the driver's side from
 * it; tests read it and add demands through the public methods, which hold the store's lock.
 */
public class Minibus {
    /** Trip states: published and waiting, under way, finished, cancelled. */
    public static final int WAITING = 1, STARTED = 4, FINISHED = 5, CANCELLED = 6;

    final Map<Integer, Demand> demands = new LinkedHashMap<>();
    final Map<Long, Trip> trips = new LinkedHashMap<>();
    final Map<String, Trip> circleShifts = new LinkedHashMap<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<Favourite> favourites = new ArrayList<>();
    /** WeChat access tokens given to sign-in codes, and the openid each stands for. */
    final Map<String, String> wxTokens = new LinkedHashMap<>();
    private final Object lock;
    private int lastId = 100;

    Minibus(Object lock) {
        this.lock = lock;
    }

    int nextId() {
        return ++lastId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A passenger's request for a ride: from, to, when, how many and the price offered. */
    public static class Demand {
        public final int id;
        public final Store.User passenger;
        public String shangChe, xiaChe, startAddress, endAddress, jieSongTime, remark = "", tagIds = "", tagNames = "";
        public double startLat, startLng, endLat, endLng, price;
        public int ccrNum = 1;
        /** 0 once; 1 workdays, 2 weekends, 3 every day. */
        public int circleRule;
        /** The trip the demand was invited into, or 0 while it is open. */
        public long orderId;

        Demand(int id, Store.User passenger) {
            this.id = id;
            this.passenger = passenger;
        }
    }

    /** A stop of a trip; price is the fare of the section that ends here. */
    public static class Stop {
        public String name, address, stationId;
        public double lat, lng, price;
        /** 1 start, 2 end, 3 way point. */
        public int type;
    }

    /** A published trip (or, in circleShifts, the shift a driver repeats). */
    public static class Trip {
        public final long id;
        public final Store.User driver;
        public final List<Stop> stops = new ArrayList<>();
        public final List<Ticket> tickets = new ArrayList<>();
        public String jieSongTime, des = "", tags = "", circleRule = "";
        public int seats, status = WAITING, privateOrder;
        public final String insertTime = now();

        Trip(long id, Store.User driver) {
            this.id = id;
            this.driver = driver;
        }

        /** Seats that tickets hold. */
        int taken() {
            int taken = 0;
            for (Ticket ticket : tickets) {
                taken += ticket.seats;
            }
            return taken;
        }
    }

    /** A passenger's place in a trip. */
    public static class Ticket {
        public final String id;
        public final Store.User passenger;
        public String getonName, getoffName;
        public double price;
        public int seats = 1, statusPay, statusMove;
        /** The demand the ticket came from, or 0. */
        public int demandId;

        Ticket(String id, Store.User passenger) {
            this.id = id;
            this.passenger = passenger;
        }
    }

    public static class Withdrawal {
        public final Store.User driver;
        public final double amount;
        public final String openid;
        /** 0: submitted and waiting; nothing pays it out. */
        public final int status = 0;
        public final String insertTime = now();

        Withdrawal(Store.User driver, double amount, String openid) {
            this.driver = driver;
            this.amount = amount;
            this.openid = openid;
        }
    }

    public static class Favourite {
        public final String id;
        public final Store.User driver, passenger;

        Favourite(String id, Store.User driver, Store.User passenger) {
            this.id = id;
            this.driver = driver;
            this.passenger = passenger;
        }
    }

    /** Publishes a passenger's demand (what the passenger's publish screen sends). */
    public Demand addDemand(Store.User passenger, String from, double fromLat, double fromLng,
                            String to, double toLat, double toLng, String time, double price) {
        synchronized (lock) {
            Demand demand = new Demand(nextId(), passenger);
            demand.shangChe = demand.startAddress = from;
            demand.xiaChe = demand.endAddress = to;
            demand.startLat = fromLat;
            demand.startLng = fromLng;
            demand.endLat = toLat;
            demand.endLng = toLng;
            demand.jieSongTime = time;
            demand.price = price;
            demands.put(demand.id, demand);
            return demand;
        }
    }

    /** Makes the user a driver (the record the role check answers) with a car of the seats given. */
    public void makeDriver(Store.User user, String nick, int seats) {
        synchronized (lock) {
            JsonObject driver = new JsonObject();
            driver.addProperty("driverId", user.id);
            driver.addProperty("driverNick", nick);
            driver.addProperty("dirverMobile", user.mobile);
            driver.addProperty("carNo", "粤B" + user.id);
            driver.addProperty("carColor", "白色");
            driver.addProperty("carSubBrand", "大众");
            driver.addProperty("carApc", seats);
            user.driverInfo = driver;
        }
    }

    /** Publishes a driver's trip of one section (what the driver's publish screen sends). */
    public Trip addTrip(Store.User driver, String from, double fromLat, double fromLng,
                        String to, double toLat, double toLng, String time, int seats, double fare) {
        synchronized (lock) {
            Trip trip = new Trip(nextId(), driver);
            for (int type = 1; type <= 2; type++) {
                Stop stop = new Stop();
                stop.type = type;
                stop.name = stop.address = type == 1 ? from : to;
                stop.lat = type == 1 ? fromLat : toLat;
                stop.lng = type == 1 ? fromLng : toLng;
                trip.stops.add(stop);
            }
            trip.stops.get(1).price = fare;
            trip.jieSongTime = time;
            trip.seats = seats;
            trips.put(trip.id, trip);
            return trip;
        }
    }

    /** Sells the passenger a seat of the trip (unpaid, as a passenger's purchase starts). */
    public Ticket addTicket(Trip trip, Store.User passenger) {
        synchronized (lock) {
            Ticket ticket = new Ticket("T" + nextId(), passenger);
            ticket.getonName = trip.stops.get(0).name;
            ticket.getoffName = trip.stops.get(trip.stops.size() - 1).name;
            for (int i = 1; i < trip.stops.size(); i++) {
                ticket.price += trip.stops.get(i).price;
            }
            trip.tickets.add(ticket);
            return ticket;
        }
    }

    /** Makes the passenger one whom the driver keeps as a favourite. */
    public Favourite addFavourite(Store.User driver, Store.User passenger) {
        synchronized (lock) {
            Favourite favourite = new Favourite(String.valueOf(nextId()), driver, passenger);
            favourites.add(favourite);
            return favourite;
        }
    }

    public List<Trip> tripsOf(Store.User driver) {
        synchronized (lock) {
            List<Trip> list = new ArrayList<>();
            for (Trip trip : trips.values()) {
                if (trip.driver == driver) {
                    list.add(trip);
                }
            }
            return list;
        }
    }

    public List<Withdrawal> withdrawalsOf(Store.User driver) {
        synchronized (lock) {
            List<Withdrawal> list = new ArrayList<>();
            for (Withdrawal withdrawal : withdrawals) {
                if (withdrawal.driver == driver) {
                    list.add(withdrawal);
                }
            }
            return list;
        }
    }
}
