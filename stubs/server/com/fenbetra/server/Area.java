package com.fenbetra.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One area of the backend's endpoints. A subclass names its paths in its constructor with
 * {@link #on}; each endpoint turns a {@link Request} and the {@link Store} into the reply that
 * Gson writes as the JSON body. Replies read by app.http.ResponseParser carry "status" (1, or 200
 * on the minibus hosts), "msg" and "data"; others are the bean that the caller maps the body to.
 */
abstract class Area {
    /** Status of a request that needs a logged-in user and has none (NetActivity logs in again). */
    static final int NOT_LOGGED_IN = -9999;

    interface Endpoint {
        Object answer(Request request);
    }

    /** A reply that is an HTML page rather than JSON. */
    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    protected final Store store;
    private final StandInServer server;

    protected Area(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    protected void on(String path, Endpoint endpoint) {
        server.on(path, endpoint);
    }

    /** A JSON object of the names and values given in turn; null values are left out. */
    static Map<String, Object> json(Object... namesAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                object.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        return object;
    }

    static Map<String, Object> notLoggedIn() {
        return json("status", NOT_LOGGED_IN, "msg", "请先登录");
    }

    /**
     * The logged-out answer of an endpoint that answers a bare array, which the app maps without
     * ResponseParser (a JSON object would reach it as one bean): the login page, as a session
     * filter sends it, which the app takes as a failure.
     */
    static Page loginPage() {
        return new Page("<html><body>请先登录</body></html>");
    }

    /**
     * A copy of the data file's entry (null when it has none), with each "/static/..." path made
     * a URL of this server as the request addressed it.
     */
    protected JsonElement data(String name, Request request) {
        JsonElement entry = store.data.get(name);
        return entry == null ? null : served(entry.deepCopy(), request.base);
    }

    private static JsonElement served(JsonElement element, String base) {
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                entry.setValue(served(entry.getValue(), base));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, served(array.get(i), base));
            }
        } else if (element.isJsonPrimitive() && element.getAsString().startsWith("/static/")) {
            return new JsonPrimitive(base + element.getAsString());
        }
        return element;
    }
}
