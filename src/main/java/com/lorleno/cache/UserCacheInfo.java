package com.lorleno.cache;

public class UserCacheInfo {
    private String id;
    private String nickName;
    private String avatarUrl;

    public UserCacheInfo(String id, String nickName, String avatarUrl) {
        this.id = id;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
