/*
 * Gson target for a contact-list response whose result is an array of users. FriendsPresenter
 * parses friends and follows into it, and FansBean reuses its row type.
 */
package com.lorleno.model;

import java.util.List;

public class ContactBean {
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() { return result; }

    /** sortLetters and isMember are filled by the app. */
    public static class ResultEntity {
        /**
         * All values, ids included, are kept as strings.
         */
        private String uid, nickname, url, summary, sortLetters;
        private boolean isMember;

        public String getUid() { return uid; }
        public String getNickname() { return nickname; }
        public String getUrl() { return url; }
        public String getSummary() { return summary; }
        public String getSortLetters() { return sortLetters; }
        public void setSortLetters(String sortLetters) { this.sortLetters = sortLetters; }
        public boolean getIsMember() { return isMember; }
        public void setIsMember(boolean isMember) { this.isMember = isMember; }
    }
}
