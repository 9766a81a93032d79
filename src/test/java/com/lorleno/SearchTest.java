/*
 * Robolectric tests of room search: a keyword typed on SearchActivity or SearchVerticaActivity
 * opens SearchGroupActivity, which lists matching rooms, loads more as the list scrolls and
 * searches again when its own box changes.
 */
package com.lorleno;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lorleno.ui.home.RoomDetailActivity;
import com.lorleno.ui.home.SearchActivity;
import com.lorleno.ui.home.SearchGroupActivity;
import com.lorleno.ui.home.SearchVerticaActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.lorleno.RoomTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {
    private SearchGroupActivity search(SearchActivity from, String keyword, String type) {
        from.findViewById(R.id.search_btn).performClick();
        // The first click has no keyword, so only this toast appears.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) from.findViewById(R.id.keyword)).setText(keyword);
        from.findViewById(R.id.search_btn).performClick();
        Intent i = next(from, SearchGroupActivity.class);
        // type is 1 from the global screen and 2 from the vertical one.
        assertEquals(type, i.getStringExtra("type"));
        assertEquals(keyword, i.getStringExtra("keyword"));
        return start(SearchGroupActivity.class, i);
    }

    @Test
    public void globalSearchMatchesGameAndOpensRoom() {
        signIn(ME);
        SearchGroupActivity a = search(start(SearchActivity.class, new Intent()), "王者荣耀", "1");
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter() != null);
        // Three rooms of four texts each; 王者荣耀 matches although no room name contains it.
        assertEquals("[五排上分, (3/5), 钻石以上来, 今晚8点, 钻石带飞, (2/5), 大神带上分, 每天晚上, 快乐五黑, (2/5), 不骂人不挂机, 今晚10点]",
                texts(lay(list)).toString());
        tap(list, 1);
        assertEquals("2004", next(a, RoomDetailActivity.class).getStringExtra("roomId"));
    }

    @Test
    public void verticalSearchPagesAndShowsEmpty() throws Exception {
        signIn(ME);
        for (int i = 1; i <= 10; i++) {
            // Ten more rooms named 开黑1 to 开黑10 push the results past one page of 10.
            http("/khchat/create_chatgroup.json?uid=1001&name=开黑" + i);
        }
        SearchGroupActivity a = search(start(SearchVerticaActivity.class, new Intent()), "开黑", "2");
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        shadowOf(getMainLooper()).idle();
        // Scrolling far past the end loads the next page, which adds one match, 11 in all.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        shadowOf(getMainLooper()).idle();
        list.scrollBy(0, 100000);
        // No third page remains, so the next load attempt ends with this toast.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.search_content)).setText("王者荣耀");
        // scrolling before the answer arrives binds no row of the cleared list
        list.scrollBy(0, -100000);
        // The vertical search finds nothing for 王者荣耀, unlike the global one, so the empty view
        // shows and the list hides.
        waitFor(() -> a.findViewById(R.id.search_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.mSwipeRefreshLayout).getVisibility());
        ((EditText) a.findViewById(R.id.search_content)).setText("夜猫");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mSwipeRefreshLayout).getVisibility());
    }
}
