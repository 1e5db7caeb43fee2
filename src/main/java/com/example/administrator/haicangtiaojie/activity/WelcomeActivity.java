/*
 * Shows a full-screen splash for one second and then routes the user. If a login status and
 * password are stored, it logs in again silently with the saved phone number and password;
 * otherwise it opens LoginActivity. The re-login posts a JSON payload to the mediation server. On
 * a zero resultstate it stores the returned profile and session in PreferenceManager, sets a JPush
 * alias tagged with a time-based sequence, and opens MainActivity. Malformed JSON, a nonzero
 * resultstate, parse failures and network failures all lead to LoginActivity instead.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.chat.PreferencesUtil;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the splash is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);

        //延迟跳转操作
        new Handler().postDelayed(new Runnable() {
            // The no-argument Handler is bound to the looper of the thread running onCreate, which
            // is the UI thread, so this runs there one second later.
            @Override
            public void run() {
                //判断是否已登录并保存了密码
                if (PreferenceManager.getInstance().getLoginStatus() && PreferenceManager.getInstance().getPassword() != null){

                    //调用登录接口
                    Login(PreferenceManager.getInstance().getPhoneNum(), PreferenceManager.getInstance().getLoginPassword());
                }else {
                    // With no saved login, the user goes straight to the login screen with a fade,
                    // and the splash is finished so Back does not return to it.
                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }

            }
        }, 1000);
    }

    /*
    调用登录接口
    * */
    private void Login(String phoneNum, String password) {
        // The request is a form with two fields: code names the API action, and inbo holds the
        // parameters built in the map below as a JSON string.
        FormBody.Builder forbody = new FormBody.Builder();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("account", phoneNum);
        hashMap.put("passwd", password);
        hashMap.put("clienttype", "Mediator");
        hashMap.put("terminaltype", "ANDROID");

        // The uuid is the phone number followed by the JPush registration ID; after login, the
        // same pattern built from the returned account becomes the push alias.
        hashMap.put("uuid", phoneNum + JPushInterface.getRegistrationID(this));
        Gson gson = new Gson();
        String inbo = gson.toJson(hashMap);
        forbody.add("code", "wapApiClientController_login");
        forbody.add("inbo", inbo);

        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/client/apic.shtml", forbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                // A resultstate of 0 counts as success; any other value sends the user to manual
                // login.
                int resultstate = parse.getResultstate();

                if (resultstate == 0) {
                    try {
                        // optString returns an empty string for a missing key, so absent profile
                        // fields are stored as empty strings. Only malformed outbo JSON reaches
                        // the catch below.
                        JSONObject jsonObject = new JSONObject(parse.getOutbo());
                        //解析返回数据
                        String id = jsonObject.optString("id");
                        String account = jsonObject.optString("account");
                        String clientState = jsonObject.optString("clientState");
                        String headImgFile = jsonObject.optString("headImgFile");
                        String identifyName = jsonObject.optString("identifyName");
                        String mediationAgencyId = jsonObject.optString("mediationAgencyId");
                        String agencyName = jsonObject.optString("agencyName");
                        String sessionId = jsonObject.optString("sessionId");

                        //保存数据
                        PreferenceManager.getInstance().setclientid(id);
                        PreferenceManager.getInstance().setLoginStatus(true);
                        PreferenceManager.getInstance().setPhoneNum(account);
                        // The stored password comes from the argument rather than the response,
                        // which keeps it available for the next automatic login.
                        PreferenceManager.getInstance().setLoginPassword(password);
                        PreferenceManager.getInstance().setLoginInvalid(false);
                        PreferencesUtil.putValueToSPMap(WelcomeActivity.this, "uid", id);
                        PreferenceManager.getInstance().setClientState(clientState);
                        PreferenceManager.getInstance().setHeadImgFile(headImgFile);
                        PreferenceManager.getInstance().setIdentifyName(identifyName);
                        PreferenceManager.getInstance().setSessionId(sessionId);
                        PreferenceManager.getInstance().setMediationAgencyId(mediationAgencyId);
                        PreferenceManager.getInstance().setAgencyName(agencyName);

                        // The sequence tags this setAlias request and is also saved in
                        // preferences.
                        int sequence = getCurrentTime();
                        PreferenceManager.getInstance().setSequence(sequence);
                        JPushInterface.setAlias(App.mAppContext, sequence, account + JPushInterface.getRegistrationID(WelcomeActivity.this));

                        Intent intent1 = new Intent(WelcomeActivity.this, MainActivity.class);
                        startActivity(intent1);
                        finish();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Intent intent2 = new Intent(WelcomeActivity.this, LoginActivity.class);
                        startActivity(intent2);
                        finish();
                    }
                } else {

                    Intent intent3 = new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent3);
                    finish();

                }
            }

            // A response that cannot be parsed is handled like a rejected login.
            @Override
            public void onParseFailure(String errorcode) {
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onNetWorkFailure(String errorcode) {
                super.onNetWorkFailure(errorcode);
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailureNoData(String result) {

            }
        });
    }

    /**
     * 获取顺序推送的时间
     */
    private int getCurrentTime() {
        // Concatenates month, day, hour, minute and second without zero padding. Calendar.MONTH is
        // zero-based, so 14 June at 09:07:03 gives "5"+"14"+"9"+"7"+"3", which is 514973. The
        // longest possible string, "1131235959" for 31 December at 23:59:59, is still below
        // Integer.MAX_VALUE, so Integer.valueOf cannot overflow.
        Calendar now = Calendar.getInstance();

        String month = "" + now.get(Calendar.MONTH);
        String date = "" + now.get(Calendar.DATE);

        String hour = "" + now.get(Calendar.HOUR_OF_DAY);

        String minute = "" + now.get(Calendar.MINUTE);

        String second = "" + now.get(Calendar.SECOND);

        String currentTimeStr = month + date + hour + minute + second;

        return Integer.valueOf(currentTimeStr);
    }


}
