/*
 * Holds one respondent or third party of a case: identity, contact details, signing status and two
 * flags. Only plain accessors exist; no validation or derivation happens here.
 */
package com.example.administrator.haicangtiaojie.model;

/**
 * Respondent or third party of a case; sign is "Accepted" once signed, partB is true for a respondent.
 * equals is left to object identity: callers remove entries by identity.
 */
public class ReListBean {
    private String id;
    private String identifyName;
    private String tel;
    private String address;
    private String identify;
    /**
     * A plain String, so checks against "Accepted" need equals(); null means no status yet.
     */
    private String sign;
    /**
     * Defaults to false; this class gives it no meaning beyond the stored value.
     */
    private boolean gather;
    /**
     * Defaults to false, so an entry starts as a non-respondent until set.
     */
    private boolean partB;

    public ReListBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean isGather() {
        return gather;
    }

    public void setGather(boolean gather) {
        this.gather = gather;
    }

    public boolean isPartB() {
        return partB;
    }

    public void setPartB(boolean partB) {
        this.partB = partB;
    }
}
