/*
 * Holds the common envelope every server reply is parsed into: resultstate drives routing in
 * ParseRequestCallBack, message carries the server's text, and outbo is a nested JSON string that
 * callers parse again, as CaseDetail does for its entity and list.
 */
package com.example.administrator.haicangtiaojie.tools;

import java.io.Serializable;

public class RequestBaseParse implements Serializable {
    private String resulttype;
    private String outbo;
    private int resultstate;
    private String message;

    public String getResulttype() {
        return resulttype;
    }

    public void setResulttype(String resulttype) {
        this.resulttype = resulttype;
    }

    public String getOutbo() {
        return outbo;
    }

    public void setOutbo(String outbo) {
        this.outbo = outbo;
    }

    public int getResultstate() {
        return resultstate;
    }

    public void setResultstate(int resultstate) {
        this.resultstate = resultstate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
