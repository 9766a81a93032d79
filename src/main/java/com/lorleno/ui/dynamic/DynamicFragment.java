/*
 * Shows the dynamic page: a head image and a background loaded by URL above a paged list of posts.
 * The fragment is the IDynamicView handed to DynamicPresenter, and its setDynamicBg and
 * setDynamicList receive the results. Pull-to-refresh and loadData restart at page 1 with REFRESH.
 * Reaching the end of the list asks for the next page with LOADMORE until pageIndex reaches the
 * pageCount from the last response.
 */
package com.lorleno.ui.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.base.BaseFragment;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.DynamicBean;
import com.lorleno.presenter.DynamicPresenter;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.SwipeRefreshView;
import com.lorleno.view.interfaceview.IDynamicView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态：背景与分页的动态列表
 */
public class DynamicFragment extends BaseFragment implements IDynamicView {

    private ImageView dynamicBg, dynamicHead;
    private SwipeRefreshView mSwipeRefreshView;
    private CommonAdapter<DynamicBean.ResultBean.RstBean> dynamicAdapter;
    /**
     * Backing list shared with dynamicAdapter; it is changed only in setDynamicList, and the
     * adapter is notified after each change.
     */
    private List<DynamicBean.ResultBean.RstBean> dynamicList = new ArrayList<>();
    private DynamicPresenter dynamicPresenter = new DynamicPresenter(this);
    /**
     * 1-based page last requested; it is set before the answer arrives.
     */
    private int pageIndex = 1;
    /**
     * Total pages from the last response; starting at 1 means no load-more is tried before a first
     * page has arrived.
     */
    private int pageCount = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
        dynamicBg = view.findViewById(R.id.dynamic_bg);
        dynamicHead = view.findViewById(R.id.dynamic_head);
        mSwipeRefreshView = view.findViewById(R.id.mSwipeRefreshView);
        RecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);
        dynamicAdapter = new CommonAdapter<DynamicBean.ResultBean.RstBean>(getActivity(), R.layout.item_dynamic, dynamicList) {
            @Override
            protected void convert(ViewHolder holder, DynamicBean.ResultBean.RstBean item, int position) {
                holder.setText(R.id.content, item.getContent());
                holder.setText(R.id.time_str, item.getTime_str());
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(dynamicAdapter);
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                dynamicPresenter.getDynamicList(pageIndex, Constant.REFRESH);
            }
        });
        mSwipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // With pageIndex 2 and pageCount 3, page 3 is requested; at pageIndex 3 the toast
                // shows and loading is stopped here, since no response will come to stop it.
                if (pageIndex < pageCount) {
                    pageIndex++;
                    dynamicPresenter.getDynamicList(pageIndex, Constant.LOADMORE);
                } else {
                    MethodUtils.MyToast(getActivity(), "没有更多数据了");
                    mSwipeRefreshView.setLoading(false);
                }
            }
        });
        return view;
    }

    @Override
    protected void loadData() {
        // Resets to page 1 before each load so the REFRESH answer replaces the list.
        pageIndex = 1;
        dynamicPresenter.getDynamicList(pageIndex, Constant.REFRESH);
    }

    @Override
    public Context getContent() {
        // Returns the hosting Activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void setDynamicBg(String proflieUrl, String url) {
        // The first URL fills the head image and the second fills the background.
        Glide.with(getActivity()).load(proflieUrl).into(dynamicHead);
        Glide.with(getActivity()).load(url).into(dynamicBg);
    }

    @Override
    public void setDynamicList(List<DynamicBean.ResultBean.RstBean> list, int pageCount, int which) {
        this.pageCount = pageCount;
        // Both indicators are stopped whichever kind of load this answers.
        mSwipeRefreshView.setRefreshing(false);
        mSwipeRefreshView.setLoading(false);
        // REFRESH replaces the list; LOADMORE appends the new page after the rows already shown.
        if (which == Constant.REFRESH) {
            dynamicList.clear();
        }
        dynamicList.addAll(list);
        dynamicAdapter.notifyDataSetChanged();
    }
}
