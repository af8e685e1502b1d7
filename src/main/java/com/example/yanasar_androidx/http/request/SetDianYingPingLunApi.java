/*
 * Carries the parameters for posting to the Appapi/commentsdataInsert path on
 * ReleaseServer.baseUrl2: content, movie_id, unionid, nickName and avatarUrl. Each setter stores
 * one String and returns this, so the setters can be called in any order, and any field left unset
 * stays null.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.example.yanasar_androidx.http.server.ReleaseServer;

public final class SetDianYingPingLunApi implements IRequestHost, IRequestApi {

    @Override
    public String getApi() {
        return "Appapi/commentsdataInsert";
    }

    private String content;
    private String unionid;
    private String nickName;
    private String avatarUrl;
    private String movie_id;

    public SetDianYingPingLunApi setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public SetDianYingPingLunApi setContent(String content) {
        this.content = content;
        return this;
    }

    public SetDianYingPingLunApi setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public SetDianYingPingLunApi setUnionid(String unionid) {
        this.unionid = unionid;
        return this;
    }

    public SetDianYingPingLunApi setMovie_id(String movie_id) {
        this.movie_id = movie_id;
        return this;
    }


    /**
     * This host override is the only difference from SetPingLunApi, which sends the same fields
     * and path to the default host.
     */
    @Override
    public String getHost() {
        return ReleaseServer.baseUrl2;
    }
}
