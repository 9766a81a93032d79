/*
 * Shows chat settings for one contact, whose id comes in the "userId" extra. It loads that user's
 * profile and block state from the server and fills in the avatar, nickname and summary. It also
 * lets the user toggle blocking, clear the local conversation, or open the profile, room creation,
 * history and report screens. The load starts only from onCreate, and its reply is parsed in
 * initView, which also caches the raw JSON for the room screen. The switch listener and initView
 * share showingState, so showing the loaded state is not sent back as a block or unblock request.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.UserBean;
import com.lorleno.ui.chat.ChatHistoryActivity;
import com.lorleno.ui.home.CreateRoomActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.ui.mine.ReportActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.XCRoundImageViewByXfermode;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ChatSettingActivity extends AppCompatActivity implements View.OnClickListener {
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
    @BindView(R.id.header_image)
    XCRoundImageViewByXfermode headerImage;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.personal_info)
    RelativeLayout personalInfo;
    @BindView(R.id.add_game_name)
    LinearLayout addGameName;
    @BindView(R.id.create_room)
    LinearLayout createRoom;
    @BindView(R.id.chat_history)
    LinearLayout chatHistory;
    @BindView(R.id.add_blackList)
    LinearLayout addBlackList;
    @BindView(R.id.report)
    LinearLayout report;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.clear_chat_history)
    LinearLayout clearChatHistory;
    @BindView(R.id.isAddBlackList)
    Switch isAddBlackList;

    /**
     * Id of the other user, taken from the "userId" extra; it stays null when that extra is
     * missing or empty, and every request and launched screen uses it as given.
     */
    private String userId;
    /**
     * Raw JSON of the last accepted settings reply, passed unparsed to CreateRoomActivity; null
     * until initView has run.
     */
    private String userData;
    /**
     * True only while initView sets the switch, so the listener can tell a change made in code
     * from a user tap.
     */
    private boolean showingState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);
        // Binding has to come before initHeader and the listener setup below, since both touch the
        // bound view fields.
        ButterKnife.bind(this);
        initHeader();
        // Without a non-empty userId the server load is skipped, so the profile views and the
        // switch keep their layout defaults.
        if (getIntent() != null && !StringUtils.isNullOrEmpty(getIntent().getStringExtra("userId"))) {
            userId = getIntent().getStringExtra("userId");
            initData();
        }
        // Every change of the switch's state sends a server call, except the loaded state that
        // initView shows.
        isAddBlackList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (showingState) {
                    return;
                }
                // A tap that turns the switch on blocks the contact and turning it off unblocks,
                // the reverse of how initView reads isHei.
                if (isChecked) {
                    addBlackList();
                } else {
                    delBlackList();
                }
            }
        });
        createRoom.setOnClickListener(this);
        report.setOnClickListener(this);
        personalInfo.setOnClickListener(this);
        clearChatHistory.setOnClickListener(this);
        chatHistory.setOnClickListener(this);
    }

    /**
     * Sends a GET to Constant.addBlackList with the current user's uid, the contact's id as
     * hei_uid, and the token parameters GetToken builds from that same map and URL.
     */
    private void addBlackList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("hei_uid", userId);
        OkHttpUtils.get(Constant.addBlackList).params(map).params(LorleNoApplication.GetToken(map, Constant.addBlackList, this)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only isNetDataSuccess handles the reply; its boolean result is not checked here.
                MethodUtils.isNetDataSuccess(s, ChatSettingActivity.this);
            }
        });
    }

    /**
     * Same request shape as addBlackList, sent to Constant.delBlackList.
     */
    private void delBlackList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("hei_uid", userId);
        OkHttpUtils.get(Constant.delBlackList).params(map).params(LorleNoApplication.GetToken(map, Constant.delBlackList, this)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                MethodUtils.isNetDataSuccess(s, ChatSettingActivity.this);
            }
        });
    }

    /**
     * Requests the settings for showuid, the contact being viewed, signed the same way as the
     * block calls.
     */
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("showuid", userId);
        OkHttpUtils.get(Constant.chatSingleSetting).params(map).params(LorleNoApplication.GetToken(map, Constant.chatSingleSetting, this)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only a reply that isNetDataSuccess accepts reaches initView; otherwise the views
                // stay as they were.
                if (MethodUtils.isNetDataSuccess(s, ChatSettingActivity.this)) {
                    initView(s);
                }
            }
        });
    }

    /**
     * Parses the reply as a UserBean and fills the views; runs from the network callback after an
     * accepted load.
     */
    private void initView(String s) {
        userData = s;
        UserBean userBean = GsonUtils.getInstance().fromJson(s, UserBean.class);
        // If the avatar URL fails to load, Glide shows the placeholder_headp drawable instead.
        Glide.with(this).load(userBean.getResult().getUrl())
                .error(R.drawable.placeholder_headp)
                .into(headerImage);
        nickname.setText(userBean.getResult().getNickname());
        summary.setText(userBean.getResult().getSummary());
        // An isHei of "1" leaves the switch off, and any other value turns it on.
        showingState = true;
        if (userBean.getResult().getIsHei().equals("1")) {
            isAddBlackList.setChecked(false);
        } else {
            isAddBlackList.setChecked(true);
        }
        showingState = false;
    }

    private void initHeader() {
        // The right-hand header icon is hidden and clickRight gets no listener here; back is
        // routed to onClick, which finishes the activity.
        rightImage.setVisibility(View.GONE);
        title.setText("聊天设置");
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Routes the six views registered in onCreate and initHeader by id; each screen launch
        // passes the contact's id, except room creation, which passes the cached JSON.
        switch (view.getId()) {
            case R.id.personal_info:   //点击跳转到个人资料界面
                Intent intentUser = new Intent(this, OtherUserCardActivity.class);
                intentUser.putExtra("uid", userId);
                startActivity(intentUser);
                break;
            case R.id.create_room:
                Intent intentCreat = new Intent(this, CreateRoomActivity.class);
                // userData is still null if this is tapped before the settings load has been
                // accepted.
                intentCreat.putExtra("user", userData);
                startActivity(intentCreat);
                break;
            case R.id.chat_history:
                Intent intentChat = new Intent(this, ChatHistoryActivity.class);
                // The history screen is told this is a single chat, keyed by the contact's id.
                intentChat.putExtra("chatType", Constant.CHATTYPE_SINGLE);
                intentChat.putExtra("userId", userId);
                startActivity(intentChat);
                break;
            case R.id.report:
                intent = new Intent(this, ReportActivity.class);
                intent.putExtra("uid", userId);
                startActivity(intent);
                break;
            case R.id.clear_chat_history:
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId, EaseCommonUtils.getConversationType(Constant.CHATTYPE_SINGLE), true);
                // The success toast appears only when a conversation object comes back.
                if (conversation != null) {
                    conversation.clearAllMessages();
                    MethodUtils.MyToast(this, "清除历史聊天记录成功");
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
