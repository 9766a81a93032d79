/*
 * A filtered home list receives a page of items with its page count, data type and type.
 */
package com.lorleno.view.interfaceview;

import android.app.Activity;

import com.lorleno.model.HomeBean;

import java.util.List;

public interface IHomeFilterView {
    Activity getContext();

    void setData(List<HomeBean.ResultBean.RstBean> resBean, int pageCount, String dataType, int type);
}
