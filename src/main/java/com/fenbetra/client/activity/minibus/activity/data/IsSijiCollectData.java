/*
 * Carries one isCollected value as a String rather than a boolean, null until set, so callers
 * compare the text.
 */
package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

public class IsSijiCollectData implements Serializable {

    private String isCollected;

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }
}
