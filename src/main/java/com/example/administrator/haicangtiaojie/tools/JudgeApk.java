/*
 * Finds the app's own process among the running processes by package name and reports background
 * unless its importance is exactly IMPORTANCE_FOREGROUND.
 */
package com.example.administrator.haicangtiaojie.tools;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Tells whether the app's process is in the background, that is, not shown to the user.
 */
public class JudgeApk {

    /**
     * Every missing piece (null context, manager or process list), and a list without the app's
     * package, gives true, so doubt counts as background.
     */
    public static boolean isBackground(Context context) {
        if (context == null) {
            return true;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                // Other importance levels, such as IMPORTANCE_VISIBLE, count as background here.
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
