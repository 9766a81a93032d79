/*
 * Friends tab: load asks for the current user's friends, and setFriensData replaces the whole list
 * with the reply, without paging.
 */
package com.lorleno.ui.message;

import com.lorleno.model.ContactBean;

import java.util.List;

/** 好友 tab of the contacts screen. */
public class FriendsFragment extends ContactListFragment {
    @Override
    protected void load() {
        presenter.getFriendsList(myUid());
    }

    @Override
    public void setFriensData(List<ContactBean.ResultEntity> friendsList) {
        show(friendsList, false);
    }
}
