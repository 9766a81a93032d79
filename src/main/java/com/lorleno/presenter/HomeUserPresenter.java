/*
 * Feeds a user list screen. getHomeUserBean loads pages of ten users and builds them up in
 * homeuserList: REFRESH replaces the contents and LOADMORE appends. It then hands the whole list
 * and the page count to the view. getChooseUserInfo sends the filter values and passes only that
 * reply's users to setchooseUserData, leaving homeuserList untouched.
 */
package com.lorleno.presenter;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.ItemUserBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.LogUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IHomeUserView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomeUserPresenter implements IHomeUserPresenter {
    private IHomeUserView iHomeUserView;
    /**
     * Built up across pages; the same list instance goes to the view each time, so later replies
     * change what the view already holds.
     */
    private List<ItemUserBean.ResultEntity.RstEntity> homeuserList;

    public HomeUserPresenter(IHomeUserView iHomeUserView) {
        homeuserList = new ArrayList<>();
        this.iHomeUserView = iHomeUserView;
    }

    @Override
    public void getHomeUserBean(String page, final int Loadmore) {
        OkHttpUtils.get(Constant.homeUser)
                .params("uid", LorleNoApplication.getLocalStore().getUserData().getUid())
                .params("page", page)
                .params("num", "10")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iHomeUserView.getContext())) {
                            ItemUserBean itemUserBean = GsonUtils.getInstance().fromJson(s, ItemUserBean.class);
                            List<ItemUserBean.ResultEntity.RstEntity> result = itemUserBean.getResult().getRst();
                            // For example, REFRESH with 10 users leaves 10, and a following
                            // LOADMORE with 10 makes 20. Any other flag leaves the list unchanged
                            // but still passes it on.
                            if (Loadmore == Constant.REFRESH) {
                                homeuserList.clear();
                                homeuserList.addAll(result);
                            } else if (Loadmore == Constant.LOADMORE) {
                                LogUtils.i("加载更多2222222");
                                homeuserList.addAll(result);
                            }
                            // The page count is parsed from a string; a non-numeric value makes
                            // parseInt throw.
                            iHomeUserView.setUser(homeuserList, Integer.parseInt(itemUserBean.getResult().getPageCount()));
                        }
                    }
                });
    }

    @Override
    public void getChooseUserInfo(String uid, String sex, String game, String dan, String qu, String page) {
        // Logs every filter value before the request is sent.
        LogUtils.i(uid + "---" + sex + "----" + game + "---" + dan + "---" + qu + "----" + page);
        OkHttpUtils.get(Constant.ChooseUserInfo)
                .params("uid", uid)
                .params("sex", sex)
                .params("game", game)
                .params("dan", dan)
                .params("qu", qu)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iHomeUserView.getContext())) {
                            ItemUserBean itemUserBean = GsonUtils.getInstance().fromJson(s, ItemUserBean.class);
                            List<ItemUserBean.ResultEntity.RstEntity> result = itemUserBean.getResult().getRst();
                            // Only this reply's users are passed on; earlier filter results are
                            // not merged in.
                            iHomeUserView.setchooseUserData(result);

                        }
                    }
                });
    }
}
