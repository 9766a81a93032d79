/*
 * Gson target for one page of rooms. Each row has id, name, count, size, time and game URL as
 * strings, plus a list of URLs.
 */
package com.lorleno.model;

import java.util.List;

public class RoomBean {
    private ResultEntity result;

    public ResultEntity getResult() { return result; }

    public static class ResultEntity {
        private String pageCount;
        private List<RstEntity> rst;

        public String getPageCount() { return pageCount; }
        public List<RstEntity> getRst() { return rst; }

        public static class RstEntity {
            /**
             * num and max arrive as strings, so parse them before any arithmetic.
             */
            private String roomid, name, num, max, descriptionname, time, gameurl;
            private List<String> url; // member avatars

            public String getRoomid() { return roomid; }
            public String getName() { return name; }
            public String getNum() { return num; }
            public String getMax() { return max; }
            public String getDescriptionname() { return descriptionname; }
            public String getTime() { return time; }
            public String getGameurl() { return gameurl; }
            public List<String> getUrl() { return url; }
        }
    }
}
