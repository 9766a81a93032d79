/*
 * Gson target for one page of fans: a page count string plus rows of the same type as
 * ContactBean's.
 */
package com.lorleno.model;

import java.util.List;

public class FansBean {
    private ResultEntity result;

    public ResultEntity getResult() { return result; }

    public static class ResultEntity {
        private String pageCount;
        private List<ContactBean.ResultEntity> rst;

        public String getPageCount() { return pageCount; }
        public List<ContactBean.ResultEntity> getRst() { return rst; }
    }
}
