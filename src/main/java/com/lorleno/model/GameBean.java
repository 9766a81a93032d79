/*
 * Gson target for a list of games. Each game has a name, a URL and two string lists named qu and
 * dan, filled only from JSON because there are no setters.
 */
package com.lorleno.model;

import java.util.List;

public class GameBean {
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() { return result; }

    public static class ResultEntity {
        private String name, url;
        private List<String> qu, dan;

        public String getName() { return name; }
        public String getUrl() { return url; }
        public List<String> getQu() { return qu; }
        public List<String> getDan() { return dan; }
    }
}
