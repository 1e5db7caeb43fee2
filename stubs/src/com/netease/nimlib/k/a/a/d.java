/*
 * An HTTP status of 300 or more, or any I/O error, deletes the .part file and reports c(). A
 * cancel seen before the start reports d() without a(). A cancel during the copy drops the partial
 * file and reports d().
 */
package com.netease.nimlib.k.a.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for the NetEase NIM SDK's internal download task: copies the URL's content to the
 * path and reports to its listener. The content goes to a ".part" file first, so the path exists
 * only once the download is complete.
 */
public final class d implements Runnable {
    private final String url;
    private final String path;
    private final e listener;
    private volatile boolean cancelled;

    public d(String url, String path, e listener) {
        this.url = url;
        this.path = path;
        this.listener = listener;
    }

    void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (cancelled) {
            listener.d();
            return;
        }
        listener.a();
        File target = new File(path);
        File part = new File(path + ".part");
        try {
            URLConnection connection = new URL(url).openConnection();
            if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() >= 300) {
                throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode() + " for " + url);
            }
            listener.b(Math.max(connection.getContentLengthLong(), 0));
            File parent = target.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            try {
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    int n;
                    while (!cancelled && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        listener.a(current);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            if (cancelled) {
                part.delete();
                listener.d();
                return;
            }
            target.delete();
            if (!part.renameTo(target)) {
                throw new IOException("cannot move the download to " + path);
            }
            listener.b();
        } catch (IOException e) {
            part.delete();
            listener.c();
        }
    }
}
