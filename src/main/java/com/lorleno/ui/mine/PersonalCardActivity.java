package com.lorleno.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorleno.R;
import com.lorleno.ui.login.ChoseGameActivity;

/**
 * 我的名片: your own profile (the "uid" extra), loaded again when you come back from 添加游戏, which
 * opens the game picker (type 1).
 */
public class PersonalCardActivity extends OtherUserCardActivity {

    @Override
    protected void initData() {
        super.initData();
        ((TextView) findViewById(R.id.title)).setText("我的名片");
        findViewById(R.id.send_msg).setVisibility(View.GONE);
        View addGame = findViewById(R.id.add_game);
        addGame.setVisibility(View.VISIBLE);
        addGame.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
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
