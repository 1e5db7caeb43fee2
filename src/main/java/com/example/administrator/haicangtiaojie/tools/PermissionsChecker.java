/*
 * Checks runtime permissions: an instance tests a list and reports whether any is denied, while
 * the static helper tests one permission against a given context.
 */
package com.example.administrator.haicangtiaojie.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Holding the application context keeps the checker from retaining the Activity or other
        // context passed in.
        mContext = context.getApplicationContext();
    }
    // 判断权限集合
    public boolean lacksPermissions(String... permissions) {
        // Returns true at the first denied permission; with no arguments the loop is skipped and
        // the result is false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }
    // 判断是否缺少权限
    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }
    /**
     * 检查权限帮助方法
     *
     * @param context
     * @param permission 需要检查的权限
     * @return true代表有权限，false代表无权限
     */
    public static boolean hasPermission(Context context, String permission) {
        int perm = context.checkCallingOrSelfPermission(permission);
        return perm == PackageManager.PERMISSION_GRANTED;
    }
}
