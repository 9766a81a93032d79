/*
 * Exercises the three home pages under the main screen: the recommended feed, the players list and
 * the rooms list. page opens the main screen and returns one page's RecyclerView. Tests then drive
 * paging by scrolling, the filter dialog and pull-to-refresh, and count rows as they arrive. page
 * stores the main screen and its home fragment in fields that filter reads, so it must run first
 * in each test.
 */
package com.lorleno;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.lorleno.ui.MainActivity;
import com.lorleno.ui.home.HomeFilterActivity;
import com.lorleno.ui.home.HomeFragment;
import com.lorleno.ui.home.HomeUserFragment;
import com.lorleno.ui.home.RoomFragment;
import com.lorleno.ui.mine.OtherUserCardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {
    private MainActivity main;
    private HomeFragment home;

    private RecyclerView page(int index, Class<? extends Fragment> type) {
        signIn(ME);
        // Each call signs in, starts a new main screen and replaces main and home.
        main = start(MainActivity.class, new Intent());
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        ((ViewPager) home.getView().findViewById(R.id.home_pager)).setCurrentItem(index, false);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // Returns the first child fragment of the given type, or null when that page has no
            // fragment.
            if (type.isInstance(f)) return f.getView().findViewById(R.id.mRecyclerView);
        }
        return null;
    }

    private static int count(RecyclerView rv) {
        // -1 stands for no adapter yet, kept apart from the 0 of an empty list.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static void scrollToEnd(RecyclerView rv) {
        // Lets pending answers and layout finish first, so the scroll runs over the rows already
        // shown.
        settle();
        rv.scrollBy(0, 5000);
    }

    /** The filter button, on 推荐 the people (0) / rooms (1) choice, then the first spinner's item, then 确定. */
    private void filter(int choice, int first) {
        home.getView().findViewById(R.id.filter).performClick();
        // On 推荐 a people-or-rooms list comes first; -1 skips that step on pages whose filter
        // button opens the filter dialog directly.
        if (choice >= 0) ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, 0);
        // Waits for the filter dialog itself: the showing dialog that holds the first spinner.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.filter_first) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.filter_first)).setSelection(first);
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted, such as the start of the results screen.
        shadowOf(getMainLooper()).idle();
    }

    private static void refresh(RecyclerView rv) throws Exception {
        // SwipeRefreshLayout's private listener is read by reflection to refresh without a swipe;
        // the list's parent must be that layout.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(rv.getParent())).onRefresh();
    }

    @Test
    public void feedReplacesThenAppendsPagesAndOpensAUserCard() throws Exception {
        RecyclerView rv = page(0, HomeFragment.RecommendFragment.class);
        waitFor(() -> count(rv) == 10);
        RoomTest.tap(rv, 2);
        assertEquals("1004", RoomTest.next(main, OtherUserCardActivity.class).getStringExtra("uid"));
        scrollToEnd(rv);
        // The second page adds 4 rows: 10 plus 4.
        waitFor(() -> count(rv) == 14);
        scrollToEnd(rv);
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        refresh(rv);
        // Refresh brings back the first page's 10 rows instead of adding to the 14.
        waitFor(() -> count(rv) == 10);
    }

    @Test
    public void recommendFilterOpensFilterResults() {
        page(0, HomeFragment.RecommendFragment.class);
        filter(0, 2);
        Intent users = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeFilterActivity.class.getName(), users.getComponent().getClassName());
        // The extras are type, gender, game, region and rank in that order, and only gender is
        // set. So user, 2, an empty game and region, and an empty rank give user 2 followed by two
        // spaces.
        assertEquals("user 2  ", users.getStringExtra("type") + " " + users.getStringExtra("genderParam") + " "
                + users.getStringExtra("gameParam") + users.getStringExtra("quParam") + " " + users.getStringExtra("duanParam"));
        RecyclerView rv = start(HomeFilterActivity.class, users).findViewById(R.id.mRecyclerView);
        waitFor(() -> count(rv) == 3);
        settle();
        assertEquals("小红", texts(rv).get(0));
        filter(1, 1);
        // The rooms filter hides the last spinner.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.filter_last).getVisibility());
        Intent rooms = shadowOf(main).getNextStartedActivity();
        assertEquals("room 2", rooms.getStringExtra("type") + " " + rooms.getStringExtra("userParam"));
        RecyclerView none = start(HomeFilterActivity.class, rooms).findViewById(R.id.mRecyclerView);
        waitFor(() -> count(none) == 1);
        settle();
        // The single item is the 暂无数据 placeholder for an empty result.
        assertEquals(Arrays.asList("暂无数据"), texts(none));
    }

    @Test
    public void playersPageLoadsPage2AndFilterNarrowsTheListInPlace() throws Exception {
        for (int i = 0; i < 5; i++) {
            // Five added users give the players list a second page.
            RoomTest.http("/khuser/thirdUser.json?type=1&nickname=p" + i + "&openid=o" + i);
        }
        RecyclerView rv = page(1, HomeUserFragment.class);
        waitFor(() -> count(rv) == 11);
        scrollToEnd(rv);
        waitFor(() -> count(rv) == 12);
        RecyclerView.Adapter before = rv.getAdapter();
        filter(-1, 2);
        waitFor(() -> count(rv) == 4);
        // The filter narrows the same adapter in place instead of setting a new one.
        assertSame(before, rv.getAdapter());
        settle();
        assertEquals("小红", texts(rv).get(0));
    }

    @Test
    public void roomsPageFilterLoadsOnlyMatchingRoomsAndRefreshLoadsAllPages() throws Exception {
        RecyclerView rv = page(2, RoomFragment.class);
        waitFor(() -> count(rv) == 7);
        RecyclerView.Adapter before = rv.getAdapter();
        filter(-1, 2);
        waitFor(() -> count(rv) == 6);
        assertSame(before, rv.getAdapter());
        scrollToEnd(rv);
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // The filtered list stays at 6; reaching the end of the pages adds nothing.
        assertEquals(6, count(rv));
        // Clears the earlier 没有更多数据了 toast; otherwise the next wait would pass at once.
        ShadowToast.reset();
        refresh(rv);
        // Refresh goes back to 7 rows, and paging then reaches 9.
        waitFor(() -> count(rv) == 7);
        scrollToEnd(rv);
        waitFor(() -> count(rv) == 9);
        scrollToEnd(rv);
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, count(rv));
    }
}
