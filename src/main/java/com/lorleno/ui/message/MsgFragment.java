/*
 * Message tab with two entries: room notices, whose latest text shows in notice, and contacts,
 * with the new-friend count beside it. loadData asks MsgPresenter for both, and the presenter
 * answers through setNotice and setNewFriendsNum. Returning from RoomNoticeActivity asks for the
 * notice text again.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorleno.R;
import com.lorleno.base.BaseFragment;
import com.lorleno.presenter.MsgPresenter;
import com.lorleno.view.interfaceview.IMsgView;

/**
 * 消息：房间通知、通讯录（新朋友数）
 */
public class MsgFragment extends BaseFragment implements IMsgView {

    private TextView notice, newFriendsNum;
    private MsgPresenter msgPresenter = new MsgPresenter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        notice = view.findViewById(R.id.notice);
        newFriendsNum = view.findViewById(R.id.new_friends_num);
        view.findViewById(R.id.room_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is what onActivityResult checks. The result code is ignored
                // there, so any return triggers a refresh.
                startActivityForResult(new Intent(getActivity(), RoomNoticeActivity.class), 100);
            }
        });
        view.findViewById(R.id.contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ContactsActivity.class));
            }
        });
        return view;
    }

    @Override
    protected void loadData() {
        msgPresenter.getMsgList();
        msgPresenter.getNewFriendsNum();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从房间通知返回后刷新最新通知
        if (requestCode == 100) {
            // Only the notice text is reloaded; the new-friend count stays as it was until the
            // next loadData.
            msgPresenter.getMsgList();
        }
    }

    @Override
    public void setNotice(String text) {
        notice.setText(text);
    }

    @Override
    public void setNewFriendsNum(String num) {
        // The count arrives as a string and is shown as given.
        newFriendsNum.setText(num);
    }
}
