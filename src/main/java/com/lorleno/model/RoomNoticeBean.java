/*
 * Gson target for one page of room notices: a page count string, and rows with mid, uid, name,
 * content, a time string and url, all filled only from JSON.
 */
package com.lorleno.model;

import java.util.List;

public class RoomNoticeBean {
    private ResultEntity result;

    public ResultEntity getResult() { return result; }

    public static class ResultEntity {
        private String pageCount;
        private List<RstEntity> rst;

        /**
         * pageCount is a string; parse it before comparing it with a page number.
         */
        public String getPageCount() { return pageCount; }
        public List<RstEntity> getRst() { return rst; }

        public static class RstEntity {
            private String mid, uid, name, content, time_str, url;

            public String getMid() { return mid; }
            public String getUid() { return uid; }
            public String getName() { return name; }
            public String getContent() { return content; }
            public String getTime_str() { return time_str; }
            public String getUrl() { return url; }
        }
    }
}
