/*
 * Wraps one collected-state value as a String, so callers compare its text instead of testing a
 * boolean, and it may be null.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class IsSijiCollectData implements Serializable{
    private String isCollected;//是否已收藏该司机

    public String getIsCollected()
    {
        return isCollected;
    }

    public void setIsCollected(String isCollected)
    {
        this.isCollected = isCollected;
    }
    
    
}
