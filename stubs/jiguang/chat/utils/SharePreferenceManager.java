/* Stand-in for JiGuang's JChat module (not served): the chat login details it remembers, kept in memory. */
package jiguang.chat.utils;

import java.util.HashMap;
import java.util.Map;

public class SharePreferenceManager {
    private static final Map<String, String> VALUES = new HashMap<>();

    public static synchronized void setCachedUsername(String value) {
        VALUES.put("cached_username", value);
    }

    public static synchronized void setCachedPsw(String value) {
        VALUES.put("cached_psw", value);
    }

    public static synchronized void setCachedAvatarPath(String value) {
        VALUES.put("cached_avatar_path", value);
    }

    public static synchronized void setRegisterName(String value) {
        VALUES.put("register_name", value);
    }

    public static synchronized void setRegistePass(String value) {
        VALUES.put("register_pass", value);
    }
}
