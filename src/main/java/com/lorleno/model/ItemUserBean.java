/*
 * Gson target for one page of user rows: a page count string, and users with uid, nickname,
 * summary, url, a numeric sex and a games list.
 */
package com.lorleno.model;

import java.util.List;

public class ItemUserBean {
    private ResultEntity result;

    public ResultEntity getResult() { return result; }

    public static class ResultEntity {
        private String pageCount;
        private List<RstEntity> rst;

        public String getPageCount() { return pageCount; }
        public List<RstEntity> getRst() { return rst; }

        public static class RstEntity {
            private String uid, nickname, summary, url;
            /**
             * A primitive int, so a missing sex reads as 0.
             */
            private int sex;
            private List<GamesEntity> games;

            public String getUid() { return uid; }
            public String getNickname() { return nickname; }
            public String getSummary() { return summary; }
            public String getUrl() { return url; }
            public int getSex() { return sex; }
            public List<GamesEntity> getGames() { return games; }

            /**
             * A separate nested type from HomeBean's GamesBean, with the same two fields.
             */
            public static class GamesEntity {
                private String name, url;

                public String getName() { return name; }
                public String getUrl() { return url; }
            }
        }
    }
}
