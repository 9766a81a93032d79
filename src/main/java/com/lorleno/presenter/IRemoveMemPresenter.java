/*
 * Contract for listing a room's members and removing one, each call taking a Context.
 */
package com.lorleno.presenter;

import android.content.Context;

public interface IRemoveMemPresenter {
    void getRoomMem(String groupid, Context context);

    void removeRoomMem(String uid, String groupid, String tid, Context context);
}
