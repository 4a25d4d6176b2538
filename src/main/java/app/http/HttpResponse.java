package app.http;

import java.util.HashMap;
import java.util.Map;

/**
 * The outcome of one request, as HttpClient and ResponseParser fill it in: success flag, status
 * code, message, detail, the parsed data, the raw body and the other top-level fields (extras).
 * The screens read the parsed data as data, body or result, the raw text as raw, rawBody,
 * rawJson, rawResult or resultString, the code also as statusCode and the extras also as
 * resultMap.
 */
public class HttpResponse {
    private boolean success;
    private int code;
    private String message = "";
    private String detail;
    private Object data;
    private String raw;
    private Map<String, Object> extras = new HashMap<String, Object>();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatusCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public <T> T getBody() {
        return getData();
    }

    public <T> T getResult() {
        return getData();
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public String getRawBody() {
        return raw;
    }

    public String getRawData() {
        return raw;
    }

    public String getRawJson() {
        return raw;
    }

    public String getRawResult() {
        return raw;
    }

    public String getResultString() {
        return raw;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public Map<String, Object> getResultMap() {
        return extras;
    }
}
