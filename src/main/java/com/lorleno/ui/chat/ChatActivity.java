/*
 * Shows one chat conversation from the chat SDK's local store, sends text messages into it and
 * lets you recall your own messages. onCreate reads the peer or room id and the chat type from the
 * Intent, opens the conversation and binds a MessageAdapter that rereads the conversation on every
 * refresh. After each send, recall, member load or resume the list is refreshed with
 * notifyDataSetChanged instead of being rebuilt. For room chats the member list is fetched once,
 * and each member's nickname and url are cached so the adapter can label senders.
 */
package com.lorleno.ui.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.cache.UserCacheInfo;
import com.lorleno.cache.UserCacheManager;
import com.lorleno.model.RoomMemberBean;
import com.lorleno.ui.message.ChatSettingActivity;
import com.lorleno.ui.message.RoomChatSettingActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One-to-one (chatType 1) or room (chatType 2) chat: the conversation's messages, a text box that
 * sends, and a long press on your own message that recalls it.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Peer user id in a one-to-one chat or room id in a room chat; it is also the conversation id
     * and the message recipient.
     */
    private String userId;
    private int chatType;
    private EditText chatInput;
    private ListView chatList;
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        userId = getIntent().getStringExtra(Constant.EXTRA_USER_ID);
        // A missing extra falls back to the one-to-one type.
        chatType = getIntent().getIntExtra(Constant.EXTRA_CHAT_TYPE, Constant.CHATTYPE_SINGLE);

        String roomName = getIntent().getStringExtra("roomName");
        UserCacheInfo info = UserCacheManager.get(userId);
        TextView title = findViewById(R.id.title);
        // Title order: a non-empty roomName extra, then the cached nickname, then the raw id; with
        // no roomName and no cache entry the title is userId itself.
        title.setText(!StringUtils.isNullOrEmpty(roomName) ? roomName : info != null ? info.getNickName() : userId);
        ((ImageView) findViewById(R.id.right_image)).setImageResource(R.drawable.ico_moresettings);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.click_right).setOnClickListener(this);
        findViewById(R.id.send).setOnClickListener(this);
        chatInput = findViewById(R.id.chat_input);

        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(userId, EaseCommonUtils.getConversationType(chatType), true);
        adapter = new MessageAdapter(this, conversation);
        chatList = findViewById(R.id.chat_list);
        chatList.setAdapter(adapter);
        chatList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final EMMessage message = adapter.getItem(position);
                // Only your own messages that are not yet recalled can be recalled.
                if (!LorleNoApplication.getLocalStore().getUserData().getUid().equals(message.getFrom())
                        || MessageAdapter.isRecalled(message)) {
                    // Returning false leaves the long press unconsumed, so no dialog appears for
                    // others' messages or for ones already recalled.
                    return false;
                }
                new AlertDialog.Builder(ChatActivity.this).setItems(new String[]{"撤回"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list is refreshed right after; whether the row turns into a recall
                        // notice depends on the message carrying the revoke attribute that
                        // MessageAdapter.isRecalled checks.
                        EMClient.getInstance().chatManager().recallMessage(message);
                        adapter.notifyDataSetChanged();
                    }
                }).show();
                return true;
            }
        });
        if (chatType == Constant.CHATTYPE_GROUP) {
            // Only room chats load members here; the adapter falls back to the raw sender id for
            // anyone not cached.
            loadRoomMembers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings may have cleared the history meanwhile.
        adapter.notifyDataSetChanged();
    }

    /** Caches the room members' names, so rows and recall notices name the sender. */
    private void loadRoomMembers() {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupid", userId);
        OkHttpUtils.get(Constant.roomMemInfo)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.roomMemInfo, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // If the check fails nothing is cached, and senders keep showing as raw
                        // ids.
                        if (MethodUtils.isNetDataSuccess(s, ChatActivity.this)) {
                            RoomMemberBean bean = GsonUtils.getInstance().fromJson(s, RoomMemberBean.class);
                            for (RoomMemberBean.ResultEntity member : bean.getResult()) {
                                // Caching by uid lets MessageAdapter.getView look senders up; the
                                // refresh below redraws rows drawn before the names arrived.
                                UserCacheManager.save(member.getUid(), member.getNickname(), member.getUrl());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void send() {
        String text = chatInput.getText().toString();
        if (StringUtils.isNullOrEmpty(text)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, userId);
        if (chatType == Constant.CHATTYPE_GROUP) {
            // createTxtSendMessage builds a one-to-one message, so room chats must switch the type
            // before sending.
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        chatInput.setText("");
        adapter.notifyDataSetChanged();
        // Scrolls to the message just added: with n rows the last index is n - 1.
        chatList.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                send();
                break;
            case R.id.click_right:
                // Room chats open the room settings page and one-to-one chats the chat settings
                // page, each given the same id.
                Intent intent = new Intent(this, chatType == Constant.CHATTYPE_GROUP
                        ? RoomChatSettingActivity.class : ChatSettingActivity.class);
                intent.putExtra(Constant.EXTRA_USER_ID, userId);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
