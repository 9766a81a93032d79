/*
 * Gson target for one room's details: game data, an owner image URL, counts and membership flags
 * as strings, and the member list.
 */
package com.lorleno.model;

import java.io.Serializable;
import java.util.List;

public class RoomDetailBean {
    private ResultEntity result;

    public ResultEntity getResult() { return result; }

    /** people_num: members now; num: room size; isFangZhu "0" when the asking user owns the room. */
    public static class ResultEntity {
        /**
         * The flags are strings, so test isFangZhu and is_room_member with equals, not ==.
         */
        private String name, game, qu, game_url, fangZhu_url, people_num, num, is_room_member, isFangZhu;
        private List<UsersEntity> users;

        public String getName() { return name; }
        public String getGame() { return game; }
        public String getQu() { return qu; }
        public String getGame_url() { return game_url; }
        public String getFangZhu_url() { return fangZhu_url; }
        public String getPeople_num() { return people_num; }
        public String getNum() { return num; }
        public String getIs_room_member() { return is_room_member; }
        public String getIsFangZhu() { return isFangZhu; }
        public List<UsersEntity> getUsers() { return users; }

        /**
         * Serializable, which lets members travel in an Intent or Bundle; the enclosing
         * ResultEntity is not.
         */
        public static class UsersEntity implements Serializable {
            private String uid, nickname, url;

            public String getUid() { return uid; }
            public String getNickname() { return nickname; }
            public String getUrl() { return url; }
        }
    }
}
