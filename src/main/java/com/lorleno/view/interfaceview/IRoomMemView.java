/*
 * A room-members screen receives its members as a contact list and supplies its context.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

import com.lorleno.model.ContactBean;

import java.util.List;

public interface IRoomMemView {
    Context getContext();

    void setRoomMem(List<ContactBean.ResultEntity> list);
}
