/*
 * Carries the Appapi/DeleteUser parameters, holding only openid; the lowercase setopenid stores it
 * and returns this for chaining.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;

public class DeleteUser implements IRequestApi {


    @Override
    public String getApi() {
        return "Appapi/DeleteUser";
    }
    private String openid;


    public DeleteUser setopenid( String openid ) {
        this.openid = openid;
        return this;
    }
}
