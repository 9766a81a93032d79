/*
 * Serves the home screen with two requests. getGameInfo fetches the game list and sends it to one
 * of two view methods, chosen by fragment index. getHomeInfos fetches the paged home feed, ten
 * items per page, and passes the items, the parsed page count, the literal "1" and the caller's
 * Loadmore flag to setHome. Every reply passes MethodUtils.isNetDataSuccess before it is parsed.
 */
package com.lorleno.presenter;

import android.app.Activity;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.GameBean;
import com.lorleno.model.HomeBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IHomeView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomePresenter implements IHomePresenter {
    private IHomeView iHomeView;
    private List<HomeBean.ResultBean.RstBean> list;


    public HomePresenter(IHomeView iHomeView) {
        list = new ArrayList<>();
        this.iHomeView = iHomeView;
    }

    /**
     * Fragment 0 gets setGame and fragment 1 gets setRoom; for any other index the list is parsed
     * and then dropped.
     */
    @Override
    public void getGameInfo(final int current_fragment) {
        HashMap map = new HashMap();
        // The request carries only token params, computed over the empty map.
        OkHttpUtils.get(Constant.getGameInfo)
                .params(LorleNoApplication.GetToken(map, Constant.getGameInfo, (Activity) iHomeView.getContext()))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iHomeView.getContext())) {
                            GameBean gameBean = GsonUtils.getInstance().fromJson(s, GameBean.class);
                            List<GameBean.ResultEntity> gameList = gameBean.getResult();
                            if (current_fragment == 0) {
                                iHomeView.setGame(gameList);
                            } else if (current_fragment == 1) {
                                iHomeView.setRoom(gameList);
                            }
                        }
                    }
                });


    }

    /**
     * The page is sent as given, while num is always "10". Loadmore is not used here and is only
     * passed through to the view.
     */
    public void getHomeInfos(String page, final int Loadmore) {
        HashMap map = new HashMap();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("page", page);
        map.put("num", "10");
        OkHttpUtils.get(Constant.home)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.home, (Activity) iHomeView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iHomeView.getContext())) {
                            HomeBean homeBean = GsonUtils.getInstance().fromJson(s, HomeBean.class);
                            List<HomeBean.ResultBean.RstBean> result = homeBean.getResult().getRst();

                            // The third argument is always "1" for both network and cached
                            // replies; a non-numeric page count makes parseInt throw.
                            iHomeView.setHome(result, Integer.parseInt(homeBean.getResult().getPageCount()), "1", Loadmore);
                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        if (MethodUtils.isNetDataSuccess(s, iHomeView.getContext())) {
                            HomeBean homeBean = GsonUtils.getInstance().fromJson(s, HomeBean.class);
                            List<HomeBean.ResultBean.RstBean> result = homeBean.getResult().getRst();

                            iHomeView.setHome(result, Integer.parseInt(homeBean.getResult().getPageCount()), "1", Loadmore);
                        }
                    }
                });
    }
}
