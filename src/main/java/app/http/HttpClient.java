/*
 * Sends form POSTs, query-string GETs, JSON POSTs, multipart uploads and file downloads through
 * one shared OkHttpClient, and turns each reply into an HttpResponse handed to a ResultCallback.
 * Calls made by getAsync, postAsync, postSync and postJsonAsync are recorded in pendingCalls by
 * trackCall and removed by untrackCall once a reply or error arrives, so cancelAll can cancel what
 * is still listed. ResponseCallback runs on OkHttp's worker threads, parses the body and posts the
 * callback to the main looper, so onSuccess and onFailure run on the main thread. Form and upload
 * requests carry Cookie and token headers taken from setSession, or from the application's main
 * values when those are empty, and every request also passes through the per-host
 * InMemoryCookieJar.
 */
package app.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.util.AppLog;
import app.util.BaseApplication;
import app.util.JsonUtil;

import com.fenbetra.client.app.AppConfig;
import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClient {
    /**
     * Lazily created by getInstance; all callers share this one client, its cookie jar and its
     * pending-call list.
     */
    private static HttpClient instance = null;
    private final String clientType = "1";
    /**
     * Content type for bodies built by buildJsonRequest.
     */
    private final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    private OkHttpClient httpClient;
    /**
     * Both handlers post to the main looper: mainHandler carries only log output, uiHandler
     * carries the ResultCallback invocations.
     */
    private Handler mainHandler;
    private Handler uiHandler;
    /**
     * Guarded by the synchronized trackCall, untrackCall and cancelAll, since OkHttp callbacks
     * remove entries from worker threads while callers add them from others.
     */
    private List<Call> pendingCalls = null;
    private HttpLoggingInterceptor logInterceptor = null;
    private InMemoryCookieJar cookieJar = null;
    private SystemTrustManager trustManager = null;
    /**
     * Set by setSession; while empty, getToken and getCookie fall back to the BaseApplication main
     * values.
     */
    private String token;
    private String cookie = "";

    private HttpClient() {
        mainHandler = new Handler(Looper.getMainLooper());

        this.logInterceptor = new HttpLoggingInterceptor();
        // NONE makes the interceptor log nothing; raise the level here to see request and response
        // traffic.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        this.cookieJar = new InMemoryCookieJar();
        // Must be assigned before the builder below, because createSslSocketFactory reads
        // this.trustManager and the same object is passed to sslSocketFactory.
        this.trustManager = new SystemTrustManager();
        // Connection retries are off, so a dropped connection surfaces as onFailure rather than
        // being retried silently; connect, read and write each time out after 20 seconds.
        this.httpClient = new OkHttpClient.Builder().sslSocketFactory(this.createSslSocketFactory(), trustManager).retryOnConnectionFailure(false)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(this.logInterceptor).cookieJar(this.cookieJar).build();

        this.uiHandler = new Handler(Looper.getMainLooper());
        this.pendingCalls = new ArrayList();
    }

    private String createExternalFile(String packageName) throws IOException {
        File externalFile = new File(Environment.getExternalStorageDirectory(), packageName);
        if (!externalFile.mkdirs()) {
            externalFile.createNewFile();
        }

        return externalFile.getAbsolutePath();
    }

    /**
     * Builds a TLS socket factory whose only trust manager is the SystemTrustManager; returns null
     * when the TLS context cannot be created or initialised.
     */
    private SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory result = null;

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{this.trustManager}, new SecureRandom());
            result = sslContext.getSocketFactory();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * The second null check under the class lock keeps two threads that both saw null from each
     * building a client.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }

        return instance;
    }

    /**
     * Builds a form POST: parameters become form fields through toParamArray, which also adds
     * platform=android, and the session headers come from getCookie and getToken.
     */
    private Request buildPostRequest(String url, Map<String, Object> params) {
        AppLog.error("OKC buildPostRequest url:", url);
        AppLog.error("OKC buildPostRequest params:", String.valueOf(params));
        // Session values are masked so they never end up in the log
        AppLog.error("OKC buildPostRequest Cookie:", TextUtils.isEmpty(getCookie()) ? "" : "***");
        AppLog.error("OKC buildPostRequest token:", TextUtils.isEmpty(getToken()) ? "" : "***");
        Param[] paramArray = this.toParamArray(params);
        FormBody.Builder builder = new FormBody.Builder();
        int len = paramArray.length;
        for (int i = 0; i < len; ++i) {
            Param param = paramArray[i];
            builder.add(param.key, param.value);
        }
        // version and terminal are only added when the application instance exists, the caller
        // passed a map, and that map does not already hold the key.
        if (BaseApplication.getBaseInstance() != null) {
            if (params != null && !params.containsKey("version"))
                builder.add("version", getAppVersion(BaseApplication.getBaseInstance()));
            if (params != null && !params.containsKey("terminal"))
                builder.add("terminal", "1");
            AppLog.error("OKC buildPostRequest version:", getAppVersion(BaseApplication.getBaseInstance()) + " " + "terminal:" + "1");
        }
        FormBody formBody = builder.build();
        return new Request.Builder().header("Cookie", getCookie()).header("token", getToken()).url(url).post(formBody).build();
    }

    /**
     * Puts platform=android into the given map (a new map when null), then copies every entry into
     * a Param with the value stringified via + "", so a null value becomes the text "null"; order
     * follows the map's iteration order.
     */
    private Param[] toParamArray(Map<String, Object> params) {
        Param[] result = null;
        if (params == null) {
            params = new HashMap();
        }
        params.put("platform", "android");

        if (params == null) {
            result = new Param[0];
        } else {
            result = new Param[params.size()];
            int idx = 0;
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                result[idx] = new Param();
                result[idx].key = entry.getKey();
                result[idx].value = entry.getValue() + "";

                idx++;
            }
        }

        return result;
    }

    /**
     * Requires BaseApplication.getBaseInstance() to be non-null whenever no cookie has been set
     * through setSession.
     */
    public String getCookie() {
        return TextUtils.isEmpty(this.cookie) ? BaseApplication.getBaseInstance().getMainCookie() : this.cookie;
    }

    /**
     * Returns an empty string when the package info cannot be read.
     */
    public static String getAppVersion(Context context) {
        String versionName = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return versionName;
    }

    /**
     * No Cookie or token header is added here, so GET requests carry only what the cookie jar
     * supplies for the host.
     */
    private Request buildGetRequest(String url, Map<String, Object> params) {
        if (params != null && !params.isEmpty()) {
            // For example, "a" with {x=1, y=2} becomes "a?x=1&y=2", with keys and values encoded
            // and any existing query kept. Parameter order follows the map's iteration order.
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();

            for (Map.Entry<String, Object> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            url = urlBuilder.build().toString();
        }

        String requestUrl;
        // One trailing ampersand is removed, so "a?x=1&" is requested as "a?x=1".
        if (url.endsWith("&")) {
            requestUrl = url.substring(0, url.length() - 1);
        } else {
            requestUrl = url;
        }

        return new Request.Builder().url(requestUrl).build();
    }

    /**
     * Sends the string as the body unchanged; like GET, no session headers are set, only jar
     * cookies.
     */
    private Request buildJsonRequest(String url, String json) {
        RequestBody body = RequestBody.create(this.jsonMediaType, json);
        AppLog.error("OKC", "请求接口：" + url);
        AppLog.error("OKC", "请求body：" + json);
        return new Request.Builder().url(url).post(body).build();
    }

    /**
     * Returns the enqueued Call so the caller can cancel it; the reply arrives through
     * ResponseCallback without JSON envelope parsing.
     */
    public <T> Call getAsync(int requestId, String url, Map<String, Object> params, Class<T> resultType, ResultCallback callback) {
        Request request = this.buildGetRequest(url, params);
        Call httpCall = this.httpClient.newCall(request);
        this.trackCall(httpCall);
        httpCall.enqueue(new ResponseCallback(requestId, url, resultType, callback));
        return httpCall;
    }

    /**
     * Blocks the calling thread until the reply is read, so it must not run on the Android main
     * thread. Success means HTTP 200 whatever the body shape; data is filled only when the body
     * starts with "{" (Gson into resultType) or "[" (JsonUtil list), and a list parse error leaves
     * data unset while success stays true.
     */
    public <T> HttpResponse postSync(String url, Map<String, Object> params, Class<T> resultType) {
        HttpResponse result = new HttpResponse();

        try {
            Request request = this.buildPostRequest(url, params);
            Call call = this.httpClient.newCall(request);
            this.trackCall(call);
            Response response = call.execute();
            String responseBody = response.body().string();
            AppLog.error("OKC onResponse(" + url + ")", responseBody);
            this.untrackCall(call);
            if (response.code() == 200) {
                if (responseBody.startsWith("{")) {
                    Gson gson = new Gson();
                    result.setData(gson.fromJson(responseBody, resultType));
                } else if (responseBody.startsWith("[")) {
                    try {
                        result.setData(JsonUtil.parseJsonList(responseBody, resultType));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                result.setRaw(responseBody);
                result.setSuccess(true);
            } else {
                result.setSuccess(false);
                result.setMessage("网络异常");
                result.setDetail(responseBody);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result.setSuccess(false);
            result.setMessage("网络异常");
            result.setDetail(ex.getMessage());
        }

        return result;
    }

    public <T> Call postAsync(int requestId, String url, Map<String, Object> params, Class<T> resultType, ResultCallback callback) {
        Request request = this.buildPostRequest(url, params);
        Call httpCall = this.httpClient.newCall(request);
        this.trackCall(httpCall);
        httpCall.enqueue(new ResponseCallback(requestId, url, resultType, callback));
        return httpCall;
    }

    /**
     * Guesses from the file name's extension, for example "a.png" gives "image/png"; names the
     * platform map does not know fall back to application/octet-stream.
     */
    private String getContentType(String filePath) {
        String contentType = URLConnection.getFileNameMap().getContentTypeFor(filePath);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }

        return contentType;
    }

    public String getToken() {
        return TextUtils.isEmpty(this.token) ? BaseApplication.getBaseInstance().getMainToken() : this.token;
    }

    private synchronized void untrackCall(Call c) {
        if (this.pendingCalls != null) {
            this.pendingCalls.remove(c);
        }
    }

    /**
     * Overloads without a requestId pass 1, so callers sharing one ResultCallback across these
     * cannot tell replies apart by id.
     */
    public <T> Call postAsync(String url, Map<String, Object> params, Class<T> resultType, ResultCallback callback) {
        return this.postAsync(1, url, params, resultType, callback);
    }

    public <T> Call postAsync(String url, Map<String, Object> params, Class<T> resultType, boolean parseJson, ResultCallback callback) {
        return this.postAsync(1, url, params, resultType, parseJson, null, callback);
    }

    public <T> Call postAsync(String url, Map<String, Object> params, Class<T> resultType, boolean parseJson, String parseKey, ResultCallback callback) {
        return this.postAsync(1, url, params, resultType, parseJson, parseKey, callback);
    }

    /**
     * With parseAsJson set, ResponseCallback hands the body to ResponseParser, which reads the
     * status/message/data envelope and, when parseKey is given, extracts that field (dotted keys
     * walk nested objects).
     */
    public <T> Call postAsync(int requestId, String url, Map<String, Object> params, Class<T> resultType, boolean parseJson, String parseKey, ResultCallback callback) {
        Request request = this.buildPostRequest(url, params);
        Call httpCall = this.httpClient.newCall(request);
        this.trackCall(httpCall);
        httpCall.enqueue(new ResponseCallback(requestId, url, resultType, parseJson, parseKey, callback));
        return httpCall;
    }

    public <T> Call getAsync(String url, Map<String, Object> params, Class<T> resultType, ResultCallback callback) {
        return this.getAsync(1, url, params, resultType, callback);
    }

    /**
     * post and the request overloads are aliases that forward to postAsync with requestId 1.
     */
    public <T> Call post(String url, Map<String, Object> params, Class<T> resultType, ResultCallback callback) {
        return this.postAsync(1, url, params, resultType, callback);
    }

    public <T> Call request(String url, Map<String, Object> params, Class<T> resultType, ResultCallback callback) {
        return this.postAsync(1, url, params, resultType, callback);
    }

    public <T> Call request(String url, Map<String, Object> params, Class<T> resultType, boolean parseJson, ResultCallback callback) {
        return this.postAsync(1, url, params, resultType, parseJson, null, callback);
    }

    public <T> Call request(String url, Map<String, Object> params, Class<T> resultType, boolean parseJson, String parseKey, ResultCallback callback) {
        return this.postAsync(1, url, params, resultType, parseJson, parseKey, callback);
    }

    public <T> Call postJsonAsync(int requestId, String url, String json, Class<T> resultType, ResultCallback callback) {
        Request request = this.buildJsonRequest(url, json);
        Call httpCall = this.httpClient.newCall(request);
        this.trackCall(httpCall);
        httpCall.enqueue(new ResponseCallback(requestId, url, resultType, callback));
        return httpCall;
    }

    /**
     * Each parameter becomes a form-data part with no media type, followed by the file part whose
     * content type is guessed from its name; Cookie and token headers are set as for form posts.
     */
    private Request buildUploadRequest(String url, String fileParamName, File file, Map<String, Object> params) {
        Param[] paramArray = this.toParamArray(params);
        MultipartBody.Builder builder = (new MultipartBody.Builder()).setType(MultipartBody.FORM);
        int count = paramArray.length;
        for (int idx = 0; idx < count; ++idx) {
            Param param = paramArray[idx];
            builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + param.key + "\""), RequestBody.create((MediaType) null, param.value));
        }
        String fileName = file.getName();
        RequestBody fileBody = RequestBody.create(MediaType.parse(this.getContentType(fileName)), file);
        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + fileParamName + "\"; filename=\"" + fileName + "\""), fileBody);
        AppLog.error("OKC", "请求接口：" + url);
        AppLog.error("OKC", "上传文件：" + file.getPath());
        MultipartBody multipart = builder.build();
        return new Request.Builder().header("Cookie", this.getCookie()).header("token", this.getToken()).url(url).post(multipart).build();
    }

    /**
     * The call is not added to pendingCalls, so cancelAll does not reach uploads and no Call is
     * returned.
     */
    public <T> void uploadAsync(int requestId, String url, String fileParamName, File file, Map<String, Object> params, Class<T> resultType, ResultCallback callback) {
        Request request = this.buildUploadRequest(url, fileParamName, file, params);
        Call httpCall = this.httpClient.newCall(request);
        httpCall.enqueue(new ResponseCallback(requestId, url, resultType, callback));
    }

    /**
     * The file is written to saveDir under the last path segment of url; every listener method is
     * called on OkHttp's worker thread, not the main thread.
     */
    public void download(final String url, final String saveDir, final DownloadListener2 listener) {
        Request request = new Request.Builder().url(url).build();
        Call call = this.httpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    // A non-2xx reply closes the response and reports onFailure without creating a
                    // file.
                    if (!response.isSuccessful()) {
                        response.close();
                        listener.onFailure();
                        return;
                    }
                    // The total comes from the body's declared content length.
                    int total = Integer.parseInt("" + response.body().contentLength());
                    is = response.body().byteStream();
                    File file = new File(saveDir, HttpClient.this.getFileName(url));
                    fos = new FileOutputStream(file);

                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        // onProgress receives the total and the byte count of the chunk just
                        // written, not a running sum.
                        listener.onProgress(total, len);
                    }

                    fos.flush();
                    listener.onComplete();
                } catch (IOException ex) {
                    listener.onFailure();
                    ex.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }

                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }

                }

            }
        });
    }

    @NonNull
    private String getFileName(String path) {
        int separatorIndex = path.lastIndexOf("/");
        return separatorIndex < 0 ? path : path.substring(separatorIndex + 1);
    }

    /**
     * Passing empty values reverts getCookie and getToken to the application's main values.
     */
    public void setSession(String cookie, String token) {
        this.cookie = cookie;
        this.token = token;
    }

    public void setCookie(String cookie, String token) {
        setSession(cookie, token);
    }

    private synchronized void trackCall(Call c) {
        if (this.pendingCalls != null) {
            this.pendingCalls.add(c);
        }
    }

    /**
     * Cancelled enqueued calls are reported by OkHttp through ResponseCallback.onFailure, whose
     * untrackCall then finds the list already cleared.
     */
    public synchronized void cancelAll() {
        if (this.pendingCalls != null && !this.pendingCalls.isEmpty()) {
            for (Call c : this.pendingCalls) {
                if (c != null && !c.isCanceled()) {
                    c.cancel();
                }
            }

            this.pendingCalls.clear();
        }

    }

    public interface DownloadListener2 {
        void onFailure();

        void onProgress(int sum, int current);

        void onComplete();
    }

    /**
     * Turns an OkHttp reply into an HttpResponse and delivers it to the ResultCallback on the main
     * thread, tagged with requestId.
     */
    class ResponseCallback<T> implements okhttp3.Callback {
        private Class<T> resultType;
        private ResultCallback callback;
        private String url;
        private int requestId;
        /**
         * False when built with the four-argument constructor, which selects the raw parsing path
         * in onResponse.
         */
        private boolean parseAsJson = false;
        private String parseKey;

        ResponseCallback(int requestId, String url, Class<T> resultType, ResultCallback callback) {
            this.requestId = requestId;
            this.url = url;
            this.resultType = resultType;
            this.callback = callback;
        }

        @Override
        public void onFailure(final Call call, final IOException exception) {
            HttpClient.this.mainHandler.post(new Runnable() {
                public void run() {
                    AppLog.error("OKC_onFailure(" + ResponseCallback.this.url + ")", exception.getMessage());
                }
            });
            HttpClient.this.untrackCall(call);
            final HttpResponse result = new HttpResponse();
            result.setSuccess(false);
            result.setMessage("网络异常");
            result.setDetail("请求失败回调onFailure方法:" + exception.getMessage());
            HttpClient.this.uiHandler.post(new Runnable() {
                public void run() {
                    ResponseCallback.this.callback.onFailure(ResponseCallback.this.requestId, result);
                }
            });
        }

        ResponseCallback(int requestId, String url, Class<T> resultType, boolean parseAsJson, String parseKey, ResultCallback callback) {
            this.requestId = requestId;
            this.url = url;
            this.resultType = resultType;
            this.parseAsJson = parseAsJson;
            this.parseKey = parseKey;
            this.callback = callback;
        }

        @Override
        public void onResponse(final Call call, Response response) throws IOException {
            final String responseResult;
            try {
                // The body can be read only once, so it is kept here; trimming keeps leading
                // whitespace from hiding a "{" or "[" below.
                responseResult = response.body().string().trim();
            } catch (IOException ex) {
                onFailure(call, ex);
                return;
            }
            HttpClient.this.mainHandler.post(new Runnable() {
                public void run() {
                    // Long responses are logged in chunks of 3000 characters
                    int length = responseResult.length() / 3000 + 1;
                    if (length > 1) {
                        int i = 0;

                        for (; i < length; i++) {
                            int startCount = 3000 * i;
                            int endCount = 3000 * (i + 1);
                            if (endCount > responseResult.length()) {
                                endCount = responseResult.length();
                            }
                            AppLog.error("OkC_onResponse:" + url, "返回结果第" + (i + 1) + "段：" + responseResult.substring(startCount, endCount));
                        }
                    } else {
                        AppLog.error("OkC_onResponse:" + url, "返回结果：" + responseResult);
                    }
                }
            });
            HttpClient.this.untrackCall(call);
            String responseBody = responseResult;
            // Any status other than 200 is a failure; the message depends on isShowErrorDetail and
            // the detail carries the code and body.
            if (response.code() != 200) {
                final HttpResponse responseError = new HttpResponse();
                responseError.setSuccess(false);
                responseError.setMessage(AppConfig.getInstance().getConfig().isShowErrorDetail() ? "服务器异常" : "网络异常");
                responseError.setDetail("接口返回code为:" + response.code() + "," + responseResult);
                HttpClient.this.uiHandler.post(new Runnable() {
                    public void run() {
                        ResponseCallback.this.callback.onFailure(ResponseCallback.this.requestId, responseError);
                    }
                });
            } else {
                if (parseAsJson) {
                    if (responseResult.startsWith("[")) {
                        // A bare array such as "[1,2]" is wrapped into an envelope with status 1
                        // and data [1,2], so ResponseParser treats it as a success whose data is
                        // the parsed list.
                        responseBody = String.format("{\"message\":\"获取数据成功\",\"status\": 1,\"data\": %1$s}", responseResult);
                        AppLog.error("OKC_手动格式化后的responseResult", responseBody);
                    }
                    ResponseParser parser = ResponseParser.getInstance();
                    final HttpResponse result = parser.parse(responseBody, resultType, parseKey);

                    HttpClient.this.uiHandler.post(new Runnable() {
                        public void run() {
                            if (result.isSuccess()) {
                                ResponseCallback.this.callback.onSuccess(ResponseCallback.this.requestId, result);
                            } else {
                                ResponseCallback.this.callback.onFailure(ResponseCallback.this.requestId, result);
                            }

                        }
                    });
                } else {
                    final HttpResponse result = new HttpResponse();
                    result.setCode(response.code());
                    if (responseResult.startsWith("{")) {
                        try {
                            // With no resultType the trimmed body string itself becomes the data.
                            if (resultType != null) {
                                Gson gson = new Gson();
                                result.setData(gson.fromJson(responseResult, this.resultType));
                            } else {
                                result.setData(responseResult);
                            }

                            result.setRaw(responseResult);
                            result.setSuccess(true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            result.setSuccess(false);
                            result.setMessage(AppConfig.getInstance().getConfig().isShowErrorDetail() ? "数据解析异常" : "网络异常");
                            result.setDetail(responseResult);
                        }
                    } else if (responseResult.startsWith("[")) {
                        try {
                            result.setData(JsonUtil.parseJsonList(responseResult, this.resultType));
                            result.setRaw(responseResult);
                            result.setSuccess(true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            result.setSuccess(false);
                            result.setMessage(AppConfig.getInstance().getConfig().isShowErrorDetail() ? "数据解析异常" : "网络异常");
                            result.setDetail(responseResult);
                        }
                    } else {
                        // A body starting with neither "{" nor "[" is a failure even under HTTP
                        // 200.
                        result.setSuccess(false);
                        result.setMessage(AppConfig.getInstance().getConfig().isShowErrorDetail() ? "数据异常" : "网络异常");
                        result.setDetail("返回非正常数据：" + responseResult);
                    }

                    HttpClient.this.uiHandler.post(new Runnable() {
                        public void run() {
                            if (result.isSuccess()) {
                                ResponseCallback.this.callback.onSuccess(ResponseCallback.this.requestId, result);
                            } else {
                                ResponseCallback.this.callback.onFailure(ResponseCallback.this.requestId, result);
                            }

                        }
                    });
                }

            }
        }
    }

    public interface ResultCallback {
        void onSuccess(int requestId, HttpResponse response);

        void onFailure(int requestId, HttpResponse response);
    }

    /** The same two callbacks as ResultCallback, under the name the post(...) callers use. */
    public interface Callback extends ResultCallback {
    }

    /**
     * Key and string value for one form field or multipart part, filled by toParamArray.
     */
    public static class Param {
        private String key;
        private String value;

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Keeps cookies in memory per host name, so they are lost when the process ends and are shared
     * by all requests to that host.
     */
    private class InMemoryCookieJar implements CookieJar {
        private final HashMap<String, List<Cookie>> cookieStore;

        private InMemoryCookieJar() {
            this.cookieStore = new HashMap();
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Each response replaces the host's whole list, so cookies set by earlier responses
            // and absent from this one are dropped.
            this.cookieStore.put(url.host().toString(), cookies);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = this.cookieStore.get(url.host());
            return cookies != null ? cookies : Collections.<Cookie>emptyList();
        }
    }

    /** Delegates certificate checks to the platform's default trust store. */
    private static class SystemTrustManager implements X509TrustManager {
        /**
         * Null when no X509 manager was found; then every check throws and no TLS handshake can
         * succeed.
         */
        private final X509TrustManager delegate;

        private SystemTrustManager() {
            X509TrustManager found = null;
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        found = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            this.delegate = found;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String type) throws CertificateException {
            if (delegate == null) {
                throw new CertificateException("No system trust manager available");
            }
            delegate.checkClientTrusted(chain, type);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String type) throws CertificateException {
            if (delegate == null) {
                throw new CertificateException("No system trust manager available");
            }
            delegate.checkServerTrusted(chain, type);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate == null ? new X509Certificate[0] : delegate.getAcceptedIssuers();
        }
    }
}
