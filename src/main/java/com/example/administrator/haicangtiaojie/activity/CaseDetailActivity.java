/*
 * Shows one mediation case loaded from the server and lets the user accept or refuse it, or open
 * its records, its application or a call to the applicant. onResume decides from the intent
 * whether to read the launch extras and start a load. initData parses the reply into the detail
 * views and fills nameList and userList, which the record and application screens receive as
 * extras. Accept and refuse share one reply handler that tells the case lists to reload and closes
 * the screen on success. The loading flags and mIntent carry state between onResume, onPause and
 * onNewIntent.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.fragment.MediationManageFragment;
import com.example.administrator.haicangtiaojie.model.CaseDetailBean;
import com.example.administrator.haicangtiaojie.model.ReListBean;
import com.example.administrator.haicangtiaojie.model.TempClientInBo;
import com.example.administrator.haicangtiaojie.tools.MessageEvent;
import com.example.administrator.haicangtiaojie.tools.NetWorkUtils;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CaseDetailActivity 案件详情
 * flag 1: a new or assigned case to review (accept or refuse); flag 2: a terminated case to view.
 */
public class CaseDetailActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills every bound field and throws there if an id is missing,
     * so they are usable from then on.
     */
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.tv_case_type)
    TextView mTvCaseType;
    @BindView(R.id.tv_appeal_point)
    TextView mTvAppealPoint;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_apply_name)
    TextView mTvApplyName;
    @BindView(R.id.tv_id_card)
    TextView mTvIdCard;
    @BindView(R.id.tv_respondent)
    TextView mTvRespondent;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_mediator)
    TextView mTvMediator;
    @BindView(R.id.btn_accept)
    Button mBtnAccept;
    @BindView(R.id.btn_refuse)
    Button mBtnRefuse;
    @BindView(R.id.linear_include)
    LinearLayout mLinearInclude;
    @BindView(R.id.linear_btn)
    LinearLayout mLinearBtn;
    @BindView(R.id.re_mediation_record)
    RelativeLayout mReMediationRecord;
    @BindView(R.id.re_survey_record)
    RelativeLayout mReSurveyRecord;
    @BindView(R.id.re_mediation)
    RelativeLayout mReMediation;
    @BindView(R.id.re_refuse)
    RelativeLayout mReRefuse;
    @BindView(R.id.line_refuse)
    View mLineRefuse;
    @BindView(R.id.tv_refuse)
    TextView mTvRefuse;
    @BindView(R.id.re_mediator)
    RelativeLayout mReMediator;
    @BindView(R.id.tv_will)
    TextView mTvWill;
    @BindView(R.id.re_will)
    RelativeLayout mReWill;
    @BindView(R.id.im_phone)
    ImageView mPhone;
    @BindView(R.id.tv_apply_tel)
    TextView mTvApplyTel;
    @BindView(R.id.view_apply_tel)
    View mViewApplyTel;
    @BindView(R.id.re_apply_tel)
    RelativeLayout mReApplyTel;

    /**
     * Case id from the "id" extra; it is sent as caseid or caseId in each request and passed on to
     * the next screens.
     */
    private String mId;
    /**
     * Any value other than 2, including the default 1, is treated as review mode.
     */
    private int mFlag;
    private String mResultName;
    /**
     * Applicant phone taken from the applyClient JSON; it controls the phone row and is the number
     * dialled.
     */
    private String mTel;
    private String mMediatorName;
    private List<ReListBean> mRespondentBeen;
    /**
     * Applicant name first, then the respondents in server order; it is rebuilt on each load.
     */
    private ArrayList<String> nameList = new ArrayList<>();
    private ArrayList<TempClientInBo> userList = new ArrayList<>();
    private CaseDetailBean mCaseDetailBean;
    /**
     * The intent read in the last onResume; onPause writes isInit=false into this object.
     */
    private Intent mIntent;
    /**
     * True until the first plain load has run; once it is false, resumes without isInit no longer
     * reload.
     */
    private boolean isActivity = true;
    /**
     * Set by onNewIntent so that one redelivered intent triggers exactly one reload.
     */
    private boolean isUse = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_detail);
        // Binding precedes initTitleBar, which uses the bound title bar.
        ButterKnife.bind(this);
        initTitleBar();
    }

    /**
     * Reads the launch extras. The push of a new case (MyReceiver, "MediateState") carries no
     * flag, so a missing flag counts as a case to review.
     */
    private void initGetIntent() {
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        // A missing flag yields 1, so the case opens in review mode with the accept and refuse
        // buttons.
        mFlag = intent.getIntExtra("flag", 1);
        mResultName = intent.getStringExtra("resultName");
        if (mFlag == 2) {
            mLinearBtn.setVisibility(View.GONE);
            // In view mode the reason field is read-only, and its row appears only when the caller
            // passed a result name.
            mTvRefuse.setEnabled(false);
            if (TextUtils.isEmpty(mResultName)) {
                mReRefuse.setVisibility(View.GONE);
                mLineRefuse.setVisibility(View.GONE);
            } else {
                mReRefuse.setVisibility(View.VISIBLE);
                mLineRefuse.setVisibility(View.VISIBLE);
                mTvRefuse.setText(mResultName);
            }
        } else {
            // Review mode: the buttons show and the reason field is editable, since refusing reads
            // its text.
            mLinearBtn.setVisibility(View.VISIBLE);
            mTvRefuse.setEnabled(true);
            mReRefuse.setVisibility(View.VISIBLE);
            mLineRefuse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same two entry paths as WaitClosedActivity: a push redelivers the intent with
     * isInit=true through onNewIntent and the screen is rebuilt once per intent; otherwise the
     * first resume after onCreate builds it once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIntent = getIntent();
        // Trace: on a plain launch isInit is false, so the branch with isActivity true loads once
        // and later resumes skip it. After onNewIntent, isInit is true and isUse is true, so the
        // screen loads, and onPause then stores isInit=false, so the next resume skips.
        boolean isInit = mIntent.getBooleanExtra("isInit", false);
        if (isInit) {
            if (isUse) {
                isActivity = false;
                isUse = false;
                initGetIntent();
                initData();
            }
        } else {
            if (isActivity) {
                isActivity = false;
                initGetIntent();
                initData();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without this reset, every later resume of the same intent would see isInit=true; it
        // stays harmless only because isUse is already false.
        mIntent.putExtra("isInit", false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because getIntent would otherwise keep returning the original launch
        // intent.
        setIntent(intent);
        isUse = true;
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

    /**
     * Loads the case detail. nameList gets the applicant first, then every respondent; userList
     * gets all respondents. The loading cover stays up until any reply arrives.
     */
    private void initData() {
        // The loading cover is shown first, and each of the four callbacks below hides it.
        mLinearInclude.setVisibility(View.VISIBLE);
        // Cleared because a redelivered intent reloads into the same lists; without this, names
        // would pile up across loads.
        nameList.clear();
        userList.clear();
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationCaseController_getMediationCaseDetail");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("caseid", mId);
        // inbo is the map serialised as JSON, for example {"caseid":"42"} for case 42.
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {
                mLinearInclude.setVisibility(View.GONE);
            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                mLinearInclude.setVisibility(View.GONE);
                // Resultstate 0 means success; any other value shows the server's message and
                // leaves the views unchanged.
                if (resultstate == 0) {
                    try {
                        String outbo = parse.getOutbo();
                        JSONObject jsonOutBO = new JSONObject(outbo);
                        // Both entity and list sit inside the outbo string; optString gives an
                        // empty string for a missing key.
                        mCaseDetailBean = JSONUtil.getInstance().JsonToBean(jsonOutBO.optString("entity"), CaseDetailBean.class);
                        mRespondentBeen = JSONUtil.getInstance().JsonToBeanS(jsonOutBO.optString("list"), ReListBean.class);
                        // A null list is treated as no respondents, so the loop below runs zero
                        // times.
                        if (mRespondentBeen == null) {
                            mRespondentBeen = new ArrayList<>();
                        }
                        // applyClient is itself a JSON string inside the bean, so it is parsed a
                        // second time here.
                        JSONObject jsonApplyClient = new JSONObject(mCaseDetailBean.getApplyClient());
                        String address = jsonApplyClient.optString("address");
                        String identifyName = jsonApplyClient.optString("identifyName");
                        String identify = jsonApplyClient.optString("identify");
                        mTel = jsonApplyClient.optString("tel");
                        nameList.add(identifyName);
                        // Reset so that a reload of a case without a mediator does not keep the
                        // previous name.
                        mMediatorName = null;
                        if (mCaseDetailBean.getMediatorClient() != null) {
                            JSONObject jsonMediatorClient = new JSONObject(mCaseDetailBean.getMediatorClient());
                            mMediatorName = jsonMediatorClient.optString("identifyName");
                        }
                        StringBuffer buffer = new StringBuffer();
                        // Example: respondents A and B give the text "A、B", nameList [applicant,
                        // A, B] and two userList entries; the separator is skipped after the last
                        // name.
                        for (int i = 0; i < mRespondentBeen.size(); i++) {
                            ReListBean bean = mRespondentBeen.get(i);
                            nameList.add(bean.getIdentifyName());
                            userList.add(new TempClientInBo(bean.getId(), bean.getIdentifyName(), bean.getTel(),
                                    bean.getAddress(), bean.getIdentify(), bean.isGather(), bean.isPartB()));
                            buffer.append(bean.getIdentifyName());
                            if (i != mRespondentBeen.size() - 1) {
                                buffer.append("、");
                            }
                        }
                        setDetailMessage(mCaseDetailBean, identifyName, identify, buffer.toString(), address);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(CaseDetailActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetWorkFailure(String result) {
                // Calls the base callback first, then hides the cover and reports the network
                // error.
                super.onNetWorkFailure(result);
                mLinearInclude.setVisibility(View.GONE);
                Toast.makeText(CaseDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                // The reply could not be parsed into the common envelope, so only a generic
                // failure is shown.
                mLinearInclude.setVisibility(View.GONE);
                Toast.makeText(CaseDetailActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the detail views. The result follows the flag: 1 awaits acceptance, 2 was terminated
     * (the list's result name when the caller gave one).
     */
    private void setDetailMessage(CaseDetailBean caseDetailBean, String applyClientName, String identify,
                                  String respondent, String address) {
        mTvCaseType.setText(caseDetailBean.getCaseType());
        mTvAppealPoint.setText(caseDetailBean.getCaseExplain());
        mTvApplyName.setText(applyClientName);
        mTvIdCard.setText(identify);
        mTvAddress.setText(address);
        mTvRespondent.setText(respondent);
        // The phone row and its divider appear only when the applicant has a number.
        if (TextUtils.isEmpty(mTel)) {
            mReApplyTel.setVisibility(View.GONE);
            mViewApplyTel.setVisibility(View.GONE);
        } else {
            mReApplyTel.setVisibility(View.VISIBLE);
            mViewApplyTel.setVisibility(View.VISIBLE);
            mTvApplyTel.setText(mTel);
        }
        // Both null and empty names hide the mediator row.
        if (TextUtils.isEmpty(mMediatorName)) {
            mReMediator.setVisibility(View.GONE);
        } else {
            mReMediator.setVisibility(View.VISIBLE);
            mTvMediator.setText(mMediatorName);
        }
        // The result row depends only on mFlag and not on the server data: 2 shows terminated,
        // anything else shows awaiting acceptance.
        if (mFlag == 2) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_not);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set from its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvResult.setText("终止调解");
            mTvResult.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_waiting);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvResult.setText("待受理");
            mTvResult.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Dials only if CALL_PHONE is granted; after an earlier denial the user is sent to the app
     * settings page. Request code 1 is matched in onRequestPermissionsResult.
     */
    private void clickPhone() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // When this returns false, the permission is either being asked for the first time or
            // was denied for good; in that second case the system reports a denial at once and the
            // handler below shows the failure toast.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this, "请授权", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                // Request code 1 must match the case in onRequestPermissionsResult, or a grant
                // would not lead to a call.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        } else {
            callPhone();
        }
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which is why the
     * permission check comes first.
     */
    private void callPhone() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:" + mTel));
        intent.setAction(Intent.ACTION_CALL);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: //拨打电话
                // An interrupted request returns empty arrays, so the length check keeps that case
                // on the failure toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    Toast.makeText(CaseDetailActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:break;
        }
    }

    @OnClick({R.id.btn_accept, R.id.btn_refuse, R.id.re_mediation_record, R.id.re_survey_record,
            R.id.re_mediation, R.id.im_phone})
    public void onViewClicked(View view) {
        // The network toast appears only when all three checks report no connection; any single
        // positive check lets the click through.
        if (!NetWorkUtils.isNetworkConnected(CaseDetailActivity.this) &&
                !NetWorkUtils.isWifiConnected(CaseDetailActivity.this) &&
                !NetWorkUtils.isMobileConnected(CaseDetailActivity.this)) {

            Toast.makeText(CaseDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            switch (view.getId()) {
                case R.id.btn_accept:
                    // The client role is read from the stored preferences at the moment of the
                    // click.
                    String clientState = PreferenceManager.getInstance().getClientState();
                    // A centre or an agency accepts a case by handing it on.
                    if ("MediationCenter".equals(clientState) || "MediationAgency".equals(clientState)) {
                        startActivity(new Intent(this, CaseAllocationActivity.class).putExtra("caseid", mId));
                    } else {
                        acceptCase();
                    }
                    break;
                case R.id.btn_refuse:
                    // The reason comes from the tv_refuse text, so in review mode the user must
                    // enter it before refusing.
                    String reason = mTvRefuse.getText().toString().trim();
                    if (TextUtils.isEmpty(reason)) {
                        Toast.makeText(this, "理由不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        refuseCase(reason);
                    }
                    break;
                case R.id.re_mediation_record:
                    // Flag 1 opens the mediation records and flag 2 the survey records, both
                    // read-only; nameList supplies the party names.
                    startActivity(new Intent(this, QueryLogActivity.class).putExtra("flag", 1)
                            .putExtra("caseId", mId).putExtra("nameList", nameList)
                            .putExtra("type", "see"));
                    break;
                case R.id.re_survey_record:
                    startActivity(new Intent(this, QueryLogActivity.class).putExtra("flag", 2)
                            .putExtra("caseId", mId).putExtra("nameList", nameList)
                            .putExtra("type", "see"));
                    break;
                case R.id.re_mediation:
                    // The application with its parties, read only; it needs the loaded detail.
                    if (mCaseDetailBean != null) {
                        startActivity(new Intent(this, ApplicationActivity.class)
                                .putExtra("mCaseDetailBean", mCaseDetailBean)
                                .putExtra("userList", userList)
                                .putExtra("wait", "wait"));
                    }
                    break;
                case R.id.im_phone:
                    clickPhone();
                    break;
                default:break;
            }
        }
    }

    /**
     * 受理案件: a mediator takes the case into his current mediations.
     */
    private void acceptCase() {
        // The wait dialog stays up until one of the CaseStateCallBack methods closes it.
        showWaitDialog();
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationCaseController_acceptMediationCase");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("caseId", mId);
        // clientId is the logged-in user's id from the preferences, so the server knows who
        // accepts.
        hashMap.put("clientId", PreferenceManager.getInstance().getclientid());
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new CaseStateCallBack());
    }

    /**
     * 拒绝案件: a mediator refuses the case with the reason typed in tv_refuse.
     */
    private void refuseCase(String reason) {
        showWaitDialog();
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationCaseController_refuseMediationCase");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("caseId", mId);
        hashMap.put("clientId", PreferenceManager.getInstance().getclientid());
        // The trimmed, non-empty reason checked by the click handler is sent with the request.
        hashMap.put("reason", reason);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new CaseStateCallBack());
    }

    /**
     * Reply of accept and refuse: the server message is shown; on success the case lists are
     * told to reload and this screen closes.
     */
    private class CaseStateCallBack extends ParseRequestCallBack {
        @Override
        public void onFailureNoData(String result) {
            closeDialog();
        }

        @Override
        public void onParseSuccess(RequestBaseParse parse) {
            closeDialog();
            Toast.makeText(CaseDetailActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
            // On a non-zero resultstate the message is shown and the screen stays open, so the
            // user can try again.
            if (parse.getResultstate() == 0) {
                // The event asks subscribed screens to refresh, and the fragment's static instance
                // is refreshed directly when it exists.
                EventBus.getDefault().post(new MessageEvent(true));
                if (MediationManageFragment.instance != null) {
                    MediationManageFragment.instance.setFragmentRefresh();
                }
                // Closing only after both notifications means the list is already reloading when
                // the user returns to it.
                finish();
            }
        }

        @Override
        public void onNetWorkFailure(String result) {
            // The base callback runs first; then the dialog closes so that the screen becomes
            // usable again.
            super.onNetWorkFailure(result);
            closeDialog();
            Toast.makeText(CaseDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onParseFailure(String result) {
            // A reply that could not be parsed also closes the dialog, leaving the case unchanged
            // on this screen.
            closeDialog();
            Toast.makeText(CaseDetailActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
        }
    }
}
