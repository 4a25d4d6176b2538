package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;

/**
 * The minibus access token and the status of the call that issued it.
 */
public class TokenData implements Serializable {

    private int status;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }
}
