package com.netease.nimlib.n.c.b;

/**
 * Stand-in for the NetEase NIM SDK's internal link monitor, which a failed download asks to look
 * at the connection to the cloud. The stand-in keeps no connection, so there is nothing to check.
 */
public final class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public final synchronized void f() {
    }
}
