/*
 * Shows the members of a chat room as a six-column grid of avatars and nicknames. onCreate binds
 * the views, then initData reads the room id from the launching intent and requests the member
 * list from the server. When a successful response arrives, initView parses it, builds an adapter
 * over the parsed result list and attaches it to the RecyclerView. Tapping a member opens the
 * personal card for the current user and the other-user card for anyone else. The only click
 * handled on the activity itself is back, which finishes the screen.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.RoomMemberBean;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.ui.mine.PersonalCardActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.XCRoundImageViewByXfermode;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class RoomMemberActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.roomMemberNum)
    TextView roomMemberNum;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Room id taken from the intent extra named "userId". It stays null if that extra is missing
     * or empty.
     */
    private String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_member);
        // Binding must come before the listener and title calls below, because the annotated
        // fields stay null until it runs.
        ButterKnife.bind(this);
        // initData only starts an asynchronous request, so the listener setup that follows runs
        // before any member data arrives.
        initData();
        back.setOnClickListener(this);
        // Draws the header title in bold by setting the fake-bold flag on the text paint.
        title.getPaint().setFakeBoldText(true);

    }

    private void initData() {
        // Without a non-empty "userId" extra the method returns early, no request is sent and the
        // grid stays empty.
        if (getIntent() != null && !StringUtils.isNullOrEmpty(getIntent().getStringExtra("userId"))) {
            roomId = getIntent().getStringExtra("userId");
        } else {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        // The room id is sent as "groupid", with "type" fixed to "1".
        map.put("groupid", roomId);
        map.put("type","1");
        // The request carries the map itself plus the parameters that GetToken returns for this
        // map and URL.
        OkHttpUtils.get(Constant.roomMemInfo)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.roomMemInfo,this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body is parsed only when isNetDataSuccess accepts it; any other
                        // response leaves the screen unchanged.
                        if (MethodUtils.isNetDataSuccess(s, RoomMemberActivity.this)) {
                            RoomMemberBean roomMemberBean = GsonUtils.getInstance().fromJson(s, RoomMemberBean.class);
                            initView(roomMemberBean);
                        }
                    }
                });

    }

    private void initView(final RoomMemberBean roomMemberBean) {
        // The adapter reads from the parsed result list directly, so item positions match indexes
        // in roomMemberBean.getResult().
        CommonAdapter<RoomMemberBean.ResultEntity> commonAdapter = new CommonAdapter<RoomMemberBean.ResultEntity>(this, R.layout.item_headerimage_168, roomMemberBean.getResult()) {
            @Override
            protected void convert(ViewHolder holder, RoomMemberBean.ResultEntity resultEntity, int position) {
                XCRoundImageViewByXfermode header_image = holder.getView(R.id.header_image);
                Glide.with(RoomMemberActivity.this).load(resultEntity.getUrl()).into(header_image);
                holder.setText(R.id.nickname,resultEntity.getNickname());
            }
        };

        // Six avatars per row; for example, 14 members fill two full rows and put 2 on a third.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(commonAdapter);
         commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
             @Override
             public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                 // The click position indexes the same list the adapter was built on, which is why
                 // the bean is captured as final.
                 String uid = roomMemberBean.getResult().get(position).getUid();
                 Intent intent;
                 // Compares the member's uid with the uid of the locally stored user to choose
                 // between the personal card and the other-user card.
                 if (uid.equals(LorleNoApplication.getLocalStore().getUserData().getUid())){
                 intent = new Intent(RoomMemberActivity.this, PersonalCardActivity.class);
                 }else {
                  intent = new Intent(RoomMemberActivity.this, OtherUserCardActivity.class);
                 }
                 // Both target screens receive the member id under the extra "uid".
                 intent.putExtra("uid",uid);
                 startActivity(intent);
             }

             @Override
             public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                 // Returning false leaves long presses unconsumed.
                 return false;
             }
         });

    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
