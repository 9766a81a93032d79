/*
 * Implemented by the remove-member screen, which gets a room's members on first load and again
 * through updateRoomMem.
 */
package com.lorleno.view.interfaceview;

import android.app.Activity;

import com.lorleno.model.RoomMemberBean;

public interface IRemoveRoomMemView {
    Activity getContext();

    void setRoomMem(RoomMemberBean roomMemberBean);

    void updateRoomMem(RoomMemberBean roomMemberBean);
}
