/*
 * Loads the current user's notice list and new-friend count for the message screen. Both methods
 * read the uid from the local store, add GetToken parameters and send a GET. When
 * MethodUtils.isNetDataSuccess accepts the reply, they hand its result field to the view as a raw
 * string. getMsgList also handles onCacheSuccess, so a cached reply, when the library supplies
 * one, reaches setNotice the same way as a fresh one.
 */
package com.lorleno.presenter;

import android.app.Activity;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IMsgView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgPresenter implements IMsgPresenter {
    /**
     * getContext is cast to Activity for GetToken, so the view must return an Activity there.
     */
    protected IMsgView iMsgView;

    public MsgPresenter(IMsgView iMsgView) {
        this.iMsgView = iMsgView;
    }

    @Override
    public void getMsgList() {
        HashMap<String, String> map = new HashMap<>();
        // A stored user is required, because getUserData() is used without a null check.
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        OkHttpUtils.get(Constant.msgList)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.msgList, (Activity) iMsgView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iMsgView.getContext())) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // getString turns a nested array or object into its JSON text, so
                                // setNotice receives that text to parse itself.
                                String result = jsonObject.getString("result");
                                iMsgView.setNotice(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        if (MethodUtils.isNetDataSuccess(s, iMsgView.getContext())) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String result = jsonObject.getString("result");
                                iMsgView.setNotice(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void getNewFriendsNum() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        OkHttpUtils.get(Constant.getNewFriendsNum)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.getNewFriendsNum, (Activity) iMsgView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iMsgView.getContext())) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // The count is passed on as the server's string, for example "3",
                                // without parsing.
                                String newFriendNum = jsonObject.getString("result");
                                iMsgView.setNewFriendsNum(newFriendNum);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }
}
