/*
 * Sign-in screen callbacks: show a message, and go to home, more or add-game.
 */
package com.lorleno.view.interfaceview;

import android.app.Activity;

public interface ILoginView {
    Activity getContent();

    void showMsg(String msg);

    void Go2Home();

    void Go2More();

    void Go2AddGame();
}
