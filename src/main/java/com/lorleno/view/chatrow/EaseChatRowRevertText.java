/*
 * Renders a chat-list row for a recalled message. It inflates em_row_revert, finds the revertstamp
 * TextView, and then writes a notice that says who recalled the message.
 */
package com.lorleno.view.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.lorleno.R;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.cache.UserCacheInfo;
import com.lorleno.cache.UserCacheManager;

public class EaseChatRowRevertText extends EaseChatRow {

    private TextView revertstamp;
    
    public EaseChatRowRevertText(Context context, EMMessage message, int position, BaseAdapter adapter){
        super(context, message, position, adapter);
    }
    
    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.em_row_revert, this);
        
    }

    @Override
    protected void onFindViewById() {
        revertstamp = findViewById(R.id.revertstamp);
    }

    @Override
    protected void onUpdateView() {
        // The whole adapter is told that its data changed, rather than only this row being
        // refreshed, so every visible row is bound again.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        // A message whose sender matches the local user's uid reads "you recalled a message". In
        // group chats, any other sender is named by their cached nickname. In one-to-one chats,
        // the text says "the other party" instead.
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            //群聊消息显示的内容
            if (message.getFrom().equals(LorleNoApplication.getLocalStore().getUserData().getUid())) {
                revertstamp.setText("你撤回了一条消息");
            } else {
                UserCacheInfo userCacheInfo = UserCacheManager.get(message.getFrom());
                revertstamp.setText(userCacheInfo.getNickName() + " 撤回了一条消息");
            }
        }else{
            if (message.getFrom().equals(LorleNoApplication.getLocalStore().getUserData().getUid())) {
                revertstamp.setText("你撤回了一条消息");
            } else {
                revertstamp.setText("对方撤回了一条消息");
            }
        }
    }

    @Override
    protected void onBubbleClick() {

    }

}
