package com.fenbetra.server;

import java.util.Map;

/**
 * The logged-in user's own data: the drawer's header (MainMenuData), the user page of the older
 * menu (UserData) and of the minibus (CustomInfoData), the IM token and whether the user drives;
 * the switch between its personal and enterprise accounts.
 * Without a session these answer {@link Area#NOT_LOGGED_IN}.
 */
class UserArea extends Area {
    UserArea(StandInServer server) {
        super(server);
        on("/app/customapp/menu-item!getCustomInfo.do", request -> withUser(request, user ->
                json("status", 1, "msg", "获取成功", "data", profile(user))));
        on("/app/customapp/menu-item!getInfo.do", request -> withUser(request, this::profile));
        on("/papp/minibus/customInfo", request -> withUser(request, user ->
                json("status", 200, "msg", "获取成功", "data", json("customInfo", profile(user)))));
        on("/papp/minibus/rongcloud/getToken", request -> withUser(request, this::chatToken));
        on("/dapp/minibus/roleVertify", request -> withUser(request, user -> json("status", 200, "msg", "获取成功",
                "data", json("isDriver", user.driverInfo == null ? 0 : 1, "driverInfo", user.driverInfo))));
        on("/app/enterpriseapp/switch-account-type!switching.do", request -> withUser(request, this::switchAccount));
    }

    /** Switches the user between its personal account and its enterprise one (the answer's customType). */
    private Object switchAccount(Store.User user) {
        if (user.customType == 0) {
            return json("status", 0, "msg", "您还没有企业账户");
        }
        user.lastLoginFromType = user.lastLoginFromType == 0 ? user.customType : 0;
        return json("status", 1, "msg", user.lastLoginFromType == 0 ? "已切换到个人账户" : "已切换到企业账户",
                "customType", user.customType);
    }

    private Object withUser(Request request, java.util.function.Function<Store.User, Object> answer) {
        Store.User user = store.userOf(request);
        return user == null ? notLoggedIn() : answer.apply(user);
    }

    private Map<String, Object> profile(Store.User user) {
        Map<String, Object> profile = json("id", user.id, "mobile", user.mobile, "nick", user.nick,
                "headPicUrl", user.headPicUrl, "sex", user.sex, "money", user.money,
                "isEnterpriseAcc", user.customType == 0 ? 0 : 1);
        store.wallet.describe(user, profile);
        return profile;
    }

    private Object chatToken(Store.User user) {
        if (user.chatToken == null) {
            user.chatToken = store.newToken();
        }
        return json("status", 200, "msg", "获取成功", "data", json("token", user.chatToken));
    }
}
