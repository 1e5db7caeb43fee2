/*
 * Wraps a single boolean given at construction and returned unchanged by getMsg.
 */
package com.example.administrator.haicangtiaojie.tools;

public class onViewShow {
    private boolean isRefresh;

    public onViewShow(boolean refresh) {
        isRefresh = refresh;
    }

    public boolean getMsg() {
        return isRefresh;
    }


}
