/*
 * Runs the home page: a pager of three child pages, recommend, players and rooms, plus a filter
 * flow shared by all three. The recommend page's view, list and paging live in this fragment, and
 * HomePresenter fills them through setHome. The filter button calls getGameInfo, and the games
 * come back through setGame (person filter) or setRoom (room filter). These store the games, set
 * filterType and open a dialog whose spinners come from fixed option tables and from the chosen
 * game's qu and dan lists. On confirm, filter routes the values by the current tab.
 */
package com.lorleno.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.adapter.MyFragmentPagerAdapter;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.GameBean;
import com.lorleno.model.HomeBean;
import com.lorleno.presenter.HomePresenter;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.CompositionAvatarView;
import com.lorleno.view.CompositionAvatarViewTarget;
import com.lorleno.view.SwipeRefreshView;
import com.lorleno.view.interfaceview.IHomeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页：推荐 / 玩家 / 房间，以及筛选
 */
public class HomeFragment extends Fragment implements IHomeView {

    /**
     * Each NAMES array is shown in a spinner and its VALUES twin is sent, matched by index;
     * picking the second sex row sends "1", and index 0, the unrestricted row, maps to an empty
     * value.
     */
    private static final String[] SEX_NAMES = {"性别不限", "男", "女"}, SEX_VALUES = {"", "1", "2"};
    private static final String[] PEOPLE_NAMES = {"人数不限", "2人", "5人"}, PEOPLE_VALUES = {"", "2", "5"};
    private static final String[] TIME_NAMES = {"时长不限", "1小时", "2小时"}, TIME_VALUES = {"", "1", "2"};

    /**
     * HomePresenter is given this fragment as its IHomeView.
     */
    private HomePresenter homePresenter = new HomePresenter(this);
    /**
     * Kept in fields as well as in the pager list, so filter can reach these live page objects.
     */
    HomeUserFragment homeUserFragment = new HomeUserFragment();
    RoomFragment roomFragment = new RoomFragment();
    private ViewPager viewPager;
    private SwipeRefreshView mSwipeRefreshView;
    private CommonAdapter<HomeBean.ResultBean.RstBean> homeAdapter;
    private List<HomeBean.ResultBean.RstBean> homeList = new ArrayList<>();
    private int pageIndex = 1;
    /**
     * Paging state of the recommend list; pageCount 1 until a response arrives keeps load-more
     * from firing.
     */
    private int pageCount = 1;
    private List<GameBean.ResultEntity> gameList;
    /**
     * Set by setGame or setRoom, and read both when the dialog is built and when it is confirmed.
     */
    private int filterType;//0 筛选人，1 筛选房间

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RecommendFragment());
        fragments.add(homeUserFragment);
        fragments.add(roomFragment);
        viewPager = view.findViewById(R.id.home_pager);
        // With three pages, a limit of 2 keeps all of them alive, so homeUserFragment and
        // roomFragment stay attached while another tab shows.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragments, Arrays.asList("推荐", "玩家", "房间")));
        TabLayout tabLayout = view.findViewById(R.id.home_tabs);
        tabLayout.setupWithViewPager(viewPager);
        view.findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the recommend tab the user first picks a filter kind, and the dialog index 0
                // or 1 is passed on unchanged. The player tab (1) requests the person filter (0),
                // and the room tab (2) requests the room filter (1).
                if (viewPager.getCurrentItem() == 0) {
                    new AlertDialog.Builder(getActivity()).setItems(new String[]{"筛选人", "筛选房间"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            homePresenter.getGameInfo(which);
                        }
                    }).show();
                } else {
                    homePresenter.getGameInfo(viewPager.getCurrentItem() == 1 ? 0 : 1);
                }
            }
        });
        return view;
    }

    /**
     * 推荐页：视图与数据由所在的 HomeFragment 持有
     */
    public static class RecommendFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The parent owns the recommend list and its state, so this child only asks it for a
            // view; it must be hosted by HomeFragment, or the cast fails.
            return ((HomeFragment) getParentFragment()).createRecommendView(inflater, container);
        }
    }

    /**
     * Builds the recommend page and starts loading page 1. Rows mix users and rooms, told apart by
     * datatype.
     */
    private View createRecommendView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_home_recommend, container, false);
        mSwipeRefreshView = view.findViewById(R.id.mSwipeRefreshView);
        mSwipeRefreshView.setColorSchemeColors(getResources().getColor(R.color.App_Theme_Color));
        RecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);
        homeAdapter = new CommonAdapter<HomeBean.ResultBean.RstBean>(getActivity(), R.layout.item_home, homeList) {
            @Override
            protected void convert(ViewHolder holder, HomeBean.ResultBean.RstBean item, int position) {
                // Datatype "0" is a user and any other value a room; one half of item_home is
                // shown and the other hidden, which a recycled holder needs.
                boolean isUser = item.getDatatype().equals("0");
                holder.getView(R.id.home_user).setVisibility(isUser ? View.VISIBLE : View.GONE);
                holder.getView(R.id.home_room).setVisibility(isUser ? View.GONE : View.VISIBLE);
                if (isUser) {
                    holder.setText(R.id.nickname, item.getNickname());
                    holder.setText(R.id.personal_sign, item.getSummary());
                    // sex 1 shows the male icon; every other value shows the female one.
                    holder.setImageResource(R.id.gender, item.getSex() == 1 ? R.drawable.ico_male : R.drawable.ico_female);
                    holder.setText(R.id.time, item.getShowtime());
                    Glide.with(getActivity()).load(item.getUrl()).error(R.drawable.placeholder_headp).into((ImageView) holder.getView(R.id.header_image));
                    RecyclerView gameRecyclerview = holder.getView(R.id.imageview_recyclerview);
                    // Each bind sets a fresh horizontal layout manager and adapter for the row's
                    // games.
                    gameRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    gameRecyclerview.setAdapter(new CommonAdapter<HomeBean.ResultBean.RstBean.GamesBean>(getActivity(), R.layout.item_imageview, item.getGames()) {
                        @Override
                        protected void convert(ViewHolder holder, HomeBean.ResultBean.RstBean.GamesBean game, int position) {
                            Glide.with(getActivity()).load(game.getUrl()).into((ImageView) holder.getView(R.id.imageview));
                        }
                    });
                } else {
                    holder.setText(R.id.roomname, item.getName());
                    holder.setText(R.id.room_num, "(" + item.getNum() + "/" + item.getMax() + ")");
                    holder.setText(R.id.summary, item.getDescriptionname());
                    holder.setText(R.id.time, item.getTime());
                    Glide.with(getActivity()).load(item.getGameurl()).into((ImageView) holder.getView(R.id.gamepic));
                    CompositionAvatarView room_image = holder.getView(R.id.room_image);
                    int[] DRAWABLE_IDS = {R.id.composition_drawable_1, R.id.composition_drawable_2, R.id.composition_drawable_3, R.id.composition_drawable_4, R.id.composition_drawable_5};
                    List<String> url = item.getUrls();
                    // At most five avatars are drawn, one per composition slot: with 7 urls, slots
                    // 1 to 5 get urls 0 to 4; with 3 urls only slots 1 to 3 are loaded.
                    for (int i = 0; i < url.size() && i < 5; i++) {
                        Glide.with(getActivity()).load(url.get(i)).into(new CompositionAvatarViewTarget(room_image, DRAWABLE_IDS[i]));
                    }
                }
            }
        };
        homeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                HomeBean.ResultBean.RstBean item = homeList.get(position);
                Intent intent;
                // Users open their card by uid; rooms open the room detail by roomId.
                if (item.getDatatype().equals("0")) {
                    intent = new Intent(getActivity(), OtherUserCardActivity.class);
                    intent.putExtra("uid", item.getUid());
                } else {
                    intent = new Intent(getActivity(), RoomDetailActivity.class);
                    intent.putExtra("roomId", item.getRoomid());
                }
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(homeAdapter);
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to page 1 so setHome clears the list before adding.
                pageIndex = 1;
                homePresenter.getHomeInfos(pageIndex + "", Constant.REFRESH);
            }
        });
        mSwipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more steps one page at a time; at page 3 of 3 the toast shows and loading
                // stops here, since no response will come to stop it.
                if (pageIndex < pageCount) {
                    pageIndex++;
                    homePresenter.getHomeInfos(pageIndex + "", Constant.LOADMORE);
                } else {
                    MethodUtils.MyToast(getActivity(), "没有更多数据了");
                    mSwipeRefreshView.setLoading(false);
                }
            }
        });
        // The first page is requested as soon as the recommend view is created.
        pageIndex = 1;
        homePresenter.getHomeInfos(pageIndex + "", Constant.REFRESH);
        return view;
    }

    @Override
    public void setHome(List<HomeBean.ResultBean.RstBean> list, int pageCount, String url, int type) {
        this.pageCount = pageCount;
        // Both indicators stop for either load; REFRESH clears the list first and LOADMORE
        // appends.
        mSwipeRefreshView.setRefreshing(false);
        mSwipeRefreshView.setLoading(false);
        if (type == Constant.REFRESH) {
            homeList.clear();
        }
        homeList.addAll(list);
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void setGame(List<GameBean.ResultEntity> dataGame) {
        // Games are kept for showPop and its spinner listener; filterType 0 makes the dialog a
        // person filter.
        gameList = dataGame;
        filterType = 0;
        showPop();
    }

    @Override
    public void setRoom(List<GameBean.ResultEntity> dataGame) {
        gameList = dataGame;
        // filterType 1 makes the dialog a room filter, with people count and duration.
        filterType = 1;
        showPop();
    }

    @Override
    public void showPop() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_home_filter, null);
        final Spinner first = view.findViewById(R.id.filter_first);
        final Spinner game = view.findViewById(R.id.filter_game);
        final Spinner qu = view.findViewById(R.id.filter_qu);
        final Spinner last = view.findViewById(R.id.filter_last);
        // 推荐 opens HomeFilterActivity, which takes no 时长
        last.setVisibility(filterType == 1 && viewPager.getCurrentItem() == 0 ? View.GONE : View.VISIBLE);
        // This spinner gets no extra unrestricted row because its tables already start with one,
        // so its positions index the VALUES tables directly.
        first.setAdapter(adapter(null, Arrays.asList(filterType == 0 ? SEX_NAMES : PEOPLE_NAMES)));
        List<String> names = new ArrayList<>();
        // Names follow gameList order, so with the leading unrestricted row, spinner position p
        // maps to gameList.get(p - 1).
        for (GameBean.ResultEntity g : gameList) {
            names.add(g.getName());
        }
        game.setAdapter(adapter("游戏不限", names));
        // Fills qu and last for no game up front; the listener below refills them when a game is
        // picked.
        fillGame(null, qu, last);
        game.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 is the unrestricted row and gives null, so qu and dan fall back to
                // empty lists; position 2 gives gameList.get(1).
                fillGame(position == 0 ? null : gameList.get(position - 1), qu, last);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        new AlertDialog.Builder(getActivity()).setTitle(filterType == 0 ? "筛选人" : "筛选房间").setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The first spinner maps to its value by index; game and qu send the
                        // chosen text, or an empty value at index 0. The last spinner sends the
                        // dan text for a person filter or the TIME_VALUES entry for a room filter,
                        // so the second duration row sends "1".
                        String[] firstValues = filterType == 0 ? SEX_VALUES : PEOPLE_VALUES;
                        filter(firstValues[first.getSelectedItemPosition()], choice(game), choice(qu),
                                filterType == 0 ? choice(last) : TIME_VALUES[last.getSelectedItemPosition()]);
                    }
                }).show();
    }

    // 区服（以及筛选人时的段位）取自所选游戏；"不限"时为空
    private void fillGame(GameBean.ResultEntity g, Spinner qu, Spinner last) {
        qu.setAdapter(adapter("区服不限", g == null ? new ArrayList<String>() : g.getQu()));
        if (filterType == 0) {
            last.setAdapter(adapter("段位不限", g == null ? new ArrayList<String>() : g.getDan()));
        } else {
            // Room filters show the fixed duration list whichever game is chosen.
            last.setAdapter(adapter(null, Arrays.asList(TIME_NAMES)));
        }
    }

    /**
     * A non-null any becomes row 0, which lets choice treat position 0 as no choice.
     */
    private ArrayAdapter<String> adapter(String any, List<String> items) {
        List<String> list = new ArrayList<>();
        if (any != null) {
            list.add(any);
        }
        list.addAll(items);
        return new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, list);
    }

    private String choice(Spinner spinner) {
        // Position 0 is the leading unrestricted row and maps to an empty value; any other row
        // sends its text.
        return spinner.getSelectedItemPosition() == 0 ? "" : (String) spinner.getSelectedItem();
    }

    /**
     * 按当前页应用筛选：推荐页打开筛选结果，玩家页、房间页就地刷新。
     * sexOrPeople：性别（""/"1"/"2"）或人数；danOrTime：段位或时长
     */
    void filter(String sexOrPeople, String game, String qu, String danOrTime) {
        if (viewPager.getCurrentItem() == 1) {
            homeUserFragment.setParam(sexOrPeople, game, danOrTime, qu);
        } else if (viewPager.getCurrentItem() == 2) {
            roomFragment.setParam(sexOrPeople, game, danOrTime, qu);
            // The room page also gets a first-page request here, with the current user's uid and
            // page "1".
            roomFragment.roomPresenter.getChooseRoomInfo(LorleNoApplication.getLocalStore().getUserData().getUid(), sexOrPeople, game, danOrTime, qu, "1");
        } else {
            // Only the recommend tab reaches this branch; the results page gets the values as
            // string extras.
            Intent intent = new Intent(getActivity(), HomeFilterActivity.class);
            intent.putExtra("gameParam", game);
            intent.putExtra("quParam", qu);
            // A person filter sends type user with gender and duan; a room filter sends type room
            // with the people value as userParam and leaves danOrTime out.
            if (filterType == 0) {
                intent.putExtra("type", "user");
                intent.putExtra("genderParam", sexOrPeople);
                intent.putExtra("duanParam", danOrTime);
            } else {
                intent.putExtra("type", "room");
                intent.putExtra("userParam", sexOrPeople);
            }
            startActivity(intent);
        }
    }
}
