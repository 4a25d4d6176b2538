/*
 * Registers, logs in and logs out the app user's JMessage IM account. registerAccount creates the
 * account with the app's nickname and then calls loginAccount; it also tries login when
 * registration fails with one of the listed codes. registerByPhone derives the credentials from a
 * phone number first. On login the password, avatar path and user record are cached locally and
 * the server nickname is set to the app's. logoutAccount caches the user name and avatar before
 * signing out, and all results arrive in SDK callbacks, so callers get nothing back.
 */
package com.fenbetra.client.activity.chat;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.utils.LogUtil;
import com.fenbetra.client.utils.Md5Util;

import java.io.File;

import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

public class IMAccountManager {

    public static void registerAccount(final Context context, final String userName, final String password) {

        String nick = UserData.getInfo(context).getNick();
        final RegisterOptionalUserInfo userInfo = new RegisterOptionalUserInfo();
        userInfo.setNickname(nick);
        JMessageClient.register(userName, password, userInfo, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // Credentials are stored only after the server accepts them.
                if (responseCode == 0) {
                    SharePreferenceManager.setRegisterName(userName);
                    SharePreferenceManager.setRegistePass(password);
                    LogUtil.logError("极光IM", "注册成功");
                    loginAccount(context, userName, password);
                } else {
                    LogUtil.logError("极光IM", "极光IM注册失败：" + responseCode);
                    // For these three codes, login is tried with the same credentials; any other
                    // failure stops after logging.
                    if (responseCode == 899001 || responseCode == 898001 || responseCode == 810007) {
                        loginAccount(context, userName, password);
                    }
                }
            }
        });
    }

    public static void registerByPhone(Context context, String phone) {
        // Both values are lowercase MD5 hex strings: the name comes from the phone alone and the
        // password from the phone plus a suffix, so the same phone always yields the same pair.
        registerAccount(context, Md5Util.md5(phone).toLowerCase(), Md5Util.md5(phone + "1111").toLowerCase());
    }


    public static void loginAccount(final Context context, final String userName, final String password) {
        JMessageClient.login(userName, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    SharePreferenceManager.setCachedPsw(password);

                    //获取当前登录用户信息
                    UserInfo myInfo = JMessageClient.getMyInfo();

                    // The profile is read right after a successful login. The avatar path is
                    // cleared when there is no avatar file, so a stale path is not kept.
                    File avatar = myInfo.getAvatarFile();
                    if (avatar != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatar.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }

                    String username = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    // The app's nickname overwrites the IM profile on every login, and the
                    // update's result is ignored.
                    myInfo.setNickname(UserData.getInfo(context).getNick());
                    updateUserInfoField(UserInfo.Field.nickname, myInfo);
                    // A local UserEntry is created only when none exists for this name and app
                    // key.
                    UserEntry user = UserEntry.getUser(username, appKey);
                    if (null == user) {
                        user = new UserEntry(username, appKey);
                        user.save();
                    }

                    LogUtil.logError("极光IM", "登陆成功");
                }else {
                    LogUtil.logError("极光IM", "登陆失败" + responseMessage);
                }
            }
        });
    }


    public static void logoutAccount(Context context) {
        UserInfo myinfo = JMessageClient.getMyInfo();
        if (myinfo != null) {
            SharePreferenceManager.setCachedUsername(myinfo.getUserName());
            // Without an avatar file, the earlier cached path is left unchanged.
            if (myinfo.getAvatarFile() != null) {
                SharePreferenceManager.setCachedAvatarPath(myinfo.getAvatarFile().getAbsolutePath());
            }
            JMessageClient.logout();
        } else {
            LogUtil.logError("退出极光IM", "退出失败" );
        }
    }

    /**
     * Sends one profile field to the server and discards the result.
     */
    private static void updateUserInfoField(UserInfo.Field key, UserInfo info) {
        JMessageClient.updateMyInfo(key, info, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
            }
        });
    }
}
