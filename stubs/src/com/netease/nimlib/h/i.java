package com.netease.nimlib.h;

/**
 * Stand-in for the NetEase NIM SDK's internal base of service implementations. A service method
 * replies through b(), the transaction of the request it is serving; the future the method
 * returns (g) takes that transaction, so the caller's callback meets the reply.
 */
public abstract class i {
    private static final ThreadLocal<j> CURRENT = new ThreadLocal<>();

    /** The transaction of the request being served on this thread (a new one once the last was answered). */
    protected static j b() {
        j transaction = CURRENT.get();
        if (transaction == null || transaction.isSent()) {
            transaction = new j();
            CURRENT.set(transaction);
        }
        return transaction;
    }

    /** Hands this thread's transaction to the future the service returns; the next request gets a new one. */
    static j take() {
        j transaction = CURRENT.get();
        if (transaction == null) {
            transaction = new j();
        }
        CURRENT.remove();
        return transaction;
    }
}
