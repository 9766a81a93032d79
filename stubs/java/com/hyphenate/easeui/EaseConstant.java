// Stand-in for EaseUI's EaseConstant (the Hyphenate chat UI kit; the SDK is native, not loadable here).
package com.hyphenate.easeui;

public class EaseConstant {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";
    // Boolean attribute set on a recalled message (EMChatManager.recallMessage).
    public static final String MESSAGE_ATTR_IS_REVOKE = "em_is_revoke";
}
