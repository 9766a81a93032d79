// Stand-in for the Hyphenate chat SDK (native, not loadable here): a text message.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    private final Map<String, Boolean> attributes = new HashMap<>();
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private EMTextMessageBody body;

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage();
        message.to = to;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    /**
     * Only boolean attributes are kept in this stub, unlike the Hyphenate SDK, whose EMMessage
     * also stores string, int, long and JSON attribute values.
     */
    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Boolean value = attributes.get(key);
        return value == null ? defaultValue : value;
    }
}
