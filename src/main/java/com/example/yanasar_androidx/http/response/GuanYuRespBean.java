/*
 * Holds the userAgreement, vipScoreAgreement and systemAgreement Strings, each with a get/set pair
 * that stores and returns the value unchanged; any not yet set reads null.
 */
package com.example.yanasar_androidx.http.response;

public class GuanYuRespBean {
    /**
     * No method here joins or checks the three values; each setter affects its own field only.
     */
    private String userAgreement;
    private String vipScoreAgreement;
    private String systemAgreement;

    public String getUserAgreement() {
        return userAgreement;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public String getVipScoreAgreement() {
        return vipScoreAgreement;
    }

    public void setVipScoreAgreement(String vipScoreAgreement) {
        this.vipScoreAgreement = vipScoreAgreement;
    }

    public String getSystemAgreement() {
        return systemAgreement;
    }

    public void setSystemAgreement(String systemAgreement) {
        this.systemAgreement = systemAgreement;
    }
}
