package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

/**
 * WeChat's answer to a sign-in code: the access token and the user's openid.
 */
public class WXAuthData implements Serializable {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
