package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase NIM SDK's AbortableFuture: a request handle that can also be aborted.
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
