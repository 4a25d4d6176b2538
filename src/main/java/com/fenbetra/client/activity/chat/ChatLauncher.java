/*
 * Opens chat screens from elsewhere in the app through the JMessage IM SDK. openSingleChat builds
 * the conversation target synchronously from an id. openChatByUserName first looks the user up on
 * the server and opens the chat only from the lookup callback. Both paths make sure a local single
 * conversation exists, announce a newly created one on the SDK EventBus with a createConversation
 * event, then start ChatActivity with the conv_title, targetId and targetAppKey extras.
 */
package com.fenbetra.client.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;

import com.fenbetra.client.utils.Md5Util;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.entity.Event;
import jiguang.chat.entity.EventType;
import jiguang.chat.utils.ToastUtil;

public class ChatLauncher {
    public static final String APP_KEY = "YOUR_JMESSAGE_APP_KEY";
    public static final String SERVICE_APP_KEY = "YOUR_JMESSAGE_APP_KEY";
    public static final String SECONDARY_APP_KEY = "YOUR_JMESSAGE_SECONDARY_APP_KEY";


    public static void openConversationList(Context context) {
        context.startActivity(new Intent(context, ConversationListActivity.class));
    }

    /**
     * Delegates to openChatByUserName, passing the title argument along.
     */
    public static void openChatStub(Context context, String targetName, String title) {
        openChatByUserName(context, targetName, title);
    }

    public static void openSingleChat(Context context, String targetId, String title) {
        // The suffixed id is used both in the intent and in the conversation lookup, so the two
        // always agree.
        String localTargetId = targetId + "1111";
        Intent i = new Intent(context, ChatActivity.class);
        i.putExtra("conv_title", title);
        i.putExtra("targetId", localTargetId);
        i.putExtra("targetAppKey", APP_KEY);

        //检查是否存在某个会话
        if (JMessageClient.getSingleConversation(localTargetId, APP_KEY) == null) {
            //如果是第一次聊天，需要手动先在本地创建一个会话
            Conversation conversation = Conversation.createSingleConversation(localTargetId, APP_KEY);
            // Posted before startActivity, so listeners learn of the new conversation before the
            // chat opens.
            EventBus.getDefault().post(new Event.Builder()
                    .setType(EventType.createConversation)
                    .setConversation(conversation)
                    .build());
        }

        context.startActivity(i);
    }

    public static void openChatByUserName(final Context context, String username, final String conversationTitle) {

        // The account name is the lowercase MD5 hex of username, the same rule registerByPhone
        // uses, so passing a phone number reaches the account registered for it.
        JMessageClient.getUserInfo(Md5Util.md5(username).toLowerCase(), APP_KEY, new GetUserInfoCallback() {
            @Override
            public void gotResult(int status, String desc, UserInfo userInfo) {
                if (status == 0) {
                    Intent i = new Intent(context, ChatActivity.class);
                    // The title falls back from note name to nickname to user name; the first
                    // non-empty one wins.
                    String title = userInfo.getNotename();
                    if (TextUtils.isEmpty(title)){
                        title = userInfo.getNickname();
                        if (TextUtils.isEmpty(title)){
                            title = userInfo.getUserName();
                        }
                    }
                    i.putExtra("conv_title", title);
                    // Target id and app key come from the returned UserInfo, not from the
                    // arguments.
                    i.putExtra("targetId", userInfo.getUserName());
                    i.putExtra("targetAppKey", userInfo.getAppKey());

                    //检查是否存在某个会话
                    if (JMessageClient.getSingleConversation(userInfo.getUserName(), userInfo.getAppKey()) == null) {
                        //如果是第一次聊天，需要手动先在本地创建一个会话
                        Conversation conversation = Conversation.createSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
                        EventBus.getDefault().post(new Event.Builder()
                                .setType(EventType.createConversation)
                                .setConversation(conversation)
                                .build());
                    }

                    context.startActivity(i);

                } else {
                    // Any nonzero status ends here with a toast and no navigation.
                    ToastUtil.shortToast(context, "对方版本不支持!");
                }
            }
        });

    }
}
