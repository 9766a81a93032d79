/*
 * Checks the messages and posts tabs of the main screen. tab starts a fresh main screen, moves its
 * pager and returns the fragment at the same index, which relies on the fragment manager listing
 * the fragments in pager order.
 */
package com.lorleno;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.BackendServer;

import com.lorleno.ui.MainActivity;
import com.lorleno.ui.message.ContactsActivity;
import com.lorleno.ui.message.RoomNoticeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MainTabsTest extends AppTestBase {
    private Fragment tab(int page) {
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(page, false);
        return main.getSupportFragmentManager().getFragments().get(page);
    }

    @Test
    public void messagesTabShowsNoticeCountAndEntries() {
        signIn(ME);
        Fragment msg = tab(1);
        TextView notice = msg.getView().findViewById(R.id.notice), num = msg.getView().findViewById(R.id.new_friends_num);
        // The wait covers both values, each of which comes from a backend answer.
        waitFor(() -> "2".contentEquals(num.getText()) && "萌萌 关注了你".contentEquals(notice.getText()));
        msg.getView().findViewById(R.id.room_notice).performClick();
        ShadowActivity.IntentForResult notices = shadowOf(msg.getActivity()).getNextStartedActivityForResult();
        assertEquals(RoomNoticeActivity.class.getName(), notices.intent.getComponent().getClassName());
        // A request code started from a fragment carries the fragment's index in its upper 16
        // bits, so only the low 16 bits are compared with 100.
        assertEquals(100, notices.requestCode & 0xffff);
        msg.getView().findViewById(R.id.contacts).performClick();
        assertEquals(ContactsActivity.class.getName(), shadowOf(msg.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void postsPagePagesAndSetsBackgroundOnlyWithBothUrls() {
        signIn(ME);
        Fragment posts = tab(2);
        RecyclerView rv = posts.getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // The background view is tagged once it is set; this user has both urls.
        assertNotNull(posts.getView().findViewById(R.id.dynamic_bg).getTag());
        settle();
        rv.scrollBy(0, 5000);
        // Scrolling to the end loads the last two posts: 10 plus 2.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // offline, page 1 comes from the last answer
        BackendServer.start(PORT).stop();
        try {
            RecyclerView cached = tab(2).getView().findViewById(R.id.mRecyclerView);
            waitFor(() -> cached.getAdapter() != null && cached.getAdapter().getItemCount() == 10);
        } finally {
            // Started again in finally, so later steps and tests reach the server even when the
            // wait fails.
            BackendServer.start(PORT);
        }
        // 1005 has no posts: the backend answers both urls empty
        signIn("1005");
        Fragment none = tab(2);
        settle();
        assertEquals(0, ((RecyclerView) none.getView().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        // Without posts the background view stays untagged.
        assertNull(none.getView().findViewById(R.id.dynamic_bg).getTag());
    }
}
