/*
 * Checks that ParseRequestCallBack drops the JPush alias only on an expired-session reply. After
 * login, the alias kept in the jpush_stand_in preferences is the account joined with the
 * registration ID. A wrong-password login through LoginActivity shows its toast but must leave the
 * alias in place. Then the session is ended on the server, and opening DataReportActivity, whose
 * request now meets that ended session, must clear the alias.
 */
package com.example.administrator.haicangtiaojie.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.example.administrator.haicangtiaojie.AppTest;
import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.example.administrator.haicangtiaojie.activity.DataReportActivity;
import com.example.administrator.haicangtiaojie.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import cn.jpush.android.api.JPushInterface;
import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;

/** H06: a reply telling the session is over (resultstate 1, "请重新登陆") drops the JPush alias. */
public class ParseRequestCallBackTest extends AppTest {

    @Test
    public void expiredSessionDropsPushAliasOtherRefusalsKeepIt() {
        logIn(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        // The alias is the account followed directly by the install's JPush registration ID, with
        // nothing between them.
        String alias = TestAccounts.MEDIATOR + JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        assertEquals(alias, alias());

        // setup() takes the activity through to resume, so its views can be found, filled and
        // clicked.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The login reply arrives asynchronously, so the test waits for a toast before reading its
        // text.
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password is a refusal but not an ended session, so the alias must survive it.
        assertEquals(alias, alias());

        // Only the server forgets the session; the app still holds its cookie and acts as logged
        // in.
        endSessionOnServer();
        open(DataReportActivity.class, new Intent());
        // Passes once the screen's refused request has led to the alias being removed from the
        // preferences.
        Idle.until(() -> alias() == null);
    }

    /** The alias the JPush stand-in keeps for this install. */
    private static String alias() {
        SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        // null here means no alias is kept.
        return kept.getString("alias", null);
    }

    /** The server ends the app's session: a logout sent with the app's own cookie, its reply kept from the screens. */
    private static void endSessionOnServer() {
        final RequestBaseParse[] reply = new RequestBaseParse[1];
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/client/apic.shtml",
                new FormBody.Builder().add("code", "wapApiClientController_exitLogin").build(), new ParseRequestCallBack() {
                    @Override
                    public void onParseSuccess(RequestBaseParse parse) {
                        reply[0] = parse;
                    }

                    @Override
                    public void onParseFailure(String error) {
                        throw new AssertionError(error);
                    }

                    @Override
                    public void onFailureNoData(String result) {
                    }
                });
        Idle.until(() -> reply[0] != null);
        // resultstate 0 confirms the session really ended before the screen is opened, so the
        // later refusal comes from the expired session and not from some other error.
        assertEquals(0, reply[0].getResultstate());
    }
}
