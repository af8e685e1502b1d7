package com.example.yanasar_androidx.http.model;

/**
 * The server's envelope: code 1 means success, msg is the readable reason otherwise.
 */
public class HttpData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
