/*
 * Creates a room from a chosen name and, optionally, one peer user. The name is picked in
 * RoomNameActivity, which is started for a result, and comes back in onActivityResult. The peer is
 * parsed from the "user" extra in onCreate and shown with nickname and avatar. createRoom posts
 * the current user's uid, the name and the peer uid if there is one, and closes the page once the
 * response passes the success check.
 */
package com.lorleno.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseActivity;
import com.lorleno.model.UserBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 创建房间. The name comes from RoomNameActivity (result code 100, "roomname"). Opened from a
 * one-to-one chat's settings, the "user" extra holds the peer's raw UserBean JSON; the peer is sent
 * as uids.
 */
public class CreateRoomActivity extends BaseActivity implements View.OnClickListener {
    private TextView showName;
    /**
     * Starts empty rather than null, so createRoom's isEmpty check and the extra passed to
     * RoomNameActivity work before any name is picked.
     */
    private String roomName = "";
    /**
     * Stays null without a "user" extra, which leaves uids out of the request.
     */
    private String peerUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_room);
        ((TextView) findViewById(R.id.title)).setText("创建房间");
        findViewById(R.id.right_image).setVisibility(View.GONE);
        showName = findViewById(R.id.show_name);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.chose_name).setOnClickListener(this);
        findViewById(R.id.create).setOnClickListener(this);
        String user = getIntent().getStringExtra("user");
        if (!StringUtils.isNullOrEmpty(user)) {
            // The extra is a whole UserBean JSON and its result entity is the peer; Gson throws
            // here if the text is not valid JSON.
            UserBean.ResultEntity peer = GsonUtils.getInstance().fromJson(user, UserBean.class).getResult();
            peerUid = peer.getUid();
            findViewById(R.id.peer).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.nickname)).setText(peer.getNickname());
            Glide.with(this).load(peer.getUrl()).error(R.drawable.placeholder_headp)
                    .into((ImageView) findViewById(R.id.header_image));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.chose_name:
                // RoomNameActivity calls isEmpty() on this extra, so it is never null.
                Intent intent = new Intent(this, RoomNameActivity.class);
                intent.putExtra("roomname", roomName);
                // Request code 100; onActivityResult checks only the result code, which must also
                // be 100.
                startActivityForResult(intent, 100);
                break;
            case R.id.create:
                createRoom();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 carries a name; any other result, such as a cancel, keeps the
        // previous name. data is read without a null check, so code 100 must come with an Intent.
        if (resultCode == 100) {
            roomName = data.getStringExtra("roomname");
            showName.setText(roomName);
        }
    }

    private void createRoom() {
        // No request is sent without a name; the toast asks for one.
        if (roomName.isEmpty()) {
            MethodUtils.MyToast(this, "请输入房间名称");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("name", roomName);
        if (peerUid != null) {
            map.put("uids", peerUid);
        }
        OkHttpUtils.post(Constant.createRoom)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.createRoom, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, CreateRoomActivity.this)) {
                            MethodUtils.MyToast(CreateRoomActivity.this, "创建房间成功");
                            // The page closes only after success; a failed check leaves it open
                            // for another try.
                            finish();
                        }
                    }
                });
    }
}
