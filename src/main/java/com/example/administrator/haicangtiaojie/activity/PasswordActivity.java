/*
 * Resets a user's password in two steps. The send button requests an SMS verification code for the
 * entered phone number. The submit button then posts the phone, that code and the new password
 * entered twice, and closes the screen when the server reports success. Sending first checks
 * connectivity and the phone's length and starts a 60-second countdown on the send button.
 * Submitting reads every input fresh and runs no local checks.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.tools.NetWorkUtils;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.CountDownTimerUtils;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.edt_verification_code)
    EditText mEdtVerificationCode;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.edt_password)
    EditText mEdtPassword;
    @BindView(R.id.edt_password_again)
    EditText mEdtPasswordAgain;
    private int mLength;
    private String mSmsvkeyid;
    /**
     * The trimmed phone number, read both when sending and by getEdtData before submitting; Submit
     * sends it as both account and phone.
     */
    private String mPhone;
    private String verificationcode;
    private String password;
    private String password2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        ButterKnife.bind(this);
        initTitleBar();
        // Registers this activity for phone edits so onTextChanged sees each change.
        mEdtPhone.addTextChangedListener(this);
    }

    //初始化titleBar
    private void initTitleBar() {
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @OnClick({R.id.btn_send, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                mPhone = mEdtPhone.getText().toString().trim();
                // Any one of the three connectivity checks is enough to proceed; the network toast
                // shows only when all three fail.
                if (NetWorkUtils.isNetworkConnected(this) || NetWorkUtils.isWifiConnected(this) || NetWorkUtils.isMobileConnected(this)) {
                    if (!TextUtils.isEmpty(mPhone)) {
                        // Accepts only 11 characters of the trimmed number; e.g. a 10-digit input
                        // is refused.
                        if (mPhone.length() != 11) {
                            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        } else {
                            // 60000 ms with 1000 ms ticks gives sixty one-second steps on the send
                            // button. The countdown starts before the request, so it runs even if
                            // the request fails.
                            CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(mBtnSend, 60000, 1000);
                            mCountDownTimerUtils.start();
                            // send reads the phone field again rather than using mPhone; both hold
                            // the same trimmed text at this point.
                            send();
                        }
                    } else {
                        Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn_submit:
                Submit();
                break;
        }
    }

    //发送短信获取验证码
    private void send() {
        String phone = mEdtPhone.getText().toString().trim();
        FormBody.Builder forbody = new FormBody.Builder();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("phone", phone);
        // bizmodel tells the SMS service which flow the code is for; together with the phone, inbo
        // becomes a two-key JSON object.
        hashMap.put("bizmodel", "findpassword");
        Gson gson = new Gson();
        String json = gson.toJson(hashMap);
        forbody.add("code", "apiSmsVerifyControllerImpl_toGetSmsCode");
        forbody.add("inbo", json);
        OkHttpManager.getManager().asyncPost("https://mediation-service.example/arbitrate/app/client/apic.shtml", forbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                // On resultstate 0 the key id of the sent code is read from outbo; any other state
                // shows the server's message instead.
                if (resultstate == 0) {
                    try {
                        String outbo = parse.getOutbo();
                        JSONObject jsonObject = new JSONObject(outbo);
                        mSmsvkeyid = jsonObject.optString("smsvkeyid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(PasswordActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onParseFailure(String result) {
                Toast.makeText(PasswordActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                Toast.makeText(PasswordActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailureNoData(String result) {

            }
        });
    }

    private void Submit() {
        // Inputs are re-read here, so edits made after the code was sent are included. Because no
        // local checks run, empty fields are sent as empty strings and the two passwords are not
        // compared.
        getEdtData();
        FormBody.Builder forbody = new FormBody.Builder();
        HashMap<String, String> hashMap = new HashMap<>();
        forbody.add("code", "wapApiClientController_forgetPwd");
        hashMap.put("account", mPhone);
        hashMap.put("phone", mPhone);
        hashMap.put("verifycode", verificationcode);
        hashMap.put("clienttype", "Mediator");
        hashMap.put("password", password);
        hashMap.put("password2", password2);
        Gson gson = new Gson();
        String inbo = gson.toJson(hashMap);
        forbody.add("inbo", inbo);
        OkHttpManager.getManager().asyncPost("https://mediation-service.example/arbitrate/app/client/apic.shtml", forbody.build(), new ParseRequestCallBack() {

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                String resulttype = parse.getResulttype();
                String message = parse.getMessage();
                // The server message is shown for every parsed reply; the screen closes only when
                // resultstate is 0 and resulttype equals "succeed".
                Toast.makeText(PasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                if (resultstate == 0) {
                    if (resulttype.equals("succeed")) {
                        finish();
                    }
                }
            }

            @Override
            public void onParseFailure(String result) {
                // Parse and network failures each show a toast and leave the screen open for
                // another try.
                Toast.makeText(PasswordActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                Toast.makeText(PasswordActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailureNoData(String result) {

            }
        });
    }

    /**
     * Each value is trimmed, so leading or trailing spaces in a password are dropped before
     * sending: " abc1 " goes out as "abc1".
     */
    private void getEdtData() {
        mPhone = mEdtPhone.getText().toString().trim();
        verificationcode = mEdtVerificationCode.getText().toString().trim();
        password = mEdtPassword.getText().toString().trim();
        password2 = mEdtPasswordAgain.getText().toString().trim();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stores the phone field's current length after every edit; the before and after callbacks
        // do nothing.
        mLength = s.length();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
