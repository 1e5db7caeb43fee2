/*
 * Checks the login screen three ways. A right password goes through the shared logIn helper, which
 * returns the Intent for the main screen and stores the account's role and agency. A blank user
 * name is refused on the device, and a wrong password is refused by the server. The last two build
 * LoginActivity directly so that they can type into its fields.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.widget.EditText;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** J02: log in. */
public class LoginActivityTest extends AppTest {

    @Test
    public void rightPasswordOpensMainAndStoresRoleAndAgency() {
        // logIn returns the Intent that the successful login started.
        Intent next = logIn(TestAccounts.AGENCY, TestAccounts.PASSWORD);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // An agency account stores the role "MediationAgency" and its agency id ag1.
        assertEquals("MediationAgency", PreferenceManager.getInstance().getClientState());
        assertEquals("ag1", PreferenceManager.getInstance().getMediationAgencyId());
    }

    @Test
    public void emptyUserNameIsRefusedBeforeSending() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_password)).setText(TestAccounts.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // No dialog appears at all, and the screen stays open.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(TestAccounts.MEDIATOR);
        ((EditText) login.findViewById(R.id.edt_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The server's reply arrives asynchronously, so the test waits for any toast and then
        // checks that its text is the server's message.
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
