/*
 * Runs a game-selection screen: it loads the game catalogue, checks that a game, server and rank
 * were chosen, posts the choice, and for type 2 completes sign-in. goHome sends the POST. A type 1
 * reply refreshes the shared gameList and clears the view. A type 2 reply goes to setUserinfo,
 * which builds a User, registers Umeng analytics and push, caches chat display names, uploads
 * location, stores the user locally and then logs into the Hyphenate chat client. Every reply
 * passes MethodUtils.isNetDataSuccess first; if that check fails, nothing reaches the view.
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
import com.lorleno.model.GameBean;
import com.lorleno.model.User;
import com.lorleno.model.UserBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.LogUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.ObjectSerializer;
import com.lorleno.view.interfaceview.IChoseGameView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ChoseGamePresenter implements IChoseGamePresenter {

    /**
     * The view serves both as the callback target and, through getContent(), as the Context used
     * for tokens, system services, toasts and runOnUiThread.
     */
    private IChoseGameView iChoseGameView;
    /**
     * Holds game names in the same order as gameList; it is cleared and refilled on each type 1
     * catalogue reply, so the popup shows no stale or duplicate entries.
     */
    private ArrayList<String> gameName;
    /**
     * Null until the first successful reply; the latest catalogue reply from getAllGame or a type
     * 1 goHome reply overwrites it.
     */
    private List<GameBean.ResultEntity> gameList;
    /**
     * Set from the local store at each valid goHome call, just before the request is built.
     */
    private String uid;//用户id
    /**
     * Chosen again on each upLoadAddressInfo call, with GPS preferred over network.
     */
    private String locationProvider;

    public ChoseGamePresenter(IChoseGameView iChoseGameView) {
        this.iChoseGameView = iChoseGameView;
        gameName = new ArrayList<>();
    }

    @Override
    public void getAllGame(final int type) {
        // The map stays empty, so the token is computed over no request fields and only the token
        // params are sent.
        HashMap map = new HashMap();
        OkHttpUtils.get(Constant.allGameInfo)
                .params(LorleNoApplication.GetToken(map, Constant.allGameInfo, iChoseGameView.getContent()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iChoseGameView.getContent())) {
                            GameBean gameBean = GsonUtils.getInstance().fromJson(s, GameBean.class);
                            gameList = gameBean.getResult();
                            iChoseGameView.getAllGameInfo(gameList);
                            // Only type 1 opens the popup; other types just hand the list to the
                            // view. For example, a reply with games A and B gives gameName [A, B]
                            // and showPopup(gameName, 1).
                            if (1 == type) {
                                gameName.clear();
                                for (int i = 0; i < gameList.size(); i++) {
                                    gameName.add(gameList.get(i).getName());
                                }
                                iChoseGameView.showPopup(gameName, 1);
                            }
                        }
                    }
                });
    }

    /**
     * Checks game, then server, then rank; the first empty one shows its prompt and no request is
     * sent. All three must be non-null, since isEmpty() is called on each.
     */
    public void goHome(String game, String gamequ, String gameduan, final int type) {
        if (game.isEmpty()) {
            iChoseGameView.showMsg("请选择游戏");
        } else if (gamequ.isEmpty()) {
            iChoseGameView.showMsg("请选择游戏区/服");
        } else if (gameduan.isEmpty()) {
            iChoseGameView.showMsg("请选择游戏段位");
        } else {
            uid = LorleNoApplication.getLocalStore().getUserData().getUid();
            // The same map is sent as params and passed to GetToken, so the token covers exactly
            // the fields sent.
            HashMap map = new HashMap();
            map.put("uid", uid);
            map.put("game", game);
            map.put("qu", gamequ);
            map.put("dan", gameduan);
            // The type travels as a string, e.g. 2 becomes "2".
            map.put("type", type + "");
            OkHttpUtils.post(Constant.addGame)
                    .params(map)
                    .params(LorleNoApplication.GetToken(map, Constant.addGame, iChoseGameView.getContent()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (MethodUtils.isNetDataSuccess(s, iChoseGameView.getContent())) {
                                // The reply is read as a game list for type 1 and as a user
                                // profile for type 2; any other type is ignored.
                                if (1 == type) {
                                    GameBean gameBean = GsonUtils.getInstance().fromJson(s, GameBean.class);
                                    gameList = gameBean.getResult();
                                    iChoseGameView.getAllGameInfo(gameList);
                                    iChoseGameView.clean();
                                } else if (2 == type) {
                                    setUserinfo(s);
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Reads the reply as a UserBean and copies its fields into a new User. The order matters: the
     * user is stored locally before the chat login starts, because sendNewsLog, run after a
     * successful login, reads the uid back from the local store.
     */
    private void setUserinfo(String s) {
        final User user = new User();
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
        // Non-empty games are serialized to a string, and a null or empty list stores "". If
        // serialization throws IOException, the trace is printed and gameInfo keeps whatever the
        // new User started with.
        if (userBean.getResult().getGames() != null && userBean.getResult().getGames().size() > 0) {
            try {
                String gameStr = ObjectSerializer.serialize(userBean.getResult().getGames());
                user.setGameInfo(gameStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            user.setGameInfo("");
        }
        // Signs the uid into Umeng analytics.
        MobclickAgent.onProfileSignIn(user.getUid());
        // Binds the uid as a push alias of Constant.ALIAS_TYPE; the callback only logs the
        // outcome.
        PushAgent.getInstance(iChoseGameView.getContent()).addAlias(userBean.getResult().getUid(), Constant.ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                LogUtils.i(b + "------" + s);
            }
        });
        //将当前环信用户昵称保存到本地
        EMClient.getInstance().updateCurrentUserNick(userBean.getResult().getNickname());
        //将当前环信以及官方账号和通知账号保存到本地
        UserCacheManager.save(userBean.getResult().getHuanXinuid(), userBean.getResult().getNickname(), userBean.getResult().getUrl());
        UserCacheManager.save("150860", "房间通知", "http://img.example/group_icon/homenotes@3x.png");
        UserCacheManager.save("150007", "红蓝小秘书", "http://img.example/group_icon/official@3x.png");
        UserCacheManager.save("00000002", "群消息", "http://img.example/group_icon/ico_roomall_b@3x.png?imageView2/1/w/168/h/168");
        //上传用户位置信息
        upLoadAddressInfo(userBean.getResult().getUid());
        //保存个人个人信息到本地
        LorleNoApplication.getLocalStore().storeUserData(user);
        // Logs in asynchronously with the chat credentials from the reply. Work on the view's data
        // is posted with runOnUiThread because the callbacks may arrive off the UI thread.
        EMClient.getInstance().login(userBean.getResult().getHuanXinuid(), userBean.getResult().getHuanXinPassword(), new EMCallBack() {
            @Override
            public void onSuccess() {
                // Sets the nickname again after login, on top of the call made before login.
                EMClient.getInstance().updateCurrentUserNick(userBean.getResult().getNickname());
                iChoseGameView.getContent().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, EMConversation> conversationMap = EMClient.getInstance().chatManager().getAllConversations();
                        // sendNewsLog is requested only when there are no local conversations at
                        // all.
                        if (conversationMap.isEmpty()) {
                            sendNewsLog();
                        }
                    }
                });
                iChoseGameView.Go2Home();
                // The logged-in flag is set only on chat login success; onError leaves it
                // unchanged.
                LorleNoApplication.getLocalStore().setLoginIn(true);
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, final String s) {
                iChoseGameView.getContent().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every error code shows the same busy message; the code and text only go
                        // to the log.
                        iChoseGameView.showMsg("系统繁忙，请稍后再试~");
                    }
                });
                LogUtils.i(s + "---" + i);

            }
        });
    }

    /**
     * Sends the stored uid with its token; the callback ignores the reply.
     */
    private void sendNewsLog() {
        HashMap map = new HashMap();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        OkHttpUtils.get(Constant.newsLog)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.newsLog, iChoseGameView.getContent()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
    }


    /**
     * 上传用户位置信息
     *
     * @param uid
     */
    private void upLoadAddressInfo(final String uid) {
        // Only enabled providers count (getProviders(true)). GPS wins over network, and if neither
        // is enabled a toast is shown and nothing is uploaded.
        LocationManager locationManager = (LocationManager) iChoseGameView.getContent().getSystemService(Context.LOCATION_SERVICE);
        // 获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        BigDecimal longitudeDecimal, latitudeDecimal, longitude, latitude;
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            MethodUtils.MyToast(iChoseGameView.getContent(), "没有可用的地理位置");
            return;
        }
        // Either fine or coarse permission is enough; with neither, the method returns without a
        // toast or an upload.
        if (ActivityCompat.checkSelfPermission(iChoseGameView.getContent(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(iChoseGameView.getContent(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Uses only the last known fix and requests no new one, so a null location means no
            // upload.
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                longitudeDecimal = new BigDecimal(location.getLongitude());
                // Rounds to six decimals, half up; for example, 121.1234567 becomes 121.123457.
                longitude = longitudeDecimal.setScale(6, BigDecimal.ROUND_HALF_UP);
                latitudeDecimal = new BigDecimal(location.getLatitude());
                latitude = latitudeDecimal.setScale(6, BigDecimal.ROUND_HALF_UP);
                LogUtils.i("经度" + longitude + "纬度" + latitude);
                HashMap map = new HashMap();
                map.put("uid", uid);
                // With the scale fixed at 6, BigDecimal's string is always plain decimal, e.g.
                // "121.123457", never exponent notation.
                map.put("longitude", String.valueOf(longitude));
                map.put("latitude", String.valueOf(latitude));
                OkHttpUtils.get(Constant.upLoadAdress).params(map).params(LorleNoApplication.GetToken(map, Constant.upLoadAdress, iChoseGameView.getContent())).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iChoseGameView.getContent())) {
                        }
                    }
                });
            }
        }

    }
}
