/*
 * Generic wrapper for a server reply: a status string, a code, a message and a payload of type T;
 * callers such as SelectDevicePlatFormActivity check isResultOk before reading getData.
 */
package com.dalritro.blap;

public class HttpResult<T> {
    private String result;
    private String code;
    private String msg;
    private T data;

    /**
     * 服务器返回 result 为 "0" 表示成功
     */
    public boolean isResultOk() {
        // Calling equals on the constant makes a null result count as failure instead of throwing.
        return "0".equals(result);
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
}
