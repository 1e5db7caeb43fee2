/*
 * Runs a real login round trip through OkHttpManager.asyncPost and its ParseRequestCallBack. The
 * form carries a code naming the operation and an inbo field holding the credentials as JSON. The
 * parsed reply comes back through a one-slot array. The test checks resultstate and the outbo
 * payload for a right and a wrong password.
 */
package com.example.administrator.haicangtiaojie.tools;

import com.example.administrator.haicangtiaojie.Idle;
import com.example.administrator.haicangtiaojie.TestAccounts;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class OkHttpManagerTest {

    private RequestBaseParse login(String account, String password) {
        HashMap<String, String> inbo = new HashMap<>();
        inbo.put("account", account);
        inbo.put("passwd", password);
        inbo.put("clienttype", "Mediator");
        FormBody body = new FormBody.Builder()
                .add("code", "wapApiClientController_login")
                .add("inbo", new Gson().toJson(inbo)).build();
        // The anonymous callback cannot assign a local variable, so the reply goes into a
        // one-element array that stays null until onParseSuccess runs.
        final RequestBaseParse[] reply = new RequestBaseParse[1];
        OkHttpManager.getManager().asyncPost("https://hub.example/arbitrate/app/client/apic.shtml", body, new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                reply[0] = parse;
            }

            @Override
            public void onParseFailure(String error) {
                // A parse failure throws with the error text instead of storing a reply.
                throw new AssertionError(error);
            }

            // A reply with no data stores nothing here, so reply[0] stays null.
            @Override
            public void onFailureNoData(String result) {
            }
        });
        // The callback fires asynchronously, so reading reply[0] straight after asyncPost could
        // still see null.
        Idle.until(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void loginReachesParseCallbackWithStateAndMessage() throws Exception {
        RequestBaseParse ok = login(TestAccounts.MEDIATOR, TestAccounts.PASSWORD);
        // resultstate 0 marks success, and outbo is a JSON string whose id must be the mediator's.
        assertEquals(0, ok.getResultstate());
        assertEquals(TestAccounts.MEDIATOR_ID, new JSONObject(ok.getOutbo()).getString("id"));

        RequestBaseParse wrong = login(TestAccounts.MEDIATOR, "wrong-password");
        // A wrong password must give resultstate 1 with a non-empty message.
        assertEquals(1, wrong.getResultstate());
        assertFalse(wrong.getMessage().isEmpty());
    }
}
