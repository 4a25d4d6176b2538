/* Stand-in for afinal (not served): HTTP GET and form POST, done for real by OkHttp 3; the callback runs on the main
 * thread and gets the response body as a String. */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FinalHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void get(String url, AjaxCallBack<? extends Object> callBack) {
        get(url, null, callBack);
    }

    public void get(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
        String query = params == null ? "" : params.getParamString();
        send(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null, callBack);
    }

    public void post(String url, AjaxCallBack<? extends Object> callBack) {
        post(url, null, callBack);
    }

    public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
        if (params != null && !params.getFiles().isEmpty()) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String pair : params.getParamString().split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.addFormDataPart(decode(kv[0]), decode(kv[1]));
                }
            }
            for (Map.Entry<String, File> e : params.getFiles().entrySet()) {
                form.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            }
            send(url, form.build(), callBack);
            return;
        }
        send(url, RequestBody.create(FORM, params == null ? "" : params.getParamString()), callBack);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void send(String url, RequestBody form, AjaxCallBack<? extends Object> callBack) {
        final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
        if (cb != null) {
            cb.onStart();
        }
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            request = (form == null ? builder : builder.post(form)).build();
        } catch (RuntimeException e) {
            deliver(cb, null, e, 0);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(cb, null, e, 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    deliver(cb, null, e, 0);
                    return;
                }
                int code = response.code();
                deliver(cb, body, code < 300 ? null : new IOException("HTTP " + code), code);
            }
        });
    }

    private void deliver(final AjaxCallBack<Object> cb, final String body, final Throwable error, final int code) {
        if (cb == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    cb.onSuccess(body);
                } else {
                    cb.onFailure(error, code, error.getMessage());
                }
            }
        });
    }
}
