/*
 * A generic response envelope that the server's JSON fills. The data and code factories build
 * results locally: data leaves code at its default 0, which reads as success, and code leaves data
 * null.
 */
package com.quavetia.app.base.bo.net;

/**
 * The envelope of every answer, from the backend and from the peer's transfer server:
 * {"code":0,"msg":"…","data":…}. Code 0 means success; msg carries the server's message (the auth
 * token after a login).
 */
public class HttpResult<T> {

    /**
     * The default of 0 makes a new result count as success unless setCode changes it.
     */
    private int code;

    private String msg;

    private T data;

    /**
     * A successful result (code 0) carrying data.
     */
    public static <T> HttpResult<T> data(T data) {
        HttpResult<T> result = new HttpResult<>();
        result.setData(data);
        return result;
    }

    /**
     * A result with this code and no data.
     */
    public static <T> HttpResult<T> code(int code) {
        // A nonzero code gives a failure result, and getData returns null for it.
        HttpResult<T> result = new HttpResult<>();
        result.setCode(code);
        return result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
