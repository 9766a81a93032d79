/*
 * Checks that the home players page does not load its list until its pager page is shown, and
 * loads a new list when it is shown again after being left.
 */
package com.lorleno;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.lorleno.ui.MainActivity;
import com.lorleno.ui.home.HomeFragment;
import com.lorleno.ui.home.HomeUserFragment;

import org.junit.Test;

import static org.junit.Assert.assertNull;

public class CoreRulesTest extends AppTestBase {

    @Test
    public void pageLoadsOnlyWhenShownAndForgetsItsListWhenHidden() {
        signIn(ME);
        MainActivity main = start(MainActivity.class, new Intent());
        settle();
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        Fragment users = null;
        for (Fragment f : ((HomeFragment) home).getChildFragmentManager().getFragments()) {
            if (f instanceof HomeUserFragment) {
                users = f;
            }
        }
        RecyclerView rows = users.getView().findViewById(R.id.mRecyclerView);
        // Page 1 has not been shown yet, so no adapter is set even after settle.
        assertNull(rows.getAdapter());
        ViewPager pager = home.getView().findViewById(R.id.home_pager);
        pager.setCurrentItem(1);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        RecyclerView.Adapter first = rows.getAdapter();
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        // Leaving for page 2 and coming back loads again, which sets a different adapter instance.
        waitFor(() -> rows.getAdapter() != first);
    }
}
