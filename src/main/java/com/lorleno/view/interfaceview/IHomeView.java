/*
 * Declares callbacks for a view that receives game lists, a room list typed as game entries, and
 * paged home entries with a URL and type, and that can show a popup.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

import com.lorleno.model.GameBean;
import com.lorleno.model.HomeBean;

import java.util.List;

public interface IHomeView {
    Context getContext();
    void setGame(List<GameBean.ResultEntity> dataGame);
    void setRoom(List<GameBean.ResultEntity> dataGame);
    void setHome(List<HomeBean.ResultBean.RstBean> homeData, int pageCount, String url, int type);
    void showPop();


}
