/*
 * Adapts one chat SDK conversation to a ListView. Count and items are fetched from
 * conversation.getAllMessages() on every call, and no list is kept here, so a notifyDataSetChanged
 * after a send or a recall is enough to show the change. Each row is either a recall notice or a
 * nickname-and-text row.
 */
package com.lorleno.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.cache.UserCacheInfo;
import com.lorleno.cache.UserCacheManager;
import com.lorleno.view.chatrow.EaseChatRowRevertText;

/**
 * The messages of one conversation, read afresh on each refresh: a recalled message shows as a
 * recall notice, any other as sender + text.
 */
class MessageAdapter extends BaseAdapter {

    private final Context context;
    private final EMConversation conversation;

    MessageAdapter(Context context, EMConversation conversation) {
        this.context = context;
        this.conversation = conversation;
    }

    @Override
    public int getCount() {
        return conversation.getAllMessages().size();
    }

    @Override
    public EMMessage getItem(int position) {
        return conversation.getAllMessages().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when messages are added or removed.
        return position;
    }

    static boolean isRecalled(EMMessage message) {
        // Messages without the revoke attribute count as not recalled, through the false default.
        return message.getBooleanAttribute(Constant.MESSAGE_ATTR_IS_REVOKE, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        if (isRecalled(message)) {
            // Recall notices are built fresh on each call and never reuse convertView.
            return new EaseChatRowRevertText(context, message, position, this);
        }
        // A convertView that is an EaseChatRow is not reused for text rows; a new text row is
        // inflated instead, as when convertView is null.
        if (convertView == null || convertView instanceof EaseChatRow) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_text, parent, false);
        }
        String nick;
        // Your own messages get the fixed self label; others get the cached nickname, or else the
        // raw sender id.
        if (LorleNoApplication.getLocalStore().getUserData().getUid().equals(message.getFrom())) {
            nick = "我";
        } else {
            UserCacheInfo info = UserCacheManager.get(message.getFrom());
            nick = info != null ? info.getNickName() : message.getFrom();
        }
        ((TextView) convertView.findViewById(R.id.chat_nick)).setText(nick);
        ((TextView) convertView.findViewById(R.id.chat_text)).setText(message.getBody().getMessage());
        return convertView;
    }
}
