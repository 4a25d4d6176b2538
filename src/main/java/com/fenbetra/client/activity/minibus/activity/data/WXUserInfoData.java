package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

/**
 * The WeChat user's name and picture.
 */
public class WXUserInfoData implements Serializable {

    private String nickname;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
