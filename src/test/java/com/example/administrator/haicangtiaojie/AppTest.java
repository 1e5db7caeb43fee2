package com.example.administrator.haicangtiaojie;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.activity.LoginActivity;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;

import org.junit.Before;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app as Robolectric hosts it (Application activity.App), talking to the
 * stand-in server that the build starts. The server's state is shared by the whole run, so a test
 * changes only the seeded items that no other test reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Robolectric makes a new Application and main looper for each test, but static state stays:
     * PreferenceManager's singleton, OkHttpManager's client with its cookies (the login session), and
     * ButterKnife's click debouncer, which a click leaves disabled until a runnable that a finished
     * test's looper never ran.
     */
    @Before
    public void freshState() throws Exception {
        Field instance = PreferenceManager.class.getDeclaredField("mPreferenceManager");
        instance.setAccessible(true);
        // Cleared first so a singleton from an earlier test's Application is not kept.
        instance.set(null, null);
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        Field client = OkHttpManager.class.getDeclaredField("client");
        client.setAccessible(true);
        // Dropping the client drops its cookie jar, so each test starts without a login session;
        // getClient builds a new one.
        client.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Turns clicks back on where an earlier test left them off.
        enabled.set(null, true);
    }

    /** Logs in on LoginActivity as a person would; returns the screen it started (MainActivity on success). */
    protected static Intent logIn(String account, String password) {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(account);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The next started screen is read only once the login screen is finishing.
        Idle.until(() -> login.isFinishing());
        return shadowOf(login).getNextStartedActivity();
    }

    /** Waits until the app starts the given screen; other starts (a permission request) are passed over. */
    protected static Intent started(final Class<?> screen) {
        final Intent[] found = new Intent[1];
        Idle.until(() -> {
            // Started screens are taken off in order; ones that do not match are used up and lost
            // to later calls.
            for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null;
                 next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The text a screen shows in the view with that id. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text a row or part of a screen shows in the view with that id. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Holds the app's client while requests are failing. If offline(true) has not run,
     * offline(false) sets client to null, and the next getClient builds a new client with no
     * session.
     */
    private static OkHttpClient online;

    /** Every request fails as with no network, or (false) the app's own client, with its session, again. */
    protected static void offline(boolean off) throws Exception {
        Field client = OkHttpManager.class.getDeclaredField("client");
        client.setAccessible(true);
        if (off) {
            online = OkHttpManager.getClient();
            // The interceptor throws before anything is sent, so every enqueued call gets
            // onFailure with this IOException.
            client.set(null, online.newBuilder().addInterceptor(chain -> {
                throw new IOException("no network");
            }).build());
        } else {
            client.set(null, online);
        }
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the screen is shown and
        // ready for clicks.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
