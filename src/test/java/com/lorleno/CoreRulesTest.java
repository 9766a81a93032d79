package com.lorleno;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.ui.MainActivity;
import com.lorleno.ui.home.HomeFragment;
import com.lorleno.ui.home.HomeUserFragment;
import com.lorleno.util.MethodUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CoreRulesTest extends AppTestBase {

    @Test
    public void fieldsChangedAfterTokenAreRefused() {
        final Boolean[] ok = new Boolean[1];
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", ME);
        Map<String, String> token = LorleNoApplication.GetToken(map, Constant.msgList, null);
        map.put("uid", "1002");
        OkHttpUtils.get(Constant.msgList).params(map).params(token).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ok[0] = MethodUtils.isNetDataSuccess(s, RuntimeEnvironment.getApplication());
            }
        });
        waitFor(() -> ok[0] != null);
        assertEquals(false, ok[0]);
        assertEquals("token错误", ShadowToast.getTextOfLatestToast());
    }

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
        assertNull(rows.getAdapter());
        ViewPager pager = home.getView().findViewById(R.id.home_pager);
        pager.setCurrentItem(1);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        RecyclerView.Adapter first = rows.getAdapter();
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        waitFor(() -> rows.getAdapter() != first);
    }
}
