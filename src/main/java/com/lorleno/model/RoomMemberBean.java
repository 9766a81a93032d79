/*
 * Gson target for a bare array of room members, each with uid, nickname and url as strings. Unlike
 * RoomDetailBean's members, it is not Serializable.
 */
package com.lorleno.model;

import java.util.List;

public class RoomMemberBean {
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() { return result; }

    public static class ResultEntity {
        private String uid, nickname, url;

        public String getUid() { return uid; }
        public String getNickname() { return nickname; }
        public String getUrl() { return url; }
    }
}
