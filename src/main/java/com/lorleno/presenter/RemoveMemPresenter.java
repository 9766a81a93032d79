/*
 * Fetches a chat room's member list and removes a member, both by GET with GetToken parameters
 * built from the view's getContext. Replies are checked by isNetDataSuccess against the Context
 * argument and parsed into RoomMemberBean. After a removal the view's activity is finished first,
 * and then updateRoomMem receives the parsed reply. The remove endpoint's reply is therefore read
 * as a member list.
 */
package com.lorleno.presenter;

import android.content.Context;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.RoomMemberBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IRemoveRoomMemView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class RemoveMemPresenter implements IRemoveMemPresenter {
    private IRemoveRoomMemView iRemoveRoomMemView;

    public RemoveMemPresenter(IRemoveRoomMemView iRemoveRoomMemView) {
        this.iRemoveRoomMemView = iRemoveRoomMemView;
    }

    @Override
    public void getRoomMem(String groupid, final Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupid", groupid);
        OkHttpUtils.get(Constant.roomMemInfo)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.roomMemInfo, iRemoveRoomMemView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, context)) {
                            RoomMemberBean roomMemberBean = GsonUtils.getInstance().fromJson(s, RoomMemberBean.class);
                            iRemoveRoomMemView.setRoomMem(roomMemberBean);
                        }
                    }
                });
    }

    @Override
    public void removeRoomMem(String uid, String groupid, String tid, final Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("groupid", groupid);
        map.put("tid", tid);
        OkHttpUtils.get(Constant.removeRoomMem)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.removeRoomMem, iRemoveRoomMemView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, context)) {
                            // finish is called before updateRoomMem, so the update reaches a view
                            // whose activity is already closing.
                            iRemoveRoomMemView.getContext().finish();
                            RoomMemberBean roomMemberBean = GsonUtils.getInstance().fromJson(s, RoomMemberBean.class);
                            iRemoveRoomMemView.updateRoomMem(roomMemberBean);
                        }
                    }


                });
    }
}
