/*
 * Plain data holder for a party's identifyName and tel plus a boolean sign flag, which stays false
 * until setSign changes it.
 */
package com.example.administrator.haicangtiaojie.model;

public class RespondentBean {
    private String identifyName;
    private String tel;
    private boolean sign;

    public String getIdentifyName() {
        return identifyName;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
