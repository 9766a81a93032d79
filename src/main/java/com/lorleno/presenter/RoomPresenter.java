/*
 * Pages through the room list and through a filtered room search. getRoomInfo keeps an accumulated
 * roomList: LOADMORE appends, REFRESH replaces, and any other value leaves the list unchanged but
 * still sends it to the view. getChooseRoomInfo sends its filter values without GetToken and hands
 * each page to the view on its own.
 */
package com.lorleno.presenter;

import android.app.Activity;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.RoomBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IRoomView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RoomPresenter implements IRoomPresenter {
    private IRoomView iRoomView;
    /**
     * Shared across getRoomInfo calls, and the same list instance goes to setRoomData each time.
     */
    private List<RoomBean.ResultEntity.RstEntity> roomList = new ArrayList<>();

    public RoomPresenter(IRoomView iRoomView) {
        this.iRoomView = iRoomView;
    }

    @Override
    public void getRoomInfo(int page, final int Loadmore) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        params.put("page", String.valueOf(page));
        // The page size is fixed at six rooms.
        params.put("num", "6");
        OkHttpUtils.get(Constant.roomInfo)
                .params(params)
                .params(LorleNoApplication.GetToken(params, Constant.roomInfo, (Activity) iRoomView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iRoomView.getContext())) {
                            RoomBean roomBean = GsonUtils.getInstance().fromJson(s, RoomBean.class);
                            List<RoomBean.ResultEntity.RstEntity> list = roomBean.getResult().getRst();
                            // Example: page 1 with REFRESH returns 6 rooms, so the list holds 6;
                            // page 2 with LOADMORE returns 4, so it holds 10.
                            if (Loadmore == Constant.LOADMORE) {
                                roomList.addAll(list);
                            } else if (Loadmore == Constant.REFRESH) {
                                roomList.clear();
                                roomList.addAll(list);
                            }
                            // pageCount arrives as a string, and Integer.parseInt throws
                            // NumberFormatException if it is not numeric.
                            iRoomView.setRoomData(roomList, Integer.parseInt(roomBean.getResult().getPageCount()));
                        }
                    }
                });
    }

    @Override
    public void getChooseRoomInfo(String uid, String people_num, String game, String time_length, String qu, String page) {
        // No GetToken parameters are added here, and all six values are sent as given.
        OkHttpUtils.get(Constant.ChooseRoomInfo)
                .params("uid", uid)
                .params("people_num", people_num)
                .params("game", game)
                .params("qu", qu)
                .params("time_length", time_length)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iRoomView.getContext())) {
                            RoomBean roomBean = GsonUtils.getInstance().fromJson(s, RoomBean.class);
                            List<RoomBean.ResultEntity.RstEntity> list = roomBean.getResult().getRst();
                            String pageCount = roomBean.getResult().getPageCount();
                            // The page goes straight to the view and is not merged into roomList.
                            iRoomView.setChooseRoomData(list, Integer.parseInt(pageCount));
                        }
                    }
                });
    }
}
