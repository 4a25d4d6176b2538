package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;

/**
 * The IM token of the logged-in user (rongcloud/getToken).
 */
public class SFChatTokenData implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
