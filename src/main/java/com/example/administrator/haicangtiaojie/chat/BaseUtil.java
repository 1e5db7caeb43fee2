package com.example.administrator.haicangtiaojie.chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * One shared loading dialog for uploads and history loads, and a short toast.
 */
public class BaseUtil {

    private static ProgressDialog dialog;

    /**
     * Shows the loading dialog over the given activity. A dialog still open from an earlier
     * call is closed first, so only one is ever kept.
     */
    public static void showDialog(Context context) {
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Closes the loading dialog if one is open; safe to call when none was shown.
     */
    public static void dismissDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The activity that owned the dialog is already gone.
                e.printStackTrace();
            }
            dialog = null;
        }
    }

    public static void MyToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
