/*
 * Wraps a single boolean given at construction and returned unchanged by getMsg.
 */
package com.example.administrator.haicangtiaojie.tools;

public class RefreshEvent {
    private boolean isRefresh;

    public RefreshEvent(boolean refresh) {
        isRefresh = refresh;
    }

    public boolean getMsg() {
        return isRefresh;
    }
}
