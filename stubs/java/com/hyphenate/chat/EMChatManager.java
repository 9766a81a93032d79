// Stand-in for the Hyphenate chat SDK (native, not loadable here): conversations kept in memory.
package com.hyphenate.chat;

import com.hyphenate.easeui.EaseConstant;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    /** The live map: the app reads it, tests may clear it. */
    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        // The type is not kept: nothing here reads it back.
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /** Sends as the signed-in user: the message joins the conversation of its receiver. */
    public void sendMessage(EMMessage message) {
        message.setFrom(EMClient.getInstance().getCurrentUser());
        EMConversation.EMConversationType type = EMConversation.EMConversationType.valueOf(message.getChatType().name());
        getConversation(message.getTo(), type, true).appendMessage(message);
    }

    /** Marks the message recalled; it stays in its conversation and shows as a recall notice. */
    public void recallMessage(EMMessage message) {
        message.setAttribute(EaseConstant.MESSAGE_ATTR_IS_REVOKE, true);
    }
}
