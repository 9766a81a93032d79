/*
 * Robolectric tests of the room screens: room details and joining, member lists, the room name
 * editor, creating a room from a chat's settings, and the "my rooms" tab. Each test clicks through
 * the screens and checks the activities started, the toasts and the text shown. Answers come from
 * the backend over HTTP, so any check after a network call first polls with waitFor. The static
 * helpers here are also imported by the other test classes; next both waits for and removes the
 * next started activity, so back-to-back calls see successive launches.
 */
package com.lorleno;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleno.app.Constant;
import com.lorleno.model.ContactRoomBean;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.home.CreateRoomActivity;
import com.lorleno.ui.home.RoomDetailActivity;
import com.lorleno.ui.home.RoomNameActivity;
import com.lorleno.ui.message.ChatSettingActivity;
import com.lorleno.ui.message.ContactsActivity;
import com.lorleno.ui.message.RoomChatFragment;
import com.lorleno.ui.message.RoomMemberActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.ui.mine.PersonalCardActivity;
import com.lzy.okhttputils.OkHttpUtils;

import okhttp3.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RoomTest extends AppTestBase {
    /** A plain request to the backend (no token), to read or set its state. */
    static String http(String path) throws Exception {
        // The base address comes from the lorleno.host system property and no token is added; the
        // whole body is returned, and a network failure throws out of the test.
        return OkHttpUtils.client.newCall(new Request.Builder().url(System.getProperty("lorleno.host") + path).build()).execute().body().string();
    }

    /**
     * Gives the list an exact 1080 by 1920 size and lays it out, since rows get view holders only
     * after a layout pass.
     */
    static RecyclerView lay(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    static void tap(RecyclerView rv, int position) {
        // A position outside the laid-out viewport has no holder, so itemView throws
        // NullPointerException.
        lay(rv).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent next(Activity a, Class<?> type) {
        // peek leaves the intent queued, while getNextStartedActivity removes it, so the following
        // call waits for a new launch.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    private RoomDetailActivity detail(String roomId) {
        RoomDetailActivity a = start(RoomDetailActivity.class, new Intent().putExtra("roomId", roomId));
        // Text in show_name marks the details as loaded, before counts are read or enter_room is
        // clicked.
        waitFor(() -> text(a, R.id.show_name).length() > 0);
        return a;
    }

    /**
     * A non-member of room 2006 joins and lands in its group chat, a member of 2001 enters at
     * once, and the full room 2005 refuses with a toast.
     */
    @Test
    public void roomDetailJoinsThenChats() {
        signIn(ME);
        RoomDetailActivity a = detail("2006");
        assertEquals("(1/4)", text(a, R.id.member_num));
        a.findViewById(R.id.enter_room).performClick();
        // Nothing has started right after the click, so the chat opens only once the join answer
        // arrives.
        assertNull(shadowOf(a).peekNextStartedActivity());
        Intent chat = next(a, ChatActivity.class);
        assertEquals("2006", chat.getStringExtra("userId"));
        // A room chat carries the room id in userId and chatType 2.
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("夜猫子", chat.getStringExtra("roomName"));
        // Reopening shows (1/4) become (2/4), so the join was stored on the backend.
        assertEquals("(2/4)", text(detail("2006"), R.id.member_num));
        RoomDetailActivity member = detail("2001");
        member.findViewById(R.id.enter_room).performClick();
        // Already a member, so the chat starts without a network wait and is read directly.
        assertEquals("2001", shadowOf(member).getNextStartedActivity().getStringExtra("userId"));
        RoomDetailActivity full = detail("2005");
        full.findViewById(R.id.enter_room).performClick();
        waitFor(() -> "房间人数已满".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal arrives asynchronously, hence waitFor, and no activity may have started.
        assertNull(shadowOf(full).getNextStartedActivity());
    }

    @Test
    public void membersOpenOwnOrOtherCard() {
        signIn(ME);
        RoomDetailActivity a = detail("2001");
        RecyclerView grid = a.findViewById(R.id.member_list);
        tap(grid, 0);
        // Grid row 0 opens the own card, row 2 the card of user 1005.
        assertEquals(ME, next(a, PersonalCardActivity.class).getStringExtra("uid"));
        tap(grid, 2);
        assertEquals("1005", next(a, OtherUserCardActivity.class).getStringExtra("uid"));
        a.findViewById(R.id.go_members).performClick();
        // Robolectric records the started intent but does not launch it, so the test starts it by
        // hand.
        RoomMemberActivity m = start(RoomMemberActivity.class, next(a, RoomMemberActivity.class));
        RecyclerView list = m.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter() != null);
        // Names in list order; row 1 is user 1004, row 0 the signed-in user.
        assertEquals("[小明, 小红, 大熊]", texts(lay(list)).toString());
        tap(list, 1);
        assertEquals("1004", next(m, OtherUserCardActivity.class).getStringExtra("uid"));
        tap(list, 0);
        assertEquals(ME, next(m, PersonalCardActivity.class).getStringExtra("uid"));
    }

    /**
     * check_num shows what is left of a budget of 48: empty text gives 48, sixteen CJK characters
     * give 0, and one more Latin letter gives -1, so in these cases such characters cost 3 and the
     * letter 1.
     */
    @Test
    public void roomNameCountsAndReturns() {
        RoomNameActivity a = start(RoomNameActivity.class, new Intent().putExtra("roomname", "旧名"));
        View confirm = a.findViewById(R.id.confirm);
        TextView confirmText = a.findViewById(R.id.confirm_text);
        EditText edit = a.findViewById(R.id.mEditText);
        assertEquals("42", text(a, R.id.check_num));
        assertTrue(confirm.hasOnClickListeners());
        edit.setText("ab中1 !");
        assertEquals("42", text(a, R.id.check_num));
        edit.setText("");
        assertEquals("48", text(a, R.id.check_num));
        // With empty text, confirm loses its listener and its label turns confirm_def.
        assertFalse(confirm.hasOnClickListeners());
        assertEquals(a.getResources().getColor(R.color.confirm_def), confirmText.getCurrentTextColor());
        edit.setText("一二三四五六七八九十一二三四五六a");
        assertEquals("-1", text(a, R.id.check_num));
        assertFalse(confirm.hasOnClickListeners());
        assertEquals(a.getResources().getColor(R.color.num_tips), ((TextView) a.findViewById(R.id.check_num)).getCurrentTextColor());
        edit.setText("一二三四五六七八九十一二三四五六");
        // Exactly at the budget the name is accepted and the label turns white.
        assertEquals("0", text(a, R.id.check_num));
        assertEquals(a.getResources().getColor(R.color.white), confirmText.getCurrentTextColor());
        confirm.performClick();
        assertTrue(a.isFinishing());
        // Result code 100 with the name under roomname is what createRoomWithPeerShowsUnderMyRooms
        // feeds back to CreateRoomActivity.
        assertEquals(100, shadowOf(a).getResultCode());
        assertEquals("一二三四五六七八九十一二三四五六", shadowOf(a).getResultIntent().getStringExtra("roomname"));
    }

    @Test
    public void createRoomWithPeerShowsUnderMyRooms() {
        signIn(ME);
        ChatSettingActivity s = chatSetting("1004", "小红");
        s.findViewById(R.id.create_room).performClick();
        CreateRoomActivity c = start(CreateRoomActivity.class, next(s, CreateRoomActivity.class));
        assertEquals("小红", text(c, R.id.nickname));
        c.findViewById(R.id.create).performClick();
        // With no name the toast shows at once, with no network call.
        assertEquals("请输入房间名称", ShadowToast.getTextOfLatestToast());
        c.findViewById(R.id.chose_name).performClick();
        Intent name = next(c, RoomNameActivity.class);
        assertEquals("", name.getStringExtra("roomname"));
        // Replays the result RoomNameActivity returns, code 100 with the name.
        shadowOf(c).receiveResult(name, 100, new Intent().putExtra("roomname", "开黑群"));
        assertEquals("开黑群", text(c, R.id.show_name));
        c.findViewById(R.id.create).performClick();
        waitFor(c::isFinishing);
        ContactsActivity rooms = start(ContactsActivity.class, new Intent().putExtra(Constant.CONTACT_TYPE, Constant.CONTACT_TYPE_ROOMS));
        ViewGroup created = rooms.findViewById(R.id.my_creat_room);
        waitFor(() -> created.getChildCount() == 3);
        // The new room is listed first, with two of five places taken: its creator and the invited
        // peer.
        assertEquals("[开黑群, (2/5)]", texts(created.getChildAt(0)).toString());
    }

    @Test
    public void myRoomsSectionsOpenChatAndCreateRoom() throws Exception {
        signIn(ME);
        ContactsActivity a = start(ContactsActivity.class, new Intent().putExtra(Constant.CONTACT_TYPE, Constant.CONTACT_TYPE_ROOMS));
        // CONTACT_TYPE_ROOMS selects page 3 of the pager.
        assertEquals(3, ((ViewPager) a.findViewById(R.id.mViewPager)).getCurrentItem());
        ViewGroup created = a.findViewById(R.id.my_creat_room), joined = a.findViewById(R.id.my_add_room);
        waitFor(() -> joined.getChildCount() == 2);
        // Each row gives three texts: name, (members/max) and description.
        assertEquals("[五排上分, (3/5), 钻石以上来, 周末开黑, (2/5), 轻松娱乐局]", texts(created).toString());
        assertEquals("[吃鸡四排, (3/4), 缺一个狙击手, 钻石带飞, (2/5), 大神带上分]", texts(joined).toString());
        // Drops user 1001 from room 2003 straight on the backend; the wait below shows that
        // opening the chat adds the member back.
        http("/khchat/delete_chatgroup_members.json?uid=1001&uids=1001&groupid=2003");
        joined.getChildAt(0).performClick();
        Intent chat = next(a, ChatActivity.class);
        assertEquals("2003", chat.getStringExtra("userId"));
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("吃鸡四排", chat.getStringExtra("roomName"));
        waitFor(() -> http("/khchat/get_chatgroup_members.json?groupid=2003").contains("\"1001\""));
        a.findViewById(R.id.create_room).performClick();
        // Started from here, CreateRoomActivity gets no user extra, unlike the chat-settings
        // route.
        assertNull(next(a, CreateRoomActivity.class).getStringExtra("user"));
        // an answer that arrives after the rooms tab's view is gone
        ViewPager pager = a.findViewById(R.id.mViewPager);
        pager.setCurrentItem(0, false);
        // Idling lets the pager tear down the rooms page's view after the switch to page 0.
        shadowOf(getMainLooper()).idle();
        RoomChatFragment rooms = (RoomChatFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        assertNull(rooms.getView());
        ArrayList<ContactRoomBean> one = new ArrayList<>(Collections.singletonList(new ContactRoomBean()));
        // Passes when setRoomData returns without throwing while the fragment has no view.
        rooms.setRoomData(one, one);
    }
}
