package com.netease.nimlib.k.a.c;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Stand-in for the NetEase NIM SDK's internal file-store URL helper: moves a URL to another
 * download host, and asks the store for a thumbnail of a given size and kind. The local store
 * (file: URLs) has one host and keeps originals only, so its URLs stay as they are.
 */
public final class c {
    /** The URL with its host replaced by host; unchanged when host is empty. */
    public static String a(String url, String host) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(host)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null) {
            return url;
        }
        return uri.buildUpon().encodedAuthority(host).build().toString();
    }

    /** The URL of a width x height thumbnail of the given kind. */
    public static String a(String url, d thumb, int width, int height) {
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null || uri.getHost().isEmpty()) {
            return url;
        }
        return uri.buildUpon()
                .appendQueryParameter("thumbnail", width + "x" + height)
                .appendQueryParameter("thumbtype", thumb.name().toLowerCase())
                .build().toString();
    }
}
