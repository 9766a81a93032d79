/*
 * Walks the user through choosing a game, then a region/server and a rank from that game's own
 * lists, and submits the three row texts with the type through ChoseGamePresenter.goHome. Tapping
 * the game row asks the presenter for all games, which come back through getAllGameInfo (the full
 * entries) and showPopup (their names). The presenter then answers with clean, which empties the
 * form for another entry and reports success, or with Go2Home, which replaces the task with
 * MainActivity.
 */
package com.lorleno.ui.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lorleno.R;
import com.lorleno.model.GameBean;
import com.lorleno.presenter.ChoseGamePresenter;
import com.lorleno.ui.MainActivity;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IChoseGameView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择游戏、区服、段位。type 2：登录流程，完成后进入首页；type 1：从个人名片添加游戏
 */
public class ChoseGameActivity extends AppCompatActivity implements IChoseGameView {

    private TextView gameText, quText, danText;
    private ChoseGamePresenter choseGamePresenter = new ChoseGamePresenter(this);
    private List<GameBean.ResultEntity> gameList;
    /**
     * Set by the choice in showPopup. It is null before that and again after clean, and while null
     * the region and rank rows refuse to open.
     */
    private GameBean.ResultEntity chosenGame;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_game);
        // Defaults to 2, the login flow, when the launcher passes no type.
        type = getIntent().getIntExtra("type", 2);
        gameText = findViewById(R.id.game);
        quText = findViewById(R.id.qu);
        danText = findViewById(R.id.dan);
        gameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts the request; the dialog opens later, when the presenter calls
                // showPopup.
                choseGamePresenter.getAllGame(1);
            }
        });
        quText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosenGame == null) {
                    showMsg("请选择游戏");
                } else {
                    // Region options belong to the chosen game, so a game must be picked first.
                    pick("选择区/服", chosenGame.getQu(), quText);
                }
            }
        });
        danText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosenGame == null) {
                    showMsg("请选择游戏");
                } else {
                    pick("选择段位", chosenGame.getDan(), danText);
                }
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseGamePresenter.goHome(gameText.getText().toString(), quText.getText().toString(), danText.getText().toString(), type);
            }
        });
    }

    // 列表弹窗，选中的一项写入对应的行
    private void pick(String title, final List<String> items, final TextView row) {
        // Dialog items are the list's strings in the same order, so the clicked index maps
        // straight back into items.
        new AlertDialog.Builder(this).setTitle(title)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        row.setText(items.get(which));
                    }
                }).show();
    }

    @Override
    public Activity getContent() {
        return this;
    }

    @Override
    public void getAllGameInfo(List<GameBean.ResultEntity> list) {
        gameList = list;
    }

    @Override
    public void showPopup(final ArrayList<String> names, int type) {
        new AlertDialog.Builder(this).setTitle("选择游戏")
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Matched by name because the dialog knows only names. If two games share
                        // a name the last match wins, and with no match chosenGame keeps its
                        // previous value.
                        for (GameBean.ResultEntity game : gameList) {
                            if (game.getName().equals(names.get(which))) {
                                chosenGame = game;
                            }
                        }
                        gameText.setText(names.get(which));
                        // Region and rank came from the previous game's lists, so picking a game
                        // clears them.
                        quText.setText("");
                        danText.setText("");
                    }
                }).show();
    }

    @Override
    public void showMsg(String msg) {
        MethodUtils.MyToast(this, msg);
    }

    @Override
    public void clean() {
        chosenGame = null;
        gameText.setText("");
        quText.setText("");
        danText.setText("");
        showMsg("添加成功");
    }

    @Override
    public void Go2Home() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity beneath it in the task, so back
        // from the home screen does not return into this setup.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
