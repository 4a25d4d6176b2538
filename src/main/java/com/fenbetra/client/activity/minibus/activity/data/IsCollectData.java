package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

/**
 * Whether a route is followed: isCollect "0" or "1", kept as a String.
 */
public class IsCollectData implements Serializable {

    private String isCollect;

    public String getIsCollect() {
        return isCollect;
    }
}
