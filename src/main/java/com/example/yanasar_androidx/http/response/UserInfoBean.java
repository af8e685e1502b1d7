package com.example.yanasar_androidx.http.response;

/**
 * App account. isvip is 1 for a VIP, 0 otherwise. vip_end_time is unix seconds, and banben the
 * latest version code as numeric text.
 */
public class UserInfoBean {
    private int id;
    private String username;
    private String avatar;
    private String unionid;
    private int isvip;
    private String vip_end_time;
    private String banben;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUnionid() {
        return unionid;
    }

    public int getIsvip() {
        return isvip;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public String getBanben() {
        return banben;
    }
}
