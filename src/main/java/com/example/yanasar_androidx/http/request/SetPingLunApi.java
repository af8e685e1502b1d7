/*
 * Carries the parameters for the Appapi/commentsdataInsert path on the default host: content,
 * movie_id, unionid, nickName and avatarUrl. Each chaining setter stores one String, and any field
 * not set stays null.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;

public final class SetPingLunApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Appapi/commentsdataInsert";
    }

    /**
     * These are the same fields as SetDianYingPingLunApi, which differs only by sending to
     * ReleaseServer.baseUrl2.
     */
    private String content;
    private String unionid;
    private String nickName;
    private String avatarUrl;
    private String movie_id;

    public SetPingLunApi setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public SetPingLunApi setContent(String content) {
        this.content = content;
        return this;
    }

    public SetPingLunApi setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public SetPingLunApi setUnionid(String unionid) {
        this.unionid = unionid;
        return this;
    }

    public SetPingLunApi setMovie_id(String movie_id) {
        this.movie_id = movie_id;
        return this;
    }


}
