/*
 * Drives one-to-one and room chats end to end: incoming messages are appended straight into the
 * chat client's conversations, and the chat list's rows are read back as text. receive fakes a
 * message from another user, optionally recalled; send types into the real input and presses send;
 * recall long-presses a row and picks the first menu entry. recall indexes laid-out child rows, so
 * shown must already have run on the current list.
 */
package com.lorleno;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lorleno.cache.UserCacheManager;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.chat.ChatHistoryActivity;
import com.lorleno.ui.home.RoomDetailActivity;
import com.lorleno.ui.message.ChatSettingActivity;
import com.lorleno.ui.message.RoomChatSettingActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestBase {

    private static void receive(String conversation, String from, EMMessage.ChatType type, boolean recalled) {
        // The body is 来自 plus the sender, e.g. 来自1004. It is built as an outgoing message and then
        // relabelled with the sender and chat type.
        EMMessage m = EMMessage.createTxtSendMessage("来自" + from, conversation);
        m.setFrom(from);
        m.setChatType(type);
        // The conversation type is looked up by the chat type's name, Chat or GroupChat, and true
        // creates the conversation when it is absent.
        EMClient.getInstance().chatManager().getConversation(conversation, EMConversation.EMConversationType.valueOf(type.name()), true).appendMessage(m);
        if (recalled) {
            EMClient.getInstance().chatManager().recallMessage(m);
        }
    }

    private static List<String> shown(Activity a) {
        shadowOf(getMainLooper()).idle();
        ListView list = a.findViewById(R.id.chat_list);
        // A ListView creates its child rows only when it is measured and laid out; 1080 by 1920
        // leaves room for every row these tests add.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return texts(list);
    }

    private static List<String> send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input)).setText(text);
        chat.findViewById(R.id.send).performClick();
        return shown(chat);
    }

    private static void recall(Activity chat, int row) {
        ListView list = chat.findViewById(R.id.chat_list);
        // Position and id are both row, and that row's view must already exist as a child.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    @Test
    public void roomChatSendRecallAndMemberRecall() {
        signIn(ME);
        RoomDetailActivity detail = start(RoomDetailActivity.class, new Intent().putExtra("roomId", "2003"));
        waitFor(() -> {
            detail.findViewById(R.id.enter_room).performClick();
            // The click is repeated each round until a started activity is recorded.
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        ChatActivity chat = start(ChatActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("吃鸡四排", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        // Once 1007 is cached, the recall notice names 老王 rather than an id.
        waitFor(() -> UserCacheManager.get("1007") != null);
        receive("2003", "1007", EMMessage.ChatType.GroupChat, true);
        assertEquals(Arrays.asList("老王 撤回了一条消息", "我", "开黑吗"), send(chat, "开黑吗"));
        // Row 1 is the message just sent; recalling it turns its label and text into one notice.
        recall(chat, 1);
        assertEquals(Arrays.asList("老王 撤回了一条消息", "你撤回了一条消息"), shown(chat));
        chat.findViewById(R.id.click_right).performClick();
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertEquals(RoomChatSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("2003", settings.getStringExtra("userId"));
    }

    @Test
    public void oneToOneFromCardSendRecallHistoryAndClear() {
        signIn(ME);
        receive("1004", "1004", EMMessage.ChatType.Chat, false);
        receive("1004", "1004", EMMessage.ChatType.Chat, true);
        ActivityController<ChatActivity> controller = chat("1004", "小红");
        ChatActivity chat = controller.get();
        assertEquals("小红", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        ListView list = chat.findViewById(R.id.chat_list);
        shown(chat);
        // Row 0 is the peer's message; its long-press returns false and offers no recall.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0));
        send(chat, "你好");
        send(chat, "在吗");
        // The rows are now peer message, peer recall, 你好 and 在吗, so index 3 is 在吗.
        recall(chat, 3);
        List<String> rows = Arrays.asList("小红", "来自1004", "对方撤回了一条消息", "我", "你好", "你撤回了一条消息");
        assertEquals(rows, shown(chat));
        chat.findViewById(R.id.click_right).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatSettingActivity.class.getName(), intent.getComponent().getClassName());
        // Paused and stopped as if covered by settings, so the restart and resume below reload the
        // list.
        controller.pause().stop();
        ChatSettingActivity settings = start(ChatSettingActivity.class, intent);
        settings.findViewById(R.id.chat_history).performClick();
        assertEquals(rows, shown(start(ChatHistoryActivity.class, shadowOf(settings).getNextStartedActivity())));
        settings.findViewById(R.id.clear_chat_history).performClick();
        controller.restart().resume();
        // Resuming after the clear shows an empty list.
        assertEquals(Arrays.asList(), shown(chat));
    }
}
