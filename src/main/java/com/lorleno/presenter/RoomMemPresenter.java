/*
 * Loads the current user's friends list as candidates for room members. It sends a GET to
 * Constant.friendsList with the stored uid as other_uid, type "1" and token parameters. The reply
 * is parsed into ContactBean, and its result list goes to setRoomMem.
 */
package com.lorleno.presenter;

import android.app.Activity;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.ContactBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IRoomMemView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RoomMemPresenter implements IRoomMemPresenter {
    private IRoomMemView iRoomMemView;

    public RoomMemPresenter(IRoomMemView iRoomMemView) {
        this.iRoomMemView = iRoomMemView;
    }

    @Override
    public void getRoomMem() {

        HashMap<String, String> map = new HashMap<>();
        // The stored user's own uid goes in other_uid.
        map.put("other_uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("type", "1");
        OkHttpUtils.get(Constant.friendsList)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.friendsList, (Activity) iRoomMemView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A reply rejected by isNetDataSuccess leaves the view untouched.
                        if (MethodUtils.isNetDataSuccess(s, iRoomMemView.getContext())) {
                            ContactBean contactBean = GsonUtils.getInstance().fromJson(s, ContactBean.class);
                            List<ContactBean.ResultEntity> list = contactBean.getResult();
                            iRoomMemView.setRoomMem(list);
                        }
                    }
                });

    }
}
