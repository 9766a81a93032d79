/*
 * Follows tab: load asks for the current user's follows, and setFollowData replaces the whole list
 * with the reply, without paging.
 */
package com.lorleno.ui.message;

import com.lorleno.model.ContactBean;

import java.util.List;

/** 关注 tab of the contacts screen. */
public class FollowFragment extends ContactListFragment {
    @Override
    protected void load() {
        presenter.getFollowsList(myUid());
    }

    @Override
    public void setFollowData(List<ContactBean.ResultEntity> followsList) {
        show(followsList, false);
    }
}
