/*
 * Lets the user pick friends to invite into a room. onCreate reads the room id, binds an adapter
 * that also drives the selection strip, and asks RoomMemPresenter for the friends; the answer
 * arrives in setRoomMem, which flags current members, assigns index letters, sorts and hands the
 * list to the adapter. Confirm posts the adapter's selection to the enterRoom endpoint and closes
 * the screen when the server accepts.
 */
package com.lorleno.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorleno.R;
import com.lorleno.adapter.ChooseGroupMemberAdapter;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseActivity;
import com.lorleno.model.ContactBean;
import com.lorleno.model.RoomDetailBean;
import com.lorleno.presenter.RoomMemPresenter;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.ObjectSerializer;
import com.lorleno.view.MyHorizontalScroll;
import com.lorleno.view.interfaceview.IRoomMemView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 邀请成员: the user's friends with letter headers; those already in the room (the "Members"
 * extra) can't be picked. Picks show in the strip above and are added to room "userId".
 */
public class SelectMemberActivity extends BaseActivity implements IRoomMemView, View.OnClickListener {
    /**
     * Room id from the "userId" extra, sent as groupid when inviting.
     */
    private String roomId;
    private ChooseGroupMemberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_member);
        roomId = getIntent().getStringExtra("userId");
        ((TextView) findViewById(R.id.title)).setText("邀请成员");
        findViewById(R.id.right_image).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        // Starts empty, and setRoomMem fills it later. The scroll view is handed over so the
        // adapter can show picks in the strip.
        adapter = new ChooseGroupMemberAdapter(this, new ArrayList<ContactBean.ResultEntity>(),
                (MyHorizontalScroll) findViewById(R.id.mScroll));
        ((ListView) findViewById(R.id.mListView)).setAdapter(adapter);
        new RoomMemPresenter(this).getRoomMem();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                invite();
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setRoomMem(List<ContactBean.ResultEntity> list) {
        // Uids already in the room, taken from the serialized "Members" extra. If deserializing
        // throws IOException, this stays empty and no friend is flagged as a member.
        List<String> memberIds = new ArrayList<>();
        try {
            List<RoomDetailBean.ResultEntity.UsersEntity> members = (List<RoomDetailBean.ResultEntity.UsersEntity>)
                    ObjectSerializer.deserialize(getIntent().getStringExtra("Members"));
            for (RoomDetailBean.ResultEntity.UsersEntity member : members) {
                memberIds.add(member.getUid());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (ContactBean.ResultEntity friend : list) {
            friend.setIsMember(memberIds.contains(friend.getUid()));
            // "#" also stands for an empty nickname
            String letter = (friend.getNickname().trim() + "#").substring(0, 1).toUpperCase();
            friend.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
        }
        // Compares the letters as plain strings, so "#" (code 35) sorts before "A" to "Z".
        // Collections.sort is stable, so friends sharing a letter keep the server's order.
        Collections.sort(list, new Comparator<ContactBean.ResultEntity>() {
            @Override
            public int compare(ContactBean.ResultEntity a, ContactBean.ResultEntity b) {
                return a.getSortLetters().compareTo(b.getSortLetters());
            }
        });
        adapter.updateListView(list);
    }

    private void invite() {
        // The adapter's selection set, joined below with commas into the uids parameter, for
        // example "12,34".
        if (adapter.getSet().isEmpty()) {
            MethodUtils.MyToast(this, "请选择成员");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("uids", TextUtils.join(",", adapter.getSet()));
        map.put("type", "1");
        map.put("groupid", roomId);
        // GetToken is handed the finished map and the same endpoint, so every field is put before
        // this call.
        OkHttpUtils.post(Constant.enterRoom)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.enterRoom, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The screen closes only when isNetDataSuccess accepts the reply;
                        // otherwise it stays open with the selection intact.
                        if (MethodUtils.isNetDataSuccess(s, SelectMemberActivity.this)) {
                            MethodUtils.MyToast(SelectMemberActivity.this, "邀请成功");
                            finish();
                        }
                    }
                });
    }
}
