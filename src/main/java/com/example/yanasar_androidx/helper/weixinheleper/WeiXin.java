package com.example.yanasar_androidx.helper.weixinheleper;

/**
 * EventBus event carrying a WeChat result. type 1 is a login (code holds the auth code), 2 a share
 * and 3 a payment; errCode is the SDK's BaseResp.errCode, 0 meaning success.
 */
public class WeiXin {
    private final int type;
    private final int errCode;
    private final String code;

    public WeiXin(int type, int errCode, String code) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getCode() {
        return code;
    }
}
