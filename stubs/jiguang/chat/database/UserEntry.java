/* Stand-in for JiGuang's JChat module (not served): the IM users signed in on this device, kept in memory. */
package jiguang.chat.database;

import java.util.ArrayList;
import java.util.List;

public class UserEntry {
    private static final List<UserEntry> SAVED = new ArrayList<>();
    private final String username;
    private final String appKey;

    public UserEntry(String username, String appKey) {
        this.username = username;
        this.appKey = appKey;
    }

    public static synchronized UserEntry getUser(String username, String appKey) {
        for (UserEntry user : SAVED) {
            if (user.username.equals(username) && user.appKey.equals(appKey)) {
                return user;
            }
        }
        return null;
    }

    public synchronized void save() {
        if (!SAVED.contains(this)) {
            SAVED.add(this);
        }
    }
}
