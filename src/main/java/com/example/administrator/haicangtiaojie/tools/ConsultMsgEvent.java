/*
 * Wraps a single String given at construction and returned by getMsg.
 */
package com.example.administrator.haicangtiaojie.tools;

public class ConsultMsgEvent {
    private String msg;

    public ConsultMsgEvent(String refresh) {
        msg = refresh;
    }

    public String getMsg() {
        return msg;
    }
}
