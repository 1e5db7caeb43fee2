package com.netease.nimlib.h;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * Stand-in for the NetEase NIM SDK's internal transaction: carries one request's answer (a
 * result with code 200, or a failure code) to the callback the caller sets on the returned
 * future, on the main thread. An answer sent before the callback is set waits for it; only the
 * first answer counts.
 */
public final class j {
    private int code = 200;
    private Object result;
    private boolean sent;
    private RequestCallback callback;

    /** Sets the failure code of the answer. */
    public synchronized j a(int code) {
        this.code = code;
        return this;
    }

    /** Sets a successful answer with its result. */
    public synchronized j b(Object result) {
        this.code = 200;
        this.result = result;
        return this;
    }

    /** Sends the answer. */
    public synchronized void a() {
        if (sent) {
            return;
        }
        sent = true;
        deliver();
    }

    synchronized boolean isSent() {
        return sent;
    }

    synchronized void setCallback(RequestCallback callback) {
        this.callback = callback;
        if (sent) {
            deliver();
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver() {
        final RequestCallback target = callback;
        if (target == null) {
            return;
        }
        callback = null;
        final int answerCode = code;
        final Object answer = result;
        com.netease.nimlib.d.c.post(new Runnable() {
            @Override
            public void run() {
                if (answerCode == 200) {
                    target.onSuccess(answer);
                } else {
                    target.onFailed(answerCode);
                }
            }
        });
    }
}
