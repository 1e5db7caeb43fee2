/*
 * Each public check gets the ConnectivityManager through manager(), returns false when there is
 * none, and otherwise hands one NetworkInfo to usable(): the active network for
 * isNetworkConnected, and the Wi-Fi or mobile type entry for the other two.
 */
package com.example.administrator.haicangtiaojie.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network, a Wi-Fi or a mobile connection. A null context counts
 * as no connection.
 */
public class NetWorkUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = manager(context);
        if (manager == null) {
            return false;
        }
        return usable(manager.getActiveNetworkInfo());
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = manager(context);
        if (manager == null) {
            return false;
        }
        return usable(manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
    }

    public static boolean isMobileConnected(Context context) {
        ConnectivityManager manager = manager(context);
        if (manager == null) {
            return false;
        }
        return usable(manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
    }

    private static ConnectivityManager manager(Context context) {
        if (context == null) {
            return null;
        }
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static boolean usable(NetworkInfo info) {
        // A network that is available but not yet connected still gives true, as does a connected
        // one; only a null or unavailable, unconnected entry gives false.
        return info != null && (info.isConnected() || info.isAvailable());
    }
}
