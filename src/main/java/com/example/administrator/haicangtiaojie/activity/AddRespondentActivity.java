/*
 * Collects a party's name, phone, address and ID number, posts them as a temporary client of a
 * case, and hands the result back to the caller. Clicking OK runs getEdtData, which checks that
 * all four fields are filled and then calls addName. On success the new client is added to
 * mUserList and a MessageEvent is posted. Without the "gather" extra the activity then returns the
 * list with result code 1. With that extra, a second request in setGather runs on the new client's
 * id and returns result code 3. The radio group sets the ispartb flag that is sent with the
 * request.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.TempClientInBo;
import com.example.administrator.haicangtiaojie.tools.MessageEvent;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddRespondentActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.edt_other_msg)
    EditText mEdtOtherMsg;
    @BindView(R.id.edt_other_id)
    EditText mEdtOtherId;
    @BindView(R.id.edt_other_phone)
    EditText mEdtOtherPhone;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.edt_other_address)
    EditText mEdtOtherAddress;
    @BindView(R.id.ra_respond)
    RadioButton mRaRespond;
    @BindView(R.id.ra_third_party)
    RadioButton mRaThirdParty;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    /**
     * These are filled by getEdtData just before each request, and they are read both when the
     * request is built and again in its success callback.
     */
    private String mName;
    private String mTel;
    private String mAddress;
    private String mCardId;
    /**
     * In non-gather mode this is the list passed in through the "userList" extra, extended in
     * place and sent back. In gather mode it starts empty.
     */
    private ArrayList<TempClientInBo> mUserList;
    private boolean isSame = false;
    private String mCaseid;
    /**
     * This starts true, so a request sent before any radio change carries ispartb true.
     */
    private boolean ispartb = true;
    private boolean mGather;//是否为集体添加

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_respondent);
        ButterKnife.bind(this);
        initTitleBar();
        initGetData();
        // The listener is registered after ButterKnife.bind because mRadioGroup is only assigned
        // during binding.
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    private void initGetData() {
        Intent intent = getIntent();
        mGather = intent.getBooleanExtra("gather", false);
        if (!mGather) {// 不是 就必须有 值 传过来
            mUserList = intent.getParcelableArrayListExtra("userList");
        } else {
            mUserList = new ArrayList<>();
        }
        mCaseid = intent.getStringExtra("caseid");
    }

    private void initTitleBar() {
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        getEdtData();
    }

    private void addName() {
        // The form-encoded POST has two fields: "code" names the server operation, and "inbo"
        // holds the parameters as one JSON object.
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationCaseController_addTempClient");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("caseid", mCaseid);
        hashMap.put("name", mName);
        hashMap.put("tel", mTel);
        hashMap.put("address", mAddress);
        hashMap.put("identify", mCardId);
        // The map holds Object values, so ispartb is serialized as a JSON boolean rather than a
        // string.
        hashMap.put("ispartb", ispartb);
        String json = new Gson().toJson(hashMap);
        formbody.add("inbo", json);
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {

            // This holds the id the server assigned, so the same value goes into the new
            // TempClientInBo and, in gather mode, into setGather.
            private String mId;

            @Override
            public void onFailureNoData(String result) {
            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                // The server's message is shown for every parsed response, whatever its state.
                Toast.makeText(AddRespondentActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                // A resultstate of 0 is treated as success; any other value only shows the message
                // and leaves the activity open.
                if (resultstate == 0) {
                    String outbo = parse.getOutbo();
                    // If outbo is not valid JSON, the stack trace is printed and no client is
                    // added, but the event and result steps below still run.
                    try {
                        JSONObject jsonObject = new JSONObject(outbo);
                        mId = jsonObject.optString("id");
                        // This gather flag comes from the server response and is stored in the new
                        // entry; it is separate from mGather, which comes from the intent.
                        boolean gather = jsonObject.optBoolean("gather");
                        TempClientInBo tempClientInBo = new TempClientInBo(mId, mName, mTel, mAddress, mCardId, gather, ispartb);
                        mUserList.add(tempClientInBo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The event is posted on the default EventBus so subscribers can react to the
                    // new client.
                    EventBus.getDefault().post(new MessageEvent(true));
                    if (!mGather) {
                        Intent intent = new Intent();
                        intent.putExtra("data", mUserList);
                        intent.putExtra("isRefresh", true);
                        // Result code 1 returns the list under "data" and sets "isRefresh" to true
                        // for the caller.
                        setResult(1, intent);
                        finish();
                    } else {
                        // In gather mode the activity stays open until the second request
                        // succeeds.
                        setGather(mId);
                    }

                } else {
                    Toast.makeText(AddRespondentActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                Toast.makeText(AddRespondentActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                Toast.makeText(AddRespondentActivity.this, "请求失败", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Sends only the new client's id, as "tempclientid", under the gatherTempClient operation. If
     * resultstate is 0 it returns result code 3 with "isGather" true; for other states it shows
     * the message and does not finish.
     */
    private void setGather(String id) {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationCaseController_gatherTempClient");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("tempclientid", id);
        String json = new Gson().toJson(hashMap);
        formbody.add("inbo", json);
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {
            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                Toast.makeText(AddRespondentActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                if (resultstate == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("isGather", true);
                    setResult(3, intent);
                    finish();
                }

            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                Toast.makeText(AddRespondentActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                Toast.makeText(AddRespondentActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void getEdtData() {
        // Each value is trimmed, so input made only of whitespace counts as empty: "  " becomes
        // "", the toast is shown and no request is sent.
        mName = mEdtOtherMsg.getText().toString().trim();
        mTel = mEdtOtherPhone.getText().toString().trim();
        mAddress = mEdtOtherAddress.getText().toString().trim();
        mCardId = mEdtOtherId.getText().toString().trim();
        if (!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mTel) && !TextUtils.isEmpty(mAddress) && !TextUtils.isEmpty(mCardId)) {
            addName();
        } else {
            Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any checked id other than these two leaves ispartb unchanged.
        switch (checkedId) {
            case R.id.ra_respond:
                ispartb = true;
                break;
            case R.id.ra_third_party:
                ispartb = false;
                break;
        }
    }

}
