/*
 * Contract for loading the message list and the number of new friends.
 */
package com.lorleno.presenter;

public interface IMsgPresenter {
    void getMsgList();

    void getNewFriendsNum();
}
