/*
 * Read-only holder of one field, the nickname, which stays null until filled.
 */
package com.example.yanasar_androidx.helper.weixinheleper;

/**
 * WeChat user-info answer.
 */
public class WeiXinInfo {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
