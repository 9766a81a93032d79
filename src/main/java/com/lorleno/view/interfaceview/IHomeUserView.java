/*
 * Declares callbacks for a view that receives paged user entries with a page count, four filter
 * strings, and a separately chosen user list, plus a Context accessor.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

import com.lorleno.model.ItemUserBean;

import java.util.List;

public interface IHomeUserView{

    Context getContext();

    void setUser(List<ItemUserBean.ResultEntity.RstEntity> userData, int pageCount);

    void setParam(String genderParam, String gameParam, String duanParam, String quParam);

    void setchooseUserData(List<ItemUserBean.ResultEntity.RstEntity> userList);
}
