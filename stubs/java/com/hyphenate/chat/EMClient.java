// Stand-in for the Hyphenate chat SDK (native, not loadable here): the client, kept in memory.
// The chat server is not rebuilt: signing in always succeeds.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** Records the user and calls back at once on the calling thread. */
    public void login(String user, String pwd, EMCallBack callback) {
        currentUser = user;
        callback.onSuccess();
    }

    public void updateCurrentUserNick(String nick) {
        // The nickname lives on the chat server, which is not rebuilt; nothing reads it here.
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
