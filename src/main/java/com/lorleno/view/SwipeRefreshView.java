/*
 * Adds load-more to pull to refresh. During layout it finds its first RecyclerView child, once,
 * and listens to its scrolling. A scroll toward the end that shows the last item calls onLoad.
 * isLoading blocks further calls until the caller resets it with setLoading(false).
 */
package com.lorleno.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull to refresh, plus onLoad() when its RecyclerView is scrolled up to the last item.
 */
public class SwipeRefreshView extends SwipeRefreshLayout {
    private RecyclerView mRecyclerView;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading;

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search stops once a RecyclerView is found, so the listener is added only once even
        // though layout repeats.
        if (mRecyclerView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RecyclerView) {
                    mRecyclerView = (RecyclerView) getChildAt(i);
                    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            // dy > 0 means scrolling toward the end; scrolling back while at the
                            // bottom does not load.
                            if (dy > 0 && canLoad()) {
                                // Loading is marked before the listener is called, so scroll
                                // events during the load do not start a second one.
                                setLoading(true);
                                mOnLoadListener.onLoad();
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    private boolean canLoad() {
        if (mOnLoadListener == null || isLoading || mRecyclerView.getAdapter() == null
                || !(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return false;
        }
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Example: with 20 items, a last visible position of 19 gives true and 18 gives false.
        return manager.findLastVisibleItemPosition() == mRecyclerView.getAdapter().getItemCount() - 1;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
