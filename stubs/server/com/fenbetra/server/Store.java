package com.fenbetra.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The stand-in server's state, shared by all areas: the system data of backend-data.json, users
 * by phone, verification codes sent, sessions and device tokens, and the other areas' state. The
 * server answers one request at a time while holding this store's lock; tests call the public
 * methods, which take the same lock.
 */
public class Store {
    /** backend-data.json: cities, airports, stations, car types, parameters and adverts. */
    public final JsonObject data;
    private JsonElement startAdvert;

    /** Users by phone. */
    final Map<String, User> users = new LinkedHashMap<>();
    /** The last verification code sent to each phone. */
    final Map<String, SentCode> codes = new HashMap<>();
    /** Session ids (JSESSIONID) and device tokens bound to the phone that logged in on them. */
    final Map<String, String> sessions = new HashMap<>();
    /** The last text message the server's up-link number received from each phone. */
    final Map<String, String> smsReceived = new HashMap<>();
    /** The login code that each phone is to send to the up-link number. */
    final Map<String, String> uplinkCodes = new HashMap<>();
    /** First runs reported by devices: the parameters of each report. */
    final List<Map<String, String>> firstRuns = new ArrayList<>();
    /** Push bindings by push id (registration id or Baidu user id): the parameters sent. */
    final Map<String, Map<String, String>> pushBindings = new HashMap<>();
    /** The wallet: recharges, cards, agreement, coupons, invitations and invoices. */
    public final Wallet wallet = new Wallet(this);
    /** Minibus demands, trips, withdrawals and favourites (the driver's side: DriverArea). */
    public final Minibus minibus = new Minibus(this);
    /** Ride drivers, estimates and orders. */
    public final Rides rides;
    /** What happens to ride orders after booking: drivers taking them, trips, payment, ratings. */
    public final Dispatcher dispatcher = new Dispatcher(this);
    /** Notices, common addresses, feedback, GPS records and the app's newest version. */
    public final MoreStore more = new MoreStore(this);

    private final Random random = new Random();
    private int lastUserId = 10000;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("backend-data.json")) {
            data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend-data.json can't be read", e);
        }
        rides = new Rides(this, data);
    }

    public static class User {
        public final int id;
        public final String mobile;
        public String nick;
        public String headPicUrl;
        public int sex;
        /** 0 personal; 1 and 2 enterprise. */
        public int customType;
        /** The account the user books on: 0 personal, or its customType once switched (lastLoginFromType). */
        public int lastLoginFromType;
        public double money;
        /** Limited to its own account: its login's isLimitCustom is "1" (set by a test's own call). */
        public boolean limitCustom;
        /** Given at each code login; autoLogin sends it back. */
        String acessToken;
        /** The IM token of the user, made at its first request. */
        String chatToken;
        /** The driver record of a user who drives (minibus), or null for a passenger. */
        public JsonObject driverInfo;

        User(int id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }

    static class SentCode {
        final String code;
        final long sentAt;

        SentCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    /** The user with this phone, or null. */
    public synchronized User user(String phone) {
        return users.get(phone);
    }

    /** The verification code last sent to the phone (as the SMS would tell it), or null. */
    public synchronized String lastCodeSentTo(String phone) {
        SentCode sent = codes.get(phone);
        return sent == null ? null : sent.code;
    }

    /** Delivers a text message from the phone to the server's up-link number (SMS login). */
    public synchronized void receiveSms(String fromPhone, String text) {
        smsReceived.put(fromPhone, text);
    }

    /** Ends every session of the phone's user, as a server does when a login times out. */
    public synchronized void expireSessions(String phone) {
        sessions.values().removeIf(phone::equals);
    }

    /** Takes the data file's start advert off (the server then has none) or puts it back. */
    public synchronized void showStartAdvert(boolean shown) {
        if (shown) {
            data.add("startAdvert", startAdvert);
        } else {
            startAdvert = data.remove("startAdvert");
        }
    }

    /** The parameters of every first-run report, oldest first. */
    public synchronized List<Map<String, String>> firstRuns() {
        return new ArrayList<>(firstRuns);
    }

    /** The parameters last sent for the push id, or null. */
    public synchronized Map<String, String> pushBinding(String pushId) {
        return pushBindings.get(pushId);
    }

    User addUser(String phone) {
        User user = new User(++lastUserId, phone);
        users.put(phone, user);
        return user;
    }

    /** The user whose session (JSESSIONID) or device token the request carries, or null. */
    User userOf(Request request) {
        String phone = request.session == null ? null : sessions.get(request.session);
        if (phone == null && request.token != null) {
            phone = sessions.get(request.token);
        }
        return phone == null ? null : users.get(phone);
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String newCode() {
        return String.format("%04d", random.nextInt(10000));
    }
}
