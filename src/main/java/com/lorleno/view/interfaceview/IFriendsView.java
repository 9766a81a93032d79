/*
 * What a contacts screen provides to receive its data: friend and follow lists, fans with a type,
 * and rooms split into created and joined, plus its context and getUid.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

import com.lorleno.model.ContactBean;
import com.lorleno.model.ContactRoomBean;
import com.lorleno.model.FansBean;

import java.util.ArrayList;
import java.util.List;

public interface IFriendsView {
    Context getContext();

    void getUid();

    void setFriensData(List<ContactBean.ResultEntity> list);

    void setFollowData(List<ContactBean.ResultEntity> list);

    void setFansData(FansBean.ResultEntity fans, int type);

    void setRoomData(ArrayList<ContactRoomBean> created, ArrayList<ContactRoomBean> joined);
}
