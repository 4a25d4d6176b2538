/* Stand-in for JMessage (not served): the result of a user look-up, code 0 with the user when found. */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoCallback {
    public abstract void gotResult(int responseCode, String responseMessage, UserInfo info);
}
