package com.netease.nimlib.k.a.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the NetEase NIM SDK's internal download manager: runs each download task on a
 * background thread; a cancelled task stops and reports d() to its listener.
 */
public class f {
    private static final f INSTANCE = new f();

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "nim-nos-download");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static f a() {
        return INSTANCE;
    }

    public final void a(d task) {
        executor.execute(task);
    }

    public final void b(d task) {
        task.cancel();
    }
}
