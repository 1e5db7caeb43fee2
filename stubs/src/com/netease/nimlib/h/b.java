package com.netease.nimlib.h;

import android.util.Log;

import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

/**
 * Stand-in for the NetEase NIM SDK's internal notifier of file transfers: publishes status
 * changes and progress. The app observes no transfers, so they go to the log.
 */
public final class b {
    private static final String TAG = "NIM-NOS";

    public static void a(NosTransferInfo info) {
        Log.d(TAG, info.toString());
    }

    public static void b(String key, long transferred, long total) {
        Log.v(TAG, key + ": " + transferred + "/" + total);
    }
}
