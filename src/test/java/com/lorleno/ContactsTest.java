/*
 * Checks the contact tabs and what a peer's chat settings lead to: the blacklist switch, the
 * profile card and the report screen. The expected names, counts and recorded report come from the
 * seeded backend.
 */
package com.lorleno;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import backend.BackendServer;

import com.lorleno.app.Constant;
import com.lorleno.ui.message.ChatSettingActivity;
import com.lorleno.ui.message.ContactsActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.ui.mine.ReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.lorleno.RoomTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends AppTestBase {
    @Test
    public void contactTabsListPeople() {
        signIn(ME);
        ContactsActivity a = start(ContactsActivity.class, new Intent().putExtra(Constant.CONTACT_TYPE, Constant.CONTACT_TYPE_FOLLOWS));
        ViewPager pager = a.findViewById(R.id.mViewPager);
        // CONTACT_TYPE_FOLLOWS opens the pager on index 1.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView[] tabs = new RecyclerView[3];
        for (int i = 0; i < 3; i++) {
            tabs[i] = (RecyclerView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        }
        // All three tabs fill, not only the one shown; in the seed their counts are 2, 4 and 5.
        waitFor(() -> tabs[0].getAdapter().getItemCount() == 2 && tabs[1].getAdapter().getItemCount() == 4 && tabs[2].getAdapter().getItemCount() == 5);
        // Each person adds a nickname followed by a summary line.
        assertEquals("[小红, 辅助专精, 大熊, 稳健打野]", texts(lay(tabs[0])).toString());
        assertEquals("[小红, 辅助专精, 大熊, 稳健打野, Luna, 只玩中单, 老王, 夜里才上线]", texts(lay(tabs[1])).toString());
        assertEquals("[阿杰, 新人求带, 小红, 辅助专精, 大熊, 稳健打野, 萌萌, 想找固定队友]", texts(lay(tabs[2])).toString());
        tap(tabs[2], 3);
        // Index 3 of the third tab leads to the card of user 1008.
        assertEquals("1008", next(a, OtherUserCardActivity.class).getStringExtra("uid"));
    }

    @Test
    public void chatSettingShowsPeerAndBlacklists() {
        signIn(ME);
        ChatSettingActivity a = chatSetting("1004", "小红");
        assertEquals("辅助专精", text(a, R.id.summary));
        Switch black = a.findViewById(R.id.isAddBlackList);
        assertFalse(black.isChecked());
        black.setChecked(true);
        // settle lets the blacklist change reach the server before a new settings screen reads it
        // back.
        settle();
        Switch again = chatSetting("1004", "小红").findViewById(R.id.isAddBlackList);
        assertTrue(again.isChecked());
        // The new screen is left to finish loading before its switch is turned off.
        settle();
        again.setChecked(false);
        settle();
        assertFalse(((Switch) chatSetting("1004", "小红").findViewById(R.id.isAddBlackList)).isChecked());
    }

    @Test
    public void cardShowsProfileAndReportIsRecorded() {
        signIn(ME);
        ChatSettingActivity s = chatSetting("1004", "小红");
        s.findViewById(R.id.personal_info).performClick();
        OtherUserCardActivity card = start(OtherUserCardActivity.class, next(s, OtherUserCardActivity.class));
        waitFor(() -> "小红".equals(text(card, R.id.nickname)));
        // One line per game: name, region and rank, joined by two spaces.
        assertEquals("王者荣耀  微信区  星耀\n绝地求生  亚服  皇冠", text(card, R.id.games));
        assertEquals(R.drawable.ico_female, shadowOf(((ImageView) card.findViewById(R.id.gender)).getDrawable()).getCreatedFromResId());
        s.findViewById(R.id.report).performClick();
        ReportActivity report = start(ReportActivity.class, next(s, ReportActivity.class));
        report.findViewById(R.id.submit).performClick();
        // An empty report is refused with this toast.
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.content)).setText("骂人");
        report.findViewById(R.id.submit).performClick();
        waitFor(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // Entry 0 of the server's log holds the report, checked as path, uid, report_uid and
        // content, e.g. 1001 reporting 1004.
        Map<String, String> recorded = BackendServer.start(PORT).log().get(0);
        assertEquals("/khuser/report.json 1001 1004 骂人", recorded.get("path") + " " + recorded.get("uid") + " "
                + recorded.get("report_uid") + " " + recorded.get("content"));
    }
}
