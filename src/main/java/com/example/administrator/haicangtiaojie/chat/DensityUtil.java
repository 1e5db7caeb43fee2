package com.example.administrator.haicangtiaojie.chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size and unit conversions, and the length of a voice file.
 */
public class DensityUtil {

    /**
     * Width of the screen in pixels.
     */
    public static int getSystemWidth(Context context) {
        // This reads the default display's current metrics, so the width changes with rotation.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel. For
        // example, 15dp at density 1.5 gives 22.5 + 0.5 = 23.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font size setting, so the same sp can give different
        // pixels.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Length in whole seconds of the voice file at audioUrl, as a numeric string. It loads the
     * file synchronously; any failure gives "0".
     */
    public static String gettime(String audioUrl) {
        MediaPlayer player = null;
        try {
            player = new MediaPlayer();
            player.setDataSource(audioUrl);
            // prepare() blocks until the file is loaded.
            player.prepare();
            int duration = player.getDuration();
            // Division truncates, so 2999 ms gives "2".
            return String.valueOf(duration > 0 ? duration / 1000 : 0);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        } finally {
            // Releasing in finally frees the native player on both the success and failure paths.
            if (player != null) {
                try {
                    player.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
