/*
 * Loads one user's profile from the server and fills the card screen with it; a send-message
 * button opens a one-to-one chat with that user. initData builds a request holding the viewer's
 * uid and the shown uid and adds GetToken's parameters. On a successful answer it caches the
 * user's name and avatar, then passes the fields to showUser. Both initData and showUser are
 * protected so that a subclass can reuse the screen with its own title and buttons.
 */
package com.lorleno.ui.mine;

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
import com.lorleno.cache.UserCacheManager;
import com.lorleno.model.UserBean;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人资料 of the "uid" extra, from Constant.personInfo: nickname, sex, summary, avatar, games; 发消息
 * opens the one-to-one chat with them.
 */
public class OtherUserCardActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_card);
        findViewById(R.id.right_image).setVisibility(View.GONE);
        // The activity handles both buttons itself in onClick, by view id.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.send_msg).setOnClickListener(this);
        initData();
    }

    /**
     * Looks up views, so it runs only after setContentView; a subclass calls it again to reload
     * the profile.
     */
    protected void initData() {
        ((TextView) findViewById(R.id.title)).setText("个人资料");
        HashMap<String, String> map = new HashMap<>();
        // The viewer's uid is sent together with showuid, the profile being requested.
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("showuid", getIntent().getStringExtra("uid"));
        // GetToken is given the finished map and the endpoint, so every entry is put in first; its
        // result is sent as extra parameters.
        OkHttpUtils.get(Constant.personInfo)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.personInfo, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // When the code is not 0 the server's message is shown and the screen
                        // keeps its current contents.
                        if (MethodUtils.isNetDataSuccess(s, OtherUserCardActivity.this)) {
                            // The whole answer is parsed as UserBean, and only its result object
                            // is used.
                            UserBean.ResultEntity user = GsonUtils.getInstance().fromJson(s, UserBean.class).getResult();
                            // The chat's title and rows read the peer's name from this cache.
                            UserCacheManager.save(user.getUid(), user.getNickname(), user.getUrl());
                            showUser(user.getNickname(), user.getSummary(), user.getUrl(), user.getSex(), user.getGames());
                        }
                    }
                });
    }

    /** Sex "1" is male. Each game is one line: name, server, rank. */
    protected void showUser(String nickname, String summary, String url, String sex, List<UserBean.GamesEntity> games) {
        ((TextView) findViewById(R.id.nickname)).setText(nickname);
        ((TextView) findViewById(R.id.summary)).setText(summary);
        ((ImageView) findViewById(R.id.gender)).setImageResource("1".equals(sex) ? R.drawable.ico_male : R.drawable.ico_female);
        // If the load fails, Glide shows the default head placeholder.
        Glide.with(this).load(url).error(R.drawable.placeholder_headp).into((ImageView) findViewById(R.id.header_image));
        StringBuilder text = new StringBuilder();
        // A null list leaves the games text empty.
        if (games != null) {
            for (UserBean.GamesEntity game : games) {
                // Example: two games give "A  s1  r1\nB  s2  r2\n", and the trim below removes the
                // final newline.
                text.append(game.getName()).append("  ").append(game.getQu()).append("  ").append(game.getDan()).append("\n");
            }
        }
        ((TextView) findViewById(R.id.games)).setText(text.toString().trim());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.send_msg) {
            Intent intent = new Intent(this, ChatActivity.class);
            // The chat opens with the uid extra this screen was started with, not the uid taken
            // from the answer.
            intent.putExtra(Constant.EXTRA_USER_ID, getIntent().getStringExtra("uid"));
            intent.putExtra(Constant.EXTRA_CHAT_TYPE, Constant.CHATTYPE_SINGLE);
            startActivity(intent);
        }
    }
}
