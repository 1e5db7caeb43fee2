/*
 * Wraps a single boolean given at construction and returned unchanged by getMsg.
 */
package com.example.administrator.haicangtiaojie.tools;

public class RefreshWaitCaseEvent {
    private boolean isRefresh;

    public RefreshWaitCaseEvent(boolean refresh) {
        isRefresh = refresh;
    }

    public boolean getMsg() {
        return isRefresh;
    }
}
