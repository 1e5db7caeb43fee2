// Stand-in for ShareSDK's Platform: one sharing target (WeChat, QQ, Weibo, ...). share() does
// what a phone does: it hands the shared fields to the platform's own app (an ACTION_SEND to that
// app's package, the fields as text extras named as in ShareParams, title and text also as
// EXTRA_SUBJECT and EXTRA_TEXT), started through the context ShareSDK.initSDK was given, and
// reports, on the main looper, to the listener set at the time of the call: onComplete with the
// shared fields as the result map, or onError when that app isn't installed.
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    /** The action code passed to the listener for a share. */
    private static final int ACTION_SHARE = 9;

    /** The package of the platform's own app, set by ShareSDK.getPlatform. */
    String app;
    private PlatformActionListener listener;

    protected Platform() {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        final HashMap<String, Object> res = new HashMap<>(params.values);
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(app).setType("text/plain")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Intent.EXTRA_SUBJECT, (String) res.get("title"))
                .putExtra(Intent.EXTRA_TEXT, (String) res.get("text"));
        for (Map.Entry<String, Object> field : res.entrySet()) {
            send.putExtra(field.getKey(), String.valueOf(field.getValue()));
        }
        Exception error = null;
        try {
            ShareSDK.appContext.getPackageManager().getPackageInfo(app, 0);
            ShareSDK.appContext.startActivity(send);
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            error = e;
        }
        final Exception failure = error;
        // onCancel is never called here, and onComplete fires once the app is started. ShareSDK
        // calls onCancel when the user backs out of sharing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null && failure != null) {
                    l.onError(Platform.this, ACTION_SHARE, failure);
                } else if (l != null) {
                    l.onComplete(Platform.this, ACTION_SHARE, res);
                }
            }
        });
    }

    /** What is shared: title, text, links, image and share type. */
    public static class ShareParams {

        final HashMap<String, Object> values = new HashMap<>();

        public ShareParams() {
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
