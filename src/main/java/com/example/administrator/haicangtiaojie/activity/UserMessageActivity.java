/*
 * Shows another client's details fetched from the server and lets the user open a one-to-one chat
 * with them. onCreate binds the views, sets the back button, reads the ChatMemberBean passed as
 * "client" into mClient, and calls initData. initData posts a getClient request with that client's
 * id and, when resultstate is 0, fills the text views and head image from the outbo JSON. The send
 * button starts ChatOneActivity with tag "1" and the same client bean.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.chat.ChatOneActivity;
import com.example.administrator.haicangtiaojie.model.ChatMemberBean;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMessageActivity extends BaseActivity {

    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_nation)
    TextView mTvNation;
    @BindView(R.id.tv_birth)
    TextView mTvBirth;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.im_head)
    ImageView mImHead;
    /**
     * Set from the launching intent before initData runs. It supplies the client id for the
     * request and is forwarded unchanged to the chat screen.
     */
    private ChatMemberBean mClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
        ButterKnife.bind(this);
        initTitleBar();
        initGetData();
    }
    /**
     * 标题栏
     */
    private void initTitleBar()
    {

        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initGetData(){

        Intent intent = getIntent();
        // Callers must put a ChatMemberBean under "client"; getParcelableExtra yields null
        // otherwise, and initData would then fail on getClientId.
        mClient = intent.getParcelableExtra("client");
        initData();
    }

    private void initData()
    {
        // The form carries the code plus inbo, a JSON object holding only clientid, for example
        // {"clientid": id}.
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationCaseController_getClient");
        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("clientid",mClient.getClientId());
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {

                int resultstate = parse.getResultstate();
                String outbo = parse.getOutbo();
                try {
                    // The outbo text is parsed only once resultstate is 0, since a failure reply's
                    // outbo may be empty or not JSON.
                    if(resultstate==0){
                        JSONObject jsonObject=new JSONObject(outbo);

                        // optString returns an empty string for a missing key, so absent fields
                        // leave their text views blank instead of throwing.
                        String identifyName = jsonObject.optString("identifyName");
                        String tel = jsonObject.optString("tel");
                        String identify = jsonObject.optString("identify");
                        // optBoolean yields false for a missing or non-boolean value, so such a
                        // reply shows the second gender label.
                        Boolean gender = jsonObject.optBoolean("gender");
                        String nation = jsonObject.optString("nation");
                        String birth = jsonObject.optString("birth");
                        String profession = jsonObject.optString("profession");
                        String address = jsonObject.optString("address");
                        String headImgFile = jsonObject.optString("headImgFile");


                        Picasso.with(UserMessageActivity.this).load("https://mediation.example/arbitrate/uploads/client/"+ headImgFile).into(mImHead);
                        mTvName.setText(identifyName);
                        mTvPhone.setText(tel);
                        mTvNum.setText(identify);
                        if(gender!=null){
                            if(gender){
                                mTvSex.setText("男");
                            }else {
                                mTvSex.setText("女");
                            }
                        }
                        mTvNation.setText(nation);
                        mTvBirth.setText(birth);
                        mTvJob.setText(profession);
                        mTvAddress.setText(address);



                    }else {

                        // When resultstate is not 0, only the server's message is toasted and the
                        // views keep their layout defaults.
                        Toast.makeText(UserMessageActivity.this,parse.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e)
                {
                    // Malformed JSON is only printed, so the screen keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }

            }

            @Override
            public void onParseFailure(String result) {

                Toast.makeText(UserMessageActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                Toast.makeText(UserMessageActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailureNoData(String result) {

            }
        });



    }


    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        // The same mClient bean is forwarded so the chat screen knows which client to talk to; the
        // request code is 0.
        startActivityForResult(new Intent(UserMessageActivity.this, ChatOneActivity.class).
                putExtra("tag", "1").
                putExtra("client", mClient), 0);
    }
}
