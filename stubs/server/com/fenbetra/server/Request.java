package com.fenbetra.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request as the app sends it: the parameters of its query, and of its body as a form
 * (app.http.HttpClient's FormBody, afinal's form posts), a multipart form (uploads, where a file
 * part gives its file name) or a JSON object; the JSESSIONID of its Cookie header; its token
 * header; and the base URL it was sent to.
 */
public class Request {
    private static final Pattern SESSION = Pattern.compile("JSESSIONID=([^;\\s]+)");
    private static final Pattern PART_NAME = Pattern.compile("(?<!file)name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** The JSESSIONID that the Cookie header names, or null. */
    public final String session;
    /** The token header (the device token of the access endpoint), or null. */
    public final String token;
    /** Such as http://127.0.0.1:8090, as the app addressed this server. */
    public final String base;
    /** A session that the reply hands the app as its JSESSIONID cookie, as a servlet container does. */
    String newSession;

    Request(HttpExchange exchange) throws IOException {
        path = exchange.getRequestURI().getPath();
        readForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (type != null && type.startsWith("multipart/")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (type != null && type.contains("json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } else {
            readForm(new String(body, StandardCharsets.UTF_8));
        }
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        Matcher matcher = SESSION.matcher(cookie == null ? "" : cookie);
        session = matcher.find() ? matcher.group(1) : null;
        String tokenHeader = exchange.getRequestHeaders().getFirst("token");
        token = tokenHeader == null || tokenHeader.isEmpty() ? null : tokenHeader;
        base = "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    /** The parameter's value, or "" when the request lacks it. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    private void readForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            if (!name.isEmpty()) {
                params.put(decode(name), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    // The app's GET requests put values into the URL unencoded, so a value that can't be decoded
    // is kept as it came.
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    private void readMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = headEnd < 0 ? null : PART_NAME.matcher(part.substring(0, headEnd));
            if (name == null || !name.find()) {
                continue;
            }
            Matcher file = FILE_NAME.matcher(part.substring(0, headEnd));
            String value = file.find() ? file.group(1) : part.substring(headEnd + 4, part.length() - 2);
            params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
