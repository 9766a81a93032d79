package com.lorleno.presenter;

/**
 * Loads rooms by game type with paging, and rooms filtered by game, server, rank and sex.
 */
public interface IRoomPresenter {
    void getRoomInfo(int gametype, int Loadmore);

    //获取筛选房间
    void getChooseRoomInfo(String uid, String game, String qu, String dan, String sex, String page);
}
