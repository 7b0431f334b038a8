/*
 * Wraps one HTTP reply. result, code and msg describe the outcome, and data carries the payload of
 * type T. page, when present, holds a count and a page size. YRResultCallback hands the whole
 * object to onSuccess.
 */
package com.dalritro.blap.module.common.bean;

public class ResultCall<T> {
    private String result;
    private String code;
    private String msg;
    private T data;
    private PageBean page;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Both values are 0 when they are not set.
     */
    public static class PageBean {
        private int count;
        private int pageSize;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
