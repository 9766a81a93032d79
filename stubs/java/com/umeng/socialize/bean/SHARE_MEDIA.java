// Stand-in for the Umeng social SDK (not served): the sign-in platform the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ
}
