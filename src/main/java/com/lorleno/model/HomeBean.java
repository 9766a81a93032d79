/*
 * Gson target for a paged mixed feed in which each row is either a user or a room, told apart by
 * datatype.
 */
package com.lorleno.model;

import java.util.List;

public class HomeBean {
    private ResultBean result;

    public ResultBean getResult() { return result; }

    public static class ResultBean {
        private String pageCount;
        private List<RstBean> rst;

        public String getPageCount() { return pageCount; }
        public List<RstBean> getRst() { return rst; }

        /** datatype "0" is a user, "1" a room. */
        public static class RstBean {
            /**
             * One flat class covers both kinds of row. The user fields mirror ItemUserBean's rows
             * and the room fields mirror RoomBean's; fields absent from a row's JSON stay null
             * after parsing.
             */
            private String datatype, uid, nickname, summary, url, showtime, roomid, name, num, max, descriptionname, time, gameurl;
            /**
             * A primitive int, so a missing sex parses as 0. UserBean keeps sex as a string
             * instead.
             */
            private int sex;
            private List<GamesBean> games;
            /**
             * Named urls here, while RoomBean's list is named url; the JSON key decides which
             * field gets filled.
             */
            private List<String> urls;

            /**
             * datatype is a string, so compare it with "0".equals(...).
             */
            public String getDatatype() { return datatype; }
            public String getUid() { return uid; }
            public String getNickname() { return nickname; }
            public String getSummary() { return summary; }
            public String getUrl() { return url; }
            public int getSex() { return sex; }
            public String getShowtime() { return showtime; }
            public List<GamesBean> getGames() { return games; }
            public String getRoomid() { return roomid; }
            public String getName() { return name; }
            public String getNum() { return num; }
            public String getMax() { return max; }
            public String getDescriptionname() { return descriptionname; }
            public String getTime() { return time; }
            public String getGameurl() { return gameurl; }
            public List<String> getUrls() { return urls; }

            public static class GamesBean {
                private String name, url;

                public String getName() { return name; }
                public String getUrl() { return url; }
            }
        }
    }
}
