/*
 * Shows one chat room's details: game banner, owner avatar, name, game, qu, member count and a
 * six-column grid of members, fetched by roomId. onCreate binds the views and wires clicks, then
 * initData sends the detail request. On success the parsed RoomDetailBean is kept in a field and
 * drawn by initView. The enter button opens the group chat directly when the user is already a
 * member; otherwise enterRoom sends a join request first and opens the chat when it succeeds.
 * Tapping a member opens the user's own card or another user's card, depending on the uid.
 */
package com.lorleno.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseActivity;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.RoomDetailBean;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.message.RoomMemberActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.ui.mine.PersonalCardActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.LogUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.XCRoundImageViewByXfermode;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Registered as the click listener of several views; onClick tells them apart by view id.
 */
public class RoomDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.header_bg)
    ImageView headerBg;
    @BindView(R.id.header_image)
    XCRoundImageViewByXfermode headerImage;
    @BindView(R.id.show_name)
    TextView showName;
    @BindView(R.id.chose_name)
    LinearLayout choseName;
    @BindView(R.id.show_game)
    TextView showGame;
    @BindView(R.id.chose_game)
    LinearLayout choseGame;
    @BindView(R.id.show_gamequ)
    TextView showGamequ;
    @BindView(R.id.chose_gamequ)
    LinearLayout choseGamequ;
    @BindView(R.id.add_game_name)
    LinearLayout addGameName;
    @BindView(R.id.member_count)
    TextView memberCount;
    @BindView(R.id.member_num)
    TextView memberNum;
    @BindView(R.id.member_list)
    RecyclerView memberList;
    @BindView(R.id.enter_room)
    ImageView enterRoom;
    @BindView(R.id.go_members)
    LinearLayout goMembers;
    /**
     * Null until the detail request succeeds; enter_room clicks are ignored while it is null.
     */
    private RoomDetailBean roomDetailBean;

    /**
     * Taken from the "roomId" extra, then reused as groupid for enterRoom and as the "userId"
     * extra for the chat and member screens.
     */
    private String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_detail);
        // Views must be bound before initHeader and the listener calls below touch them.
        ButterKnife.bind(this);
        initHeader();
        enterRoom.setOnClickListener(this);
        initData();
        headerImage.setOnClickListener(this);
        goMembers.setOnClickListener(this);
    }

    private void initData() {
        // With no intent or an empty roomId, no request is sent and the screen keeps its layout
        // defaults.
        if (getIntent() == null || getIntent().getStringExtra("roomId").isEmpty()) {
        } else {
            roomId = getIntent().getStringExtra("roomId");
            HashMap<String, String> map = new HashMap<>();
            map.put("groupid", roomId);
            // The request carries the room id and the logged-in uid; the same map and endpoint go
            // to GetToken, whose result is added as more params.
            map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
            OkHttpUtils.get(Constant.chatRoomDatail).params(map)
                    .params(LorleNoApplication.GetToken(map,Constant.chatRoomDatail,this))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Parsing and drawing happen only when isNetDataSuccess accepts the
                            // reply; otherwise this callback does nothing.
                            if (MethodUtils.isNetDataSuccess(s, RoomDetailActivity.this)) {
                                LogUtils.i(s);
                                // Kept in the field so onClick and enterRoom can read membership
                                // and the room name later.
                                roomDetailBean = GsonUtils.getInstance().fromJson(s, RoomDetailBean.class);
                                initView(roomDetailBean);
                            }
                        }
                    });
        }
    }

    private void initView(RoomDetailBean roomDetailBean) {
        // If a load fails, Glide shows the given fallback drawable: bg for the banner,
        // placeholder_headp for the owner.
        Glide.with(this).load(roomDetailBean.getResult().getGame_url()).error(R.drawable.bg).into(headerBg);
        Glide.with(this).load(roomDetailBean.getResult().getFangZhu_url()).error(R.drawable.placeholder_headp).into(headerImage);
        showName.setText(roomDetailBean.getResult().getName());
        showGame.setText(roomDetailBean.getResult().getGame());
        showGamequ.setText(roomDetailBean.getResult().getQu());
        // Final so the item click listener can index the same members list the grid shows.
        final List<RoomDetailBean.ResultEntity.UsersEntity> users = roomDetailBean.getResult().getUsers();
        // Shows current members over the limit, e.g. people_num 3 and num 10 give "(3/10)".
        memberNum.setText("(" + roomDetailBean.getResult().getPeople_num() + "/" + roomDetailBean.getResult().getNum() + ")");
        // Six columns in vertical rows, so 8 members fill one row of six and a second row of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        memberList.setLayoutManager(gridLayoutManager);
        CommonAdapter<RoomDetailBean.ResultEntity.UsersEntity> roomDetailAdapter = new CommonAdapter<RoomDetailBean.ResultEntity.UsersEntity>(this, R.layout.item_headerimage_168, users) {
            @Override
            protected void convert(ViewHolder holder, RoomDetailBean.ResultEntity.UsersEntity member, int position) {
                ImageView imageview = holder.getView(R.id.header_image);
                Glide.with(RoomDetailActivity.this).load(member.getUrl()).into(imageview);
                holder.setText(R.id.nickname, member.getNickname());
            }
        };
        memberList.setAdapter(roomDetailAdapter);
        roomDetailAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The member's uid is compared with the logged-in uid: a match opens
                // PersonalCardActivity, anything else opens OtherUserCardActivity, and both get
                // the uid under "uid".
                if (users.get(position).getUid().equals(LorleNoApplication.getLocalStore().getUserData().getUid())) {
                    Intent intent = new Intent(RoomDetailActivity.this, PersonalCardActivity.class);
                    intent.putExtra("uid", users.get(position).getUid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RoomDetailActivity.this, OtherUserCardActivity.class);
                    intent.putExtra("uid", users.get(position).getUid());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initHeader() {
        rightImage.setVisibility(View.GONE);
        title.setText("房间详情");
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_members:
                Intent memberIntent = new Intent(this, RoomMemberActivity.class);
                // The member screen gets the room id under the key "userId".
                memberIntent.putExtra("userId", roomId);
                startActivity(memberIntent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.enter_room:
                if (roomDetailBean != null) {
                    // Only the string "1" counts as membership and goes straight to the chat; any
                    // other value sends the join request first.
                    if (roomDetailBean.getResult().getIs_room_member().equals("1")) {
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("userId", roomId);
                        // Group chat type, keyed by the room id and titled with the room name.
                        intent.putExtra("chatType", Constant.CHATTYPE_GROUP);
                        intent.putExtra("roomName", roomDetailBean.getResult().getName());
                        startActivity(intent);
                    } else {
                        enterRoom();
                    }
                }
                break;
        }
    }

    private void enterRoom() {
        // Joins the current user to the room: the same uid is sent as uid and as uids, with type
        // "0" and the room's groupid.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("uids", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("type", "0");
        map.put("groupid", roomId);
        OkHttpUtils.get(Constant.enterRoom).params(map)
                .params(LorleNoApplication.GetToken(map,Constant.enterRoom,this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, RoomDetailActivity.this)) {
                            Intent intent = new Intent(RoomDetailActivity.this, ChatActivity.class);
                            intent.putExtra("userId", roomId);
                            intent.putExtra("chatType", Constant.CHATTYPE_GROUP);
                            // roomDetailBean is read here; onClick calls enterRoom only after
                            // checking it is not null.
                            intent.putExtra("roomName", roomDetailBean.getResult().getName());
                            startActivity(intent);
                        }
                    }
                });
    }
}
