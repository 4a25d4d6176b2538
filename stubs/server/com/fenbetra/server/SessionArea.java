package com.fenbetra.server;

import java.util.Map;

/**
 * The start and the login: the device token for the app's key and secret, verification codes
 * sent by SMS (read by tests through {@link Store#lastCodeSentTo}), the login with a code, the
 * login by an SMS that the user sends to the up-link number, and the silent login with the
 * token of the last code login. Replies are the whole body (TokenData, LoginVerifyCodeResultBean,
 * LoginData, MsgForLoginBean, CheckCodeForLoginBean).
 */
class SessionArea extends Area {
    /** How long a verification code can be used. */
    static final long CODE_VALID_MILLIS = 5 * 60 * 1000;
    /** Seconds after which the login screen offers the SMS login, when no code has come. */
    static final int SMS_WAIT_SECONDS = 30;

    SessionArea(StandInServer server) {
        super(server);
        on("/minibus/app/comm/access!access.do", this::access);
        on("/app/account!sendVerifyCode.do", this::sendVerifyCode);
        on("/app/account!registerLogin.do", this::registerLogin);
        on("/app/account!autoLogin.do", this::autoLogin);
        on("/minibus/app/account!minibusAutoLogin.do", this::autoLogin);
        on("/app/account!mailUpInfo.do", this::msgForLogin);
        on("/app/account!mailGetCheckCode.do", this::checkCodeForLogin);
    }

    private Object access(Request request) {
        if (request.param("key").isEmpty() || request.param("secret").isEmpty()) {
            return json("status", 0, "msg", "缺少key或secret");
        }
        return json("status", 1, "msg", "获取成功", "token", store.newToken());
    }

    private Object sendVerifyCode(Request request) {
        String phone = request.param("mobile");
        if (!phone.matches("1\\d{10}")) {
            return json("status", 0, "msg", "请输入正确的手机号");
        }
        String code = store.newCode();
        store.codes.put(phone, new Store.SentCode(code, System.currentTimeMillis()));
        // Stands for the SMS: started alone, the server's output tells the code.
        System.out.println("stand-in server: verification code " + code + " sent to " + phone);
        return json("status", 1, "msg", "验证码已发送", "time", SMS_WAIT_SECONDS,
                "isReg", store.users.containsKey(phone) ? "1" : "0", "sessionId", session(request, null));
    }

    private Object registerLogin(Request request) {
        String phone = request.param("mobile");
        Store.SentCode sent = store.codes.get(phone);
        if (sent == null || !sent.code.equals(request.param("checkCode"))) {
            return json("status", 0, "msg", "验证码错误");
        }
        if (System.currentTimeMillis() - sent.sentAt > CODE_VALID_MILLIS) {
            return json("status", 0, "msg", "验证码已过期，请重新获取");
        }
        store.codes.remove(phone);
        Store.User user = store.users.get(phone);
        if (user == null) {
            user = store.addUser(phone);
        }
        user.acessToken = store.newToken();
        return loggedIn(user, request, "登录成功");
    }

    private Object autoLogin(Request request) {
        Store.User user = store.users.get(request.param("mobile"));
        if (user == null || user.acessToken == null || !user.acessToken.equals(request.param("acessToken"))) {
            return json("status", 0, "msg", "登录已失效，请重新登录");
        }
        return loggedIn(user, request, "登录成功");
    }

    /** The phone is to send the returned content to the up-link number; checkCodeForLogin then looks for it. */
    private Object msgForLogin(Request request) {
        String phone = request.param("mobile");
        if (!phone.matches("1\\d{10}")) {
            return json("status", 0, "msg", "请输入正确的手机号");
        }
        String code = store.newCode();
        store.uplinkCodes.put(phone, code);
        return json("status", 1, "msg", "请发送短信完成登录", "mailNet", store.data.get("smsUplinkNumber").getAsString(),
                "content", code, "code", code);
    }

    /** When the phone's SMS with its up-link code has come, gives a login code for registerLogin. */
    private Object checkCodeForLogin(Request request) {
        String phone = request.param("mobile");
        String expected = store.uplinkCodes.get(phone);
        String received = store.smsReceived.get(phone);
        if (expected == null || received == null || !received.contains(expected)) {
            return json("status", 0, "msg", "未收到您的短信，请稍后再试");
        }
        store.uplinkCodes.remove(phone);
        store.smsReceived.remove(phone);
        String code = store.newCode();
        store.codes.put(phone, new Store.SentCode(code, System.currentTimeMillis()));
        return json("status", 1, "msg", "验证成功", "checkCode", code);
    }

    private Object loggedIn(Store.User user, Request request, String message) {
        String session = session(request, user.mobile);
        if (request.token != null) {
            store.sessions.put(request.token, user.mobile);
        }
        Map<String, Object> custom = json("id", user.id, "mobile", user.mobile, "nick", user.nick,
                "headPicUrl", user.headPicUrl, "sex", user.sex, "isLimitCustom", user.limitCustom ? "1" : "0");
        return json("status", 1, "msg", message, "custom", custom, "acessToken", user.acessToken,
                "JSESSIONID", session, "customType", user.customType, "lastLoginFromType", user.lastLoginFromType);
    }

    /** The request's session when the server knows it, else a new one; bound to the phone when one is given. */
    private String session(Request request, String phone) {
        String session = request.session != null && store.sessions.containsKey(request.session)
                ? request.session : store.newToken();
        if (phone != null || !store.sessions.containsKey(session)) {
            store.sessions.put(session, phone == null ? "" : phone);
        }
        request.newSession = session;
        return session;
    }
}
