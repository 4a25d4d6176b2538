package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;

/**
 * The chat token of the logged-in user.
 */
public class SFChatTokenData implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }
}
