/*
 * Holds the cloud IM account id and its token, set and read through plain accessors.
 */
package com.example.administrator.haicangtiaojie.model;

/**
 * Cloud IM account of the logged-in client.
 */
public class NETEASEBean {
    private String accid;
    /**
     * Kept in memory as a plain String.
     */
    private String token;

    public NETEASEBean() {
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
