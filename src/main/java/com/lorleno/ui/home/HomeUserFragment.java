/*
 * Shows a paged, pull-to-refresh list of players, each row with an avatar, nickname, signature,
 * gender icon and a horizontal strip of game images, and opens that player's card on tap.
 * HomeUserPresenter is asked for pages, and the plain list arrives through setUser with its page
 * count. After setParam sends filter values, the filtered rows arrive through setchooseUserData.
 * Both paths share userList, PageIndex, PageCount and GETDATA_TYPE. The adapter and
 * LoadMoreWrapper are built on the first setUser and reused after that, so setchooseUserData needs
 * setUser to have run first.
 */
package com.lorleno.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseFragment;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.base.baseadapter.wrapper.LoadMoreWrapper;
import com.lorleno.model.ItemUserBean;
import com.lorleno.presenter.HomeUserPresenter;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.util.LogUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IHomeUserView;

import java.util.List;

/**
 * 玩家页面 --- fragment
 */

public class HomeUserFragment extends BaseFragment implements IHomeUserView {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment)
    LinearLayout fragment;
    /**
     * Row adapter wrapped by loadMoreWrapper; it is null until the first setUser and again after
     * onInvisible, and that null is what makes setUser rebuild the adapter, wrapper and listeners.
     */
    private CommonAdapter<ItemUserBean.ResultEntity.RstEntity> userAdapter;
    /**
     * Same object as the list handed to the latest setUser; setchooseUserData clears and refills
     * it in place instead of assigning a new list.
     */
    private List<ItemUserBean.ResultEntity.RstEntity> userList;

    /**
     * Filter values from the last setParam; the filter request takes them as arguments, and
     * nothing else here reads them back.
     */
    private String genderParam, gameParam, duanParam, quParam;

    HomeUserPresenter homeUserPresenter = new HomeUserPresenter(this);

    Unbinder unbinder;

    /**
     * Page asked for by the latest list request; refresh and loadData reset it to 1, and each
     * accepted load-more raises it by one.
     */
    private int PageIndex = 1;//数据请求起始页
    /**
     * Total pages reported by the latest setUser; with PageCount 3, load more fetches pages 2 and
     * 3, then only shows the toast.
     */
    private int PageCount = 1;//总页数

    /**
     * Compared with equals against GETDATA_TYPE, so only the text matters, not the instance.
     */
    private String CHOOSE_TYPE = "choose_type";
    private String ORIGINAL_TYPE = "original_type";
    /**
     * Starts as ORIGINAL_TYPE, becomes CHOOSE_TYPE when filtered rows arrive and ORIGINAL_TYPE
     * again when the plain list does.
     */
    private String GETDATA_TYPE = ORIGINAL_TYPE;//加载数据的标志

    private LoadMoreWrapper loadMoreWrapper;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout attributes are not turned into
        // layout params here.
        View rootView = inflater.inflate(R.layout.fragment_android, null);
        // The Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both spinner colors are the theme color, so the spinner shows a single color.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.App_Theme_Color), getResources().getColor(R.color.App_Theme_Color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging at page 1 in REFRESH mode.
                PageIndex = 1;
                homeUserPresenter.getHomeUserBean(String.valueOf(PageIndex), Constant.REFRESH);
                // The spinner is hidden as soon as the request is sent, without waiting for the
                // reply.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    protected void loadData() {
        // First load asks for page 1 exactly as a pull-to-refresh does.
        PageIndex = 1;
        homeUserPresenter.getHomeUserBean(String.valueOf(PageIndex), Constant.REFRESH);
    }

    @Override
    protected void onInvisible() {
        // With no adapter, the next setUser builds a new adapter, wrapper and load-more listener
        // instead of only notifying the old one.
        userAdapter = null;
    }


    @Override
    public void setUser(final List<ItemUserBean.ResultEntity.RstEntity> userList, int pagecount) {
        this.userList = userList;
        PageCount = pagecount;
        // Receiving the plain list leaves filtered mode, so load more can page again.
        GETDATA_TYPE = ORIGINAL_TYPE;
        if (userAdapter != null) {
            userAdapter.notifyDataSetChanged();
        } else {
            userAdapter = new CommonAdapter<ItemUserBean.ResultEntity.RstEntity>(getActivity(), R.layout.item_person_home, userList) {

                @Override
                protected void convert(ViewHolder holder, ItemUserBean.ResultEntity.RstEntity itemUserBean, int position) {
                    // Each row gets its own nested adapter over this player's games list.
                    List<ItemUserBean.ResultEntity.RstEntity.GamesEntity> games = itemUserBean.getGames();
                    ImageView headerimage = holder.getView(R.id.header_image);
                    RecyclerView gameRecyclerview = holder.getView(R.id.imageview_recyclerview);
                    holder.setText(R.id.nickname, itemUserBean.getNickname());
                    holder.setText(R.id.personal_sign,itemUserBean.getSummary());
                    Glide.with(getActivity()).load(itemUserBean.getUrl()).into(headerimage);
                    // Only sex 1 shows the male icon; any other value, including 0, shows the
                    // female icon.
                    if (itemUserBean.getSex() == 1) {
                        holder.setImageResource(R.id.gender, R.drawable.ico_male);
                    } else {
                        holder.setImageResource(R.id.gender, R.drawable.ico_female);
                    }
                    // A new horizontal layout manager and game adapter are set on every bind, so a
                    // recycled row never keeps the previous player's games.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    gameRecyclerview.setLayoutManager(linearLayoutManager);
                    gameRecyclerview.setAdapter(new CommonAdapter<ItemUserBean.ResultEntity.RstEntity.GamesEntity>(getActivity(), R.layout.item_imageview, games) {
                        @Override
                        protected void convert(ViewHolder holder, ItemUserBean.ResultEntity.RstEntity.GamesEntity games, int position) {
                            ImageView view = holder.getView(R.id.imageview);
                            Glide.with(getActivity()).load(games.getUrl()).into(view);
                        }
                    });
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The RecyclerView shows this wrapper, not userAdapter; the wrapper uses empty_view as
            // its load-more view and calls the listener below.
            loadMoreWrapper = new LoadMoreWrapper<>(userAdapter);
            loadMoreWrapper.setLoadMoreView(R.layout.empty_view);
            loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The filtered list has no page count, so it has no more pages.
                    if (GETDATA_TYPE.equals(ORIGINAL_TYPE) && PageIndex < PageCount) {
                        PageIndex++;
                        // Pages after the first are asked for in LOADMORE mode.
                        homeUserPresenter.getHomeUserBean(String.valueOf(PageIndex), Constant.LOADMORE);
                    } else {
                        MethodUtils.MyToast(getActivity(), "没有更多数据了");
                    }
                }
            });
            mRecyclerView.setAdapter(loadMoreWrapper);
        }
        // Set again on every setUser because it captures this call's userList parameter; since the
        // field holds the same object, in-place edits by setchooseUserData are seen here too.
        userAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent= new Intent(getActivity(), OtherUserCardActivity.class);
                // The position indexes userList directly, and the player's uid goes to the card
                // screen under the key "uid".
                intent.putExtra("uid",userList.get(position).getUid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    @Override
    public void setchooseUserData(List<ItemUserBean.ResultEntity.RstEntity> userList) {
        GETDATA_TYPE = CHOOSE_TYPE;
        this.userList.clear();
        this.userList.addAll(userList);
        LogUtils.i("筛选数据");
        // The wrapper is notified because it is the adapter the RecyclerView holds.
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public Context getContext() {
        // Answers the view interface with the hosting activity, which is null while the fragment
        // is detached.
        return getActivity();
    }

    @Override
    public void setParam(String genderParam, String gameParam, String duanParam, String quParam) {
        this.genderParam = genderParam;
        this.gameParam = gameParam;
        this.duanParam = duanParam;
        this.quParam = quParam;
        // The filter request always asks for page "1" with the logged-in user's uid; load more
        // does not page filtered results.
        homeUserPresenter.getChooseUserInfo(LorleNoApplication.getLocalStore().getUserData().getUid(),genderParam, gameParam, duanParam, quParam, "1");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views must not be used after this point.
        unbinder.unbind();
    }
}
