// Stand-in for the Hyphenate chat SDK (native, not loadable here): one conversation, kept in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final List<EMMessage> messages = new ArrayList<>();

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public void clearAllMessages() {
        messages.clear();
    }

    /** Adds a message at the end, e.g. one received from another member. */
    public void appendMessage(EMMessage message) {
        messages.add(message);
    }
}
