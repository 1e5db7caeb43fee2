/*
 * Reads one case from the server by making the app's case-list request through OkHttpManager,
 * running the main looper until the parsed reply arrives, and searching the decoded list by case
 * id. Tests use it to check what the server stored without going through any screen.
 */
package com.example.administrator.haicangtiaojie;

import com.example.administrator.haicangtiaojie.model.CaseBean;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.google.gson.Gson;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

/**
 * What the server now holds, read through the app's own case-list call (the one the case list
 * fragments make): tab 0 new cases, 1 current mediations, 2 history.
 */
public final class ServerCases {

    /** The case with that id in the client's list of that tab, or null. */
    public static CaseBean find(String clientId, int tabindex, String caseId) {
        HashMap<String, Object> inbo = new HashMap<>();
        // The inbo map is sent as JSON text in the form field of that name, next to the operation
        // code, for example tabindex 1 and clientid u-med1 in one JSON object.
        inbo.put("tabindex", tabindex);
        inbo.put("clientid", clientId);
        FormBody body = new FormBody.Builder()
                .add("code", "wapApiMediationCaseController_getListByClientIdAndCaseType")
                .add("inbo", new Gson().toJson(inbo)).build();
        // A one-slot array lets the callback, which runs later, hand its reply to this method; the
        // slot stays null until the success callback runs.
        final RequestBaseParse[] reply = new RequestBaseParse[1];
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", body, new ParseRequestCallBack() {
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
        // If only onFailureNoData is called, the slot stays empty and Idle.until fails after its
        // 20 second limit.
        Idle.until(() -> reply[0] != null);
        // A reply that parsed but carries a nonzero resultstate is treated as an error, and its
        // message becomes the failure text.
        if (reply[0].getResultstate() != 0) {
            throw new AssertionError(reply[0].getMessage());
        }
        // outbo holds the list as JSON text; a missing or malformed list decodes to an empty list,
        // so find then returns null.
        List<CaseBean> cases = JSONUtil.getInstance().JsonToBeanS(reply[0].getOutbo(), CaseBean.class);
        for (CaseBean bean : cases) {
            if (caseId.equals(bean.getCaseId())) {
                return bean;
            }
        }
        return null;
    }
}
