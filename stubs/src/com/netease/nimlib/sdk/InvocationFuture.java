package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase NIM SDK's InvocationFuture: the handle of a service request, through
 * which the caller sets the callback that receives its answer.
 */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
