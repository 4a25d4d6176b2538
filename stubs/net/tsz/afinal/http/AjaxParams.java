/* Stand-in for afinal (not served): request parameters, sent as a query string or a form. */
package net.tsz.afinal.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    /** The parameters as key=value pairs joined by '&', URL-encoded in UTF-8. */
    public String getParamString() {
        StringBuilder s = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                s.append(s.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return s.toString();
    }
}
