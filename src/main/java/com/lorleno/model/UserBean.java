/*
 * Gson target for one user's profile: a result with the same string fields as User plus isHei, and
 * a list of games, each with name, url, qu and dan.
 */
package com.lorleno.model;

import java.io.Serializable;
import java.util.List;

public class UserBean {
    private ResultEntity result;

    public ResultEntity getResult() { return result; }

    public static class ResultEntity {
        /**
         * Every value is a string, sex included; only games is a list.
         */
        private String uid, nickname, url, birthday, province, city, huanXinuid, huanXinPassword, summary, sid, sex, isHei;
        private List<GamesEntity> games;

        public String getUid() { return uid; }
        public String getNickname() { return nickname; }
        public String getUrl() { return url; }
        public String getBirthday() { return birthday; }
        public String getProvince() { return province; }
        public String getCity() { return city; }
        public String getHuanXinuid() { return huanXinuid; }
        public String getHuanXinPassword() { return huanXinPassword; }
        public String getSummary() { return summary; }
        public String getSid() { return sid; }
        public String getSex() { return sex; }
        public String getIsHei() { return isHei; }
        public List<GamesEntity> getGames() { return games; }
    }

    /**
     * Unlike the other beans' game types, this one is not nested inside the result, and it is
     * Serializable, which lets a game list travel in an Intent or Bundle.
     */
    public static class GamesEntity implements Serializable {
        private String name, url, qu, dan;

        public String getName() { return name; }
        public String getUrl() { return url; }
        public String getQu() { return qu; }
        public String getDan() { return dan; }
    }
}
