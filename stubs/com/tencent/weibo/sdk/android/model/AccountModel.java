/* Stand-in for the Tencent Weibo SDK (not served): the signed-in account a WeiboAPI would post as. */
package com.tencent.weibo.sdk.android.model;

public class AccountModel {
    public AccountModel(String accessToken) {
    }

    public void setOpenID(String openId) {
    }
}
