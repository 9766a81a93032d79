/*
 * Shows a paged, pull-to-refresh list of rooms, each row with a name, member count over maximum,
 * description, time, game picture and up to five member avatars drawn in one view. Tapping a row
 * opens RoomDetailActivity with that room's id. RoomPresenter returns the plain list through
 * setRoomData and filtered pages through setChooseRoomData. setParam stores filter values and sets
 * GETDATA_TYPE to CHOOSE_TYPE, which makes load more call getChooseRoomInfo instead of
 * getRoomInfo; refresh and loadData set it back. The adapter and LoadMoreWrapper are created on
 * the first setRoomData and reused until onInvisible clears the adapter.
 */
package com.lorleno.ui.home;

import android.content.Intent;
import android.os.Bundle;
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
import com.lorleno.model.RoomBean;
import com.lorleno.presenter.RoomPresenter;
import com.lorleno.util.LogUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.CompositionAvatarView;
import com.lorleno.view.CompositionAvatarViewTarget;
import com.lorleno.view.interfaceview.IRoomView;

import java.util.List;

/**
 * 房间
 */

public class RoomFragment extends BaseFragment implements IRoomView {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment)
    LinearLayout fragment;

    /**
     * Wraps roomAdapter, is what the RecyclerView shows, and is created only together with a new
     * roomAdapter.
     */
    private LoadMoreWrapper loadMoreWrapper;

    /**
     * Null until the first setRoomData and again after onInvisible; that null makes setRoomData
     * rebuild the adapter and wrapper.
     */
    CommonAdapter<RoomBean.ResultEntity.RstEntity> roomAdapter;

    /**
     * The list object from the latest setRoomData; setChooseRoomData clears and appends to this
     * same object.
     */
    private List<RoomBean.ResultEntity.RstEntity> roomList;

    RoomPresenter roomPresenter = new RoomPresenter(this);

    /**
     * Stored by setParam; load more asks getChooseRoomInfo with them after a filter.
     */
    private  String people_num,game,time_length,qu;

    Unbinder unbinder;

    /**
     * Raised by one per accepted load-more; refresh and setParam reset it to 1.
     */
    private int PageIndex = 1;//数据请求起始页
    /**
     * Total pages from the latest setRoomData or setChooseRoomData reply; load more stops when
     * PageIndex reaches it.
     */
    private int PageCount=1;//总页数

    private String CHOOSE_TYPE="choose_type";
    private String ORIGINAL_TYPE="original_type";
    /**
     * Starts as CHOOSE_TYPE, but loadData sets ORIGINAL_TYPE before its first request.
     */
    private  String GETDATA_TYPE = CHOOSE_TYPE;//加载数据的标志


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_android,null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.App_Theme_Color), getResources().getColor(R.color.App_Theme_Color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops any filter and restarts the plain list at page 1.
                PageIndex = 1;
                GETDATA_TYPE = ORIGINAL_TYPE;
                roomPresenter.getRoomInfo(PageIndex, Constant.REFRESH);
            }
        });
    }


    @Override
    protected void loadData() {
        GETDATA_TYPE = ORIGINAL_TYPE;
        roomPresenter.getRoomInfo(PageIndex, Constant.REFRESH);
    }

    @Override
    protected void onInvisible() {
        roomAdapter = null;
    }


    @Override
    public void setRoomData(final List<RoomBean.ResultEntity.RstEntity> roomList, int pageCount) {
        // The spinner stops once data arrives, not when the request is sent.
        if (mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(false);
        }
        this.roomList = roomList;
        PageCount = pageCount;
        // A new vertical layout manager is set on every call, not only when the adapter is built.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (roomAdapter != null) {
            roomAdapter.notifyDataSetChanged();
        } else {
            roomAdapter = new CommonAdapter<RoomBean.ResultEntity.RstEntity>(getActivity(), R.layout.item_room, roomList) {
                @Override
                protected void convert(ViewHolder holder, RoomBean.ResultEntity.RstEntity room, int position) {
                    holder.setText(R.id.roomname, room.getName());
                    // e.g. num 4 and max 8 show "(4/8)".
                    holder.setText(R.id.room_num,"(" + room.getNum() + "/" + room.getMax() + ")");
                    holder.setText(R.id.summary,room.getDescriptionname());
                    holder.setText(R.id.time,room.getTime());
                    ImageView gamepic= holder.getView(R.id.gamepic);
                    Glide.with(getActivity()).load(room.getGameurl()).into(gamepic);
                    CompositionAvatarView room_image = holder.getView(R.id.room_image);
                    // Five slot ids in the composite avatar view, one per avatar it can draw.
                    final int [] DRAWABLE_IDS={R.id.composition_drawable_1,R.id.composition_drawable_2,R.id.composition_drawable_3,R.id.composition_drawable_4,R.id.composition_drawable_5};
                    List<String> url = room.getUrl();
                    final int pic_num;
                    // Capped at five because only five slot ids exist: seven urls load the first
                    // five, and three urls fill slots 1 to 3.
                    if(url.size()>5){
                        pic_num=5;
                    }else{
                        pic_num=url.size();
                    }
                    for (int i = 0; i < pic_num; i++) {
                        // Each avatar loads into its own slot through a target bound to that slot
                        // id.
                        Glide.with(getActivity())
                                .load(url.get(i))
                                .into(new CompositionAvatarViewTarget(room_image,DRAWABLE_IDS[i]));
                    }
                }
            };
            loadMoreWrapper = new LoadMoreWrapper<>(roomAdapter);
            loadMoreWrapper.setLoadMoreView(R.layout.empty_view);
            loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // After a filter, load more asks for the filtered list's next page.
                    if(PageIndex<PageCount){
                        // With PageCount 2, one more page is fetched, and the next request only
                        // shows the toast.
                        PageIndex++;
                        if (GETDATA_TYPE.equals(CHOOSE_TYPE)) {
                            // Uses the filter values stored by setParam, with the page sent as a
                            // string.
                            roomPresenter.getChooseRoomInfo(LorleNoApplication.getLocalStore().getUserData().getUid(), people_num, game, time_length, qu, String.valueOf(PageIndex));
                        } else {
                            roomPresenter.getRoomInfo(PageIndex, Constant.LOADMORE);
                        }
                    }else {
                        MethodUtils.MyToast(getActivity(),"没有更多数据了");
                    }

                }
            });
            mRecyclerView.setAdapter(loadMoreWrapper);
        }
        roomAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent=new Intent(getActivity(), RoomDetailActivity.class);
                // RoomDetailActivity reads this under the same "roomId" key.
                intent.putExtra("roomId",roomList.get(position).getRoomid());
                startActivity(intent);
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void setChooseRoomData(List<RoomBean.ResultEntity.RstEntity> roomList,int page) {
        // Needs setRoomData to have run first; page 1 refills the existing list in place, later
        // pages append.
        PageCount = page;
        if (PageIndex == 1) {
            this.roomList.clear();
        }
        this.roomList.addAll(roomList);
        LogUtils.i("执行");

        // The wrapper is notified because it is the adapter the RecyclerView holds.
        loadMoreWrapper.notifyDataSetChanged();

    }

    @Override
    public void setParam(String people_num, String game, String time_length, String qu) {
        this.people_num=people_num;
        this.game=game;
        this.time_length=time_length;
        this.qu=qu;
        // setParam sends no request itself; resetting to page 1 makes the next filtered reply
        // replace the list instead of appending to it.
        PageIndex = 1;
        GETDATA_TYPE = CHOOSE_TYPE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views must not be used after this point.
        unbinder.unbind();
    }
}
