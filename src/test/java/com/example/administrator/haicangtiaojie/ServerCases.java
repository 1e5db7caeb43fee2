package com.example.administrator.haicangtiaojie;

import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;

import org.json.JSONObject;

import okhttp3.FormBody;

/** Reads what the stand-in server now holds for a case, through the app's case-detail call. */
public final class ServerCases {

    public static int state(String caseId) throws Exception {
        FormBody body = new FormBody.Builder()
                .add("code", "wapApiMediationCaseController_getMediationCaseDetail")
                .add("inbo", new JSONObject().put("caseid", caseId).toString()).build();
        final RequestBaseParse[] reply = new RequestBaseParse[1];
        OkHttpManager.getManager().syncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", body, new ParseRequestCallBack() {
            @Override
            public void onParesSuccess(RequestBaseParse parse) {
                reply[0] = parse;
            }

            @Override
            public void onParesFailure(String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onFailureNoData(String result) {
            }
        });
        Idle.until(() -> reply[0] != null);
        return new JSONObject(reply[0].getOutbo()).getJSONObject("entity").getInt("caseState");
    }
}
