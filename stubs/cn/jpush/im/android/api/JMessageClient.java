/* Stand-in for JMessage (not served; the IM server can't be had): accounts and conversations kept in memory in this
 * process. register, login and look-ups answer through their callbacks on the main thread with JMessage's codes:
 * 0 success, 898001 user exists, 801003 no such user, 801004 wrong password, 898002 user not found. */
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, String> PASSWORDS = new HashMap<>();
    private static final Map<String, UserInfo> USERS = new HashMap<>();
    private static UserInfo myInfo;

    private static void answer(final BasicCallback callback, final int code, final String message) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, message);
            }
        });
    }

    public static synchronized void register(String userName, String password, RegisterOptionalUserInfo info,
                                             BasicCallback callback) {
        if (USERS.containsKey(userName)) {
            answer(callback, 898001, "user exist");
            return;
        }
        PASSWORDS.put(userName, password);
        USERS.put(userName, new UserInfo(userName, "", info == null ? null : info.getNickname()) {
        });
        answer(callback, 0, "Success");
    }

    public static synchronized void login(String userName, String password, BasicCallback callback) {
        if (!USERS.containsKey(userName)) {
            answer(callback, 801003, "user not exist");
        } else if (!PASSWORDS.get(userName).equals(password)) {
            answer(callback, 801004, "invalid password");
        } else {
            myInfo = USERS.get(userName);
            answer(callback, 0, "Success");
        }
    }

    public static synchronized void logout() {
        myInfo = null;
    }

    public static synchronized UserInfo getMyInfo() {
        return myInfo;
    }

    public static synchronized void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        if (myInfo == null) {
            answer(callback, 801003, "user not login");
            return;
        }
        myInfo.setNickname(info.getNickname());
        answer(callback, 0, "Success");
    }

    public static synchronized void getUserInfo(String userName, String appKey, final GetUserInfoCallback callback) {
        final UserInfo found = USERS.get(userName);
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(found == null ? 898002 : 0, found == null ? "user not found" : "Success", found);
            }
        });
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        return Conversation.find(userName, appKey);
    }
}
