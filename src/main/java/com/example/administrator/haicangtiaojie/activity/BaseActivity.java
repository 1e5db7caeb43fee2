package com.example.administrator.haicangtiaojie.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: a "please wait" dialog for network calls, keyboard helpers, and the
 * list of open screens that removeALLActivity closes on logout.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Every screen from onCreate to onDestroy, in opening order.
     */
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Only set in onCreate; the keyboard helpers must not run before it.
     */
    private InputMethodManager inputMethodManager;
    private ProgressDialog waitDialog;
    /**
     * Created with the activity on the main thread, so showInput's runnable runs there.
     */
    private final Handler handler = new Handler();
    private boolean chatActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The static list holds each screen until its onDestroy removes it.
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed first.
        closeDialog();
        // Drops a pending showInput runnable so it never touches a destroyed screen's views.
        handler.removeCallbacksAndMessages(null);
        activities.remove(this);
        super.onDestroy();
    }

    /**
     * Shows the wait dialog of this screen; does nothing while it is already showing.
     */
    public void showWaitDialog() {
        // A finishing screen gets no new dialog.
        if (isFinishing()) {
            return;
        }
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setMessage("请稍候...");
            waitDialog.setCanceledOnTouchOutside(false);
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    /**
     * Dismisses the wait dialog if it is showing.
     */
    public void closeDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    protected void hideSoftKeyboard() {
        // Skipped when the soft input mode is exactly SOFT_INPUT_STATE_HIDDEN; with no focused
        // view there is no window token to hide for.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Focuses et and shows the keyboard for it after 400 ms, once the view has settled.
     */
    public void showInput(final EditText et) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                et.setFocusable(true);
                et.setFocusableInTouchMode(true);
                et.requestFocus();
                inputMethodManager.showSoftInput(et, 0);
            }
        }, 400);
    }

    /**
     * Marks this screen as a chat screen.
     */
    protected void markChatActivity() {
        chatActivity = true;
    }

    /**
     * Closes every open screen.
     */
    public void removeALLActivity() {
        // Loops over a copy, so screens removing themselves in onDestroy cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
