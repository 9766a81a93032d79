// Stand-in for the Umeng analytics SDK (not served): sign-in reports are dropped, no network.
package com.umeng.analytics;

public class MobclickAgent {
    public static void onProfileSignIn(String uid) {
    }
}
