/*
 * Settings screen for one group chat room, identified by the "userId" extra. onCreate binds views,
 * then initData reads the room id and fetches room details, which initView uses to fill the name,
 * game and qu fields, the member count and a six-column member grid, and to set IsManager.
 * initDisturbStatus runs after initData because its cache key and request depend on roomId; it
 * restores the do-not-disturb switch from a per-room SharedPreferences value or from the server,
 * and user toggles go out through updateDisturbStatus. Row taps open history, member, invite and
 * removal screens, and quitting passes through confirmQuitRoom.
 */
package com.lorleno.ui.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.RoomDetailBean;
import com.lorleno.ui.chat.ChatHistoryActivity;
import com.lorleno.ui.home.SelectMemberActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.ui.mine.PersonalCardActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.ObjectSerializer;
import com.lorleno.util.SharedPreferencesUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomChatSettingActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.activity_create_room)
    RelativeLayout activityCreateRoom;
    @BindView(R.id.chose_name)
    LinearLayout choseName;
    @BindView(R.id.show_name)
    TextView showName;
    @BindView(R.id.chose_game)
    LinearLayout choseGame;
    @BindView(R.id.show_game)
    TextView showGame;
    @BindView(R.id.chose_gamequ)
    LinearLayout choseGamequ;
    @BindView(R.id.show_gamequ)
    TextView showGamequ;
    @BindView(R.id.go_members)
    LinearLayout goMembers;
    @BindView(R.id.member_count)
    TextView memberCount;
    @BindView(R.id.member_num)
    TextView memberNum;
    @BindView(R.id.member_list)
    RecyclerView memberList;
    @BindView(R.id.switch_disturb)
    Switch switchDisturb;
    @BindView(R.id.chat_history)
    LinearLayout chatHistory;
    @BindView(R.id.quit_room)
    ImageView quitRoom;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.add_member)
    LinearLayout addMember;
    @BindView(R.id.manage_member)
    LinearLayout manageMember;
    @BindView(R.id.add_game_name)
    LinearLayout addGameName;
    @BindView(R.id.del_member)
    LinearLayout delMember;
    @BindView(R.id.click_right)
    LinearLayout clickRight;


    /**
     * Set by initView from the room detail; it stays false until that response arrives, so a quit
     * tap before then skips the confirmation dialog.
     */
    private boolean IsManager=false;
    /**
     * True only while the server-restored state is applied to the switch, letting the change
     * listener tell programmatic changes from user taps.
     */
    private boolean showingState;
    /**
     * Room id from the "userId" extra; it remains null when the extra is missing or empty, and
     * every request and cache key is built from it regardless.
     */
    private String roomId;
    /**
     * Member list from the latest room detail; null until the first detail response, and replaced
     * on each reload.
     */
    private List<RoomDetailBean.ResultEntity.UsersEntity> users;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_chat_setting);
        ButterKnife.bind(this);
        // initData must run before initDisturbStatus, which reads roomId for its cache key and
        // request.
        initHeader();
        initData();
        quitRoom.setOnClickListener(this);
        chatHistory.setOnClickListener(this);
        addMember.setOnClickListener(this);
        delMember.setOnClickListener(this);
        goMembers.setOnClickListener(this);
        initDisturbStatus();
        // The listener is attached after initDisturbStatus so that restoring a cached state with
        // setChecked does not send it back to the server. A state restored in the network callback
        // arrives later, when the listener is already in place, and is skipped the same way.
        switchDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (showingState) {
                    return;
                }
                if (isChecked) {
                    // Switch on sends "1" and off sends "0", the same values initDisturbStatus
                    // reads from the cache and the server.
                    updateDisturbStatus("1");
                }else{
                    updateDisturbStatus("0");
                }
            }
        });

    }

    private void initDisturbStatus() {
        // The cache key joins the DISTURBSTATUS prefix with the room id, so each room keeps its
        // own setting.
        String shareData = SharedPreferencesUtils.getShareData(Constant.DISTURBSTATUS + roomId);
        Log.i("环信免打扰id", roomId );
        if (!StringUtils.isNullOrEmpty(shareData)) {
            // A cached "1" turns the switch on and any other non-empty value turns it off; with no
            // cached value the state is fetched from the server.
            if (shareData.equals("1")) {
                switchDisturb.setChecked(true);
            }else{
                switchDisturb.setChecked(false);
            }
        }else{
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
            map.put("groupid", roomId);
            OkHttpUtils.get(Constant.getGroupDisturbStatus)
                    .params(map)
                    .params(LorleNoApplication.GetToken(map, Constant.getGroupDisturbStatus, this))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                // Only a response that isNetDataSuccess accepts is parsed; a
                                // missing "result" raises JSONException, which is logged and
                                // leaves the switch and cache as they were.
                                if (MethodUtils.isNetDataSuccess(s, RoomChatSettingActivity.this)) {
                                    JSONObject jsonObject=new JSONObject(s);
                                    showingState = true;
                                    if (jsonObject.getString("result").equals("1")) {
                                        switchDisturb.setChecked(true);
                                    }else{
                                        switchDisturb.setChecked(false);
                                    }
                                    showingState = false;
                                    // Caching the server value lets later openings of this screen
                                    // restore the switch without a request.
                                    SharedPreferencesUtils.putShareData(Constant.DISTURBSTATUS + roomId, jsonObject.getString("result"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * status is "1" or "0", coming from the switch listener.
     */
    private void updateDisturbStatus(final String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("status", status);
        map.put("groupid", roomId);
        // As in the other requests, the token parameters are computed from the finished map and
        // endpoint.
        OkHttpUtils.get(Constant.updateDisturbStatus)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.updateDisturbStatus, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The requested state is cached only when the server accepts it.
                        if (MethodUtils.isNetDataSuccess(s, RoomChatSettingActivity.this)) {
                            SharedPreferencesUtils.putShareData(Constant.DISTURBSTATUS + roomId, status);
                        }
                    }
                });
    }


    private void initData() {
        // When the extra is absent or empty, roomId keeps its earlier value; on a reload from
        // onRestart that is the id read at creation.
        if (getIntent()!=null) {
            if (!StringUtils.isNullOrEmpty(getIntent().getStringExtra("userId"))) {
                roomId=getIntent().getStringExtra("userId");
            }
        }
        HashMap<String,String > map=new HashMap<>();
        map.put("groupid",roomId);
        map.put("uid",LorleNoApplication.getLocalStore().getUserData().getUid());
        OkHttpUtils.get(Constant.chatRoomDatail)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.chatRoomDatail, RoomChatSettingActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, RoomChatSettingActivity.this)) {
                            // The reply is parsed with the shared Gson instance and rendered; a
                            // rejected response leaves the current screen state unchanged.
                            RoomDetailBean roomDetailBean = GsonUtils.getInstance().fromJson(s, RoomDetailBean.class);
                            initView(roomDetailBean);
                        }
                    }
                });
    }

    private void initView(RoomDetailBean roomDetailBean){
        // An IsFangZhu of "0" shows the delete-member row and sets IsManager; any other value
        // hides the row and clears IsManager.
        if (roomDetailBean.getResult().getIsFangZhu().equals("0")) {
            delMember.setVisibility(View.VISIBLE);
            IsManager = true;
        }else{
            delMember.setVisibility(View.GONE);
            IsManager = false;
        }
        showName.setText(roomDetailBean.getResult().getName());
        showGame.setText(roomDetailBean.getResult().getGame());
        showGamequ.setText(roomDetailBean.getResult().getQu());
        // The field holds the same list handed to the adapter, so click positions index members in
        // the order they are displayed.
        users = roomDetailBean.getResult().getUsers();
        // Shown as "(people_num/num)", e.g. 4 and 20 give "(4/20)".
        memberNum.setText("("+roomDetailBean.getResult().getPeople_num()+"/"+roomDetailBean.getResult().getNum()+")");
        // A new six-column vertical grid and adapter are created on every call, so a reload from
        // onRestart replaces the grid rather than updating it.
        final GridLayoutManager gridLayoutManager=new GridLayoutManager(this,6);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        memberList.setLayoutManager(gridLayoutManager);
        CommonAdapter<RoomDetailBean.ResultEntity.UsersEntity> roomDetailAdapter = new CommonAdapter<RoomDetailBean.ResultEntity.UsersEntity>(RoomChatSettingActivity.this,R.layout.item_headerimage_168,users) {
            @Override
            protected void convert(ViewHolder holder, RoomDetailBean.ResultEntity.UsersEntity member, int position) {
                ImageView imageview = holder.getView(R.id.header_image);
                // The avatar is loaded asynchronously by Glide from the member's url, tied to this
                // activity's lifecycle.
                Glide.with(RoomChatSettingActivity.this)
                        .load(member.getUrl())
                        .into(imageview);
                holder.setText(R.id.nickname,member.getNickname());
            }
        };
        memberList.setAdapter(roomDetailAdapter);
        roomDetailAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping oneself opens the personal card, and any other member opens the
                // other-user card; both carry the member's uid.
                if (users.get(position).getUid().equals(LorleNoApplication.getLocalStore().getUserData().getUid())) {
                    Intent intent=new Intent(RoomChatSettingActivity.this, PersonalCardActivity.class);
                    intent.putExtra("uid",users.get(position).getUid());
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(RoomChatSettingActivity.this, OtherUserCardActivity.class);
                    intent.putExtra("uid",users.get(position).getUid());
                    startActivity(intent);
                }            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });


    }

    private void initHeader() {
        rightImage.setVisibility(View.GONE);
        title.setText("聊天设置");
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles each view registered in onCreate and initHeader; an unmatched id does nothing.
        switch (v.getId()){
            case R.id.chat_history:
                // History is opened as a group conversation keyed by the room id.
                Intent intentChat=new Intent(this,ChatHistoryActivity.class);
                intentChat.putExtra("chatType", Constant.CHATTYPE_GROUP);
                intentChat.putExtra("userId",roomId);
                startActivity(intentChat);
                break;
            case R.id.go_members:
                Intent intent=new Intent(this,RoomMemberActivity.class);
                intent.putExtra("userId",roomId);
                startActivity(intent);
                break;
            case R.id.add_member:
                try {
                    // The current member list is serialized to a string so the selection screen
                    // receives it as an extra; an IOException is only logged, and no screen opens.
                    String members = ObjectSerializer.serialize(users);

                    Intent intentAdd = new Intent(this, SelectMemberActivity.class);
                    intentAdd.putExtra("userId", roomId);
                    intentAdd.putExtra("Members", members);
                    intentAdd.putExtra("type", "type_invitemem");
                    startActivity(intentAdd);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.del_member:
                // Reachable only when initView has made del_member visible.
                Intent intentDel=new Intent(this,UpdateRoomMemberActivity.class);
                intentDel.putExtra("userId", roomId);
                startActivity(intentDel);
                break;
            case R.id.quit_room:
                confirmQuitRoom();
                break;
        }
    }

    private void confirmQuitRoom() {
        // Managers must confirm in a dialog, while other members quit at once with no prompt.
        if (IsManager) {
            new AlertDialog.Builder(this).setTitle("你是房主，退出后房间将解散，确定要退出吗？").setPositiveButton("确定退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The quit request is sent before the dialog is dismissed; the negative button
                    // only closes the dialog.
                    quitRoom();
                    dialog.dismiss();
                }
            }).setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();

        }else{
            quitRoom();
        }
    }

    private void quitRoom(){
        HashMap<String,String> map=new HashMap<>();
        // Both uids and uid carry the signed-in user's id.
        map.put("uids", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("groupid",roomId);
        map.put("uid",LorleNoApplication.getLocalStore().getUserData().getUid());
        OkHttpUtils.get(Constant.quitRoom)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.quitRoom,this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, RoomChatSettingActivity.this)) {
                            // Success only shows a toast; the activity stays open and no local
                            // state changes.
                            MethodUtils.MyToast(RoomChatSettingActivity.this,"退出房间成功");
                        }
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen re-fetches room details and rebuilds the grid, but the
        // do-not-disturb state is not re-read.
        initData();
    }
}
