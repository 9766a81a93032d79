/*
 * Message screen callbacks that set the notice text and the new-friends count.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

public interface IMsgView {
    Context getContext();

    void setNotice(String notice);

    void setNewFriendsNum(String num);
}
