/*
 * Robolectric tests of signing in: by phone and password, a new user completing a profile and
 * picking a game, adding a game from one's own card, a stored session and third-party sign-in.
 * Each backend answer decides the next screen, which is checked through the started activity and
 * the user data in UserLocalStore. Helpers fill the login form, pick items from the list dialogs
 * of ChoseGameActivity and read the toast left by the confirm button.
 */
package com.lorleno;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleno.app.LorleNoApplication;
import com.lorleno.app.UserLocalStore;
import com.lorleno.ui.MainActivity;
import com.lorleno.ui.login.ChoseGameActivity;
import com.lorleno.ui.login.LoginActivity;
import com.lorleno.ui.login.MoreInfoActivity;
import com.lorleno.ui.mine.PersonalCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.lorleno.RoomTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestBase {
    private final UserLocalStore store = LorleNoApplication.getLocalStore();

    private static void login(Activity a, String phone, String password) {
        ((EditText) a.findViewById(R.id.phone)).setText(phone);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        a.findViewById(R.id.login).performClick();
    }

    private static void tap(Activity a, int id, int item) {
        a.findViewById(id).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, 0);
        // Waits for the clicked field's dialog, picks an item by position, then idles so the
        // pick's posted work has run.
        shadowOf(getMainLooper()).idle();
    }

    private static String toast(Activity a) {
        a.findViewById(R.id.confirm).performClick();
        // Read right after the click, so only a toast shown during the click itself is seen.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void phoneSignInAnswersEachCode() {
        LoginActivity a = start(LoginActivity.class, new Intent());
        login(a, "", "123456");
        // Empty fields are rejected by a toast before any request.
        assertEquals("请输入手机号码~", ShadowToast.getTextOfLatestToast());
        login(a, "13800000001", "");
        assertEquals("请输入密码~", ShadowToast.getTextOfLatestToast());
        login(a, "13800000001", "654321");
        // The error toast follows the network answer, and no screen starts.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        login(a, "13800000003", "123456");
        assertEquals(2, next(a, ChoseGameActivity.class).getIntExtra("type", 0));
        assertEquals("1003", store.getUserData().getUid());
        // Account 13800000003 goes to game selection with type 2; its uid is stored, but the
        // session is not yet signed in.
        assertFalse(store.isLoginIn());
        login(a, "13800000001", "123456");
        next(a, MainActivity.class);
        assertEquals("1001", store.getUserData().getUid());
        assertFalse(store.getUserData().getGameInfo().isEmpty());
        // A complete account opens MainActivity with its games stored, and LoginActivity finishes.
        assertTrue(store.isLoginIn() && a.isFinishing());
    }

    @Test
    public void newUserCompletesProfileAndPicksGame() {
        LoginActivity a = start(LoginActivity.class, new Intent());
        login(a, "13800000002", "123456");
        MoreInfoActivity more = start(MoreInfoActivity.class, next(a, MoreInfoActivity.class));
        ((EditText) more.findViewById(R.id.nickname)).setText("阿美");
        more.findViewById(R.id.next).performClick();
        Intent pick = next(more, ChoseGameActivity.class);
        assertEquals(2, pick.getIntExtra("type", 0));
        ChoseGameActivity g = start(ChoseGameActivity.class, pick);
        assertEquals("请选择游戏", toast(g));
        tap(g, R.id.game, 0);
        tap(g, R.id.game, 1);
        // a second load lists each game once
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        assertEquals("请选择游戏区/服", toast(g));
        tap(g, R.id.qu, 0);
        assertEquals("请选择游戏段位", toast(g));
        tap(g, R.id.dan, 2);
        assertEquals("英雄联盟 艾欧尼亚 铂金", ((TextView) g.findViewById(R.id.game)).getText() + " "
                + ((TextView) g.findViewById(R.id.qu)).getText() + " " + ((TextView) g.findViewById(R.id.dan)).getText());
        g.findViewById(R.id.confirm).performClick();
        next(g, MainActivity.class);
        assertTrue(store.isLoginIn());
        // Sex is stored as 1 even though the test never picks one.
        assertEquals("阿美 1", store.getUserData().getNickname() + " " + store.getUserData().getSex());
    }

    @Test
    public void myCardAddsAGameAndShowsItOnReturn() {
        signIn(ME);
        // Runs under an ActivityController so the card can be stopped and later brought back.
        ActivityController<PersonalCardActivity> card = Robolectric.buildActivity(PersonalCardActivity.class, new Intent().putExtra("uid", ME)).setup();
        waitFor(() -> RoomTest.text(card.get(), R.id.games).length() > 0);
        assertEquals(View.GONE, card.get().findViewById(R.id.send_msg).getVisibility());
        card.get().findViewById(R.id.add_game).performClick();
        Intent pick = next(card.get(), ChoseGameActivity.class);
        // From the card the picker gets type 1, not the 2 used at sign-up.
        assertEquals(1, pick.getIntExtra("type", 0));
        card.pause().stop();
        ChoseGameActivity g = start(ChoseGameActivity.class, pick);
        tap(g, R.id.game, 2);
        tap(g, R.id.qu, 0);
        tap(g, R.id.dan, 2);
        g.findViewById(R.id.confirm).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) g.findViewById(R.id.game)).getText().toString());
        // With type 1, a successful add clears the form and keeps the picker open.
        assertFalse(g.isFinishing());
        card.restart().resume();
        // After resuming, the card lists three games, the added one last, as game, area and rank
        // separated by two spaces.
        waitFor(() -> RoomTest.text(card.get(), R.id.games).equals("王者荣耀  微信区  钻石\n英雄联盟  艾欧尼亚  黄金\n绝地求生  亚服  皇冠"));
    }

    @Test
    public void storedSignInGoesStraightHome() {
        signIn(ME);
        LoginActivity a = start(LoginActivity.class, new Intent());
        next(a, MainActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void thirdPartySignInMakesANewUser() {
        LoginActivity a = start(LoginActivity.class, new Intent());
        a.findViewById(R.id.third_login).performClick();
        // the new account has the platform's nickname but no game: 204
        assertEquals(2, next(a, ChoseGameActivity.class).getIntExtra("type", 0));
        assertEquals("本机用户", store.getUserData().getNickname());
        // The uid is above 1008, so a new account was made.
        assertTrue(Integer.parseInt(store.getUserData().getUid()) > 1008);
    }
}
