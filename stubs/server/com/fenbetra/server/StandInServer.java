package com.fenbetra.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 with
 * in-memory state (see {@link Store}) and the system data of backend-data.json. It answers the
 * paths of the app's ApiUrls (host stripped) in the JSON shape that the app's parsers read, and
 * files under /static/ from the static folder beside this class. Any other path answers 404 with
 * a failure status and a message.
 *
 * Alone: {@code main} listens on port 8090 (the port of src/main/assets/environment.properties).
 * Tests: {@code com.fenbetra.client.AppTestRunner} calls {@link #get()}, which starts one server
 * for the whole JVM on a free port; tests reach its state through {@link #store()}.
 *
 * Adding an area: write a class extending {@link Area} in this package whose constructor names
 * its paths with {@code on(path, endpoint)}, keep its state in {@link Store}, and add one line
 * for it in {@link #StandInServer(int)}.
 */
public class StandInServer {
    public static final int DEFAULT_PORT = 8090;

    private static StandInServer running;

    private final Store store = new Store();
    private final Map<String, Area.Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new Gson();
    private final HttpServer http;

    private StandInServer(int port) throws IOException {
        new SessionArea(this);
        new SystemArea(this);
        new UserArea(this);
        new PushArea(this);
        new WalletArea(this);
        new DriverArea(this);
        new MinibusArea(this);
        new BookingArea(this);
        new OrdersArea(this);
        new MoreArea(this);

        // Keeps an idle connection open for 10 min (the JDK's default is 30 s), longer than the
        // app's OkHttp pool keeps it (5 min): the app retries no request on a closed connection,
        // and checks none before a GET, so a GET after 30 s of quiet (清空) failed.
        System.setProperty("sun.net.httpserver.idleInterval", "600");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The running server; starts one on a free port when none runs yet. */
    public static synchronized StandInServer get() {
        if (running == null) {
            start(0);
        }
        return running;
    }

    /** Starts the server on the port (0: a free one). */
    public static synchronized StandInServer start(int port) {
        try {
            running = new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server can't listen on port " + port, e);
        }
        return running;
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stand-in server listening on " + server.url());
    }

    /** The base URL that the app's hosts point at, such as http://127.0.0.1:8090. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    void on(String path, Area.Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            if (path.startsWith("/static/")) {
                InputStream in = StandInServer.class.getResourceAsStream(path.substring(1));
                if (in == null) {
                    code = 404;
                    body = gson.toJson(Area.json("status", 0, "msg", "文件不存在：" + path)).getBytes(StandardCharsets.UTF_8);
                } else {
                    try (InputStream file = in) {
                        body = file.readAllBytes();
                    }
                    type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
                }
            } else {
                Request request = new Request(exchange);
                System.out.println("stand-in server: " + exchange.getRequestMethod() + " " + path + " " + request.params);
                Area.Endpoint endpoint = endpoints.get(path);
                Object reply;
                if (endpoint == null) {
                    code = 404;
                    reply = Area.json("status", 0, "msg", "未知接口：" + path);
                } else {
                    synchronized (store) {
                        reply = endpoint.answer(request);
                    }
                    if (request.newSession != null) {
                        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + request.newSession + "; Path=/");
                    }
                }
                if (reply instanceof Area.Page) {
                    type = "text/html; charset=utf-8";
                    body = ((Area.Page) reply).html.getBytes(StandardCharsets.UTF_8);
                } else {
                    body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = gson.toJson(Area.json("status", 0, "msg", "服务器异常：" + e)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
