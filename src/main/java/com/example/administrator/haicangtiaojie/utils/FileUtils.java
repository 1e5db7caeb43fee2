package com.example.administrator.haicangtiaojie.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

/**
 * File helpers: saving a picture to the app's image folder and showing a file size.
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
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/haicang/image");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, picName + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bm.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return "";
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * A size in bytes as text, e.g. "512B", "12.34KB", "1.20MB" or "2.00GB".
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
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
