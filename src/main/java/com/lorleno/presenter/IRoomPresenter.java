package com.lorleno.presenter;

/**
 * Loads rooms page by page, and rooms filtered by number of players, game, play time and server.
 */
public interface IRoomPresenter {
    void getRoomInfo(int page, int Loadmore);

    //获取筛选房间
    void getChooseRoomInfo(String uid, String people_num, String game, String time_length, String qu, String page);
}
