/*
 * A caller builds a request with with(), addRequestCode() and permissions(), then calls request(),
 * which finds the permissions not yet granted and either calls the granted method at once or asks
 * the system through the fragment. The fragment has to forward its own onRequestPermissionsResult
 * to the static method of the same name, which sorts the results and picks the callbacks.
 * Callbacks are found by reflection on the fragment's class and its superclasses, matched by
 * annotation type and request code. The static getters answer the same questions without asking
 * the user.
 */
package com.example.administrator.haicangtiaojie.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.example.administrator.haicangtiaojie.annotation.OnMPermissionDenied;
import com.example.administrator.haicangtiaojie.annotation.OnMPermissionGranted;
import com.example.administrator.haicangtiaojie.annotation.OnMPermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of a Fragment and answers through the
 * caller's methods annotated with the request code: @OnMPermissionGranted when every permission is
 * granted, @OnMPermissionDenied when any is denied, and then also @OnMPermissionNeverAskAgain
 * when some denied one can no longer be asked for.
 */
public class MPermission {
    private static final String TAG = "MPermission";

    /**
     * Supplies the activity context for checks, the requestPermissions call, the rationale test
     * and the object whose annotated methods are called.
     */
    private final Fragment target;
    private int requestCode;
    /**
     * Empty by default, so request() with no permissions goes straight to the granted callback.
     */
    private String[] permissions = new String[0];

    private MPermission(Fragment target) {
        this.target = target;
    }

    public static MPermission with(Fragment fragment) {
        return new MPermission(fragment);
    }

    public MPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public void request() {
        List<String> denied = getDenied(target, permissions);
        // Before Android M permissions are granted at install, so the granted callback runs
        // without a dialog; from M on it also runs when nothing is missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || denied.isEmpty()) {
            invoke(target, OnMPermissionGranted.class, requestCode);
            return;
        }
        // Only the missing permissions are asked for; the answer comes later through the fragment,
        // under the same requestCode.
        target.requestPermissions(denied.toArray(new String[denied.size()]), requestCode);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        dispatch(fragment, requestCode, permissions, grantResults);
    }

    public static List<String> getDeniedPermissions(Fragment fragment, String[] permissions) {
        return getDenied(fragment, permissions);
    }

    public static List<String> getDeniedPermissionsWithoutNeverAskAgain(Fragment fragment, String[] permissions) {
        return split(fragment, permissions, true);
    }

    public static List<String> getNeverAskAgainPermissions(Fragment fragment, String[] permissions) {
        return split(fragment, permissions, false);
    }

    private static void dispatch(Fragment target, int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        if (permissions != null && grantResults != null) {
            for (int i = 0; i < permissions.length; i++) {
                // A result missing for a permission counts as denied: permissions [A, B] with
                // grantResults [GRANTED] marks B as denied.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
        }
        if (denied.isEmpty()) {
            invoke(target, OnMPermissionGranted.class, requestCode);
            return;
        }
        invoke(target, OnMPermissionDenied.class, requestCode);
        for (String permission : denied) {
            // After a denial, a false rationale answer means the user chose not to be asked again;
            // the break makes the never-ask-again callback run at most once.
            if (!target.shouldShowRequestPermissionRationale(permission)) {
                invoke(target, OnMPermissionNeverAskAgain.class, requestCode);
                break;
            }
        }
    }

    private static List<String> getDenied(Fragment target, String[] permissions) {
        List<String> denied = new ArrayList<>();
        // With no attached activity the list comes back empty.
        Context context = target.getActivity();
        if (permissions == null || context == null) {
            return denied;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * The denied permissions that can still be asked for (askable true) or that are blocked for
     * good (askable false).
     */
    private static List<String> split(Fragment target, String[] permissions, boolean askable) {
        List<String> result = new ArrayList<>();
        for (String permission : getDenied(target, permissions)) {
            // Example: denied [CAMERA, RECORD_AUDIO] with a rationale only for CAMERA gives
            // [CAMERA] for askable true and [RECORD_AUDIO] for false.
            if (target.shouldShowRequestPermissionRationale(permission) == askable) {
                result.add(permission);
            }
        }
        return result;
    }

    private static void invoke(Fragment target, Class<? extends Annotation> type, int requestCode) {
        // Walks from the fragment's class up to just below Object, so annotated methods in a base
        // fragment are found too; getDeclaredMethods includes private ones, hence setAccessible.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation != null && codeOf(annotation) == requestCode) {
                    try {
                        method.setAccessible(true);
                        // Called with no arguments, so annotated methods must take none; a failure
                        // is logged, not thrown.
                        method.invoke(target);
                    } catch (Exception e) {
                        Log.e(TAG, "cannot call " + method.getName(), e);
                    }
                    // Stops at the first match, so only one method runs per annotation type and
                    // code.
                    return;
                }
            }
        }
    }

    /**
     * The three annotations share no type with value(), so each is cast; invoke only passes these
     * three types, which lets the last branch assume OnMPermissionNeverAskAgain.
     */
    private static int codeOf(Annotation annotation) {
        if (annotation instanceof OnMPermissionGranted) {
            return ((OnMPermissionGranted) annotation).value();
        } else if (annotation instanceof OnMPermissionDenied) {
            return ((OnMPermissionDenied) annotation).value();
        }
        return ((OnMPermissionNeverAskAgain) annotation).value();
    }
}
