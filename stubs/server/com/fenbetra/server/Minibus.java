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
 * the WeChat sign-ins of the withdrawal screen; and the passenger's side: the tickets passengers
 * buy in trips (a trip is the shift the passenger screens show, its id also the shift's and the
 * order's), the tickets taken out of their trip again, and the drivers passengers keep as
 * favourites. {@link DriverArea} answers the driver's side from it, {@link MinibusArea} the
 * passenger's; tests read it, add demands, trips and favourites and mark tickets paid through the
 * public methods, which hold the store's lock.
 */
public class Minibus {
    /** Trip states: published and waiting, under way, finished, cancelled. */
    public static final int WAITING = 1, STARTED = 4, FINISHED = 5, CANCELLED = 6;

    final Map<Integer, Demand> demands = new LinkedHashMap<>();
    final Map<Long, Trip> trips = new LinkedHashMap<>();
    final Map<String, Trip> circleShifts = new LinkedHashMap<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<Favourite> favourites = new ArrayList<>();
    /** The drivers that passengers keep (the passenger's favourites page). */
    final List<Favourite> favouriteDrivers = new ArrayList<>();
    /** Tickets taken out of their trip (payment cancelled, refunded), kept for the passenger's history. */
    final List<Ticket> closedTickets = new ArrayList<>();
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
        /** The users who looked at its detail (its passenger aside), and when they last did. */
        public final Map<Store.User, String> visitors = new LinkedHashMap<>();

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
        /** Bought by the passenger: the trip, and its stops (1-based) where the ride begins and ends. */
        public Trip trip;
        public int geton, getoff;
        public final String insertTime = now();
        public double price;
        /** The WeChat prepay order the payment endpoint gave last; nothing completes it. */
        public String prepayId;
        /** statusPay 0 unpaid, 1 paid, 4 payment cancelled, 9 refunded; statusMove 2 once on board. */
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

    /** The user (a driver) looks at the demand's detail: kept as its visitor. */
    public void visit(Demand demand, Store.User user) {
        synchronized (lock) {
            demand.visitors.put(user, now());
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

    /** Makes the trip one that its driver repeats (a circle shift: 1 workdays, 2 weekends, 3 every day). */
    public void repeat(Trip trip, String circleRule) {
        synchronized (lock) {
            trip.circleRule = circleRule;
            circleShifts.put(String.valueOf(trip.id), trip);
        }
    }

    /** The repeated trip with this id, as last saved; null for none. */
    public Trip circleShift(String id) {
        synchronized (lock) {
            return circleShifts.get(id);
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

    /** Publishes a trip from one place to another with the seats and the whole fare given. */
    public Trip addTrip(Store.User driver, String time, int seats, double fare, String from, double fromLat,
                        double fromLng, String to, double toLat, double toLng) {
        synchronized (lock) {
            Trip trip = new Trip(nextId(), driver);
            trip.stops.add(new Stop());
            trip.stops.add(new Stop());
            trip.stops.get(0).type = 1;
            trip.stops.get(0).name = trip.stops.get(0).address = from;
            trip.stops.get(0).lat = fromLat;
            trip.stops.get(0).lng = fromLng;
            trip.stops.get(1).type = 2;
            trip.stops.get(1).name = trip.stops.get(1).address = to;
            trip.stops.get(1).lat = toLat;
            trip.stops.get(1).lng = toLng;
            trip.stops.get(1).price = fare;
            trip.jieSongTime = time;
            trip.seats = seats;
            trips.put(trip.id, trip);
            return trip;
        }
    }

    /**
     * Books the passenger a seat in the trip from stop on to stop off (1-based): an unpaid ticket
     * at the fare of the sections between them, or at the whole fare when those have none.
     */
    public Ticket addTicket(Trip trip, Store.User passenger, int on, int off) {
        synchronized (lock) {
            Ticket ticket = new Ticket("T" + nextId(), passenger);
            ticket.trip = trip;
            ticket.geton = on;
            ticket.getoff = off;
            ticket.getonName = trip.stops.get(on - 1).name;
            ticket.getoffName = trip.stops.get(off - 1).name;
            double fare = 0, whole = 0;
            for (int i = 1; i < trip.stops.size(); i++) {
                fare += i >= on && i < off ? trip.stops.get(i).price : 0;
                whole += trip.stops.get(i).price;
            }
            ticket.price = fare > 0 ? fare : whole;
            trip.tickets.add(ticket);
            return ticket;
        }
    }

    /** The ticket with this id, in its trip or taken out of it; null for none. */
    public Ticket ticket(String id) {
        synchronized (lock) {
            for (Trip trip : trips.values()) {
                for (Ticket ticket : trip.tickets) {
                    if (ticket.id.equals(id)) {
                        return ticket;
                    }
                }
            }
            for (Ticket ticket : closedTickets) {
                if (ticket.id.equals(id)) {
                    return ticket;
                }
            }
            return null;
        }
    }

    /** What WeChat would report when the passenger has paid: the ticket becomes paid. */
    public void markPaid(String ticketId) {
        synchronized (lock) {
            ticket(ticketId).statusPay = 1;
        }
    }

    /** Makes the driver one whom the passenger keeps as a favourite. */
    public Favourite addFavouriteDriver(Store.User passenger, Store.User driver) {
        synchronized (lock) {
            Favourite favourite = new Favourite(String.valueOf(nextId()), driver, passenger);
            favouriteDrivers.add(favourite);
            return favourite;
        }
    }

    public List<Favourite> favouriteDriversOf(Store.User passenger) {
        synchronized (lock) {
            List<Favourite> list = new ArrayList<>();
            for (Favourite favourite : favouriteDrivers) {
                if (favourite.passenger == passenger) {
                    list.add(favourite);
                }
            }
            return list;
        }
    }

    /** The passenger's demands, oldest first. */
    public List<Demand> demandsOf(Store.User passenger) {
        synchronized (lock) {
            List<Demand> list = new ArrayList<>();
            for (Demand demand : demands.values()) {
                if (demand.passenger == passenger) {
                    list.add(demand);
                }
            }
            return list;
        }
    }

    /** The passenger's tickets, in their trips and taken out of them. */
    public List<Ticket> ticketsOf(Store.User passenger) {
        synchronized (lock) {
            List<Ticket> list = new ArrayList<>();
            for (Trip trip : trips.values()) {
                for (Ticket ticket : trip.tickets) {
                    if (ticket.passenger == passenger) {
                        list.add(ticket);
                    }
                }
            }
            for (Ticket ticket : closedTickets) {
                if (ticket.passenger == passenger) {
                    list.add(ticket);
                }
            }
            return list;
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
