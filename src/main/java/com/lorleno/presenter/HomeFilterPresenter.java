/*
 * Builds a filtered home search for users or for rooms and passes one page of results to the view.
 * Both public methods fill a parameter map and hand it to search. search adds token params, sends
 * a GET to the one search endpoint used for both kinds and, when the response passes the success
 * check, parses it into a HomeBean. The view then gets the result rows, the page count as an int,
 * the search type ("user" or "room") and the caller's type, which lets it tell a refresh from a
 * load-more.
 */
package com.lorleno.presenter;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.HomeBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IHomeFilterView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Home filter results: users or rooms from the home search, one page at a time. type
 * (Constant.REFRESH or LOADMORE) is passed to the view unchanged.
 */
public class HomeFilterPresenter {
    private IHomeFilterView iHomeFilterView;

    public HomeFilterPresenter(IHomeFilterView iHomeFilterView) {
        this.iHomeFilterView = iHomeFilterView;
    }

    public void getChooseUserInfo(String uid, String sex, String game, String qu, String dan, String page, int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // search_type selects which kind of rows the shared endpoint returns, and the same word is
        // passed on to the view.
        map.put("search_type", "user");
        map.put("sex", sex);
        map.put("game", game);
        map.put("qu", qu);
        map.put("dan", dan);
        map.put("page", page);
        search(map, "user", type);
    }

    public void getChooseRoomInfo(String uid, String user, String game, String qu, String page, int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("search_type", "room");
        map.put("user", user);
        map.put("game", game);
        map.put("qu", qu);
        map.put("page", page);
        search(map, "room", type);
    }

    private void search(HashMap<String, String> map, final String search_type, final int type) {
        OkHttpUtils.get(Constant.homeSearchUser)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.homeSearchUser, iHomeFilterView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // When the check fails nothing reaches the view, and there is no failure
                        // callback either.
                        if (MethodUtils.isNetDataSuccess(s, iHomeFilterView.getContext())) {
                            HomeBean homeBean = GsonUtils.getInstance().fromJson(s, HomeBean.class);
                            String pageCount = homeBean.getResult().getPageCount();
                            // pageCount arrives as a string and is parsed here, so "3" becomes 3;
                            // Integer.parseInt throws if the text is not a decimal integer.
                            iHomeFilterView.setData(homeBean.getResult().getRst(), Integer.parseInt(pageCount), search_type, type);
                        }
                    }
                });
    }
}
