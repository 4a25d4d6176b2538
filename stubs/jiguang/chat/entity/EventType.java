/* Stand-in for JiGuang's JChat module (not served): kinds of chat events. */
package jiguang.chat.entity;

public enum EventType {createConversation}
