/*
 * Shows the rooms the signed-in user created and the rooms they joined as two expandable sections,
 * and starts group chats from them. Once the host activity exists, a FriendsPresenter is built
 * with this fragment as its view and asked for the room list of the user held in
 * LorleNoApplication's local store. setRoomData is the view callback that redraws both sections
 * from the lists it receives. Tapping a room opens ChatActivity and reports the entry through
 * enterRoom, while the create_room row opens CreateRoomActivity.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chaychan.library.ExpandableLinearLayout;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.ContactBean;
import com.lorleno.model.ContactRoomBean;
import com.lorleno.model.FansBean;
import com.lorleno.presenter.FriendsPresenter;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.home.CreateRoomActivity;
import com.lorleno.view.interfaceview.IFriendsView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RoomChatFragment extends Fragment implements IFriendsView,View.OnClickListener{
    private String uid;
    /**
     * Kept from ButterKnife.bind so that onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    private FriendsPresenter mFriendsPresenter;
    @BindView(R.id.my_creat_room)
    ExpandableLinearLayout myCreatRoom;
    @BindView(R.id.my_add_room)
    ExpandableLinearLayout myAddRoom;
    @BindView(R.id.create_room)
    LinearLayout createRoom;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against
        // container; ButterKnife then binds the annotated fields from this view.
        View view=View.inflate(getActivity(),R.layout.fragment_room_chat,null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created only after the host activity exists and receives this fragment
        // as its IFriendsView.
        mFriendsPresenter = new FriendsPresenter(this);
        getUid();
        // The request uses the signed-in user's id from the local store, not the uid field set by
        // getUid just above.
        mFriendsPresenter.getChatRoomList(LorleNoApplication.getLocalStore().getUserData().getUid());
        createRoom.setOnClickListener(this);


    }
    @Override
    public void getUid() {
        // The extra is copied only when present and non-empty; otherwise uid keeps its previous
        // value, which starts as null.
        if (getActivity().getIntent() != null) {
            if (!StringUtils.isNullOrEmpty(getActivity().getIntent().getStringExtra("uid"))) {
                uid = getActivity().getIntent().getStringExtra("uid");
            }
        }
    }

    /**
     * The friend, follow and fan callbacks belong to IFriendsView but have no effect on this
     * screen.
     */
    @Override
    public void setFriensData(List<ContactBean.ResultEntity> friendsList) {

    }

    @Override
    public void setFollowData(List<ContactBean.ResultEntity> followsList) {

    }

    @Override
    public void setFansData(FansBean.ResultEntity fansList,int type) {

    }

    @Override
    public void setRoomData(ArrayList<ContactRoomBean> myCreatRoomList, ArrayList<ContactRoomBean> myAddRoomList) {
        // An answer that arrives after onDestroyView finds the sections unbound and is dropped.
        if (myCreatRoom == null || myAddRoom == null) {
            return;
        }
        // Each section is cleared before refilling, so a repeated answer replaces rows instead of
        // appending them; both lists must be non-null, and an empty list leaves its section empty.
        myCreatRoom.removeAllViews();
        for (int i = 0; i < myCreatRoomList.size(); i++) {
            // Room id and name are copied into finals so that each row's click listener keeps its
            // own room.
            final String roomid=myCreatRoomList.get(i).getRoomid();
            final String name=myCreatRoomList.get(i).getName();
            View view= LayoutInflater.from(getActivity()).inflate(R.layout.item_join_room,null);
            ViewHolder viewHolder = new ViewHolder(view, myCreatRoomList.get(i));
            viewHolder.refreshUI();
            myCreatRoom.addItem(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(), ChatActivity.class);
                    // The room id travels under the "userId" key with the group chat type, the
                    // same key RoomChatSettingActivity reads its room id from.
                    intent.putExtra("userId", roomid);
                    intent.putExtra("chatType", Constant.CHATTYPE_GROUP);
                    intent.putExtra("roomName", name);
                    startActivity(intent);
                    // The entry report is sent after the chat screen is started, and its reply is
                    // not awaited.
                    enterRoom(roomid);
                }
            });
        }
        // Joined rooms are built exactly like created rooms, with the same click behaviour.
        myAddRoom.removeAllViews();
        for (int i = 0; i < myAddRoomList.size(); i++) {
            final String roomid=myAddRoomList.get(i).getRoomid();
            final String name=myAddRoomList.get(i).getName();
            View view= LayoutInflater.from(getActivity()).inflate(R.layout.item_join_room,null);
            ViewHolder viewHolder = new ViewHolder(view, myAddRoomList.get(i));
            viewHolder.refreshUI();
            myAddRoom.addItem(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(),ChatActivity.class);
                    intent.putExtra("userId", roomid);
                    intent.putExtra("chatType", Constant.CHATTYPE_GROUP);
                    intent.putExtra("roomName",name);
                    startActivity(intent);
                    enterRoom(roomid);
                }
            });
        }
    }

    private void enterRoom(String roomId) {
        HashMap<String, String> map = new HashMap<>();
        // The current user's id fills both uid and uids, and type is fixed to "1"; GetToken
        // derives extra parameters from this map and the endpoint, so the map must be complete
        // before that call.
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("uids", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("type","1");
        map.put("groupid",roomId);
        OkHttpUtils.get(Constant.enterRoom)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.enterRoom,getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }
                });
    }

    /**
     * Binds one item_join_room row to a room, looking its views up once and filling them in
     * refreshUI.
     */
    class ViewHolder{
        TextView isQunzhu;
        RelativeLayout homeRoomallA;
        TextView roomname;
        TextView summary;
        TextView roomNum;
        ContactRoomBean contactRoomBean;
        public ViewHolder(View view,ContactRoomBean contactRoomBean){
            this.contactRoomBean=contactRoomBean;
            roomname = view.findViewById(R.id.roomname);
            summary = view.findViewById(R.id.summary);
            isQunzhu = view.findViewById(R.id.is_qunzhu);
            roomNum = view.findViewById(R.id.room_num);
        }

        private void refreshUI() {
            // The is_qunzhu marker is hidden on every row.
            isQunzhu.setVisibility(View.GONE);
            roomname.setText(contactRoomBean.getName());
            summary.setText(contactRoomBean.getDescriptionname());
            // Occupancy is shown as "(num/max)", e.g. num 3 and max 10 give "(3/10)".
            roomNum.setText("("+contactRoomBean.getNum()+"/"+contactRoomBean.getMax()+")");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, which is what the guard in setRoomData checks.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Only the create_room row is registered with this listener; any other id falls through to
        // default.
        switch (v.getId()){
            case R.id.create_room:
                Intent intent=new Intent(getActivity(),CreateRoomActivity.class);
                startActivity(intent);
                break;
            default:break;
        }
    }
}
