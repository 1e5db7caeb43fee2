package com.example.administrator.haicangtiaojie;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until a condition holds: replies of the stand-in server arrive from OkHttp's threads. */
public final class Idle {
    public interface Condition {
        boolean holds();
    }

    /**
     * Runs the main looper before each check, so callbacks posted from other threads are delivered
     * first. Polls every 20 ms and fails with an AssertionError after 20 s.
     */
    public static void until(Condition condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
