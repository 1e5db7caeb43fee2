/*
 * Tests the forgotten-password flow of PasswordActivity by reading codes from a file. The server
 * writes each code sent to the phone into INBOX; sendCode deletes that file, taps send, polls
 * until the file reappears and returns its contents. The tests then submit either that code or a
 * different one, and a third test checks the phone validation that runs before anything is sent. A
 * successful reset is proved by logging in with the new password.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J03: reset the password with a code sent by SMS. */
public class PasswordActivityTest extends AppTest {
    /** mediator4's phone; the stand-in server puts the last code sent to it in this file (the phone's inbox). */
    private static final String PHONE = "13900000007";
    /**
     * A relative path, resolved against the working directory the tests run in.
     */
    private static final Path INBOX = Paths.get("target/stub-server/sms", PHONE);

    private static PasswordActivity openFromLogin() {
        return open(PasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(), PasswordActivity.class)
                .putExtra("flag", "forget"));
    }

    private static void type(PasswordActivity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static String sendCode(PasswordActivity screen) throws Exception {
        // Deleted first, so a code from an earlier run cannot satisfy the wait below.
        Files.deleteIfExists(INBOX);
        type(screen, R.id.edt_phone, PHONE);
        screen.findViewById(R.id.btn_send).performClick();
        Idle.until(() -> Files.exists(INBOX));
        // The send button is disabled once a code has gone out.
        assertFalse(screen.findViewById(R.id.btn_send).isEnabled());
        return new String(Files.readAllBytes(INBOX), StandardCharsets.UTF_8);
    }

    @Test
    public void codeFromSmsSetsNewPasswordThatLogsIn() throws Exception {
        final PasswordActivity screen = openFromLogin();
        String code = sendCode(screen);
        type(screen, R.id.edt_verification_code, code);
        type(screen, R.id.edt_password, "w2-new-pass");
        type(screen, R.id.edt_password_again, "w2-new-pass");
        screen.findViewById(R.id.btn_submit).performClick();
        Idle.until(() -> screen.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        Intent next = logIn("mediator4", "w2-new-pass");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongCodeShowsServerMessageAndStays() throws Exception {
        final PasswordActivity screen = openFromLogin();
        String code = sendCode(screen);
        // Picks whichever of two six-digit values differs from the real code, so the submit always
        // carries a wrong one.
        type(screen, R.id.edt_verification_code, code.equals("000000") ? "111111" : "000000");
        type(screen, R.id.edt_password, "w2-other");
        type(screen, R.id.edt_password_again, "w2-other");
        screen.findViewById(R.id.btn_submit).performClick();
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // On a rejected code the activity stays open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void phoneMustBeGivenWithElevenCharactersBeforeSending() {
        PasswordActivity screen = openFromLogin();
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes the next click once the looper has run
        // Ten digits, one short of the required length, to reach the second check.
        type(screen, R.id.edt_phone, "1390000000");
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Send stays enabled because no code was sent.
        assertTrue(screen.findViewById(R.id.btn_send).isEnabled());
    }
}
