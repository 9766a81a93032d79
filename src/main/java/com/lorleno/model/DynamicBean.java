/*
 * Gson target for a paged response: a result with two URLs, a page count and a list of entries.
 * Each entry has text, a time string and a list of image URLs.
 */
package com.lorleno.model;

import java.util.List;

public class DynamicBean {
    private ResultBean result;

    public ResultBean getResult() { return result; }

    public static class ResultBean {
        /**
         * The field name proflie_url must match the JSON key exactly for Gson to fill it.
         * pageCount is a string.
         */
        private String proflie_url, url, pageCount;
        private List<RstBean> rst;

        public String getProflie_url() { return proflie_url; }
        public String getUrl() { return url; }
        public String getPageCount() { return pageCount; }
        public List<RstBean> getRst() { return rst; }

        public static class RstBean {
            private String content, time_str;
            private List<String> urls;

            public String getContent() { return content; }
            public String getTime_str() { return time_str; }
            public List<String> getUrls() { return urls; }
        }
    }
}
