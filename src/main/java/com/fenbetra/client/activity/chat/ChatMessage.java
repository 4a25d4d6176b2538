/*
 * Holds one message's text and its list item type, which BaseMultiItemQuickAdapter reads through
 * getItemType to choose a layout.
 */
package com.fenbetra.client.activity.chat;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatMessage implements MultiItemEntity {

    public static final int TYPE_SEND = 1;
    public static final int TYPE_RECEIVE = 2;
    private String content;
    /**
     * Stays 0 when the one-argument constructor is used, which matches neither TYPE_SEND nor
     * TYPE_RECEIVE.
     */
    private int itemType ;


    public ChatMessage(String content) {
        this.content = content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    // 列表条目类型
    @Override
    public int getItemType() {
        return itemType;
    }

    public ChatMessage(String content, int itemType) {
        this.content = content;
        this.itemType = itemType;
    }

}
