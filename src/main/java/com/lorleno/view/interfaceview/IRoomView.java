/*
 * Declares callbacks for a view that receives paged room entries, a separately chosen paged room
 * list, and four filter strings, plus a Context accessor.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

import com.lorleno.model.RoomBean;

import java.util.List;

public interface IRoomView{

    Context getContext();

    void setRoomData(List<RoomBean.ResultEntity.RstEntity> ListRoom, int pageCount);
    void setChooseRoomData(List<RoomBean.ResultEntity.RstEntity> ListChooseRoom, int pageCount);
    void setParam(String people_num, String game, String time_length, String qu);
}
