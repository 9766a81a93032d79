/*
 * Methods a game-picking screen provides to show all games, a popup of names for a type, and
 * messages, to clear itself, and to go home.
 */
package com.lorleno.view.interfaceview;

import android.app.Activity;

import com.lorleno.model.GameBean;

import java.util.ArrayList;
import java.util.List;

public interface IChoseGameView {
    Activity getContent();

    void getAllGameInfo(List<GameBean.ResultEntity> gameList);

    void showPopup(ArrayList<String> names, int type);

    void showMsg(String msg);

    void clean();

    void Go2Home();
}
