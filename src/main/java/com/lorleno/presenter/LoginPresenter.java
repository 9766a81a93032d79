/*
 * Signs a user in, by phone and password or by a third-party account map, and turns the server's
 * JSON reply into a stored local user. Both doLogin and synInfo post with GetToken parameters and
 * send codes 0, 203 and 204 into setUserinfo. Codes 203 and 204 then send the view to Go2More or
 * Go2AddGame instead of logging into chat. setUserinfo registers a push alias, caches display
 * names, uploads the last known location and saves the user. Only for flag 1 does it then log into
 * the EMClient chat service and open the home screen.
 */
package com.lorleno.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.cache.UserCacheManager;
import com.lorleno.model.User;
import com.lorleno.model.UserBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.LogUtils;
import com.lorleno.util.MD5Helper;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.ObjectSerializer;
import com.lorleno.view.interfaceview.ILoginView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The object from getContent serves as context for tokens, push, location and toasts, and runs the
 * view updates through runOnUiThread.
 */
public class LoginPresenter implements ILoginPresenter {
    private ILoginView iLoginView;
    /**
     * Written only by upLoadAddressInfo, which prefers GPS over network, and read right after in
     * the same call.
     */
    private String locationProvider;

    public LoginPresenter(ILoginView iLoginView) {
        this.iLoginView = iLoginView;
    }

    @Override
    public void doLogin(String phone, String password) {
        // Phone is checked before password, so with both empty only the phone prompt appears;
        // isEmpty is called directly, so a null argument throws here.
        if (phone.isEmpty()) {
            iLoginView.showMsg("请输入手机号码~");
        } else {
            if (password.isEmpty()) {
                iLoginView.showMsg("请输入密码~");
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("phone", phone);
                // The request carries the md5s digest of the password, not the typed text.
                map.put("password", MD5Helper.md5s(password));
                // GetToken is given the same map after phone and password are in it, so the token
                // covers the final request fields.
                OkHttpUtils.post(Constant.login)
                        .params(map).
                        params(LorleNoApplication.GetToken(map, Constant.login, iLoginView.getContent()))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    JSONObject object = new JSONObject(s);
                                    // Code 0 is a full login (flag 1: chat login, then home).
                                    // Codes 203 and 204 store the user with flag 2, which skips
                                    // the chat login, then call Go2More or Go2AddGame. Any other
                                    // code shows the server's message; for example, a reply with
                                    // code 204 stores the user and calls Go2AddGame.
                                    if (object.getInt("code") == 0) {
                                        setUserinfo(s, 1);
                                    } else if (object.getInt("code") == 203) {
                                        setUserinfo(s, 2);
                                        iLoginView.Go2More();
                                    } else if (object.getInt("code") == 204) {
                                        setUserinfo(s, 2);
                                        iLoginView.Go2AddGame();
                                    } else {
                                        iLoginView.showMsg(object.getString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
            }
        }

    }

    @Override
    public void synInfo(Map<String, String> map) {
        // Missing keys print as null in this log line.
        LogUtils.i(map.get("openid") + "----" + map.get("type") + "-----" + map.get("nickname") + "----" + map.get("faceurl") + "----" + map.get("sex"));
        // The caller's map is posted unchanged and its reply goes through the same code routing as
        // doLogin.
        OkHttpUtils.post(Constant.thirdUser)
                .params(map).
                params(LorleNoApplication.GetToken(map, Constant.thirdUser, iLoginView.getContent()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("code") == 0) {
                                setUserinfo(s, 1);
                            } else if (object.getInt("code") == 203) {
                                setUserinfo(s, 2);
                                iLoginView.Go2More();
                            } else if (object.getInt("code") == 204) {
                                setUserinfo(s, 2);
                                iLoginView.Go2AddGame();
                            } else {
                                iLoginView.showMsg(object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * The user is stored before the chat login starts, so sendNewsLog, which reads the uid from
     * the local store, already sees this user.
     */
    private void setUserinfo(String s, final int flag) {
        User user = new User();
        final UserBean userBean = GsonUtils.getInstance().fromJson(s, UserBean.class);
        user.setUid(userBean.getResult().getUid());
        user.setNickname(userBean.getResult().getNickname());
        user.setUrl(userBean.getResult().getUrl());
        user.setBirthday(userBean.getResult().getBirthday());
        user.setProvince(userBean.getResult().getProvince());
        user.setCity(userBean.getResult().getCity());
        user.setHuanXinuid(userBean.getResult().getHuanXinuid());
        user.setHuanXinPassword(userBean.getResult().getHuanXinPassword());
        user.setSummary(userBean.getResult().getSummary());
        user.setSid(userBean.getResult().getSid());
        user.setSex(userBean.getResult().getSex());
        // The alias is the server uid with Constant.ALIAS_TYPE; its result is only logged and does
        // not hold up the login.
        PushAgent.getInstance(iLoginView.getContent()).addAlias(userBean.getResult().getUid(), Constant.ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                LogUtils.i(b + "------" + s + "-----" + userBean.getResult().getUid());
            }
        });//添加别名
        // Puts this user's chat id, nickname and avatar into UserCacheManager, followed by three
        // fixed ids with fixed names and icon addresses.
        UserCacheManager.save(userBean.getResult().getHuanXinuid(), userBean.getResult().getNickname(), userBean.getResult().getUrl());
        UserCacheManager.save("150860", "房间通知", "http://img.cdn.example/group_icon/homenotes@3x.png");
        UserCacheManager.save("150007", "红蓝小秘书", "http://img.cdn.example/group_icon/official@3x.png");
        UserCacheManager.save("00000002", "群消息", "http://img.cdn.example/group_icon/ico_roomall_b@3x.png?imageView2/1/w/168/h/168");
        // The location upload runs for both flag values and before the user is stored, using the
        // uid passed in rather than the stored one.
        upLoadAddressInfo(userBean.getResult().getUid());
        // A non-empty games list is turned into a string by ObjectSerializer. A null or empty list
        // stores "", and a failed serialization leaves gameInfo unset.
        if (userBean.getResult().getGames() != null && userBean.getResult().getGames().size() > 0) {
            try {
                String gameString = ObjectSerializer.serialize(userBean.getResult().getGames());//将对象序列化为string
                user.setGameInfo(gameString);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            user.setGameInfo("");
        }
        LorleNoApplication.getLocalStore().storeUserData(user);
        // Flag 2 ends here, with the user stored but no chat login and no login flag.
        if (1 == flag) {
            EMClient.getInstance().login(userBean.getResult().getHuanXinuid(), userBean.getResult().getHuanXinPassword(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Runs after a successful chat login and sends the server nickname to the chat
                    // service.
                    EMClient.getInstance().updateCurrentUserNick(userBean.getResult().getNickname());
                    // The EMCallBack methods are not run on the main thread, so view work is
                    // posted back through runOnUiThread.
                    iLoginView.getContent().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //第一次登录的时候，如果最近会话列表为空，则请求数据
                            Map<String, EMConversation> conversationMap = EMClient.getInstance()
                                    .chatManager().getAllConversations();
                            // sendNewsLog reads the uid that storeUserData has already written.
                            if (conversationMap.isEmpty()) {
                                sendNewsLog();
                            }
                            iLoginView.Go2Home();
                            // The login flag is set only on this chat-success path, after Go2Home.
                            LorleNoApplication.getLocalStore().setLoginIn(true);
                        }
                    });

                }

                @Override
                public void onProgress(int i, String s) {

                }

                @Override
                public void onError(int i, String s) {
                    // On a chat login failure the user stays stored, but only a generic busy
                    // message is shown and home is not opened.
                    iLoginView.getContent().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iLoginView.showMsg("系统繁忙，请稍后再试~");
                        }
                    });
                    LogUtils.i(s + "---" + i);
                }
            });
        }

    }

    /**
     * Sends the stored uid with token parameters to Constant.newsLog; the reply is not used.
     */
    private void sendNewsLog() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        OkHttpUtils.get(Constant.newsLog)
                .params(params)
                .params(LorleNoApplication.GetToken(params, Constant.newsLog, iLoginView.getContent()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
    }

    /**
     * Uses only the cached last fix and requests no new updates. With no enabled provider it shows
     * a toast and returns. With neither location permission granted, or no cached fix, it does
     * nothing.
     */
    private void upLoadAddressInfo(String uid) {
        LocationManager locationManager = (LocationManager) iLoginView.getContent().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);// 获取所有可用的位置提供器
        if (providers.contains(LocationManager.GPS_PROVIDER)) {//如果GPS可用
            locationProvider = LocationManager.GPS_PROVIDER;//定位器设置为gps定位
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {//如果网络定位可用
            locationProvider = LocationManager.NETWORK_PROVIDER;//定位器设置为网络定位
        } else {
            MethodUtils.MyToast(iLoginView.getContent(), "没有可用的地理位置");//没有可用地理位置
            return;
        }
        // Either fine or coarse permission is enough to read the last fix.
        if (ActivityCompat.checkSelfPermission(iLoginView.getContent(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(iLoginView.getContent(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {//不为空时上传经纬度
                //经度
                BigDecimal longitudeDecimal = new BigDecimal(location.getLongitude());
                // Rounds half-up to six decimals, for example 121.47370049 becomes 121.473700, and
                // String.valueOf keeps all six places.
                BigDecimal longitude = longitudeDecimal.setScale(6, BigDecimal.ROUND_HALF_UP);
                BigDecimal latitudeDecimal = new BigDecimal(location.getLatitude());
                BigDecimal latitude = latitudeDecimal.setScale(6, BigDecimal.ROUND_HALF_UP);
                LogUtils.i("经度" + longitude + "纬度" + latitude);
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("longitude", String.valueOf(longitude));
                params.put("latitude", String.valueOf(latitude));
                OkHttpUtils.get(Constant.upLoadAdress)
                        .params(params)
                        .params(LorleNoApplication.GetToken(params, Constant.upLoadAdress, iLoginView.getContent()))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                if(MethodUtils.isNetDataSuccess(s,iLoginView.getContent())){

                                }
                            }
                        });
            }
        }
    }

}
