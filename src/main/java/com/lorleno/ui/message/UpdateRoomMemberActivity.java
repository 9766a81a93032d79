/*
 * Shows a room's members, except the signed-in user, in a list whose rows each have a remove
 * button that calls RemoveMemPresenter. onCreate reads the room id from the intent, binds the
 * adapter to the members list and then asks the presenter for the members. The answer comes back
 * through setRoomMem or updateRoomMem, which both rebuild that list and refresh the adapter.
 */
package com.lorleno.ui.message;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseActivity;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.RoomMemberBean;
import com.lorleno.presenter.RemoveMemPresenter;
import com.lorleno.view.interfaceview.IRemoveRoomMemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 移除成员: the members of room "userId" except yourself, each with a remove button.
 */
public class UpdateRoomMemberActivity extends BaseActivity implements IRemoveRoomMemView {
    /**
     * Room id read from the intent's "userId" extra and passed to both presenter calls.
     */
    private String roomId;
    /**
     * The signed-in user's uid. It is dropped from the list and sent as the first argument of
     * removeRoomMem.
     */
    private String myUid;
    private RemoveMemPresenter presenter;
    /**
     * Cleared and refilled in place and never reassigned; notifyDataSetChanged follows each
     * refill.
     */
    private List<RoomMemberBean.ResultEntity> members = new ArrayList<>();
    private CommonAdapter<RoomMemberBean.ResultEntity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_notice);
        roomId = getIntent().getStringExtra("userId");
        myUid = LorleNoApplication.getLocalStore().getUserData().getUid();
        presenter = new RemoveMemPresenter(this);
        ((TextView) findViewById(R.id.title)).setText("移除成员");
        findViewById(R.id.right_image).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new CommonAdapter<RoomMemberBean.ResultEntity>(this, R.layout.item_remove_member, members) {
            @Override
            protected void convert(ViewHolder holder, final RoomMemberBean.ResultEntity member, int position) {
                holder.setText(R.id.nickname, member.getNickname());
                ImageView headerImage = holder.getView(R.id.header_image);
                Glide.with(UpdateRoomMemberActivity.this).load(member.getUrl())
                        .error(R.drawable.placeholder_headp).into(headerImage);
                holder.getView(R.id.remove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each bind sets a new listener that captures that row's member, so a
                        // reused row removes the uid it currently shows.
                        presenter.removeRoomMem(myUid, roomId, member.getUid(), UpdateRoomMemberActivity.this);
                    }
                });
            }
        };
        RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // The request is sent only after the adapter is attached, so the first answer fills a list
        // that is already bound.
        presenter.getRoomMem(roomId, this);
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void setRoomMem(RoomMemberBean roomMemberBean) {
        members.clear();
        for (RoomMemberBean.ResultEntity member : roomMemberBean.getResult()) {
            // Example: an answer holding A, B and you keeps only A and B.
            if (!member.getUid().equals(myUid)) {
                members.add(member);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateRoomMem(RoomMemberBean roomMemberBean) {
        // Reuses the first-load rebuild, so your own uid is filtered out again.
        setRoomMem(roomMemberBean);
    }
}
