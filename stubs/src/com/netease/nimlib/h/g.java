package com.netease.nimlib.h;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * Stand-in for the NetEase NIM SDK's internal future: the handle a service returns for the task
 * c it started. The callback set on it receives the answer of the request's transaction;
 * aborting is left to each service.
 */
public abstract class g<T> implements AbortableFuture {
    protected T c;
    private final j transaction;

    public g(T task) {
        this.c = task;
        this.transaction = i.take();
    }

    @Override
    public void setCallback(RequestCallback callback) {
        transaction.setCallback(callback);
    }
}
