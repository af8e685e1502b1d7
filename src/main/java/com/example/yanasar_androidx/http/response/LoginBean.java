package com.example.yanasar_androidx.http.response;

/**
 * Login response, also stored as JSON under "user_info". user is the app account and wechat the
 * WeChat identity it was created from.
 */
public class LoginBean {
    private UserInfoBean user;
    private WechatBean wechat;

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    public WechatBean getWechat() {
        return wechat;
    }

    public static class WechatBean {
        private String unionid;
        private String openid;

        public String getUnionid() {
            return unionid;
        }

        public String getOpenid() {
            return openid;
        }
    }
}
