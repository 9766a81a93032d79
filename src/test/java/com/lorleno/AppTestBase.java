/*
 * Gives each app test a freshly reset backend, a signed-in user and helpers that open screens and
 * wait for network answers. Before each test the backend on PORT is reset to its seed and the chat
 * client's conversations are emptied. signIn then stores the login that the screens read, and
 * start, chat and chatSetting drive activities through Robolectric. waitFor and settle pump the
 * main looper between short real sleeps, and texts flattens a view tree into the strings the tests
 * assert on.
 */
package com.lorleno;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.User;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.message.ChatSettingActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the backend replacement, reset to its seed for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The seed's full user (13800000001 / 123456). */
    protected static final String ME = "1001";
    /**
     * Taken from the lorleno.port system property when it is set, else 18089.
     */
    protected static final int PORT = Integer.getInteger("lorleno.port", 18089);

    @Before
    public void startBackend() {
        BackendServer.start(PORT).reset();
        // Conversations live in the chat client across tests; without this, messages appended in
        // one test would show up in the next test's chats.
        EMClient.getInstance().chatManager().getAllConversations().clear();
    }

    /** A stored sign-in of the seed user, as LoginPresenter leaves it. */
    protected void signIn(String uid) {
        User user = new User();
        user.setUid(uid);
        user.setNickname("小明");
        user.setGameInfo("");
        LorleNoApplication.getLocalStore().storeUserData(user);
        LorleNoApplication.getLocalStore().setLoginIn(true);
        // The chat login has an empty password and callbacks that do nothing, so no test waits on
        // its outcome.
        EMClient.getInstance().login(uid, "", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Another user's card, then 发消息: the one-to-one chat with them. */
    protected ActivityController<ChatActivity> chat(String uid, String nickname) {
        OtherUserCardActivity card = start(OtherUserCardActivity.class, new Intent().putExtra("uid", uid));
        waitFor(() -> nickname.equals(RoomTest.text(card, R.id.nickname)));
        card.findViewById(R.id.send_msg).performClick();
        // The controller is returned rather than the activity, so a caller can pause, stop and
        // restart the chat.
        return Robolectric.buildActivity(ChatActivity.class, RoomTest.next(card, ChatActivity.class)).setup();
    }

    /** The chat's settings button: 聊天设置 for the peer. */
    protected ChatSettingActivity chatSetting(String uid, String nickname) {
        ChatActivity chat = chat(uid, nickname).get();
        chat.findViewById(R.id.click_right).performClick();
        ChatSettingActivity s = start(ChatSettingActivity.class, RoomTest.next(chat, ChatSettingActivity.class));
        waitFor(() -> nickname.equals(RoomTest.text(s, R.id.nickname)));
        return s;
    }

    /** Runs the main looper until the condition holds: answers arrive from the backend on okhttp's threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        // Ten-second limit; a condition that is already true returns before the looper runs at
        // all.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // fail throws AssertionError, which is an Error, so it passes through the
                    // catch of Exception below unchanged.
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception thrown by the condition, such as one from a missing adapter, fails the
            // test at once instead of being retried.
            throw new AssertionError(e);
        }
    }

    /** Waits for the requests in flight to be answered and shown. */
    protected static void settle() {
        // The condition turns true only 400 ms from now, so this pumps the looper for about 40
        // rounds of 10 ms and can never reach the ten-second timeout.
        final long end = System.currentTimeMillis() + 400;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    /** The texts a person sees, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A GONE or INVISIBLE view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty text falls back to the hint, so an empty input field reports its placeholder;
            // a null or empty hint adds nothing.
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
