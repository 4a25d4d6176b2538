/* Stand-in for JMessage (not served): a one-to-one conversation kept in memory, with the texts sent in it. */
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Conversation {
    private static final Map<String, Conversation> ALL = new LinkedHashMap<>();
    private final String targetId;
    private final String targetAppKey;
    private final List<String> messages = new ArrayList<>();

    private Conversation(String targetId, String targetAppKey) {
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
    }

    /** The conversation with the user, made when there is none yet. */
    public static synchronized Conversation createSingleConversation(String targetId, String appKey) {
        Conversation c = ALL.get(targetId + "/" + appKey);
        if (c == null) {
            c = new Conversation(targetId, appKey);
            ALL.put(targetId + "/" + appKey, c);
        }
        return c;
    }

    /** The conversation with the user, or null when there is none. */
    public static synchronized Conversation find(String targetId, String appKey) {
        return ALL.get(targetId + "/" + appKey);
    }

    public static synchronized List<Conversation> all() {
        return new ArrayList<>(ALL.values());
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    /** The texts sent, oldest first; sending one adds it here. */
    public List<String> getAllMessage() {
        return messages;
    }
}
