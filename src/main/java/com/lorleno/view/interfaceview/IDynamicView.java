/*
 * What a feed screen provides: its context, two background URLs, and a list of items with a page
 * count and a which value.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

import com.lorleno.model.DynamicBean;

import java.util.List;

public interface IDynamicView {
    Context getContent();

    void setDynamicBg(String proflieUrl, String url);

    void setDynamicList(List<DynamicBean.ResultBean.RstBean> dynamicList, int pageCount, int which);
}
