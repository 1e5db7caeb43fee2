package com.netease.nimlib.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.File;

/**
 * Stand-in for the NetEase NIM SDK's internal client state: what NIMClient.init was given, the
 * logged-in account, the folder that stands for the cloud file store, and the main-thread
 * delivery of answers.
 */
public final class c {
    private static Context context;
    private static SDKOptions options;
    private static LoginInfo loginInfo;
    private static int starts;

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        c.context = context;
        c.options = options;
        // A LoginInfo given to init logs that account in at once.
        c.loginInfo = info;
        starts++;
    }

    /** How many times the client was started; state kept for one start is dropped at the next. */
    public static int starts() {
        return starts;
    }

    public static LoginInfo loginInfo() {
        return loginInfo;
    }

    public static void setLoginInfo(LoginInfo info) {
        loginInfo = info;
    }

    /**
     * The host downloads are redirected to. It would come from the options; SDKOptions here
     * carries none, so URLs keep their own host.
     */
    public static String e() {
        return null;
    }

    /** The folder standing for the cloud file store: under the app's cache dir, or java.io.tmpdir before init. */
    public static File nosStore() {
        File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "nim-nos");
    }

    /** Runs the runnable on the main thread, after what is running there now. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
