/*
 * Covers a room's chat settings and the screens reached from it: quitting, do-not-disturb,
 * inviting and removing members, and the room notices list. Each test acts through the UI and then
 * queries the backend over http with RoomTest.http, looking for quoted ids or texts in the raw
 * JSON. In the seed, 1001 sees the delete-member button and a quit confirmation in room 2001 but
 * neither in room 2003, which decides how each room is used.
 */
package com.lorleno;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import backend.BackendServer;

import com.lorleno.app.Constant;
import com.lorleno.ui.home.SelectMemberActivity;
import com.lorleno.ui.message.RoomChatSettingActivity;
import com.lorleno.ui.message.RoomNoticeActivity;
import com.lorleno.ui.message.UpdateRoomMemberActivity;
import com.lorleno.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static android.os.Looper.getMainLooper;
import static com.lorleno.RoomTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RoomSettingsTest extends AppTestBase {
    private RoomChatSettingActivity settings(String roomId) {
        RoomChatSettingActivity a = start(RoomChatSettingActivity.class, new Intent().putExtra("userId", roomId));
        // The room name shows only once the settings load has answered, so later checks see the
        // loaded state.
        waitFor(() -> text(a, R.id.show_name).length() > 0);
        return a;
    }

    private static int drawable(View row) {
        // The resource id the check icon was created from, which tells unselectable, unselected
        // and selected rows apart.
        return shadowOf(((ImageView) row.findViewById(R.id.check)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void quitOwnerConfirmsMemberAtOnce() throws Exception {
        signIn(ME);
        RoomChatSettingActivity member = settings("2003");
        assertEquals(View.GONE, member.findViewById(R.id.del_member).getVisibility());
        member.findViewById(R.id.quit_room).performClick();
        // In room 2003 quitting asks for no confirmation; no dialog was ever shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        waitFor(() -> "退出房间成功".equals(ShadowToast.getTextOfLatestToast()));
        // Membership is checked by searching the members JSON for the quoted uid.
        assertFalse(http("/khchat/get_chatgroup_members.json?groupid=2003").contains("\"1001\""));
        RoomChatSettingActivity owner = settings("2001");
        assertEquals(View.VISIBLE, owner.findViewById(R.id.del_member).getVisibility());
        owner.findViewById(R.id.quit_room).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        settle();
        // While the dialog is unanswered nothing changes on the server, so 1004 is still a member.
        assertTrue(http("/khchat/get_chatgroup_members.json?groupid=2001").contains("\"1004\""));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming dissolves the room, so the members query answers 房间不存在.
        waitFor(() -> http("/khchat/get_chatgroup_members.json?groupid=2001").contains("房间不存在"));
    }

    @Test
    public void disturbFromCacheElseServerAndSwitchUpdatesServer() throws Exception {
        signIn(ME);
        // A cached 1 for room 2004 must show as checked without any server value.
        SharedPreferencesUtils.putShareData(Constant.DISTURBSTATUS + "2004", "1");
        RoomChatSettingActivity cached = settings("2004");
        settle();
        assertTrue(((Switch) cached.findViewById(R.id.switch_disturb)).isChecked());
        RoomChatSettingActivity a = settings("2003");
        Switch disturb = a.findViewById(R.id.switch_disturb);
        waitFor(disturb::isChecked);
        settle();
        // Room 2003 had no cached value; it is fetched, shown checked and then cached as 1.
        assertEquals("1", SharedPreferencesUtils.getShareData(Constant.DISTURBSTATUS + "2003"));
        disturb.setChecked(false);
        // Unchecking caches 0 and sends it, which the server's result field then confirms.
        waitFor(() -> "0".equals(SharedPreferencesUtils.getShareData(Constant.DISTURBSTATUS + "2003")));
        assertTrue(http("/khchat/get_user_troupble.json?uid=1001&groupid=2003").contains("\"result\":\"0\""));
    }

    @Test
    public void inviteGreysMembersAndAddsPicks() throws Exception {
        signIn(ME);
        RoomChatSettingActivity s = settings("2003");
        s.findViewById(R.id.add_member).performClick();
        SelectMemberActivity a = start(SelectMemberActivity.class, next(s, SelectMemberActivity.class));
        ListView list = a.findViewById(R.id.mListView);
        // Two rows: 小红, already in the room, and 大熊, who can be invited.
        waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(getMainLooper()).idle();
        View member = list.getChildAt(0), friend = list.getChildAt(1);
        assertEquals("[#, 小红, 辅助专精]", texts(member).toString());
        assertEquals("[大熊, 稳健打野]", texts(friend).toString());
        // A current member gets the unselectable icon and its check area has no click listener.
        assertEquals(R.drawable.ico_select_non, drawable(member));
        assertFalse(member.findViewById(R.id.checkClick).hasOnClickListeners());
        a.findViewById(R.id.confirm).performClick();
        // Confirming with nothing picked is refused.
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());
        View pick = friend.findViewById(R.id.checkClick);
        pick.performClick();
        // Picks appear as children of the first child of mScroll, each tagged with its uid.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.mScroll)).getChildAt(0);
        assertEquals("1005", strip.getChildAt(0).getTag());
        pick.performClick();
        // A second click deselects the friend, which removes the strip entry and shows the
        // unselected icon.
        assertEquals(0, strip.getChildCount());
        assertEquals(R.drawable.ico_select_nor, drawable(friend));
        pick.performClick();
        assertEquals(R.drawable.ico_select_sel, drawable(friend));
        // Confirming with 1005 picked sends the invite and closes the picker; the server then
        // lists 1005 in room 2003.
        a.findViewById(R.id.confirm).performClick();
        waitFor(a::isFinishing);
        assertTrue(http("/khchat/get_chatgroup_members.json?groupid=2003").contains("\"1005\""));
    }

    @Test
    public void ownerRemovesMember() throws Exception {
        signIn(ME);
        RoomChatSettingActivity s = settings("2001");
        s.findViewById(R.id.del_member).performClick();
        UpdateRoomMemberActivity a = start(UpdateRoomMemberActivity.class, next(s, UpdateRoomMemberActivity.class));
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Each member row shows the nickname and a 移除 button.
        assertEquals("[小红, 移除, 大熊, 移除]", texts(lay(list)).toString());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove).performClick();
        waitFor(a::isFinishing);
        String members = http("/khchat/get_chatgroup_members.json?groupid=2001");
        assertFalse(members.contains("\"1004\""));
        // Only the removed member, 1004, is gone; 1005 stays.
        assertTrue(members.contains("\"1005\""));
    }

    @Test
    public void noticesPageDeleteAndClear() throws Exception {
        signIn(ME);
        RoomNoticeActivity a = start(RoomNoticeActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        // The first page holds 11 notices; scrolling to index 10, the last one, loads the next
        // page for 13 in all.
        lay(list).scrollToPosition(10);
        lay(list);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(0);
        assertTrue(texts(lay(list).getChildAt(0)).contains("萌萌 关注了你"));
        // Deleting the top notice removes it on the server, and the next notice moves up.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(texts(lay(list).getChildAt(0)).contains("Luna 加入了房间「周末开黑」"));
        assertFalse(http("/khchat/get_chat_group_notice.json?uid=1001").contains("萌萌 关注了你"));
        clearNotices(a);
        assertTrue(http("/khchat/get_chat_group_notice.json?uid=1001").contains("\"rst\":[]"));
        // the first page failed to load, then clear
        BackendServer.start(PORT).stop();
        RoomNoticeActivity failed;
        try {
            failed = start(RoomNoticeActivity.class, new Intent());
            settle();
        } finally {
            BackendServer.start(PORT);
        }
        // Clearing must close the screen with the success toast even though no notice was ever
        // shown.
        clearNotices(failed);
    }

    private static void clearNotices(RoomNoticeActivity a) {
        a.findViewById(R.id.click_right).performClick();
        // The clear button is searched for among every view added to the window manager, because
        // the menu that holds it is not inside the activity's content view.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
            if (v.findViewById(R.id.clear_notice) != null) {
                v.findViewById(R.id.clear_notice).performClick();
                break;
            }
        }
        // Success closes the notices screen and then shows the toast.
        waitFor(a::isFinishing);
        assertEquals("清除房间通知成功", ShadowToast.getTextOfLatestToast());
    }
}
