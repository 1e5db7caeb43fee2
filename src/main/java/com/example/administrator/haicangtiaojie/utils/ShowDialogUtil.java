/*
 * Builds a two-button confirm dialog from R.layout.dialog_out. The dialog appears during
 * construction, stretched to the display width and centred. Both buttons share one click handler
 * that picks the left or right callback by view id. Callbacks can be set after construction
 * because they are read when the click happens. Neither button closes the dialog, so callers
 * dismiss it through dismiss().
 */
package com.example.administrator.haicangtiaojie.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;

public class ShowDialogUtil {

    private Context context;
    /**
     * The empty-string defaults mean the layout's own button labels stay unless non-empty texts
     * are passed.
     */
    private String content = "";
    private String leftText = "";
    private String rightText = "";
    private AlertDialog dialog;
    private ClickLeftListenerInterface clickLeftListenerInterface;
    private ClickRightListenerInterface clickRightListenerInterface;

    /**
     * Single-message form: both buttons keep the labels from the layout.
     */
    public ShowDialogUtil(Context context, String content) {
        this.context = context;
        this.content = content;
        init();
    }

    public ShowDialogUtil(Context context, String content, String leftText, String rightText) {
        this.context = context;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        // builder.show() creates and displays the dialog before its content is set, so it is
        // already visible when the constructor returns.
        dialog = builder.show();
        Window window = dialog.getWindow();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Matches the window width to the full display width; the gravity below then centres it
        // vertically.
        lp.width = display.getWidth(); //  设置宽度
        window.setAttributes(lp);
        // Inflated without a parent because the window becomes its parent when setContentView is
        // called below.
        View view = inflater.inflate(R.layout.dialog_out, null);
        TextView msg = view.findViewById(R.id.tv_msg);
        msg.setText(content);
        Button mBtnOk = view.findViewById(R.id.btn_ok);
        Button mBtnCancel = view.findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(leftText)) {
            mBtnOk.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            mBtnCancel.setText(rightText);
        }
        mBtnOk.setOnClickListener(new clickListener());
        mBtnCancel.setOnClickListener(new clickListener());
        window.setGravity(Gravity.CENTER | Gravity.FILL_HORIZONTAL);
        // AlertDialog may set this flag when it has no focusable views; clearing it lets the
        // window take input-method focus.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Setting content on the window replaces the AlertDialog's default title and message area
        // with the custom layout.
        window.setContentView(view);
    }

    public void show() {
        // Re-shows the dialog, for example after dismiss(), since the constructor already showed
        // it once.
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setClickLeftlistener(ClickLeftListenerInterface clickLeftListenerInterface) {
        this.clickLeftListenerInterface = clickLeftListenerInterface;
    }

    public void setClickRightlistener(ClickRightListenerInterface clickRightListenerInterface) {
        this.clickRightListenerInterface = clickRightListenerInterface;
    }

    /**
     * One listener class serves both buttons and dispatches by id. With no callback set, a click
     * does nothing and the dialog stays open.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    if (clickLeftListenerInterface != null) {
                        clickLeftListenerInterface.doOk();
                    }
                    break;
                case R.id.btn_cancel:
                    if (clickRightListenerInterface != null) {
                        clickRightListenerInterface.doCancel();
                    }
                    break;
            }
        }
    }

    public interface ClickLeftListenerInterface {
        void doOk();
    }

    public interface ClickRightListenerInterface {
        void doCancel();
    }
}
