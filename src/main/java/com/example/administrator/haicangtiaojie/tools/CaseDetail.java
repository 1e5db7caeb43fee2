/*
 * Fetches one mediation case's detail from the server and turns it into two lists for the chat
 * screen: every party's name, and TempClientInBo objects for the applicant plus the parties
 * flagged isPartB. The applicant comes from the case entity's nested applyClient JSON, and the
 * other parties come from the reply's list. Results are kept in static fields, so the latest
 * successful reply replaces the previous case's data.
 */
package com.example.administrator.haicangtiaojie.tools;

import android.os.Bundle;
import android.os.Message;

import com.example.administrator.haicangtiaojie.chat.ChatActivity;
import com.example.administrator.haicangtiaojie.model.CaseDetailBean;
import com.example.administrator.haicangtiaojie.model.ReListBean;
import com.example.administrator.haicangtiaojie.model.TempClientInBo;
import com.google.gson.Gson;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lists are static; each successful call fills fresh ones, so the lists an earlier call handed
 * to the chat screen are left as they were.
 */
public class CaseDetail {
    private static ArrayList<TempClientInBo> userList = new ArrayList<TempClientInBo>();
    private static CaseDetailBean mCaseDetailBean;
    private static List<ReListBean> mListDetailBean;
    private static ArrayList<String> nameList = new ArrayList<String>();
    private static ArrayList<TempClientInBo> agreeList = new ArrayList<>();
    //使用者请求详情数据
    public static void getCaseDetail(String caseId) {
        //请求网络需要参数
        FormBody.Builder formbody = new FormBody.Builder();
        // The code value selects the server-side handler; inbo is a JSON object holding the case
        // id, e.g. caseId "42" sends {"caseid":"42"}.
        formbody.add("code", "wapApiMediationCaseController_getMediationCaseDetail");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("caseid", caseId);
        formbody.add("inbo", new Gson().toJson(hashMap));
        // The request uses asyncPost, and the result is handed on to ChatActivity through a
        // Message.
        OkHttpManager.getManager().asyncPost("https://mediation-center.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int state = parse.getResultstate();
                // State 1 also reaches onParseSuccess from ParseRequestCallBack, but only state 0
                // builds the lists; any other state sends nothing to the chat screen.
                if (state == 0) {
                    try {
                        String outbo = parse.getOutbo();
                        JSONObject jsonOutBO = new JSONObject(outbo);
                        // 校验 list 是否为合法的 JSON 数组
                        new JSONArray(jsonOutBO.optString("list"));
                        mCaseDetailBean = JSONUtil.getInstance().JsonToBean(jsonOutBO.optString("entity"), CaseDetailBean.class);
                        mListDetailBean = JSONUtil.getInstance().JsonToBeanS(jsonOutBO.optString("list"), ReListBean.class);
                        // applyClient is itself a JSON string inside the entity, so it is parsed
                        // again; optString gives an empty string for any missing key.
                        JSONObject jsonApplyClient = new JSONObject(mCaseDetailBean.getApplyClient());
                        String name = jsonApplyClient.optString("identifyName");
                        String identify = jsonApplyClient.optString("identify");
                        String phone = jsonApplyClient.optString("tel");
                        String id = jsonApplyClient.optString("id");
                        String address = jsonApplyClient.optString("address");

                        // The applicant always goes first in both lists and its last constructor
                        // argument is true, whereas the other parties take isGather.
                        TempClientInBo applicant = new TempClientInBo(id, name, phone, address, identify, true);
                        agreeList = new ArrayList<>();
                        nameList = new ArrayList<String>();
                        agreeList.add(applicant);
                        nameList.add(name);
                        if (mListDetailBean != null) {
                            // Every entry adds a name but only isPartB entries add a
                            // TempClientInBo: with three entries where only the second is isPartB,
                            // nameList holds four names and agreeList two clients.
                            for (int i = 0; i < mListDetailBean.size(); i++) {
                                if (mListDetailBean.get(i).isPartB()) {
                                    TempClientInBo clientInBo = new TempClientInBo(mListDetailBean.get(i).getId(), mListDetailBean.get(i).getIdentifyName(),
                                            mListDetailBean.get(i).getTel(), mListDetailBean.get(i).getAddress(),
                                            mListDetailBean.get(i).getIdentify(), mListDetailBean.get(i).isGather());
                                    agreeList.add(clientInBo);

                                }
                                nameList.add(mListDetailBean.get(i).getIdentifyName());
                            }
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle b = new Bundle();
                        b.putStringArrayList("nameList",nameList);
                        // putParcelableArrayList needs TempClientInBo to be Parcelable.
                        b.putParcelableArrayList("agreeList",agreeList);
                        msg.setData(b);
                        // ChatActivity.instance must be set when the reply arrives, since the
                        // message is sent through its changeHandler.
                        ChatActivity.instance.changeHandler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onParseFailure(String result) {

            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
            }
        });
    }
}
