/*
 * Value saved per chat user by UserCacheManager. Gson reads and writes both fields directly,
 * although only the nickname has a getter.
 */
package com.lorleno.cache;

public class UserCacheInfo {
    private String nickName;
    private String avatarUrl;

    public UserCacheInfo(String nickName, String avatarUrl) {
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
