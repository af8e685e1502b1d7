package com.example.yanasar_androidx.helper.weixinheleper;

/**
 * WeChat OAuth access-token answer; errcode 0 means the token is valid.
 */
public class WeiXinToken {
    private int errcode;
    private String errmsg;
    private String access_token;
    private String openid;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
