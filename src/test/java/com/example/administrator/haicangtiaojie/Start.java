package com.example.administrator.haicangtiaojie;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone does, with Robolectric as its host (see README, "Start the app"):
 *     mvn test -Dtest=Start [-Dstart.account=mediator1 -Dstart.password=123456]
 * Robolectric builds the Application (activity.App, from the manifest); the launcher activity runs
 * its delayed start, and the screen it reaches is printed with its visible texts. Given an account,
 * it logs in on that screen as a person would and prints the main screen's tabs and the Home list.
 * Its name matches none of surefire's test patterns, so a plain `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Follows the launch chain screen by screen. Each screen is built from the intent the previous
     * one started.
     */
    @Test
    public void start() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        say("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity screen = show(launch);
        // the launcher's delayed start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final Activity welcome = screen;
        // The launcher finishes itself after starting the next screen. Only then does
        // getNextStartedActivity hold that screen.
        waitFor(welcome::isFinishing);
        screen = show(shadowOf(welcome).getNextStartedActivity());

        String account = System.getProperty("start.account");
        // Stops after the first screen when no account is given, or when the screen reached has no
        // login button.
        if (account == null || screen == null || screen.findViewById(R.id.btn_login) == null) {
            return;
        }
        // With no password property, an empty password is typed.
        String password = System.getProperty("start.password", "");
        type((EditText) screen.findViewById(R.id.edt_phone), account);
        type((EditText) screen.findViewById(R.id.edt_password), password);
        say("Tap 登录 as " + account);
        screen.findViewById(R.id.btn_login).performClick();
        final Activity login = screen;
        // A login ends either with the screen finishing or with a toast. If neither happens within
        // 20 s, the server never answered.
        if (!waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null)) {
            say("No reply from the server");
            return;
        }
        // A toast while the login screen stays open carries the server's refusal.
        if (!login.isFinishing()) {
            say("Toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        Activity main = show(shadowOf(login).getNextStartedActivity());
        List<String> tabs = new ArrayList<>();
        RadioGroup group = (RadioGroup) main.findViewById(R.id.radioGroup);
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only RadioButton children count as tabs.
            if (group.getChildAt(i) instanceof RadioButton) {
                RadioButton tab = (RadioButton) group.getChildAt(i);
                tabs.add(tab.getText() + (tab.isChecked() ? " (selected)" : ""));
            }
        }
        say("Tabs: " + String.join(" | ", tabs));
        // the Home tab's list: its header and the hot news, once the server's answer is in
        View home = null;
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = fragment.getView();
            }
        }
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        // Waits for more than two items in the adapter. A timed-out wait is not checked, so the
        // list is printed as it stands.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        // lay the list out tall enough to hold every row
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        // At 100000 px tall every row becomes a child, and collect walks only children.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + 100000);
        say("Home list (" + list.getAdapter().getItemCount() + " rows, with the header rows):");
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (!texts.isEmpty()) {
                say("  - " + String.join(" | ", texts));
            }
        }
    }

    /** Builds the screen an intent names, as the system would start it, and prints it. */
    private static Activity show(Intent intent) {
        if (intent == null) {
            say("No screen started");
            return null;
        }
        Class<? extends Activity> type;
        try {
            // The intent must name its component explicitly, since the class is loaded from that
            // name.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // setup takes the activity through create, start and resume; idle then runs the work those
        // steps posted.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        say("Screen: " + type.getSimpleName());
        say("  texts: " + String.join(" | ", texts));
        return screen;
    }

    /** Texts of the shown text views under view (an empty field gives its hint in brackets). */
    private static void collect(View view, List<String> texts) {
        // Skips hidden views, and laid-out views of zero height, together with their subtrees. The
        // && binds tighter than ||.
        if (!view.isShown() || view.isLaidOut() && view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString());
            } else if (view instanceof EditText && text.getHint() != null) {
                texts.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void type(EditText field, String text) {
        // Focuses the field first, as a tap on it would.
        field.requestFocus();
        field.setText(text);
    }

    /** Runs the main looper until the condition holds or 20 s pass; tells whether it held. */
    private static boolean waitFor(Idle.Condition condition) {
        // Turns Idle's timeout into false so the caller can print and return.
        try {
            Idle.until(condition);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
