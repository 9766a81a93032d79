/*
 * Decorates another adapter by appending one footer row after its items. The footer uses a
 * reserved view type and, when bound, calls the load-more listener. Positions below the inner
 * count pass straight through, so the inner adapter still creates, binds and handles clicks for
 * its own rows. The setters return this for chaining.
 */
package com.lorleno.base.baseadapter.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorleno.base.baseadapter.base.ViewHolder;

/**
 * The inner adapter's items plus one footer row; binding the footer asks for the next page.
 * Item clicks stay with the inner adapter, which creates the item holders.
 */
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Differs from EmptyWrapper's type by one, so the two wrappers can be nested without their
     * types clashing.
     */
    public static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private RecyclerView.Adapter mInnerAdapter;
    private int mLoadMoreLayoutId;
    private OnLoadMoreListener mOnLoadMoreListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // 内部adapter的刷新也刷新外层
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    private boolean isLoadMore(int position) {
        // The footer sits just past the inner items. With 3 items, positions 0 to 2 are inner rows
        // and position 3 is the footer.
        return position == mInnerAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            // Layout id 0 means no footer layout was set.
            if (mLoadMoreLayoutId != 0) {
                return ViewHolder.createViewHolder(parent.getContext(), parent, mLoadMoreLayoutId);
            }
            // 没有设置底部布局时用一个高度为0的空View
            View footer = new View(parent.getContext());
            // A zero-height footer still takes a row slot and is still bound, so the load-more
            // request works without visible UI.
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new ViewHolder(parent.getContext(), footer);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isLoadMore(position)) {
            if (mOnLoadMoreListener != null) {
                // Fires on every bind of the footer row, including when the inner adapter is empty
                // and the footer is row 0. It also fires again each time the footer scrolls back
                // into view.
                mOnLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadMore(position)) {
            return ITEM_TYPE_LOAD_MORE;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Always one more than the inner count, to make room for the footer.
        return mInnerAdapter.getItemCount() + 1;
    }

    public LoadMoreWrapper setLoadMoreView(int layoutId) {
        mLoadMoreLayoutId = layoutId;
        return this;
    }

    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mOnLoadMoreListener = loadMoreListener;
        return this;
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
