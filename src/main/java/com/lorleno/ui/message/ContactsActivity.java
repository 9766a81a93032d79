/*
 * Shows the contacts screen as four swipeable tabs, one each for FriendsFragment, FollowFragment,
 * FanFragment and RoomChatFragment, under a header with search and add-friend actions. onCreate
 * first fills the parallel title and fragment lists, then hands both to the pager adapter and ties
 * the tab strip to the pager. Last, it selects the tab named by the Constant.CONTACT_TYPE extra.
 * Titles and fragments are matched by position, so the two lists must stay in the same order.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleno.R;
import com.lorleno.adapter.MyFragmentPagerAdapter;
import com.lorleno.app.Constant;
import com.lorleno.base.BaseActivity;
import com.lorleno.ui.home.SearchActivity;
import com.lorleno.ui.home.SearchVerticaActivity;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;

public class ContactsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.search)
    RelativeLayout search;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Tab titles, in the same order as mFragments; both lists end up with four entries after
     * initFragments.
     */
    private ArrayList<String> mTitleList = new ArrayList<String>(3);
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>(3);
    /**
     * Tab choice read from the intent; null when the extra is missing or empty.
     */
    private String CONTACT_TYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ButterKnife.bind(this);
        initHeader();
        initFragments();
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        // Keeps one page on each side of the current one alive, so with four tabs at most three
        // pages' fragments hold views at once.
        mViewPager.setOffscreenPageLimit(1);
        // TabLayout builds its tabs from the adapter just set, so this call has to follow
        // setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        // Maps the extra to a page index: friends 0, follows 1, fans 2, rooms 3. For example,
        // CONTACT_TYPE_FANS selects page 2, FanFragment. An unknown value or a missing extra
        // leaves the pager on page 0.
        if (getIntent() != null && !StringUtils.isNullOrEmpty(getIntent().getStringExtra(Constant.CONTACT_TYPE))) {
            CONTACT_TYPE = getIntent().getStringExtra(Constant.CONTACT_TYPE);
            if (CONTACT_TYPE.equals(Constant.CONTACT_TYPE_FRIENDS)) {
                mViewPager.setCurrentItem(0);
            } else if (CONTACT_TYPE.equals(Constant.CONTACT_TYPE_FOLLOWS)) {
                mViewPager.setCurrentItem(1);
            } else if (CONTACT_TYPE.equals(Constant.CONTACT_TYPE_FANS)) {
                mViewPager.setCurrentItem(2);
            } else if (CONTACT_TYPE.equals(Constant.CONTACT_TYPE_ROOMS)) {
                mViewPager.setCurrentItem(3);
            }
        }

    }

    /**
     * The order here fixes each tab's index, which the CONTACT_TYPE mapping in onCreate relies on.
     */
    private void initFragments() {
        mTitleList.add("好友");
        mTitleList.add("关注");
        mTitleList.add("粉丝");
        mTitleList.add("房间");
        mFragments.add(new FriendsFragment());
        mFragments.add(new FollowFragment());
        mFragments.add(new FanFragment());
        mFragments.add(new RoomChatFragment());
    }

    private void initHeader() {
        title.setText("通讯录");
        title.getPaint().setFakeBoldText(true);//字体加粗
        rightImage.setImageResource(R.drawable.ico_addfriends);
        back.setOnClickListener(this);
        // The add-friend icon opens SearchActivity and the search bar opens SearchVerticaActivity,
        // each with type "1".
        clickRight.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.search:
                Intent search = new Intent(this, SearchVerticaActivity.class);
                search.putExtra("type", "1");
                startActivity(search);
                break;
            case R.id.back:
                // setIntent only replaces what getIntent returns and starts nothing; finish closes
                // this screen.
                intent = new Intent(this, MsgFragment.class);
                setIntent(intent);
                finish();
                break;
            case R.id.click_right:
                Intent searchUser = new Intent(this, SearchActivity.class);
                searchUser.putExtra("type", "1");
                startActivity(searchUser);
                break;
        }
    }
}
