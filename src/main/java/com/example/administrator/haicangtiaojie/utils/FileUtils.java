package com.example.administrator.haicangtiaojie.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * File helpers: saving a picture to the app's image folder, copying picked content to the cache
 * folder and showing a file size.
 */
public class FileUtils {
    /**
     * Saves bm as picName.jpg in the image folder and returns its absolute path, or "" when it
     * cannot be saved.
     */
    public static String saveBitmap(Bitmap bm, String picName) {
        if (bm == null) {
            return "";
        }
        // The folder is on shared external storage. Without access there, mkdirs or the stream
        // fails and "" is returned.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/haicang/image");
        // exists is checked first because mkdirs returns false for a folder that is already there.
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // The same picName replaces the earlier file.
        File file = new File(dir, picName + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is 90 of 100.
            if (!bm.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return "";
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Closed in finally, so every return path releases the stream, including the early ""
            // after a failed compress.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Copies the content behind uri (a picked image whose provider gives no file path) into a new
     * file in the cache folder and returns its path, or null when it cannot be read.
     */
    public static String copyToCache(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // The file is named by the current time in milliseconds, with no extension.
            File copy = new File(context.getCacheDir(), String.valueOf(System.currentTimeMillis()));
            FileOutputStream out = new FileOutputStream(copy);
            byte[] buf = new byte[8192];
            // Copies in 8 KB blocks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            out.close();
            return copy.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A size in bytes as text, e.g. "512B", "12.34KB", "1.20MB" or "2.00GB".
     */
    public static String formatFileSize(long size) {
        // The pattern and the default locale set the output: 1536 gives "1.50KB", and a locale
        // with a decimal comma gives "1,50KB".
        DecimalFormat df = new DecimalFormat("0.00");
        // 1023 gives "1023B". A negative size also lands here: -5 gives "-5B".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
