package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J01: auto-login at launch. */
public class WelcomeActivityTest extends AppTest {

    /** Logs in on LoginActivity, leaving "remember password" as it is or switching it off, then closes the screen. */
    private static void logInAndClose(boolean remember) {
        // Uses the real login screen so the remembered-login preferences are written as the app
        // writes them.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        final LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(TestAccounts.MEDIATOR);
        ((EditText) login.findViewById(R.id.edt_password)).setText(TestAccounts.PASSWORD);
        if (!remember) {
            // Login starts with remember on, so one tap switches it off.
            login.findViewById(R.id.tv_remember_password).performClick();
            shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes the next tap only after this one is handled
        }
        login.findViewById(R.id.btn_login).performClick();
        Idle.until(login::isFinishing);
        // The whole lifecycle is closed so the launch below starts without a live login screen.
        controller.pause().stop().destroy();
    }

    /** Starts the launcher screen and returns the screen it opens after its 1 s splash. */
    private static String launch() {
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the clock by the 1 s splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Idle.until(welcome::isFinishing);
        // The screen the splash starts is its decision: main after a remembered login, login
        // otherwise.
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rememberedLoginOpensMainAndStoresClientId() {
        logInAndClose(true);
        // the splash must log in again and store the id from the server's reply
        PreferenceManager.getInstance().setclientid(null);
        assertEquals(MainActivity.class.getName(), launch());
        assertEquals(TestAccounts.MEDIATOR_ID, PreferenceManager.getInstance().getclientid());
    }

    @Test
    public void withoutRememberedLoginOpensLogin() {
        // With nothing stored yet, the splash goes to login.
        assertEquals(LoginActivity.class.getName(), launch());

        logInAndClose(false);
        assertEquals(LoginActivity.class.getName(), launch());
    }
}
