/*
 * Shows a filtered, paged list of either users or rooms. onCreate reads the filter extras
 * according to the "type" extra and requests page 1. Pull-to-refresh repeats that request from
 * page 1, and load-more asks for the next page while pageIndex is below pageCount. Results arrive
 * in setData, the IHomeFilterView callback, which updates pageCount, replaces or appends to
 * homeList, and builds the adapter stack on its first call. The filter fields, type and the paging
 * counters are state shared by onCreate, both listeners and setData.
 */
package com.lorleno.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.view.GlideRoundTransform;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.base.baseadapter.wrapper.EmptyWrapper;
import com.lorleno.model.HomeBean;
import com.lorleno.presenter.HomeFilterPresenter;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.CompositionAvatarView;
import com.lorleno.view.CompositionAvatarViewTarget;
import com.lorleno.view.SwipeRefreshView;
import com.lorleno.view.interfaceview.IHomeFilterView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 在首页筛选
 *
 */

public class HomeFilterActivity extends AppCompatActivity implements View.OnClickListener, IHomeFilterView {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.mSwipeRefreshView)
    SwipeRefreshView mSwipeRefreshView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.left_image)
    ImageView leftImage;

    /**
     * Filter values for the user query, read once in onCreate and reused unchanged by every
     * refresh and load-more.
     */
    private String genderParam;
    private String usergameParam;
    private String userquParam;
    /**
     * Room query filters are kept in separate fields from the user ones, although both sets are
     * read from the same gameParam and quParam extras.
     */
    private String roomgameParam;
    private String roomquParam;
    /**
     * Page number of the last request, starting at 1; refresh resets it to 1 and load-more
     * increments it before sending.
     */
    private int pageIndex = 1;
    /**
     * Total pages as last passed to setData. Its start value of 1 equals pageIndex, so load-more
     * only shows the toast until a result has arrived.
     */
    private int pageCount = 1;
    private String duanParam;
    private String userParam;
    private HomeFilterPresenter homeFilterPresenter;
    /**
     * Created in the first setData call and binds rows directly from homeList, so changes to that
     * list show after a notify.
     */
    private CommonAdapter<HomeBean.ResultBean.RstBean> homeAdapter;
    /**
     * Wraps homeAdapter to show the empty_view_choose layout when there are no rows; once it is
     * non-null, setData only notifies instead of rebuilding.
     */
    private EmptyWrapper emptyWrapper;
    /**
     * Backing list shared by the adapter and the click listener, so a click position indexes
     * straight into it.
     */
    private List<HomeBean.ResultBean.RstBean> homeList = new ArrayList<>();
    /**
     * Selects the query that refresh and load-more repeat; any value other than "user" runs the
     * room query.
     */
    private String type = "user";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_filter);
        ButterKnife.bind(this);
        // Created before the first request, which is sent from within onCreate.
        homeFilterPresenter = new HomeFilterPresenter(this);
        initHeader();
        homeList.clear();
        // The "type" extra picks the query. "user" reads the gender, game, qu and duan extras;
        // "room" reads the user, game and qu extras.
        if (getIntent() != null && getIntent().getStringExtra("type").equals("user")) {
            type = "user";
            genderParam = getIntent().getStringExtra("genderParam");
            usergameParam = getIntent().getStringExtra("gameParam");
            userquParam = getIntent().getStringExtra("quParam");
            duanParam = getIntent().getStringExtra("duanParam");
            // The first request is page 1 with REFRESH, so setData replaces the list rather than
            // appending to it.
            homeFilterPresenter.getChooseUserInfo(LorleNoApplication.getLocalStore().getUserData().getUid(), genderParam, usergameParam, userquParam, duanParam, pageIndex + "", Constant.REFRESH);

        }
        // If the extra is neither value, no request is sent here and type keeps its default
        // "user", so a later refresh sends the user query with null filters.
        if (getIntent() != null && getIntent().getStringExtra("type").equals("room")) {
            type = "room";
            userParam = getIntent().getStringExtra("userParam");
            roomgameParam = getIntent().getStringExtra("gameParam");
            roomquParam = getIntent().getStringExtra("quParam");
            homeFilterPresenter.getChooseRoomInfo(LorleNoApplication.getLocalStore().getUserData().getUid(), userParam, roomgameParam, roomquParam, pageIndex + "", Constant.REFRESH);
        }
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 with the same filters; REFRESH makes setData
                // replace homeList.
                pageIndex = 1;
                if (type.equals("user")) {
                    homeFilterPresenter.getChooseUserInfo(LorleNoApplication.getLocalStore().getUserData().getUid(), genderParam, usergameParam, userquParam, duanParam, pageIndex + "", Constant.REFRESH);
                } else {
                    homeFilterPresenter.getChooseRoomInfo(LorleNoApplication.getLocalStore().getUserData().getUid(), userParam, roomgameParam, roomquParam, pageIndex + "", Constant.REFRESH);
                }
                // The spinner is cleared as soon as the request is issued; setData clears it again
                // when the page arrives.
                mSwipeRefreshView.setRefreshing(false);
            }
        });

        mSwipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Example: with pageCount 3, loads at pageIndex 1 and 2 request pages 2 and 3; at
                // pageIndex 3 the toast shows and nothing is requested.
                if (pageIndex < pageCount) {
                    pageIndex++;
                    if (type.equals("user")) {
                        homeFilterPresenter.getChooseUserInfo(LorleNoApplication.getLocalStore().getUserData().getUid(), genderParam, usergameParam, userquParam, duanParam, pageIndex + "", Constant.LOADMORE);
                    } else {
                        homeFilterPresenter.getChooseRoomInfo(LorleNoApplication.getLocalStore().getUserData().getUid(), userParam, roomgameParam, roomquParam, pageIndex + "", Constant.LOADMORE);
                    }
                    mSwipeRefreshView.setLoading(false);
                } else {
                    MethodUtils.MyToast(HomeFilterActivity.this, "没有更多数据了");
                }

            }
        });
    }

    private void initHeader() {
        back.setOnClickListener(this);
        // Any type other than "user" gets the room title.
        if (getIntent().getStringExtra("type").equals("user")) {
            title.setText("筛选人");
        } else {
            title.setText("筛选房间");
        }
        TextPaint paint = title.getPaint();
        // Fake bold makes the title look bold through the paint alone, without changing the
        // typeface.
        paint.setFakeBoldText(true);
        // The right-hand header image is hidden on this screen.
        rightImage.setVisibility(View.GONE);
        //下拉刷新样式
        mSwipeRefreshView.setColorSchemeColors(getResources().getColor(R.color.App_Theme_Color));
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this activity as its click listener, so it is the only
        // case handled.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public Activity getContext() {
        // Returns the activity itself to satisfy the IHomeFilterView contract.
        return this;
    }

    @Override
    public void setData(List<HomeBean.ResultBean.RstBean> resBean, int pageCount, String dataType, int type) {

        // Stored first so the next load-more compares pageIndex against the newest total.
        this.pageCount = pageCount;

        // Both the refresh and the load-more indicators are stopped, whichever request produced
        // this page.
        if (mSwipeRefreshView != null) {
            if (mSwipeRefreshView.isRefreshing()) {
                mSwipeRefreshView.setRefreshing(false);
            }
            mSwipeRefreshView.setLoading(false);
        }

        if (type == Constant.REFRESH) {
            homeList.clear();
            // Replace: with 10 old rows and 4 new ones, the list ends with only the 4 new rows.
            homeList.addAll(0, resBean);

        } else {
            // Append: a LOADMORE page of 10 after 10 existing rows gives 20, with the new rows
            // shown below.
            homeList.addAll(resBean);
        }
        // After the first call, the existing wrapper is only notified to redraw from homeList, so
        // the adapter and empty view are built once.
        if (emptyWrapper != null) {
            emptyWrapper.notifyDataSetChanged();
        } else {
            homeAdapter = new CommonAdapter<HomeBean.ResultBean.RstBean>(HomeFilterActivity.this, R.layout.item_home, homeList) {
                @Override
                protected void convert(ViewHolder holder, HomeBean.ResultBean.RstBean itemBean, int position) {
                    LinearLayout home_user = holder.getView(R.id.home_user);
                    RelativeLayout home_room = holder.getView(R.id.home_room);
                    // Datatype "0" marks a user row; any other value is drawn as a room row. Both
                    // layouts live in item_home, and one of them is hidden.
                    if (itemBean.getDatatype().equals("0")) {
                        home_user.setVisibility(View.VISIBLE);
                        home_room.setVisibility(View.GONE);
                        List<HomeBean.ResultBean.RstBean.GamesBean> games = itemBean.getGames();
                        ImageView headerimage = holder.getView(R.id.header_image);
                        RecyclerView gameRecyclerview = holder.getView(R.id.imageview_recyclerview);
                        holder.setText(R.id.nickname, itemBean.getNickname());
                        holder.setText(R.id.personal_sign, itemBean.getSummary());
                        Glide.with(HomeFilterActivity.this).load(itemBean.getUrl()).error(R.drawable.placeholder_headp).into(headerimage);
                        // Sex 1 shows the male icon; every other value shows the female icon.
                        if (itemBean.getSex() == 1) {
                            holder.setImageResource(R.id.gender, R.drawable.ico_male);
                        } else {
                            holder.setImageResource(R.id.gender, R.drawable.ico_female);
                        }
                        holder.setText(R.id.time, itemBean.getShowtime());
                        // Each bind of a user row creates a new horizontal layout manager and
                        // games adapter for the row's nested list.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomeFilterActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        gameRecyclerview.setLayoutManager(linearLayoutManager);
                        gameRecyclerview.setAdapter(new CommonAdapter<HomeBean.ResultBean.RstBean.GamesBean>(HomeFilterActivity.this, R.layout.item_imageview, games) {
                            @Override
                            protected void convert(ViewHolder holder, HomeBean.ResultBean.RstBean.GamesBean games, int position) {
                                ImageView view = holder.getView(R.id.imageview);
                                Glide.with(HomeFilterActivity.this).load(games.getUrl()).transform(new GlideRoundTransform(HomeFilterActivity.this, 3)).into(view);
                            }
                        });

                    } else {
                        home_user.setVisibility(View.GONE);
                        home_room.setVisibility(View.VISIBLE);
                        holder.setText(R.id.roomname, itemBean.getName());
                        // Occupancy is shown as (num/max); for example, 3 of 5 gives "(3/5)".
                        holder.setText(R.id.room_num, "(" + itemBean.getNum() + "/" + itemBean.getMax() + ")");
                        holder.setText(R.id.summary, itemBean.getDescriptionname());
                        holder.setText(R.id.time, itemBean.getTime());
                        ImageView gamepic = holder.getView(R.id.gamepic);
                        Glide.with(HomeFilterActivity.this).load(itemBean.getGameurl()).transform(new GlideRoundTransform(HomeFilterActivity.this, 3)).into(gamepic);
                        CompositionAvatarView room_image = holder.getView(R.id.room_image);
                        // Five slot ids in the composition avatar view; URL i is loaded into slot
                        // i.
                        int[] DRAWABLE_IDS = {R.id.composition_drawable_1, R.id.composition_drawable_2, R.id.composition_drawable_3, R.id.composition_drawable_4, R.id.composition_drawable_5};
                        List<String> url = itemBean.getUrls();
                        int pic_num;
                        // Capped at 5 so the loop never indexes past DRAWABLE_IDS. With 7 URLs
                        // only the first 5 load; with 2 URLs only the first two slots are filled.
                        if (url.size() > 5) {
                            pic_num = 5;
                        } else {
                            pic_num = url.size();
                        }
                        for (int i = 0; i < pic_num; i++) {
                            Glide.with(HomeFilterActivity.this).load(url.get(i)).into(new CompositionAvatarViewTarget(room_image, DRAWABLE_IDS[i]));
                        }
                    }

                }
            };
            // The recycler gets the wrapper rather than homeAdapter, so the empty view appears
            // when the filter matches nothing.
            emptyWrapper = new EmptyWrapper<>(homeAdapter);
            View empty_view = LayoutInflater.from(this).inflate(R.layout.empty_view_choose, null);
            // Match-parent params let the empty view fill the list area.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            empty_view.setLayoutParams(params);
            emptyWrapper.setEmptyView(empty_view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(emptyWrapper);
        }

        // The listener is set again on every setData call, replacing the previous one. It reads
        // homeList at tap time, so it reflects the rows held when tapped.
        if (homeAdapter != null) {
            homeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Uses the same datatype rule as binding: "0" opens the user card with uid,
                    // and other rows open room detail with roomId.
                    if (homeList.get(position).getDatatype().equals("0")) {
                        Intent intent = new Intent(HomeFilterActivity.this, OtherUserCardActivity.class);
                        intent.putExtra("uid", homeList.get(position).getUid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(HomeFilterActivity.this, RoomDetailActivity.class);
                        intent.putExtra("roomId", homeList.get(position).getRoomid());
                        startActivity(intent);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unhandled.
                    return false;
                }
            });
        }


    }
}
