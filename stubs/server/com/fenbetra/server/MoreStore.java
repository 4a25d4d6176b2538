package com.fenbetra.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The state of {@link MoreArea}: each user's notices and common addresses (by phone), favourite
 * drivers, the feedback, complaints and GPS records received, and the app version the update check
 * offers. Tests reach it as {@code store().more}; its methods take the store's lock.
 */
public class MoreStore {
    /** Notice types of the message list. */
    public static final int SYSTEM = 1, PERSONAL = 2;

    private final Object lock;
    /** Notices by phone, newest first: pushId, type, title, content, sendTime, linkUrl, isRead. */
    final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    /** Common addresses by phone: id, type (1 home, 2 company) and the fields sent. */
    final Map<String, List<Map<String, Object>>> addresses = new HashMap<>();
    /** Favourite drivers' ids by phone. */
    final Map<String, Set<Integer>> favorites = new HashMap<>();
    final List<Map<String, String>> feedbacks = new ArrayList<>();
    final List<Map<String, String>> complaints = new ArrayList<>();
    final List<Map<String, String>> gpsRecords = new ArrayList<>();
    final List<Map<String, String>> trackUploads = new ArrayList<>();
    /** The newest version of the app, which the update check compares with the app's. */
    String headRevision = "4.5";
    int lastId = 0;

    MoreStore(Object lock) {
        this.lock = lock;
    }

    /** Sends the user a notice of the type ({@link #SYSTEM} or {@link #PERSONAL}). */
    public void sendMessage(String phone, int type, String title, String content, String linkUrl) {
        synchronized (lock) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("pushId", ++lastId);
            message.put("type", type);
            message.put("title", title);
            message.put("content", content);
            message.put("sendTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            message.put("linkUrl", linkUrl);
            message.put("isRead", 0);
            messages.computeIfAbsent(phone, p -> new ArrayList<>()).add(0, message);
        }
    }

    /** How many notices the user has. */
    public int messageCount(String phone) {
        synchronized (lock) {
            List<Map<String, Object>> list = messages.get(phone);
            return list == null ? 0 : list.size();
        }
    }

    /** The user's common address of the type (1 home, 2 company), or null. */
    public Map<String, Object> address(String phone, int type) {
        synchronized (lock) {
            for (Map<String, Object> address : addresses.getOrDefault(phone, new ArrayList<>())) {
                if (type == (Integer) address.get("type")) {
                    return new LinkedHashMap<>(address);
                }
            }
            return null;
        }
    }

    /** The parameters of each feedback received, oldest first. */
    public List<Map<String, String>> feedbacks() {
        synchronized (lock) {
            return new ArrayList<>(feedbacks);
        }
    }

    /** The parameters of each GPS record received, oldest first. */
    public List<Map<String, String>> gpsRecords() {
        synchronized (lock) {
            return new ArrayList<>(gpsRecords);
        }
    }

    /** Publishes a new version of the app (such as "4.6"). */
    public void setHeadRevision(String version) {
        synchronized (lock) {
            headRevision = version;
        }
    }

    /** Adds the driver to the user's favourites, as collecting it on the driver's page does. */
    public void collectDriver(String phone, int driverId) {
        synchronized (lock) {
            favoritesOf(phone).add(driverId);
        }
    }

    Set<Integer> favoritesOf(String phone) {
        return favorites.computeIfAbsent(phone, p -> new LinkedHashSet<>());
    }
}
