/*
 * Wraps a single boolean given at construction and returned by getMsg.
 */
package com.example.administrator.haicangtiaojie.tools;

public class HeadEvent {
    private boolean isRefresh;

    public HeadEvent(boolean refresh) {
        isRefresh = refresh;
    }

    public boolean getMsg() {
        return isRefresh;
    }
}
