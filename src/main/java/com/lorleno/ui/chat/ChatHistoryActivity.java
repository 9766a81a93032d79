/*
 * Shows one conversation's messages read-only. The id and chat type come from the Intent, the
 * conversation is opened through the chat SDK and bound to a MessageAdapter. There is no send box
 * and no long-press handler, so nothing here changes the conversation.
 */
package com.lorleno.ui.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.lorleno.R;
import com.lorleno.app.Constant;

/**
 * The messages of one conversation ("userId", "chatType" 1 or 2), read only.
 */
public class ChatHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_history);
        ((TextView) findViewById(R.id.title)).setText("聊天记录");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String userId = getIntent().getStringExtra(Constant.EXTRA_USER_ID);
        int chatType = getIntent().getIntExtra(Constant.EXTRA_CHAT_TYPE, Constant.CHATTYPE_SINGLE);
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(userId, EaseCommonUtils.getConversationType(chatType), true);
        ((ListView) findViewById(R.id.chat_list)).setAdapter(new MessageAdapter(this, conversation));
    }
}
