/* Stand-in for JMessage (not served): an IM user. */
package cn.jpush.im.android.api.model;

import java.io.File;

public abstract class UserInfo {
    public enum Field {nickname}

    private final String userName;
    private final String appKey;
    private String nickname;

    protected UserInfo(String userName, String appKey, String nickname) {
        this.userName = userName;
        this.appKey = appKey;
        this.nickname = nickname;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNotename() {
        return null;
    }

    public File getAvatarFile() {
        return null;
    }
}
