/*
 * Declares the paged user-list load and the filtered user search.
 */
package com.lorleno.presenter;

public interface IHomeUserPresenter {
    void getHomeUserBean(String page, int Loadmore);

    void getChooseUserInfo(String uid, String sex, String game, String dan, String qu, String page);
}
