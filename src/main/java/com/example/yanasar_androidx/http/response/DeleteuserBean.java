/*
 * Holds one String str, read with getstr and written with setstr.
 */
package com.example.yanasar_androidx.http.response;

public class DeleteuserBean {
    private String str;

    public String getstr() {
        return str;
    }

    public void setstr(String str) {
        this.str = str;
    }
}
