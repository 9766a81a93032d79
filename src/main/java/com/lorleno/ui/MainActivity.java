/*
 * Hosts the app's three top-level pages, home, messages and dynamic, in a swipeable pager with
 * tabs bound to it. The fragment list and the title list are parallel, so their order must match.
 */
package com.lorleno.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.lorleno.R;
import com.lorleno.adapter.MyFragmentPagerAdapter;
import com.lorleno.ui.dynamic.DynamicFragment;
import com.lorleno.ui.home.HomeFragment;
import com.lorleno.ui.message.MsgFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主页：首页 / 消息 / 动态
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new MsgFragment());
        fragments.add(new DynamicFragment());
        ViewPager viewPager = findViewById(R.id.main_pager);
        // A limit of 2 keeps both neighbours of the current page alive, so with three pages none
        // is destroyed while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList("首页", "消息", "动态")));
        TabLayout tabLayout = findViewById(R.id.main_tabs);
        tabLayout.setupWithViewPager(viewPager);
    }
}
