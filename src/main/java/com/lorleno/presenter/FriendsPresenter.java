/*
 * Fetches contact lists from the server and passes each parsed result to the IFriendsView. Each of
 * the four requests builds its fields in a HashMap, sends them, and then adds the version,
 * platform, device ip, time and token fields that LorleNoApplication.GetToken builds over that
 * same map. A response reaches the view only when MethodUtils.isNetDataSuccess accepts the body
 * and parsing succeeds. The view's getContext() must be an Activity because of the casts.
 */
package com.lorleno.presenter;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.ContactBean;
import com.lorleno.model.ContactRoomBean;
import com.lorleno.model.FansBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IFriendsView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Contacts: my rooms (created and joined), friends, follows and fans.
 */
public class FriendsPresenter {
    /**
     * The view that receives results; its getContext() must return an Activity because of the
     * casts below.
     */
    private IFriendsView iFriendsView;

    public FriendsPresenter(IFriendsView iFriendsView) {
        this.iFriendsView = iFriendsView;
    }

    /**
     * Both room lists arrive in one response; nothing is sent to the view if either array is
     * missing.
     */
    public void getChatRoomList(String uid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // The request fields and the GetToken fields are added in two params calls, so the server
        // receives the union of both. Because the token is computed over map, a field must be put
        // into map before GetToken runs, or it is sent unsigned.
        OkHttpUtils.get(Constant.chatRoomList)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.chatRoomList, (Activity) iFriendsView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Bodies that isNetDataSuccess rejects are dropped here. No onError
                        // override exists, so the view gets no callback for failed requests
                        // either.
                        if (MethodUtils.isNetDataSuccess(s, iFriendsView.getContext())) {
                            try {
                                //result里create为我创建的房间，join为我加入的房间
                                JSONObject result = new JSONObject(s).getJSONObject("result");
                                // TypeToken keeps the ArrayList element type at runtime, so Gson
                                // builds ContactRoomBean items rather than maps.
                                Type type = new TypeToken<ArrayList<ContactRoomBean>>() {
                                }.getType();
                                // Each JSON array is serialised back to a string so Gson can parse
                                // it with the list type.
                                ArrayList<ContactRoomBean> created = GsonUtils.getInstance().fromJson(result.getJSONArray("create").toString(), type);
                                ArrayList<ContactRoomBean> joined = GsonUtils.getInstance().fromJson(result.getJSONArray("join").toString(), type);
                                iFriendsView.setRoomData(created, joined);
                            } catch (JSONException e) {
                                // A missing or mistyped result, create or join key ends here, and
                                // the view is left unchanged.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    public void getFriendsList(String uid) {
        HashMap<String, String> map = new HashMap<>();
        // This request names the user other_uid and adds type "1"; both are signed together with
        // the base fields.
        map.put("other_uid", uid);
        map.put("type", "1");
        OkHttpUtils.get(Constant.friendsList)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.friendsList, (Activity) iFriendsView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iFriendsView.getContext())) {
                            // Friends and follows share ContactBean, whose result is the list of
                            // rows.
                            ContactBean contactBean = GsonUtils.getInstance().fromJson(s, ContactBean.class);
                            iFriendsView.setFriensData(contactBean.getResult());
                        }
                    }
                });
    }

    public void getFollowsList(String uid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        OkHttpUtils.get(Constant.followsList)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.followsList, (Activity) iFriendsView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iFriendsView.getContext())) {
                            ContactBean contactBean = GsonUtils.getInstance().fromJson(s, ContactBean.class);
                            iFriendsView.setFollowData(contactBean.getResult());
                        }
                    }
                });
    }

    /**
     * type is not sent to the server. It is handed back unchanged with the result, so the view can
     * match the page to the call that asked for it.
     */
    public void getFansList(String uid, int page, final int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // page is sent and signed as text; for example, page 2 becomes "2".
        map.put("page", String.valueOf(page));
        OkHttpUtils.get(Constant.FansList)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.FansList, (Activity) iFriendsView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iFriendsView.getContext())) {
                            FansBean fansBean = GsonUtils.getInstance().fromJson(s, FansBean.class);
                            // Passes the whole result to the view, page count included.
                            iFriendsView.setFansData(fansBean.getResult(), type);
                        }
                    }
                });
    }
}
