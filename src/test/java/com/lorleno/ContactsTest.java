package com.lorleno;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.User;
import com.lorleno.model.UserBean;
import com.lorleno.ui.login.ChoseGameActivity;
import com.lorleno.ui.message.ChatSettingActivity;
import com.lorleno.ui.message.ContactsActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.ui.mine.PersonalCardActivity;
import com.lorleno.ui.mine.ReportActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.ObjectSerializer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.lorleno.RoomTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends AppTestBase {
    private ChatSettingActivity chatSetting() {
        ChatSettingActivity a = start(ChatSettingActivity.class, new Intent().putExtra("userId", "1004"));
        waitFor(() -> "小红".equals(text(a, R.id.nickname)));
        return a;
    }

    @Test
    public void contactTabsListPeople() {
        signIn(ME);
        ContactsActivity a = start(ContactsActivity.class, new Intent().putExtra(Constant.CONTACT_TYPE, Constant.CONTACT_TYPE_FOLLOWS));
        ViewPager pager = a.findViewById(R.id.mViewPager);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView[] tabs = new RecyclerView[3];
        for (int i = 0; i < 3; i++) {
            tabs[i] = (RecyclerView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        }
        waitFor(() -> tabs[0].getAdapter().getItemCount() == 2 && tabs[1].getAdapter().getItemCount() == 4 && tabs[2].getAdapter().getItemCount() == 5);
        assertEquals("[小红, 辅助专精, 大熊, 稳健打野]", texts(lay(tabs[0])).toString());
        assertEquals("[小红, 辅助专精, 大熊, 稳健打野, Luna, 只玩中单, 老王, 夜里才上线]", texts(lay(tabs[1])).toString());
        assertEquals("[阿杰, 新人求带, 小红, 辅助专精, 大熊, 稳健打野, 萌萌, 想找固定队友]", texts(lay(tabs[2])).toString());
        tap(tabs[2], 3);
        assertEquals("1008", next(a, OtherUserCardActivity.class).getStringExtra("uid"));
    }

    @Test
    public void chatSettingShowsPeerBlacklistsAndClearsHistory() {
        signIn(ME);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("在吗", "1004"));
        ChatSettingActivity a = chatSetting();
        assertEquals("辅助专精", text(a, R.id.summary));
        Switch black = a.findViewById(R.id.isAddBlackList);
        assertFalse(black.isChecked());
        black.setChecked(true);
        settle();
        Switch again = chatSetting().findViewById(R.id.isAddBlackList);
        assertTrue(again.isChecked());
        settle();
        again.setChecked(false);
        settle();
        ChatSettingActivity last = chatSetting();
        assertFalse(((Switch) last.findViewById(R.id.isAddBlackList)).isChecked());
        last.findViewById(R.id.clear_chat_history).performClick();
        assertTrue(EMClient.getInstance().chatManager().getAllConversations().get("1004").getAllMessages().isEmpty());
        assertEquals("清除历史聊天记录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardsShowProfilesAndReport() throws Exception {
        signIn(ME);
        ChatSettingActivity s = chatSetting();
        s.findViewById(R.id.personal_info).performClick();
        OtherUserCardActivity card = start(OtherUserCardActivity.class, next(s, OtherUserCardActivity.class));
        waitFor(() -> "小红".equals(text(card, R.id.nickname)));
        assertEquals("王者荣耀  微信区  星耀\n绝地求生  亚服  皇冠", text(card, R.id.games));
        assertEquals(R.drawable.ico_female, shadowOf(((ImageView) card.findViewById(R.id.gender)).getDrawable()).getCreatedFromResId());
        s.findViewById(R.id.report).performClick();
        ReportActivity report = start(ReportActivity.class, next(s, ReportActivity.class));
        report.findViewById(R.id.submit).performClick();
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.content)).setText("骂人");
        report.findViewById(R.id.submit).performClick();
        waitFor(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        User me = LorleNoApplication.getLocalStore().getUserData();
        ArrayList<UserBean.GamesEntity> games = new ArrayList<>();
        games.add(GsonUtils.getInstance().fromJson("{name:'王者荣耀',qu:'微信区',dan:'钻石'}", UserBean.GamesEntity.class));
        me.setGameInfo(ObjectSerializer.serialize(games));
        LorleNoApplication.getLocalStore().storeUserData(me);
        PersonalCardActivity mine = start(PersonalCardActivity.class, new Intent().putExtra("uid", ME));
        assertEquals("小明", text(mine, R.id.nickname));
        assertEquals("王者荣耀  微信区  钻石", text(mine, R.id.games));
        mine.findViewById(R.id.add_game).performClick();
        assertEquals(1, next(mine, ChoseGameActivity.class).getIntExtra("type", 0));
    }
}
