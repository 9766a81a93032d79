/*
 * Fans tab. load always asks for page 1 with REFRESH, the load-more wrapper asks for later pages
 * with LOADMORE, and setFansData records the server's page count and then replaces or appends
 * rows.
 */
package com.lorleno.ui.message;

import android.support.v7.widget.RecyclerView;

import com.lorleno.app.Constant;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.wrapper.LoadMoreWrapper;
import com.lorleno.model.ContactBean;
import com.lorleno.model.FansBean;

/** 粉丝 tab of the contacts screen: paged, the next page loads when the list's end shows. */
public class FanFragment extends ContactListFragment {
    private int pageIndex = 1;
    /**
     * The server's total page count. It starts at 1, so no load-more request goes out before the
     * first reply sets it.
     */
    private int pageCount = 1;

    @Override
    protected void load() {
        pageIndex = 1;
        presenter.getFansList(myUid(), pageIndex, Constant.REFRESH);
    }

    @Override
    protected RecyclerView.Adapter wrap(CommonAdapter<ContactBean.ResultEntity> adapter) {
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper<>(adapter);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With pageCount 3, for example, requests go out for pages 2 and 3; once at page
                // 3, further scrolling sends nothing.
                if (pageIndex < pageCount) {
                    pageIndex++;
                    presenter.getFansList(myUid(), pageIndex, Constant.LOADMORE);
                }
            }
        });
        return loadMoreWrapper;
    }

    /** Constant.REFRESH replaces the list (first page), LOADMORE appends a page. */
    @Override
    public void setFansData(FansBean.ResultEntity fansList, int type) {
        pageCount = Integer.parseInt(fansList.getPageCount());
        show(fansList.getRst(), type == Constant.LOADMORE);
    }
}
