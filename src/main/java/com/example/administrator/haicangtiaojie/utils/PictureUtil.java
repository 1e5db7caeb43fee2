package com.example.administrator.haicangtiaojie.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Picture helpers.
 */
public class PictureUtil {
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    /**
     * Decodes the image file at filePath scaled down by a power of two to about 480x800, or null
     * when the file is not an image.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, with no pixels, so the scale is chosen
        // before memory is spent.
        options.inJustDecodeBounds = true;
        // For a file that is not an image, both sizes stay -1. The scale is then 1 and the second
        // decode gives null.
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Doubles only while one more halving keeps height ≥ 800 and width ≥ 480, with no
        // rotation. A 3000x4000 image gives 4, or 750x1000. A 4000x3000 image gives 2, or
        // 2000x1500.
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
