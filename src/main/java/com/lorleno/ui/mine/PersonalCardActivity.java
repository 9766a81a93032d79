package com.lorleno.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorleno.R;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.User;
import com.lorleno.model.UserBean;
import com.lorleno.ui.login.ChoseGameActivity;
import com.lorleno.util.ObjectSerializer;
import com.qiniu.android.utils.StringUtils;

import java.io.IOException;
import java.util.List;

/**
 * 我的名片: the signed-in user as stored on the device; 添加游戏 opens the game picker (type 1).
 */
public class PersonalCardActivity extends OtherUserCardActivity {

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title)).setText("我的名片");
        User user = LorleNoApplication.getLocalStore().getUserData();
        List<UserBean.GamesEntity> games = null;
        if (!StringUtils.isNullOrEmpty(user.getGameInfo())) {
            try {
                games = (List<UserBean.GamesEntity>) ObjectSerializer.deserialize(user.getGameInfo());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        showUser(user.getNickname(), user.getSummary(), user.getUrl(), user.getSex(), games);
        View addGame = findViewById(R.id.add_game);
        addGame.setVisibility(View.VISIBLE);
        addGame.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_game) {
            Intent intent = new Intent(this, ChoseGameActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            super.onClick(v);
        }
    }
}
