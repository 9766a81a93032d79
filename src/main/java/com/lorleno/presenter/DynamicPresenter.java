/*
 * Loads one page of the user's dynamic feed for the view. getDynamicList sends uid and page plus a
 * token. A network reply and a cached reply are handled the same way: the background is set when
 * both image URLs are present, and then the page list, the parsed page count and the caller's
 * which value go to setDynamicList.
 */
package com.lorleno.presenter;

import android.app.Activity;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.DynamicBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IDynamicView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DynamicPresenter implements IDynamicPresenter {
    private IDynamicView iDynamicView;
    /**
     * Holds the last page received; each reply replaces it rather than appending.
     */
    private List<DynamicBean.ResultBean.RstBean> dynamicList;

    public DynamicPresenter(IDynamicView iDynamicView) {
        this.iDynamicView = iDynamicView;
    }

    /**
     * The which value is passed through unchanged, so the view can tell which caller asked.
     */
    @Override
    public void getDynamicList(final int page, final int which) {
        HashMap hashMap = new HashMap();
        hashMap.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        hashMap.put("page", page + "");
        // getContent() is cast to Activity because GetToken needs one; the token covers the same
        // map that is sent.
        OkHttpUtils.get(Constant.getDynamicList).params(hashMap).params(LorleNoApplication.GetToken(hashMap, Constant.getDynamicList, (Activity) iDynamicView.getContent())).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (MethodUtils.isNetDataSuccess(s, iDynamicView.getContent())) {
                    DynamicBean dynamicBean = GsonUtils.getInstance().fromJson(s, DynamicBean.class);
                    // Both URLs must be non-null and non-empty; if either fails, the background is
                    // left as it was.
                    if (dynamicBean.getResult().getProflie_url() != null && dynamicBean.getResult().getUrl() != null) {
                        if (!dynamicBean.getResult().getProflie_url().isEmpty() && !dynamicBean.getResult().getUrl().isEmpty()) {
                            iDynamicView.setDynamicBg(dynamicBean.getResult().getProflie_url(), dynamicBean.getResult().getUrl());
                        }
                    }
                    dynamicList = dynamicBean.getResult().getRst();
                    // The page count arrives as a string, e.g. "3" becomes 3; a non-numeric value
                    // makes parseInt throw NumberFormatException.
                    iDynamicView.setDynamicList(dynamicList, Integer.parseInt(dynamicBean.getResult().getPageCount()), which);
                }
            }

            // If the library delivers a cached copy, it goes through the same steps, so the view
            // may receive a page from the cache and again from the network.
            @Override
            public void onCacheSuccess(String s, Call call) {
                if (MethodUtils.isNetDataSuccess(s, iDynamicView.getContent())) {
                    DynamicBean dynamicBean = GsonUtils.getInstance().fromJson(s, DynamicBean.class);
                    if (dynamicBean.getResult().getProflie_url() != null && dynamicBean.getResult().getUrl() != null) {
                        if (!dynamicBean.getResult().getProflie_url().isEmpty() && !dynamicBean.getResult().getUrl().isEmpty()) {
                            iDynamicView.setDynamicBg(dynamicBean.getResult().getProflie_url(), dynamicBean.getResult().getUrl());
                        }
                    }
                    dynamicList = dynamicBean.getResult().getRst();
                    iDynamicView.setDynamicList(dynamicList, Integer.parseInt(dynamicBean.getResult().getPageCount()), which);
                }
            }
        });
    }
}
